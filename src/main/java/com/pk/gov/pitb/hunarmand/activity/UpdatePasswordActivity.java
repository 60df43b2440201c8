/*
 * Checks a new password on the device, then sends it with the mobile number and reset code
 * received from the intent, and reacts to the server's reply. The submit button leads through
 * validateInputs to attemptUpdate, which shows a progress dialog. onSuccess or onError then closes
 * that dialog and shows a toast, moving to login only on success.
 */
package com.pk.gov.pitb.hunarmand.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.api.response.ServerResponse;
import com.pk.gov.pitb.hunarmand.base.BaseActivity;
import com.pk.gov.pitb.hunarmand.dialogs.LoadingSyncDialog;
import com.pk.gov.pitb.hunarmand.network.ApiCallback;
import com.pk.gov.pitb.hunarmand.network.ApiClient;
import com.pk.gov.pitb.hunarmand.network.ServerResponseListener;
import com.pk.gov.pitb.hunarmand.utility.AppUtils;
import com.pk.gov.pitb.hunarmand.utility.NetworkUtils;
import ui.toast.styled.ToastHelper;

/**
 * Sets a new password for the mobile number passed in the "mobile" intent extra, with the reset code
 * the user typed ("pin_code" extra), which the server checks.
 */
public class UpdatePasswordActivity extends BaseActivity implements ServerResponseListener {

    /**
     * Same object as this; it serves both as a toast context and as an Activity for the keyboard
     * and dialog casts.
     */
    private Context activityContext;
    private EditText passwordField;
    private EditText confirmPasswordField;
    private Button submitButton;
    private Toolbar toolbar;
    /**
     * mobile and pinCode are read once in onCreate and sent unchanged; they are null if the extras
     * are missing.
     */
    private String mobile;
    private String pinCode;
    /**
     * Null until the first submit, which is why dismissProgress checks for null.
     */
    private LoadingSyncDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        mobile = getIntent().getStringExtra("mobile");
        pinCode = getIntent().getStringExtra("pin_code");
        activityContext = this;
        passwordField = (EditText) findViewById(R.id.et_password);
        confirmPasswordField = (EditText) findViewById(R.id.et_confirmpassword);
        submitButton = (Button) findViewById(R.id.btn_submit);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar, "Update Password");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only if every local check passes; a failing check shows its
                // own warning.
                if (validateInputs()) {
                    attemptUpdate();
                }
            }
        });
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void attemptUpdate() {
        if (NetworkUtils.isNetworkAvailable(activityContext)) {
            // The keyboard is hidden before the dialog appears. Only the first field's text is
            // sent, since the confirm field is used just for the match check.
            AppUtils.hideKeyboard((Activity) activityContext);
            showProgress();
            new ApiClient().getApiService().updatePassword(mobile, passwordField.getText().toString(), pinCode)
                    .enqueue(new ApiCallback<>(this, 10000, activityContext));
        } else {
            ToastHelper.warning(activityContext, "No Internet Connection").show();
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its warning and returns false. For
     * example, "abc12" typed twice fails the length rule (5 < 6), while "abc123" with "abc124"
     * passes length but fails the match. The match is exact, case-sensitive and untrimmed.
     */
    private boolean validateInputs() {
        if (passwordField.getText().toString().isEmpty()) {
            ToastHelper.warning(activityContext, "Please enter password").show();
            return false;
        } else if (confirmPasswordField.getText().toString().isEmpty()) {
            ToastHelper.warning(activityContext, "Please enter confirm password").show();
            return false;
        } else if (passwordField.getText().toString().length() < 6) {
            ToastHelper.warning(activityContext, "Password is too short please enter atleast 6 characters").show();
            return false;
        } else if (!passwordField.getText().toString().contentEquals(confirmPasswordField.getText().toString())) {
            ToastHelper.warning(activityContext, "Password does not match").show();
            return false;
        } else {
            return true;
        }
    }

    private void confirmExit() {
        // The positive button is labelled "No" and only closes the dialog; the negative "Yes"
        // finishes the activity.
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("Are you sure you want to to go back?")
                .setPositiveButton("No", null)
                .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back always goes through the confirmation instead of closing at once.
        confirmExit();
    }

    private void showProgress() {
        progressDialog = new LoadingSyncDialog((Activity) activityContext, "Updating...");
        progressDialog.show();
    }

    @Override
    public void onError(ServerResponse errorResponse) {
        // The dialog is closed before the error toast, so the user can edit the fields and submit
        // again.
        dismissProgress();
        ToastHelper.error(activityContext, errorResponse.getMessage()).show();
    }

    @Override
    public void onSuccess(ServerResponse serverResponse) {
        // The dialog is closed for both outcomes. On success LoginActivity is started without
        // finish(), so this screen stays on the back stack; a flagged error only shows the server
        // message.
        dismissProgress();
        if (!serverResponse.isError()) {
            ToastHelper.success(activityContext, serverResponse.getMessage()).show();
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            ToastHelper.warning(activityContext, serverResponse.getMessage()).show();
        }
    }
}
