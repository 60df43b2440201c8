/*
 * Inflates the sign-up layout and passes its root view and this activity to SignupPresenter, which
 * runs the form; the activity keeps no reference to it and itself only handles toolbar up
 * navigation by finishing.
 */
package com.pk.gov.pitb.hunarmand.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.application.detail.SignupPresenter;
import com.pk.gov.pitb.hunarmand.base.BaseActivity;

public class SignUpActivity extends BaseActivity {
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.rootView = inflater.inflate(R.layout.activity_signup, null);
        this.context = this;
        setContentView(this.rootView);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // This activity is passed twice, once for each constructor parameter that accepts it.
        new SignupPresenter(this.rootView, this, this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
