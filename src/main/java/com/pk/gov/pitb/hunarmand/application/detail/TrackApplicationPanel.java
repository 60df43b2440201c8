/*
 * Handles the application tracking form. A submit click checks the network and a non-empty
 * application number, then shows a loading dialog and queues the track call with auth headers,
 * with this object as callback. On a non-error reply it shows the message and, if data came back,
 * asks the DashBoardActivity context to open that single application. A reply flagged as an error
 * shows a warning toast, and onError shows an error toast.
 */
package com.pk.gov.pitb.hunarmand.application.detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.api.response.ResponseTrackApplication;
import com.pk.gov.pitb.hunarmand.api.response.ServerResponse;
import com.pk.gov.pitb.hunarmand.dialogs.LoadingSyncDialog;
import com.pk.gov.pitb.hunarmand.network.ApiCallback;
import com.pk.gov.pitb.hunarmand.network.ApiClient;
import com.pk.gov.pitb.hunarmand.network.ServerResponseListener;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;
import com.pk.gov.pitb.hunarmand.utility.AppUtils;
import com.pk.gov.pitb.hunarmand.utility.NetworkUtils;

import ui.toast.styled.ToastHelper;

public class TrackApplicationPanel implements ResponseListener, ServerResponseListener {

    private View view;
    private Context context;
    private TextView titleLabel;
    private Button submitButton;
    private EditText applicationNumberInput;
    private LoadingSyncDialog loadingDialog;

    public TrackApplicationPanel(View view, Context context) {
        this.view = view;
        this.context = context;
        bindViews();
        bindListeners();
    }

    private void bindListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Only emptiness is checked; the number is sent exactly as typed, spaces
                    // included.
                    if (!applicationNumberInput.getText().toString().isEmpty()) {
                        trackApplication();
                    }else {
                        ToastHelper.warning(context, context.getResources().getString(R.string.error_application_number)).show();
                    }
                }else {
                    ToastHelper.warning(context, "No Internet Connection").show();
                }

            }

        });

    }

    @Override
    public void onError(ServerResponse error) {
        dismissLoading();
        ToastHelper.error(context, error.getMessage()).show();
    }

    @Override
    public void onSuccess(ServerResponse response) {
        // The cast relies on this callback only receiving the tracking reply.
        ResponseTrackApplication trackApplication = (ResponseTrackApplication) response;
        dismissLoading();
        if (!trackApplication.isError()) {
            ToastHelper.success(context, trackApplication.getMessage()).show();
            // A non-error reply without data still shows the success toast but opens nothing.
            if (trackApplication.getData() != null) {
                ((DashBoardActivity)context).openSingleApplication(trackApplication.getData());
            }
        } else {
            ToastHelper.warning(context, trackApplication.getMessage()).show();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void bindViews() {
        titleLabel = (TextView) view.findViewById(R.id.tv_application_number);
        submitButton = (Button) view.findViewById(R.id.btn_submit);
        applicationNumberInput = (EditText) view.findViewById(R.id.et_application_number);
        titleLabel.setText(context.getString(R.string.application_number));
        submitButton.setText(context.getString(R.string.submit));
    }

    private void showLoading() {
        loadingDialog = new LoadingSyncDialog((Activity) context, "   Data submitting...   ");
        loadingDialog.show();
    }

    private void trackApplication() {
        // The dialog is shown before the keyboard is hidden and the call queued; both onSuccess
        // and onError dismiss it.
        showLoading();
        AppUtils.hideKeyboard((Activity) context);
        // The value 10000 and the context go to ApiCallback along with this listener.
        new ApiClient().getApiService()
                .trackApplication(AppUtils.getAuthHeaders(context), applicationNumberInput.getText().toString())
                .enqueue(new ApiCallback<>(this, 10000, context));
    }
}
