/*
 * Collects the password-reset code sent to a mobile number and forwards it, with the number, to
 * UpdatePasswordActivity; no request is made when the code is submitted. The mobile number arrives
 * as an intent extra and is the only value sent to the server, through forgotPassword, when the
 * user asks for a new code. Like the signup verification screen it reuses the same layout, runs a
 * 61-second countdown that hides the resend link, and asks for confirmation on the back key.
 */
package com.pk.gov.pitb.hunarmand.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ui.toast.styled.ToastHelper;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.api.response.ServerResponse;
import com.pk.gov.pitb.hunarmand.base.BaseActivity;
import com.pk.gov.pitb.hunarmand.dialogs.LoadingSyncDialog;
import com.pk.gov.pitb.hunarmand.dialogs.OkAlertDialog;
import com.pk.gov.pitb.hunarmand.network.ApiCallback;
import com.pk.gov.pitb.hunarmand.network.ApiClient;
import com.pk.gov.pitb.hunarmand.network.ServerResponseListener;
import com.pk.gov.pitb.hunarmand.utility.AppUtils;
import com.pk.gov.pitb.hunarmand.utility.NetworkUtils;

public class CodePasswordActivity extends BaseActivity {
    private EditText codeEditText;
    private Context activityContext;
    private Toolbar toolbar;
    private LoadingSyncDialog loadingDialog;
    private OkAlertDialog messageDialog;
    private Button submitButton;
    private TextView resendText;
    private TextView timerText;
    /**
     * Read once from the extras in onCreate; stays null if none were passed, and is both forwarded
     * on submit and sent when resending.
     */
    private String mobile;
    int secondsLeft;
    /**
     * 61000 ms at one-second ticks; integer division makes 60999 ms display as 60.
     */
    private long timeoutMillis = 61000;
    private CountDownTimer countDownTimer;

    private void dismissLoading() {
        // Guards the case where resend has not yet created a dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void confirmExit() {
        // The positive button labelled "No" only dismisses; the negative "Yes" finishes the
        // activity.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("Are you sure you want to to go back?")
                .setPositiveButton("No", null)
                .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }

                }).show();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes without the confirmation the back key requires.
        finish();
        return true;
    }

    void startCountdown() {
        // Replaces the field each time; the resend handler calls it only after the previous
        // timer's onFinish revealed the link, so no running timer is overwritten.
        countDownTimer = new CountDownTimer(timeoutMillis, 1000) {

            public void onTick(long timeLeft) {
                // Hiding the resend link on every tick keeps it unclickable during a countdown.
                timerText.setVisibility(View.VISIBLE);
                resendText.setVisibility(View.GONE);
                secondsLeft = (int) (timeLeft / 1000);
                timerText.setText("" + secondsLeft);
            }

            public void onFinish() {
                timerText.setVisibility(View.GONE);
                resendText.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onDestroy() {
        // Stops ticks from touching views once the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout and view ids as the signup verification screen.
        setContentView(R.layout.activity_code_number);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mobile = bundle.getString("mobile");
        }
        activityContext = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar, "Verification code");
        codeEditText = (EditText) findViewById(R.id.et_code_number);
        submitButton = (Button) findViewById(R.id.btn_submit);
        resendText = (TextView) findViewById(R.id.tv_resend);
        timerText = (TextView) findViewById(R.id.tv_timer);
        startCountdown();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The code is not checked here beyond being non-empty; it travels as the
                // "pin_code" extra for the next screen to use.
                if (!codeEditText.getText().toString().isEmpty()) {
                    Intent intent = new Intent(CodePasswordActivity.this, UpdatePasswordActivity.class);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("pin_code", codeEditText.getText().toString());
                    startActivity(intent);
                    // Finishing removes this screen, so backing out of UpdatePasswordActivity does
                    // not return to it.
                    finish();
                } else {
                    ToastHelper.warning(activityContext, "Please enter valid code").show();
                }
            }
        });

        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected(activityContext)) {
                    AppUtils.hideKeyboard((Activity) activityContext);
                    loadingDialog = new LoadingSyncDialog((Activity) activityContext, "   sending code.   ");
                    loadingDialog.show();

                    ApiClient client = new ApiClient();
                    // Asks the server to send a new code to the same number; the reply goes to the
                    // anonymous listener below, not to the activity.
                    client.getApiService().forgotPassword(mobile)
                            .enqueue(new ApiCallback<>(new ServerResponseListener() {
                        @Override
                        public void onSuccess(ServerResponse response) {
                            // Restarts the countdown on every onSuccess call, even for responses
                            // flagged as errors, before the loading dialog is closed.
                            startCountdown();
                            dismissLoading();
                            if (!response.isError()) {
                                messageDialog = new OkAlertDialog((Activity) activityContext, response.getMessage(),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (messageDialog != null) {
                                                    messageDialog.dismiss();
                                                }
                                            }
                                        });
                                messageDialog.show();
                            } else {
                                ToastHelper.warning(activityContext, response.getMessage().toString()).show();
                            }
                        }

                        @Override
                        public void onError(ServerResponse response) {
                            // No countdown restart on failure, so the resend link stays visible
                            // for another attempt.
                            dismissLoading();
                            ToastHelper.error(activityContext, response.getMessage()).show();
                        }
                    }, 10 * 1000, activityContext));
                } else {
                    ToastHelper.warning(activityContext, "No Internet Connection").show();
                }
            }
        });
    }
}
