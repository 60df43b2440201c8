/*
 * Drives a signup screen: it binds input fields from the supplied root view, validates them in a
 * fixed order when the signup button is clicked, and posts the values to the pre-register
 * endpoint. The path is click, then connectivity check, validateInputs, submitSignup, ApiCallback,
 * and finally onSuccess or onError on this same object. A progress dialog opens before the call
 * and both callbacks close it. On success, an OK dialog opens CodeNumberActivity with the entered
 * values. Several places cast context to Activity, so it must be an Activity.
 */
package com.pk.gov.pitb.hunarmand.application.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import ui.toast.styled.ToastHelper;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.activity.CodeNumberActivity;
import com.pk.gov.pitb.hunarmand.api.response.ResponseForgotPassword;
import com.pk.gov.pitb.hunarmand.api.response.ServerResponse;
import com.pk.gov.pitb.hunarmand.dialogs.LoadingSyncDialog;
import com.pk.gov.pitb.hunarmand.dialogs.OkAlertDialog;
import com.pk.gov.pitb.hunarmand.loanform.SignupRequest;
import com.pk.gov.pitb.hunarmand.network.ApiCallback;
import com.pk.gov.pitb.hunarmand.network.ApiClient;
import com.pk.gov.pitb.hunarmand.network.ApiService;
import com.pk.gov.pitb.hunarmand.network.ServerResponseListener;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;
import com.pk.gov.pitb.hunarmand.utility.AppUtils;
import com.pk.gov.pitb.hunarmand.utility.CnicTextWatcher;
import com.pk.gov.pitb.hunarmand.utility.NetworkUtils;
import com.pk.gov.pitb.hunarmand.utility.PhoneTextWatcher;

import retrofit2.Call;

/**
 * Presenter class used to work with all signup related tasks.
 */
public class SignupPresenter implements ResponseListener, ServerResponseListener {

    /**
     * Source of every bound view, so it must be assigned before bindViews runs.
     */
    private View rootView;
    private EditText nameField, cnicField, mobileField, emailField, passwordField, confirmPasswordField;
    private Context context;
    /**
     * Rebuilt on each validateInputs call, and a field is set only once its check passes, so after
     * a failed validation it holds a partial request.
     */
    private SignupRequest signupRequest;
    /**
     * Created for each successful response and read by its own button listener to dismiss itself.
     */
    private OkAlertDialog successDialog;
    /**
     * Null until the first submission, and replaced by every showProgress call.
     */
    private LoadingSyncDialog progressDialog;
    private Button signupButton;


    /**
     * @param rootView Root view of activity in which layout binded.
     * @param context  Context of activity on which interface is presenting.
     */
    public SignupPresenter(View rootView, Context context, Activity activity) {
        this.rootView = rootView;
        this.context = context;
        // rootView must be set before views are bound, and views must be bound before
        // attachListeners, otherwise signupButton would still be null there.
        bindViews();
        attachListeners();
    }

