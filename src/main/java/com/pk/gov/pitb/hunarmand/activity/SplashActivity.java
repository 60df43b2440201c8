/*
 * Decides at startup whether to re-sync a logged-in user's data or send the user to the login
 * screen, after first making sure fine location permission is held. onCreate starts Sugar ORM and
 * calls askPermission, which EasyPermissions calls again (request code 123) once the requested
 * permissions are granted. A logged-in user who is online gets a login call whose reply comes back
 * through onSuccess or onError. A good reply replaces the local reference tables on a background
 * task and then opens the dashboard. An error reply wipes the stored credentials and returns to
 * login.
 */
package com.pk.gov.pitb.hunarmand.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.R;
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
import com.pk.gov.pitb.hunarmand.base.BaseActivity;
import com.pk.gov.pitb.hunarmand.dialogs.LoadingSyncDialog;
import com.pk.gov.pitb.hunarmand.network.ApiCallback;
import com.pk.gov.pitb.hunarmand.network.ApiClient;
import com.pk.gov.pitb.hunarmand.network.ServerResponseListener;
import com.pk.gov.pitb.hunarmand.utility.ActivityNavigator;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.AppUtils;
import com.pk.gov.pitb.hunarmand.utility.NetworkUtils;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import com.google.android.gms.security.ProviderInstaller;
import ui.toast.styled.ToastHelper;

import java.util.List;

public class SplashActivity extends BaseActivity implements ServerResponseListener, EasyPermissions.PermissionCallbacks {

