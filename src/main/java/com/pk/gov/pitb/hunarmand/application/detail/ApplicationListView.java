/*
 * Shows the signed-in user's applications in a RecyclerView. When the network is up, it requests
 * the list from the server and shows a progress dialog; otherwise it shows the rows stored by an
 * earlier sync. A successful response with data goes to ApplicationSyncTask, which stores it off
 * the main thread and then, back on the main thread, closes the dialog and sets the adapter. The
 * response field carries the data from onSuccess to that task. When neither path yields any
 * applications, the submit form opens, so context must be a DashBoardActivity.
 */
package com.pk.gov.pitb.hunarmand.application.detail;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.adapter.ApplicationListAdapter;
import com.pk.gov.pitb.hunarmand.api.response.ApplicationListData;
import com.pk.gov.pitb.hunarmand.api.response.ApplicatonListAttachments;
import com.pk.gov.pitb.hunarmand.api.response.Disbursement;
import com.pk.gov.pitb.hunarmand.api.response.Guarantor;
import com.pk.gov.pitb.hunarmand.api.response.Member;
import com.pk.gov.pitb.hunarmand.api.response.MortgageProperty;
import com.pk.gov.pitb.hunarmand.api.response.ResponseApplicationList;
import com.pk.gov.pitb.hunarmand.api.response.ServerResponse;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;
import com.pk.gov.pitb.hunarmand.dialogs.LoadingSyncDialog;
import com.pk.gov.pitb.hunarmand.network.ApiCallback;
import com.pk.gov.pitb.hunarmand.network.ApiClient;
import com.pk.gov.pitb.hunarmand.network.ServerResponseListener;
import com.pk.gov.pitb.hunarmand.utility.AppUtils;
import com.pk.gov.pitb.hunarmand.utility.NetworkUtils;

import ui.toast.styled.ToastHelper;

import java.util.List;

public class ApplicationListView implements ResponseListener, ServerResponseListener {

    private View view;
    private Context context;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private List<ApplicationListData> applications;
    private ApplicationListAdapter adapter;
    private LoadingSyncDialog progressDialog;
    private ResponseApplicationList response;


    public ApplicationListView(View view, Context context) {
        this.view = view;
        this.context = context;
        // The RecyclerView is set up first because both branches below put an adapter on it.
        initRecyclerView();
        if (NetworkUtils.isNetworkAvailable(context))
            fetchApplications();
        else {
            // Offline, the list comes from the ApplicationListData rows saved by the last sync,
            // and no progress dialog is created.
            applications = SugarRecord.listAll(ApplicationListData.class);
            if (applications != null && applications.size() > 0) {

                adapter = new ApplicationListAdapter(applications, context);
                recyclerView.setAdapter(adapter);

            } else {

                ((DashBoardActivity) context).openSubmitApplicationForm();
            }
        }
    }

    /**
     * progressDialog stays null until showProgress runs, which happens only on the network path,
     * so the offline path never reaches a dismiss.
     */
    private void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Runs on ApplicationSyncTask's background thread. All six tables are emptied before anything
     * is written, so rows from an earlier sync never mix with the new ones.
     */
    private void saveApplications(ResponseApplicationList response) {
        SugarRecord.deleteAll(ApplicationListData.class);
        SugarRecord.deleteAll(ApplicatonListAttachments.class);
        SugarRecord.deleteAll(Member.class);
        SugarRecord.deleteAll(MortgageProperty.class);
        SugarRecord.deleteAll(Guarantor.class);
        SugarRecord.deleteAll(Disbursement.class);

        // An exception partway through is only printed, so the store can hold the applications but
        // only some of their child rows.
        try {

            // Parent rows are saved before the loops save their child lists.
            SugarRecord.saveInTx(response.getData());

            for (ApplicationListData applicationListData : response.getData()) {

                SugarRecord.saveInTx(applicationListData.getAttachments());
            }

            // For each application, its members, guarantors, mortgage properties and disbursement
            // are saved, each list in its own transaction.
            for (int i = 0; i < response.getData().size(); i++) {
                SugarRecord.saveInTx(response.getData().get(i).getMembers());
                SugarRecord.saveInTx(response.getData().get(i).getGuarantors());
                SugarRecord.saveInTx(response.getData().get(i).getMortgageProperties());
                SugarRecord.saveInTx(response.getData().get(i).getDisbursement());

            }


        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * The reply comes back to this object's onSuccess or onError, and only those methods dismiss
     * the dialog shown here.
     */
    private void fetchApplications() {

        showProgress();
        AppUtils.hideKeyboard((Activity) context);
        new ApiClient().getApiService().getApplicationList(AppUtils.getAuthHeaders(context))
                .enqueue(new ApiCallback<>(this, 10000, context));

    }

    private void initRecyclerView() {

        // The inflated view must contain R.id.recyclerview, or the calls below fail on a null
        // reference.
        recyclerView =  view.findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());



    }

    private void showProgress() {
        // Each call creates a new dialog, and hideProgress dismisses only the one created last.
        progressDialog = new LoadingSyncDialog((Activity) context, "   Data syncing...   ");
        progressDialog.show();
    }


    /**
     * A failed call leaves the stored rows untouched and shows the server's message as an error
     * toast.
     */
    @Override
    public void onError(ServerResponse response) {

        hideProgress();
        ToastHelper.error(context, response.getMessage()).show();

    }

    /**
     * An error response leaves the local store as it is. Otherwise the application table is
     * cleared first, so an empty list also leaves ApplicationListData empty, while the child
     * tables keep their rows.
     */
    @Override
    public void onSuccess(ServerResponse response) {



        // The cast requires the callback for getApplicationList to deliver a
        // ResponseApplicationList.
        this.response = (ResponseApplicationList) response;

        if(!this.response.isError()) {
            SugarRecord.deleteAll(ApplicationListData.class);

            // The dialog stays open while the data is saved and is closed in
            // ApplicationSyncTask.onPostExecute.
            if (this.response != null && this.response.getData() != null && this.response.getData().size() > 0 ) {
                new ApplicationListView.ApplicationSyncTask().execute(this.response);



            } else {
                hideProgress();
                ToastHelper.warning(context, this.response.getMessage()).show();
                // In this branch the data is null or empty, so the submit form is what opens.
                if (this.response.getData() != null && this.response.getData().size()!=0) {

                } else{

                    ((DashBoardActivity) context).openSubmitApplicationForm();
                }
            }
        }

        else{
            hideProgress();
            ToastHelper.warning(context, this.response.getMessage()).show();

            // When the server reports an error, the submit form opens only if the response carries
            // no applications; otherwise only the warning is shown.
            if (this.response.getData() != null && this.response.getData().size()!=0) {

            } else{

                ((DashBoardActivity) context).openSubmitApplicationForm();
            }

        }
    }

    /**
     * Saving happens in doInBackground, so database writes stay off the main thread. The adapter
     * is set in onPostExecute, which runs on the main thread after the save.
     */
    class ApplicationSyncTask extends AsyncTask<ResponseApplicationList, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Void doInBackground(ResponseApplicationList... params) {

            saveApplications(params[0]);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            hideProgress();
            // The adapter gets the list from the response field, not rows read back from the
            // store, so the list appears as the server sent it even if saving failed partway.
            adapter = new ApplicationListAdapter(response.getData(), context);
            recyclerView.setAdapter(adapter);


        }

    }
}
