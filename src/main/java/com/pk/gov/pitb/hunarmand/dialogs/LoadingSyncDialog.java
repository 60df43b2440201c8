/*
 * Shows a blocking dialog with no title and a single text message. The back key and outside taps
 * cannot close it, so whoever shows it must call dismiss.
 */
package com.pk.gov.pitb.hunarmand.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.pk.gov.pitb.hunarmand.R;

public class LoadingSyncDialog extends Dialog {
    private TextView messageView;
    /**
     * Kept from the constructor until onCreate, because the text view exists only after
     * setContentView.
     */
    private String message;

    public LoadingSyncDialog(Activity a, String message) {
        super(a);
        this.message = message;
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_sync_dialog);

        messageView = findViewById(R.id.tv_message);
        messageView.setText(message);
    }
}
