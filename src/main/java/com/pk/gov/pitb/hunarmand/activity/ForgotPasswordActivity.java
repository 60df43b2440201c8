/*
 * Collects a mobile number, checks it locally, sends it to the forgot-password endpoint and, when
 * the server accepts it, shows the returned message and moves to CodePasswordActivity with the
 * number. A submit tap runs validateMobileNumber and then sendResetCode; ApiCallback reports back
 * through this class's onSuccess or onError, and both close the progress dialog opened before the
 * call.
 */
package com.pk.gov.pitb.hunarmand.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.api.response.ResponseForgotPassword;
import com.pk.gov.pitb.hunarmand.api.response.ServerResponse;
import com.pk.gov.pitb.hunarmand.base.BaseActivity;
import com.pk.gov.pitb.hunarmand.dialogs.LoadingSyncDialog;
import com.pk.gov.pitb.hunarmand.dialogs.OkAlertDialog;
import com.pk.gov.pitb.hunarmand.network.ApiCallback;
import com.pk.gov.pitb.hunarmand.network.ApiClient;
import com.pk.gov.pitb.hunarmand.network.ServerResponseListener;
import com.pk.gov.pitb.hunarmand.utility.AppUtils;
import com.pk.gov.pitb.hunarmand.utility.NetworkUtils;
import com.pk.gov.pitb.hunarmand.utility.PhoneTextWatcher;
import ui.toast.styled.ToastHelper;

public class ForgotPasswordActivity extends BaseActivity implements ServerResponseListener {

    private EditText mobileNumberInput;
    private Toolbar toolbar;
    private Button submitButton;

    private LoadingSyncDialog progressDialog;
    private OkAlertDialog messageDialog;
    /**
     * Set to this activity in onCreate and cast back to Activity wherever a dialog or the keyboard
     * helper needs one.
     */
    private Context activityContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        activityContext = this;

        mobileNumberInput = (EditText) findViewById(R.id.et_mobile_number);
        submitButton = (Button) findViewById(R.id.btn_submit);

        TextView mobileLabel = (TextView) findViewById(R.id.tv_mobile_number);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar, "Forgot Password");

        // Dashes in the field are stripped before validation, sending and passing on, so the
        // number leaves this screen as the text without dashes.
        mobileNumberInput.addTextChangedListener(new PhoneTextWatcher(mobileNumberInput));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateMobileNumber()) {
                    sendResetCode();
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void hideProgress() {
        // progressDialog stays null until the first request, so hiding before any request does
        // nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void sendResetCode() {
        // Without a connection only a warning is shown, and no request or progress dialog is
        // created.
        if (NetworkUtils.isConnected(activityContext)) {
            AppUtils.hideKeyboard((Activity) activityContext);
            showProgress();
            // The number is sent with dashes removed, for example "0300-1234567" becomes
            // "03001234567".
            new ApiClient().getApiService().forgotPassword(mobileNumberInput.getText().toString().replace("-","")).enqueue(new ApiCallback<>(this, 10000, activityContext));
        } else {
            ToastHelper.warning(activityContext, "No Internet Connection").show();
        }
    }

    /**
     * Rejects an empty field, then counts characters after removing dashes: "0300-123456" has 10
     * and fails, while 11 or more passes. Only the length is checked, not which characters are
     * used.
     */
    private boolean validateMobileNumber() {
        if (mobileNumberInput.getText().toString().isEmpty()) {
            ToastHelper.warning(activityContext, this.getResources().getString(R.string.error_enter_mobile_number)).show();
            return false;
        } else if(mobileNumberInput.getText().toString().replace("-","").length()<11){
            ToastHelper.warning(activityContext, "Please enter Valid Mobile number").show();
            return false;
        } return true;
    }

    private void showProgress() {
        // A new dialog replaces the reference on every send.
        progressDialog = new LoadingSyncDialog((Activity) activityContext, "    Sending Code...    ");
        progressDialog.show();
    }

    @Override
    public void onError(ServerResponse serverResponse) {
        hideProgress();
        ToastHelper.error(activityContext, serverResponse.getMessage()).show();
    }

    @Override
    public void onSuccess(final ServerResponse serverResponse) {
        hideProgress();
        // A success callback can still carry an error flag, so the response is cast and checked;
        // on error only a warning toast appears and the user stays on this screen.
        final ResponseForgotPassword forgotPasswordResponse = (ResponseForgotPassword) serverResponse;
        if (!forgotPasswordResponse.isError()) {
            messageDialog = new OkAlertDialog((Activity) activityContext, serverResponse.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is read again from the field when OK is tapped and passed as the
                    // "mobile" extra; finish keeps this screen off the back stack.
                    if (messageDialog != null) {
                        messageDialog.dismiss();
                    }
                    Intent codePasswordIntent = new Intent(activityContext, CodePasswordActivity.class);
                    codePasswordIntent.putExtra("mobile", mobileNumberInput.getText().toString().replace("-",""));
                    startActivity(codePasswordIntent);

                    finish();

                }
            });
            messageDialog.show();
        } else {
            ToastHelper.warning(activityContext, forgotPasswordResponse.getMessage()).show();
        }
    }


}
