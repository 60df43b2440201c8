/*
 * A complaints dashboard with counts of all, "In Progress" and "Resolved" complaints, taken from
 * stored ComplaintStatusData rows. It has buttons that open the status list for a group or the
 * lodge-complaint screen. The constructor requests the complaint list when online and otherwise
 * shows a warning. It then fills the counts from the rows already stored and sets up click
 * handling. When the fetch succeeds, ComplaintSyncTask replaces the stored rows in the background,
 * then reloads the three list fields and refreshes the counts. The click handlers read those same
 * fields when tapped. Context must be a DashBoardActivity.
 */
package com.pk.gov.pitb.hunarmand.application.detail;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.toast.styled.ToastHelper;

import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.api.response.ComplaintStatusData;
import com.pk.gov.pitb.hunarmand.api.response.ResponseComplaintStatus;
import com.pk.gov.pitb.hunarmand.api.response.ResponseLogin;
import com.pk.gov.pitb.hunarmand.api.response.ServerResponse;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;
import com.pk.gov.pitb.hunarmand.dialogs.LoadingSyncDialog;
import com.pk.gov.pitb.hunarmand.network.ApiCallback;
import com.pk.gov.pitb.hunarmand.network.ApiClient;
import com.pk.gov.pitb.hunarmand.network.ServerResponseListener;
import com.pk.gov.pitb.hunarmand.utility.AppUtils;
import com.pk.gov.pitb.hunarmand.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class ComplaintDashboardView implements ResponseListener, ServerResponseListener {
    private LinearLayout lodgeComplaintButton;
    private TextView lodgeComplaintLabel;

    private FloatingActionButton addButton;
    private TextView complaintsTitle;
    private List<ComplaintStatusData> totalComplaints=new ArrayList<>();
    private List<ComplaintStatusData> inProgressComplaints=new ArrayList<>();
    private List<ComplaintStatusData> resolvedComplaints=new ArrayList<>();
    private LinearLayout totalComplaintButton;
    private LinearLayout inProgressButton;
    private LinearLayout resolvedButton;
    private TextView totalCountText;
    private TextView inProgressCountText;
    private TextView resolvedCountText;
    private TextView totalLabel;
    private TextView inProgressLabel;
    private TextView resolvedLabel;
    private View view;
    private Context context;

    private LoadingSyncDialog progressDialog;
    private ResponseComplaintStatus response;

    public ComplaintDashboardView(View view, Context context) {
        this.view = view;
        this.context = context;

        // Offline, the dashboard still opens with the counts from the last stored sync.
        if (NetworkUtils.isNetworkAvailable(context)) {
            fetchComplaints();
        } else {
            ToastHelper.warning(context, "No Internet connection").show();
        }



        // bindViews and setUpClickListeners need the views of the inflated layout.
        // ComplaintSyncTask writes the counts into the TextViews bound here.
        bindViews();

        setUpClickListeners();

    }
    private void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }


    private void fetchComplaints() {

        showProgress();
        AppUtils.hideKeyboard((Activity) context);
        new ApiClient().getApiService().complaintList(AppUtils.getAuthHeaders(context))
                .enqueue(new ApiCallback<>(this, 10000, context));

    }

    private void setUpClickListeners() {
        lodgeComplaintButton.setOnClickListener(view -> ((DashBoardActivity)context).openLodgeComplaint());
        // The list is read when the user taps, not when the handler is set, so after a sync the
        // refreshed list is passed on.
        totalComplaintButton.setOnClickListener(view -> {
            // An empty group ignores taps. With zero resolved complaints, tapping Resolved opens
            // nothing.
            if(totalComplaints.size()>0)
            ((DashBoardActivity)context).openComplaintStatus(totalComplaints);
        });
        inProgressButton.setOnClickListener(view -> {
            if(inProgressComplaints.size()>0)
            ((DashBoardActivity)context).openComplaintStatus(inProgressComplaints);
        });
        resolvedButton.setOnClickListener(view -> {
            if(resolvedComplaints.size()>0)
            ((DashBoardActivity)context).openComplaintStatus(resolvedComplaints);
        });
        // The floating button opens the same lodge-complaint screen as lodgeComplaintButton.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DashBoardActivity)context).openLodgeComplaint();
            }
        });
    }


    private void bindViews() {

        totalComplaintButton=view.findViewById(R.id.ll_total_complaint);
        inProgressButton=view.findViewById(R.id.ll_complaint_in_progress);
        resolvedButton=view.findViewById(R.id.ll_complaint_resolved);
        totalCountText=view.findViewById(R.id.tv_total_complaint_count);
        inProgressCountText=view.findViewById(R.id.tv_complaint_in_progress_count);
        resolvedCountText=view.findViewById(R.id.tv_complaint_resolved_count);
        totalLabel=view.findViewById(R.id.tv_total_complaint);
        inProgressLabel=view.findViewById(R.id.tv_complaint_in_progress);
        resolvedLabel=view.findViewById(R.id.tv_complaint_resolved);
        lodgeComplaintButton=view.findViewById(R.id.ll_lodge_complaint);
        // Total counts every stored row, but the other two groups match the exact status strings.
        // A row with any other status counts only in the total.
        totalComplaints= SugarRecord.listAll(ComplaintStatusData.class);
        inProgressComplaints= SugarRecord.find(ComplaintStatusData.class,"complaint_status=?", "In Progress");
        resolvedComplaints= SugarRecord.find(ComplaintStatusData.class,"complaint_status=?", "Resolved");
        lodgeComplaintLabel=view.findViewById(R.id.tv_lodge_complaint);
        complaintsTitle=view.findViewById(R.id.tv_complaints);
        addButton=view.findViewById(R.id.fab_add);
        totalLabel.setText(R.string.tv_total_complaints);
        inProgressLabel.setText(R.string.tv_complaints_in_progress);
        resolvedLabel.setText(R.string.tv_complaint_resolved);
        complaintsTitle.setText(context.getString(R.string.complaints));

        // These counts come from whatever is stored before the fetch finishes, so they may be out
        // of date until the sync task refreshes them.
        if(totalComplaints!=null){
            totalCountText.setText(totalComplaints.size()+"");
            inProgressCountText.setText(inProgressComplaints.size()+"");
            resolvedCountText.setText(resolvedComplaints.size()+"");
        }
        lodgeComplaintLabel.setText(context.getString(R.string.tv_lodge_complaint));



    }
    private void showProgress() {

        progressDialog = new LoadingSyncDialog((Activity) context, "  Syncing Data...  ");
        progressDialog.show();

    }

    @Override
    public void onError(ServerResponse response) {

        hideProgress();
        // The stored rows and the counts shown stay as they were.
        ToastHelper.warning(context, response.getMessage().toString()).show();
    }

    @Override
    public void onSuccess(ServerResponse response) {

        this.response = (ResponseComplaintStatus) response;
        // If the server sets the error flag, the stored complaints are left as they are and only
        // the message is shown.
        if( !this.response.isError())
        new ComplaintDashboardView.ComplaintSyncTask().execute();
        else {
            hideProgress();
            ToastHelper.warning(context, this.response.getMessage().toString()).show();
        }

    }


    /**
     * execute is called with no arguments, and doInBackground works from the response field that
     * onSuccess set.
     */
    class ComplaintSyncTask extends AsyncTask<ResponseLogin, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(ResponseLogin... params) {

            if (response != null) {
                // The table is emptied and then refilled with the server's list. If the server
                // sends an empty list, every count becomes 0 after the refresh.
                SugarRecord.deleteAll(ComplaintStatusData.class);
                    SugarRecord.saveInTx(response.getData());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            hideProgress();
            // The groups are read again from the store, so the counts and the lists used by the
            // click handlers match the data just saved.
            totalComplaints= SugarRecord.listAll(ComplaintStatusData.class);
            inProgressComplaints= SugarRecord.find(ComplaintStatusData.class,"complaint_status=?", "In Progress");
            resolvedComplaints= SugarRecord.find(ComplaintStatusData.class,"complaint_status=?", "Resolved");
            if(totalComplaints!=null){
                totalCountText.setText(totalComplaints.size()+"");
                inProgressCountText.setText(inProgressComplaints.size()+"");
                resolvedCountText.setText(resolvedComplaints.size()+"");
            }
        }
    }
}
