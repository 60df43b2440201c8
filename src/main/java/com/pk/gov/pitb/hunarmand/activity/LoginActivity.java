/*
 * Entry screen that sends a user straight to DashBoardActivity when the stored user_login flag is
 * true, and otherwise hands the inflated sign-in layout to LoginPanel, which binds its views and
 * then its listeners.
 */
package com.pk.gov.pitb.hunarmand.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.application.detail.LoginPanel;
import com.pk.gov.pitb.hunarmand.base.BaseActivity;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;

public class LoginActivity extends BaseActivity {
    private LoginPanel loginPresenter;
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.activity_signin, null);
        context = this;
        setContentView(rootView);
        // The dashboard's logout writes false to this flag, which brings the user back to the form
        // here instead of the dashboard.
        if (AppPreference.getBoolean(this, "user_login")) {
            openDashboard();
            finish();
        } else {
            this.loginPresenter = new LoginPanel(rootView, this);
            this.loginPresenter.bindViews();
            this.loginPresenter.bindListeners();
        }
    }

    private void openDashboard() {
        startActivity(new Intent(LoginActivity.this, DashBoardActivity.class));
        finish();
    }
}