    private void attachListeners() {
        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An offline click shows only the connection toast, so no field errors appear
                // while offline.
                if (NetworkUtils.isConnected(context)) {
                    if (validateInputs()) {
                        submitSignup();
                    }
                } else {
                    ToastHelper.warning(context, "No Internet Connection").show();
                }
            }
        });
    }

    private void dismissProgress() {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    private void bindViews() {
        nameField = rootView.findViewById(R.id.et_username);
        cnicField = rootView.findViewById(R.id.et_cnic);
        mobileField = rootView.findViewById(R.id.et_cellNumber);

        passwordField = rootView.findViewById(R.id.et_password);
        emailField = rootView.findViewById(R.id.et_email);
        confirmPasswordField = rootView.findViewById(R.id.et_confirmpassword);
        signupButton = rootView.findViewById(R.id.btn_signup);

        // Later reads of CNIC and mobile strip every '-' before measuring or sending, so dashes in
        // these fields never count toward the length rules.
        cnicField.addTextChangedListener(new CnicTextWatcher(cnicField));
        mobileField.addTextChangedListener(new PhoneTextWatcher(mobileField));
    }

    /**
     * Stops at the first failing check, shows one warning toast and returns false; it returns true
     * only when every check passes. Example: name "Ali", CNIC "12345-1234567-1" (13 characters
     * after stripping), mobile "0312-1234567" (11), blank email, and "secret1" in both password
     * fields passes.
     */
    private boolean validateInputs() {
        // A fresh object on each call, so values from an earlier attempt never carry over.
        signupRequest = new SignupRequest();
        String msg;
        if (nameField.getText().toString().isEmpty()) {
            msg = context.getString(R.string.error_enter_name);
        } else {
            signupRequest.setName(nameField.getText().toString());
            if (cnicField.getText().toString().isEmpty()) {
                msg = context.getString(R.string.error_enter_cnic);
            } else {
                // Only a minimum length is checked. "12345-123456-1" strips to 12 characters and
                // fails, longer input passes, and characters other than '-' count as typed.
                if (cnicField.getText().toString().replace("-", "").length() < 13) {
                    msg = context.getString(R.string.error_enter_valid_cnic);
                } else {
                    signupRequest.setCnic(cnicField.getText().toString().replace("-", ""));
                    if (mobileField.getText().toString().isEmpty()) {
                        msg = context.getString(R.string.error_enter_mobile_number);
                    } else {
                        // Same rule with 11: "0312-123456" strips to 10 characters and fails.
                        if (mobileField.getText().toString().replace("-", "").length() < 11) {
                            msg = context.getString(R.string.error_enter_valid_mobile_number);
                        } else {
                            signupRequest.setMobile(mobileField.getText().toString().replace("-", ""));

                            // Email is optional. A blank email skips the check and leaves it
                            // unset, while a non-blank invalid one returns at once with its own
                            // toast.
                            if (!emailField.getText().toString().isEmpty()) {
                                if (AppUtils.isEmailValid(emailField.getText().toString())) {
                                    signupRequest.setEmail(emailField.getText().toString());
                                } else {
                                    msg = "Please enter valid email address";
                                    ToastHelper.warning(context, msg).show();
                                    return false;
                                }
                            }

                            // Exact, case-sensitive comparison. It runs before the empty-password
                            // check, but the name is non-empty here, so an empty password never
                            // matches it.
                            if (nameField.getText().toString().contentEquals(passwordField.getText().toString())) {
                                msg = context.getString(R.string.error_name_password);
                            } else {
                                if (passwordField.getText().toString().isEmpty()) {
                                    msg = context.getString(R.string.error_enter_password);
                                } else {
                                    // Counts characters as typed, without trimming.
                                    if (passwordField.getText().toString().length() < 6) {
                                        msg = context.getString(R.string.error_short_password);
                                    } else {
                                        // The only branch that returns true, and only after the
                                        // password has been stored.
                                        if (passwordField.getText().toString().contentEquals(confirmPasswordField.getText().toString())) {
                                            signupRequest.setPassword(passwordField.getText().toString());
                                            return true;
                                        } else {
                                            msg = context.getString(R.string.error_password_not_match);
                                        }
                                    }

                                }

                            }


                        }
                    }
                }
            }
        }
        // Every failure except the email one ends here, because each else chain assigns msg before
        // falling through.
        ToastHelper.warning(context, msg).show();
        return false;
    }

    /**
     * Show progress while signup data is submitting to server.
     */
    private void showProgress() {
        // The cast requires the presenter to have been built with an Activity context.
        progressDialog = new LoadingSyncDialog((Activity) context, "   Data submitting...   ");
        progressDialog.show();
    }

    /**
     * Make service call to submit object to server.
     */
    private void submitSignup() {
        // Checked again so this method refuses to submit while offline whichever caller invokes
        // it.
        if (NetworkUtils.isConnected(context)) {
            AppUtils.hideKeyboard((Activity) context);
            showProgress();

            // A new ApiClient, and with it a new HTTP client, is built for every submission.
            ApiService apiService = new ApiClient().getApiService();
            // Values are read from the views again: name and password are trimmed, CNIC and mobile
            // have '-' stripped, and email is sent as typed, empty if left blank.
            Call<ResponseForgotPassword> call = apiService.verifyNumber(nameField.getText().toString().trim()
                    , mobileField.getText().toString().replace("-", "")
                    , emailField.getText().toString()
                    , cnicField.getText().toString().replace("-", "")
                    , passwordField.getText().toString().trim());
            // 10000 is the request code that ApiCallback stamps on each response it forwards to
            // onSuccess or onError here.
            call.enqueue(new ApiCallback<ResponseForgotPassword>(this, 10000, context));
        } else {
            ToastHelper.warning(context, "No Internet Connection").show();
        }
    }

    @Override
    public void onError(ServerResponse error) {
        // Both callbacks dismiss the dialog first, so it does not stay open after the request
        // finishes.
        dismissProgress();
        ToastHelper.error(context, error.getMessage()).show();
    }


    /**
     * Handle service response, return data from server is success or show error on screen.
     */
    @Override
    public void onSuccess(ServerResponse response) {
        dismissProgress();


        // The cast holds because this presenter enqueues only verifyNumber, whose body type is
        // ResponseForgotPassword, and ApiCallback calls onSuccess only with a non-null body.
        ResponseForgotPassword verifCodeResponse = (ResponseForgotPassword) response;

        // A successful HTTP response can still carry an error flag, which is shown as a warning
        // instead of the dialog.
        if (verifCodeResponse.isError()) {
            ToastHelper.warning(context, response.getMessage().toString()).show();
        } else {
            successDialog = new OkAlertDialog((Activity) context, response.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // successDialog is assigned before show(), so it is already set by the time
                    // the button can be tapped.
                    if (successDialog != null) {
                        successDialog.dismiss();
                    }
                    // The next screen receives the entered values, with '-' stripped from mobile
                    // and CNIC as in the request.
                    Intent i = new Intent(context, CodeNumberActivity.class);
                    i.putExtra("name",nameField.getText().toString());
                    i.putExtra("email",emailField.getText().toString());
                    i.putExtra("mobile",mobileField.getText().toString().replace("-",""));
                    i.putExtra("cnic",cnicField.getText().toString().replace("-",""));
                    i.putExtra("password",passwordField.getText().toString());
                    context.startActivity(i);
                }
            });

            successDialog.show();
        }


    }
}
