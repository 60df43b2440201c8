/*
 * Runs a complaint form inside the given view. On construction it binds the widgets and fills the
 * type spinner with complaint types saved locally through Sugar ORM, with a prompt entry inserted
 * first. A submit click validates the spinner choice and description into a fresh request object,
 * wraps it with request info, shows a loading dialog and queues the submit call with this object
 * as callback. The reply either opens an OK dialog showing the returned complaint number, which
 * leads to the dashboard's complaints list, or shows a toast. The context must be an Activity, and
 * a DashBoardActivity for the success path.
 */
package com.pk.gov.pitb.hunarmand.application.detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.adapter.SpinnerAdapter;
import com.pk.gov.pitb.hunarmand.api.response.ComplaintType;
import com.pk.gov.pitb.hunarmand.api.response.ResponseComplaintSubmit;
import com.pk.gov.pitb.hunarmand.api.response.ServerResponse;
import com.pk.gov.pitb.hunarmand.dialogs.LoadingSyncDialog;
import com.pk.gov.pitb.hunarmand.dialogs.OkAlertDialog;
import com.pk.gov.pitb.hunarmand.loanform.ApplicationListener;
import com.pk.gov.pitb.hunarmand.loanform.ResponseWrapper;
import com.pk.gov.pitb.hunarmand.network.ApiCallback;
import com.pk.gov.pitb.hunarmand.network.ApiClient;
import com.pk.gov.pitb.hunarmand.network.ServerResponseListener;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;
import com.pk.gov.pitb.hunarmand.utility.AppUtils;
import com.pk.gov.pitb.hunarmand.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import ui.toast.styled.ToastHelper;

public class ComplaintPanel implements ResponseListener, ServerResponseListener {

    private View view;
    private Context context;
    private ImageView typeIcon;
    private TextView descriptionLabel;
    private Button submitButton;
    private EditText descriptionInput;
    private Spinner typeSpinner;
    private SpinnerAdapter typeAdapter;
    /**
     * Saved types with the prompt entry at index 0, so spinner position n maps straight to
     * complaintTypes.get(n).
     */
    private List<ComplaintType> complaintTypes;
    private LoadingSyncDialog loadingDialog;
    /**
     * Rebuilt on each valid submit click around the request that validateInput has just filled,
     * and sent as the call body.
     */
    private ResponseWrapper<ApplicationListener> complaintWrapper;
    private ApplicationListener complaintRequest;
    private OkAlertDialog successDialog;


    public ComplaintPanel(View view, Context context) {
        this.view = view;
        this.context = context;
        bindViews();
        bindListeners();
    }

    private void bindListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before the network check, so its toasts appear even offline; it
                // also rebuilds complaintRequest, which must happen before the wrapper is made
                // below.
                if (validateInput()) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        complaintWrapper = new ResponseWrapper<>(AppUtils.createRequestInfo(context), complaintRequest);
                        submitComplaint();
                    } else {
                        ToastHelper.warning(context, "No Internet connectivity").show();
                    }
                }
            }
        });
        typeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the icon opens the spinner's dropdown, as if the spinner itself were
                // tapped.
                typeSpinner.performClick();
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
        // The cast is done before the error flag is checked, so it relies on this callback only
        // receiving the submit reply.
        ResponseComplaintSubmit complaintSubmitResponse = (ResponseComplaintSubmit) response;
        dismissLoading();
        if (!response.isError()) {
            // The second text is the label followed by the number from the reply data, so the user
            // sees the number the server assigned.
            successDialog = new OkAlertDialog((Activity) context, response.getMessage(),
                    "Complaint No. :" + complaintSubmitResponse.getData().getComplaintNo(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog, then switches the dashboard to its complaints list; the
                    // cast needs a DashBoardActivity context.
                    if (successDialog != null){
                        successDialog.dismiss();
                    }
                    ((DashBoardActivity)context).openComplaints();
                }
            });
            successDialog.show();
        } else {
            ToastHelper.warning(context, response.getMessage()).show();
        }

    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    private void bindViews() {
        submitButton = (Button) view.findViewById(R.id.btn_submit);
        descriptionLabel = (TextView) view.findViewById(R.id.tv_discription);
        descriptionInput = (EditText) view.findViewById(R.id.et_discription);
        typeSpinner = (Spinner) view.findViewById(R.id.spinner_cmplaint_type);
        typeIcon = (ImageView) view.findViewById(R.id.iv_complaint_type);
        complaintTypes = SugarRecord.listAll(ComplaintType.class);
        // The prompt is inserted ahead of the saved rows, with the same string for both
        // constructor arguments, so real types start at position 1.
        complaintTypes.add(0, new ComplaintType(context.getString(R.string.select_complaint_type), context.getString(R.string.select_complaint_type)));
        // The adapter gets its own list copy, so later changes to complaintTypes do not reach the
        // spinner.
        typeAdapter = new SpinnerAdapter<>(context, new ArrayList<>(complaintTypes));
        typeSpinner.setAdapter(typeAdapter);
        descriptionLabel.setText(R.string.description);
        submitButton.setText(context.getString(R.string.submit));
    }

    private boolean validateInput() {
        complaintRequest = new ApplicationListener();
        // Position 0 is the prompt and a negative position means nothing is selected, so both are
        // rejected; position 2, for example, maps to complaintTypes.get(2), the second saved type.
        if (typeSpinner.getSelectedItemPosition() < 1) {
            ToastHelper.warning(context, context.getString(R.string.select_complaint_type)).show();
            return false;
        } else {
            complaintRequest.setComplaintType(String.valueOf(complaintTypes.get(typeSpinner.getSelectedItemPosition()).getTypeId()));
        }
        // Only an empty string fails; text made only of spaces passes and is sent as typed.
        if (descriptionInput.getText().toString().isEmpty()) {
            ToastHelper.warning(context, context.getString(R.string.error_enter_description)).show();
            return false;
        } else {
            complaintRequest.setComplaintDesc(descriptionInput.getText().toString());
        }
        return true;
    }

    private void showLoading() {
        loadingDialog = new LoadingSyncDialog((Activity) context, "   Data submitting...   ");
        loadingDialog.show();
    }

    private void submitComplaint() {
        showLoading();
        AppUtils.hideKeyboard((Activity) context);
        // The call is asynchronous; the loading dialog stays up until onSuccess or onError
        // dismisses it. This listener, the value 10000 and the context are passed to ApiCallback.
        new ApiClient().getApiService().submitComplaint(AppUtils.getAuthHeaders(context), complaintWrapper)
                .enqueue(new ApiCallback<>(this, 10000, context));
    }

}
