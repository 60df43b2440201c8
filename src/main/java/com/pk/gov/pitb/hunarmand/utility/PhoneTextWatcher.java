package com.pk.gov.pitb.hunarmand.utility;

import android.widget.EditText;

/**
 * Formats a mobile number as it is typed: 11 digits shown as ####-#######.
 */
public class PhoneTextWatcher extends CnicTextWatcher {

    public PhoneTextWatcher(EditText editText) {
        super(editText, new int[]{4}, 11);
    }
}
