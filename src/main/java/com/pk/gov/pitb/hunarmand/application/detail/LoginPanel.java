/*
 * Runs the login form. It binds the widgets, formats CNIC input with a watcher, tracks a language
 * code from a radio group, and opens the sign-up or forgot-password screens. A login click checks
 * the network, validates the input, then sends the CNIC without dashes and the password through
 * the API with this object as callback. On a successful reply, a LoginTask clears the local Sugar
 * tables and saves each list from the reply on a background thread. Back on the main thread it
 * stores the session preferences, applies the locale and replaces the LoginActivity with the
 * dashboard. The context must be a LoginActivity.
 */
package com.pk.gov.pitb.hunarmand.application.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.activity.ForgotPasswordActivity;
import com.pk.gov.pitb.hunarmand.activity.LoginActivity;
import com.pk.gov.pitb.hunarmand.activity.SignUpActivity;
import com.pk.gov.pitb.hunarmand.api.response.Bank;
import com.pk.gov.pitb.hunarmand.api.response.Business;
import com.pk.gov.pitb.hunarmand.api.response.Cluster;
import com.pk.gov.pitb.hunarmand.api.response.ComplaintType;
import com.pk.gov.pitb.hunarmand.api.response.Contents;
import com.pk.gov.pitb.hunarmand.api.response.Declare;
import com.pk.gov.pitb.hunarmand.api.response.District;
import com.pk.gov.pitb.hunarmand.api.response.Eduction;
import com.pk.gov.pitb.hunarmand.api.response.Gender;
import com.pk.gov.pitb.hunarmand.api.response.Location;
import com.pk.gov.pitb.hunarmand.api.response.MaritalStatus;
import com.pk.gov.pitb.hunarmand.api.response.NatureOfLoan;
import com.pk.gov.pitb.hunarmand.api.response.PropertySubType;
import com.pk.gov.pitb.hunarmand.api.response.PropertyType;
import com.pk.gov.pitb.hunarmand.api.response.ResponseLogin;
import com.pk.gov.pitb.hunarmand.api.response.SecurityOfLoan;
import com.pk.gov.pitb.hunarmand.api.response.ServerResponse;
import com.pk.gov.pitb.hunarmand.api.response.Tehsil;
import com.pk.gov.pitb.hunarmand.api.response.User;
import com.pk.gov.pitb.hunarmand.api.response.WhoWillWork;
import com.pk.gov.pitb.hunarmand.dialogs.LoadingSyncDialog;
import com.pk.gov.pitb.hunarmand.locale.LocaleHelper;
import com.pk.gov.pitb.hunarmand.network.ApiCallback;
import com.pk.gov.pitb.hunarmand.network.ApiClient;
import com.pk.gov.pitb.hunarmand.network.ServerResponseListener;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.AppUtils;
import com.pk.gov.pitb.hunarmand.utility.CnicTextWatcher;
import com.pk.gov.pitb.hunarmand.utility.NetworkUtils;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

import ui.toast.styled.ToastHelper;

public class LoginPanel implements ResponseListener, ServerResponseListener {

    private View view;
    private Context context;
    private Button loginButton;
    private EditText cnicInput;
    private EditText passwordInput;
    private TextView signUpLink;
    private RadioGroup languageGroup;
    private TextView forgotPasswordLink;
    /**
     * Defaults to "en" and is changed only by the radio group listener.
     */
    private String languageCode = "en";
    private LoadingSyncDialog loadingDialog;

    public LoginPanel(View view, Context context) {
        this.view = view;
        this.context = context;
        bindViews();
        bindListeners();
    }

