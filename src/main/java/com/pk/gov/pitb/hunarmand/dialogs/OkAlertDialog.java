/*
 * Shows a dialog with no title, a server message, a message and an OK button. It ignores the back
 * key and outside taps, so the OK button's listener is the way out.
 */
package com.pk.gov.pitb.hunarmand.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pk.gov.pitb.hunarmand.R;

public class OkAlertDialog extends Dialog {
    private Button okButton;
    private TextView serverMessageView;
    private TextView messageView;
    private String serverMessage, message;
    private View.OnClickListener clickListener;

    /**
     * Leaves serverMessage null, so onCreate gives the server message view null text.
     */
    public OkAlertDialog(Activity a, String message, View.OnClickListener clickListener) {
        super(a);
        this.message = message;
        this.clickListener = clickListener;
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    public OkAlertDialog(Activity a, String serverMessage, String message, View.OnClickListener clickListener) {
        super(a);
        this.message = message;
        this.serverMessage = serverMessage;
        this.clickListener = clickListener;
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ok_alert_dialog);

        okButton = findViewById(R.id.btn_ok);

        // A supplied listener replaces the default dismiss, so it must close the dialog itself if
        // that is wanted. Passing null makes OK simply dismiss.
        if (clickListener != null) {
            okButton.setOnClickListener(clickListener);
        } else {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        serverMessageView = findViewById(R.id.tv_server_message);
        messageView = findViewById(R.id.tv_message);

        // Both texts are set on every create from the fields kept by the constructor.
        serverMessageView.setText(serverMessage);
        messageView.setText(message);
    }
}
