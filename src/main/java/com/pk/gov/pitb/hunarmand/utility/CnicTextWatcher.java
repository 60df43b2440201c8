/*
 * Reformats the field after every edit. It keeps only the digits, caps them at maxDigits, and
 * inserts a dash before each digit whose index is listed in dashesAfter. The default places dashes
 * before indexes 5 and 12, and PhoneTextWatcher reuses the same logic with its own positions and
 * length.
 */
package com.pk.gov.pitb.hunarmand.utility;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats a CNIC as it is typed: 13 digits shown as #####-#######-#.
 */
public class CnicTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int[] dashesAfter;
    private final int maxDigits;
    private boolean formatting;

    public CnicTextWatcher(EditText editText) {
        this(editText, new int[]{5, 12}, 13);
    }

    protected CnicTextWatcher(EditText editText, int[] dashesAfter, int maxDigits) {
        this.editText = editText;
        this.dashesAfter = dashesAfter;
        this.maxDigits = maxDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The replace below fires this callback again, and the flag makes that nested call return
        // at once.
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll("[^0-9]", "");
        if (digits.length() > maxDigits) {
            digits = digits.substring(0, maxDigits);
        }
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Example: the digits 3520212345671 get a dash before index 5 and before index 12,
            // which gives 35202-1234567-1.
            for (int dash : dashesAfter) {
                if (i == dash) {
                    formatted.append('-');
                }
            }
            formatted.append(digits.charAt(i));
        }
        // The text is written only when it differs from the formatted form, which avoids a
        // needless edit. The cursor is then put at the end.
        if (!formatted.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            editText.setSelection(s.length());
            formatting = false;
        }
    }
}