    private void saveLoginData(ResponseLogin loginResponse) {
        // This runs on LoginTask's background thread; clearing first means the tables afterwards
        // hold only the lists from this reply.
        clearLocalData();

        // Each list gets its own saveInTx call, so the lists are written one after another rather
        // than as a single unit.
        SugarRecord.saveInTx(loginResponse.getData().getUser());
        SugarRecord.saveInTx(loginResponse.getData().getBanks());
        SugarRecord.saveInTx(loginResponse.getData().getBusiness());
        SugarRecord.saveInTx(loginResponse.getData().getClusters());
        SugarRecord.saveInTx(loginResponse.getData().getDistricts());
        SugarRecord.saveInTx(loginResponse.getData().getEductions());
        SugarRecord.saveInTx(loginResponse.getData().getGenders());
        SugarRecord.saveInTx(loginResponse.getData().getLocations());
        SugarRecord.saveInTx(loginResponse.getData().getMaritalStatus());
        SugarRecord.saveInTx(loginResponse.getData().getNatureOfLoans());
        SugarRecord.saveInTx(loginResponse.getData().getWhoWillWorks());
        SugarRecord.saveInTx(loginResponse.getData().getContents());
        SugarRecord.saveInTx(loginResponse.getData().getComplaintTypes());
        SugarRecord.saveInTx(loginResponse.getData().getSecurityOfLoans());
        SugarRecord.saveInTx(loginResponse.getData().getPropertyTypes());
        SugarRecord.saveInTx(loginResponse.getData().getPropertySubTypes());
        // An exception while saving the tehsil list is printed and swallowed, so the declares list
        // after it is still saved; an exception from any other call here goes up to
        // doInBackground.
        try {
            SugarRecord.saveInTx(loginResponse.getData().getTehsils());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        SugarRecord.saveInTx(loginResponse.getData().getDeclares());
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private boolean validateInput() {
        // The checks run in order and stop at the first failure, so only that failure's toast is
        // shown.
        if (cnicInput.getText().toString().isEmpty()) {
            ToastHelper.warning(context, context.getString(R.string.error_enter_cnic)).show();
            return false;
        }
        // Dashes from the watcher are removed before counting, so "12345-1234567-1" counts 13
        // digits and passes, while fewer than 13 fails; longer input is not rejected here.
        if (cnicInput.getText().toString().replace("-", "").length() < 13) {
            ToastHelper.warning(context, context.getString(R.string.error_enter_valid_cnic)).show();
            return false;
        }
        if (passwordInput.getText().toString().isEmpty()) {
            ToastHelper.warning(context, context.getString(R.string.error_enter_password)).show();
            return false;
        }
        // -1 means no radio button is checked, so a language must be picked even though
        // languageCode starts as "en".
        if (languageGroup.getCheckedRadioButtonId() == -1) {
            ToastHelper.warning(context, context.getString(R.string.error_choose_language)).show();
            return false;
        }
        return true;
    }

    private void performLogin() {
        AppUtils.hideKeyboard((Activity) context);
        showLoading();
        // The CNIC is sent with dashes removed, the same form counted in validation; the reply
        // comes back through onSuccess or onError.
        new ApiClient().getApiService()
                .login(cnicInput.getText().toString().replace("-", ""), passwordInput.getText().toString())
                .enqueue(new ApiCallback<>(this, 10000, context));
    }

    private void saveSession() {
        // The language code saved under SettingKey.LANGUAGE is the value ContentPanel reads to
        // pick its fields. The username is stored as the raw CNIC text, dashes included.
        LocaleHelper.updateLocale(context, languageCode);
        AppPreference.putBoolean(context, true, "user_login");
        AppPreference.putString(context, languageCode, SettingKey.LANGUAGE.getValue());
        AppPreference.putString(context, cnicInput.getText().toString(), "username");
    }

    @Override
    public void onError(ServerResponse error) {
        dismissLoading();
        ToastHelper.error(context, error.getMessage()).show();
    }

    private void showLoading() {
        loadingDialog = new LoadingSyncDialog((Activity) context, "Please wait while your application is syncing!!!");
        loadingDialog.show();
    }

    public void bindListeners() {
        cnicInput.addTextChangedListener(new CnicTextWatcher(cnicInput));
        languageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // Any button whose text is not exactly "English" sets "ur", so the match depends
                // on the visible label text.
                if (radioButton.getText().toString().contentEquals("English")) {
                    languageCode = "en";
                } else {
                    languageCode = "ur";
                }
            }
        });
        signUpLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, SignUpActivity.class);
                context.startActivity(intent);
            }
        });

        forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ForgotPasswordActivity.class);
                context.startActivity(intent);
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked before validation, so an offline user sees only the
                // connectivity toast.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if (validateInput()) {
                        performLogin();
                    }
                } else {
                    ToastHelper.warning(context, "No Internet connectivity").show();
                }
            }
        });
    }

    @Override
    public void onSuccess(ServerResponse response) {
        // The dialog is dismissed before LoginTask starts, so the background save runs with no
        // dialog on screen.
        dismissLoading();
        ResponseLogin loginResponse = (ResponseLogin) response;
        if (!response.isError()) {
            // The reply goes to LoginTask so the database writes happen off the main thread.
            new LoginTask().execute(loginResponse);
        } else {
            dismissLoading();
            ToastHelper.warning(context, response.getMessage()).show();
        }
    }

    public void bindViews() {
        languageGroup = (RadioGroup) view.findViewById(R.id.rg_language);
        signUpLink = (TextView) view.findViewById(R.id.tv_signUp);
        loginButton = (Button) view.findViewById(R.id.btn_signin);
        cnicInput = (EditText) view.findViewById(R.id.et_username);
        passwordInput = (EditText) view.findViewById(R.id.et_password);
        forgotPasswordLink = (TextView) view.findViewById(R.id.tv_forget_password);
    }

    /**
     * Deletes the same 18 entity tables that saveLoginData fills, so each login starts from empty
     * tables.
     */
    public void clearLocalData() {
        SugarRecord.deleteAll(User.class);
        SugarRecord.deleteAll(Bank.class);
        SugarRecord.deleteAll(Cluster.class);
        SugarRecord.deleteAll(District.class);
        SugarRecord.deleteAll(Eduction.class);
        SugarRecord.deleteAll(Gender.class);
        SugarRecord.deleteAll(Location.class);
        SugarRecord.deleteAll(MaritalStatus.class);
        SugarRecord.deleteAll(NatureOfLoan.class);
        SugarRecord.deleteAll(WhoWillWork.class);
        SugarRecord.deleteAll(Tehsil.class);
        SugarRecord.deleteAll(Declare.class);
        SugarRecord.deleteAll(Contents.class);
        SugarRecord.deleteAll(ComplaintType.class);
        SugarRecord.deleteAll(SecurityOfLoan.class);
        SugarRecord.deleteAll(PropertyType.class);
        SugarRecord.deleteAll(PropertySubType.class);
        SugarRecord.deleteAll(Business.class);
    }

    /**
     * finish removes LoginActivity, so going back does not return to the login form; the cast
     * requires a LoginActivity context.
     */
    private void openDashboard() {
        Intent intent = new Intent(context, DashBoardActivity.class);
        context.startActivity(intent);
        ((LoginActivity) context).finish();
    }

    // Stores the synced data off the main thread, then opens the dashboard
    class LoginTask extends AsyncTask<ResponseLogin, Void, Void> {
        @Override
        protected Void doInBackground(ResponseLogin... params) {
            // params[0] is the single reply passed to execute in onSuccess.
            saveLoginData(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // This runs on the main thread after the save; the session and locale are stored
            // before the dashboard opens, so they are in place when it starts.
            super.onPostExecute(result);
            dismissLoading();
            saveSession();
            openDashboard();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