    /**
     * Log tag for the permission callbacks.
     */
    private final String tag = SplashActivity.class.getSimpleName();
    /**
     * Stays null until showSyncProgress runs, which is why dismissProgress checks for null.
     */
    private LoadingSyncDialog progressDialog;
    /**
     * All four permissions are always requested together, though only fine location is checked
     * before going on.
     */
    private static final String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};

    /**
     * Deletes every row of each cached table. saveLoginData calls it first so that a sync replaces
     * rows instead of adding to them, and onSuccess calls it to drop data when the server rejects
     * the login.
     */
    public void clearDatabase() {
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
        SugarRecord.deleteAll(Business.class);
        SugarRecord.deleteAll(SecurityOfLoan.class);
        SugarRecord.deleteAll(PropertyType.class);
        SugarRecord.deleteAll(PropertySubType.class);
        SugarRecord.deleteAll(ComplaintType.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 16061: returning from the app settings screen
        if (requestCode == 16061) {
            // Still no fine location after the settings screen, so ask again with code 123; a full
            // grant then runs askPermission again through its annotation.
            if (!hasLocationPermission()) {
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_ask_again), 123, perms);
            }
        }
    }

    /**
     * Left empty so back cannot close the splash while the sync dialog or the animation is
     * running.
     */
    @Override
    public void onBackPressed() {
        //nothing to handle here
    }

    /**
     * Runs on LoginSyncTask's worker thread. Each list is saved with its own saveInTx call, so
     * each table is written in a separate transaction after clearDatabase has emptied them all.
     */
    private void saveLoginData(ResponseLogin responseLogin) {
        clearDatabase();
        SugarRecord.saveInTx(responseLogin.getData().getUser());
        SugarRecord.saveInTx(responseLogin.getData().getBanks());
        SugarRecord.saveInTx(responseLogin.getData().getBusiness());
        SugarRecord.saveInTx(responseLogin.getData().getClusters());
        SugarRecord.saveInTx(responseLogin.getData().getDistricts());
        SugarRecord.saveInTx(responseLogin.getData().getEductions());
        SugarRecord.saveInTx(responseLogin.getData().getGenders());
        SugarRecord.saveInTx(responseLogin.getData().getLocations());
        SugarRecord.saveInTx(responseLogin.getData().getMaritalStatus());
        SugarRecord.saveInTx(responseLogin.getData().getNatureOfLoans());
        SugarRecord.saveInTx(responseLogin.getData().getWhoWillWorks());
        SugarRecord.saveInTx(responseLogin.getData().getContents());
        SugarRecord.saveInTx(responseLogin.getData().getDeclares());
        SugarRecord.saveInTx(responseLogin.getData().getComplaintTypes());
        SugarRecord.saveInTx(responseLogin.getData().getSecurityOfLoans());
        SugarRecord.saveInTx(responseLogin.getData().getPropertyTypes());
        SugarRecord.saveInTx(responseLogin.getData().getPropertySubTypes());

        // A failure saving tehsils is only printed, so the task still finishes and the dashboard
        // still opens.
        try {
            SugarRecord.saveInTx(responseLogin.getData().getTehsils());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Inner class so it can call the activity's saveLoginData, dismissProgress and openDashboard.
     * doInBackground uses only param[0], so exactly one response is expected; onPostExecute runs
     * on the main thread once the save has returned.
     */
    class LoginSyncTask extends AsyncTask<ResponseLogin, Void, Void> {

        @Override
        protected Void doInBackground(ResponseLogin... param) {
            saveLoginData(param[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dismissProgress();
            openDashboard();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Logs in again with the saved username, dashes removed (for example "12-34" is sent as
     * "1234"). The reply reaches onSuccess or onError through ApiCallback, with this activity as
     * both listener and context.
     */
    private void loginUser() {
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            try {
                showSyncProgress();
                new ApiClient().getApiService()
                        .login(AppUtils.getAuthHeaders(context), AppPreference.getString(context, "username").replace("-", ""))
                        .enqueue(new ApiCallback<>(this, 10000, this));
            } catch (Exception e) {
                // An exception while building or enqueueing the request only closes the dialog; no
                // screen change follows.
                dismissProgress();
                e.printStackTrace();
            }
        } else {
            // askPermission has already checked the network, so this branch is reached only if
            // connectivity drops between the two checks.
            ToastHelper.warning(context, "Could not fetch updated data due to No Internet connectivity").show();
            showSplashAnimation();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            // Set before askPermission because that path reads preferences and shows dialogs
            // through context.
            context = this;
            SugarContext.init(getApplicationContext());
            askPermission();
            initSdk();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasLocationPermission() {
        // Only fine location is tested, not the whole perms array.
        return EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Annotated with 123 so EasyPermissions calls it again after a grant on that code. With
     * permission held, a saved login plus a network leads to loginUser. Otherwise, including a
     * logged-in user who is offline, the animation plays and ends on the login screen.
     */
    @AfterPermissionGranted(123)
    public void askPermission() {
        if (hasLocationPermission()) {
            if (AppPreference.getBoolean(context, "user_login") && NetworkUtils.isNetworkAvailable(context)) {
                loginUser();
            } else {
                showSplashAnimation();
            }
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.rationale_ask_again),
                    123, perms);
        }
    }

    private void goToLogin() {
        // finish() follows so back from login cannot return to the splash.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handing the result to EasyPermissions is what triggers onPermissionsGranted/Denied and
        // the @AfterPermissionGranted(123) method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only logs; the follow-up work runs through askPermission's annotation.
        Log.d(tag, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(tag, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        // If the user chose never to ask again, a toast points to settings and the activity
        // closes. Otherwise showPermissionDialog is called.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            showToast(getResources().getString(R.string.settings_permission_error), 3);
            finish();
        } else {
            showPermissionDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onError(ServerResponse errorResponse) {
        dismissProgress();
        showConfirmDialog(errorResponse.getMessage());
    }

    @Override
    public void onSuccess(ServerResponse serverResponse) {
        ResponseLogin responseLogin = (ResponseLogin) serverResponse;
        //load data to local db
        if (!serverResponse.isError()) {
            new LoginSyncTask().execute(responseLogin);
        } else {
            dismissProgress();
            ToastHelper.warning(context, serverResponse.getMessage() + " Please do login again").show();
            clearDatabase();
            AppPreference.putString(this, null, "password");
            AppPreference.putString(this, null, "username");
            AppPreference.putString(this, null, "user_id");
            AppPreference.putBoolean(this, false, "user_login");
            ActivityNavigator.openActivity(this, LoginActivity.class, true);
        }
    }

    private void showSyncProgress() {
        // The cast to Activity works because context was set to this activity in onCreate.
        progressDialog = new LoadingSyncDialog((Activity) context, "Please wait while your application is syncing!!!");
        progressDialog.show();
    }

    /**
     * Finishing here keeps back navigation from the dashboard from landing on the splash.
     */
    private void openDashboard() {
        Intent intent = new Intent(context, DashBoardActivity.class);
        context.startActivity(intent);
        ((SplashActivity) context).finish();
    }

    public void showSplashAnimation() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.custom_fadein_translation);
        // 2000 ms replaces whatever duration the animation resource sets.
        anim.setDuration(2000);
        findViewById(R.id.ll_splash).startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The splash leaves only when the fade-in ends, so the delay before login equals
                // the animation length.
                goToLogin();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Asks Google Play services to update the device's security provider; it runs synchronously on
     * the main thread, and both failure types are only printed.
     */
    public void initSdk() {
        context = this;
        try {
            ProviderInstaller.installIfNeeded(context);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }
}
