/*
 * Shows a list of loan applications in a RecyclerView and starts the two actions each row offers.
 * onBindViewHolder fills a row from its list entry and turns the creation time into day-month-year
 * text with formatDate. The view button passes the entry to
 * DashBoardActivity.openSingleApplication. The plan button first looks for stored Disbursement
 * rows for the entry's application number; if any exist and the network is up, it fetches the plan
 * through loadInstallmentPlan. PlanSaveTask then writes a successful answer to the local database
 * off the main thread, closes the loading dialog and has the activity open the plan.
 */
package com.pk.gov.pitb.hunarmand.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.api.response.ApplicationListData;
import com.pk.gov.pitb.hunarmand.api.response.Disbursement;
import com.pk.gov.pitb.hunarmand.api.response.ServerResponse;
import com.pk.gov.pitb.hunarmand.api.response.installment.plan.InstallmentPlanData;
import com.pk.gov.pitb.hunarmand.api.response.installment.plan.LastPayment;
import com.pk.gov.pitb.hunarmand.api.response.installment.plan.Payment;
import com.pk.gov.pitb.hunarmand.api.response.installment.plan.ResponseInstallmentPlan;
import com.pk.gov.pitb.hunarmand.dialogs.LoadingSyncDialog;
import com.pk.gov.pitb.hunarmand.network.ApiCallback;
import com.pk.gov.pitb.hunarmand.network.ApiClient;
import com.pk.gov.pitb.hunarmand.network.ServerResponseListener;
import com.pk.gov.pitb.hunarmand.utility.AppUtils;
import com.pk.gov.pitb.hunarmand.utility.NetworkUtils;
import ui.toast.styled.ToastHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ApplicationListAdapter extends RecyclerView.Adapter<ApplicationListAdapter.ApplicationViewHolder> {
    /**
     * Cast to DashBoardActivity in the click handlers and PlanSaveTask, and to Activity for the
     * dialog and keyboard. Any other Context fails with a ClassCastException on those paths.
     */
    private Context context;
    /**
     * Read by position in binding and in both click handlers; a null list makes getItemCount
     * report 0.
     */
    private List<ApplicationListData> applications;
    /**
     * Replaced on each plan-button click by the Disbursement rows found for that row; only its
     * size is checked.
     */
    private List<Disbursement> disbursements = new ArrayList<>();
    /**
     * Holds the dialog from the latest showLoading call, so dismissLoading closes that one; it
     * stays null until the first request.
     */
    private LoadingSyncDialog loadingDialog;

    public ApplicationListAdapter(List<ApplicationListData> applications, Context context) {
        this.context = context;
        this.applications = applications;
    }

    /**
     * The row buttons are shared by all rows and used only in the ApplicationViewHolder
     * constructor. Each holder keeps its own text views, and onBindViewHolder writes through them.
     */
    private LinearLayout viewApplicationButton,installmentPlanButton;

    /**
     * Parses text in the form yyyy-MM-dd HH:mm:ss and returns it as dd-MM-yyyy with the time
     * dropped. For example, a value with month 03, day 05 and time 14:20:00 comes out as 05-03
     * followed by its year. Each call builds its own formatters in the device's default locale and
     * time zone.
     */
    private String formatDate(String stDate) {
        @SuppressLint("SimpleDateFormat") DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        @SuppressLint("SimpleDateFormat") DateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");

        Date date = null;
        try {
            date = originalFormat.parse(stDate);
            // Both forms are echoed to standard output for every row that is bound.
            System.out.println("Old Format :   " + originalFormat.format(date));
            System.out.println("New Format :   " + targetFormat.format(date));
        } catch (ParseException e) {
        }
        return targetFormat.format(date);
    }

    /**
     * Replaces the stored plan with the one in the response. Every row of the three plan tables is
     * removed first, so only the latest plan stays on the device. The plan record, its last
     * payment and each payment are then saved in turn. An exception while saving is printed and
     * not rethrown, and the deletions made before the try stay in effect.
     */
    private void savePlan(ResponseInstallmentPlan response) {
        SugarRecord.deleteAll(InstallmentPlanData.class);
        SugarRecord.deleteAll(LastPayment.class);
        SugarRecord.deleteAll(Payment.class);
        try {
            SugarRecord.saveInTx(response.getData());
            SugarRecord.saveInTx(response.getData().getLastPayment());
            for (Payment payment : response.getData().getPayments()) {
                SugarRecord.saveInTx(payment);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Runs savePlan on a background thread. Back on the main thread, it closes the loading dialog
     * and asks DashBoardActivity to open the plan for the saved application number.
     */
    class PlanSaveTask extends AsyncTask<ResponseInstallmentPlan, Void, ResponseInstallmentPlan> {
        ResponseInstallmentPlan installmentPlan;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ResponseInstallmentPlan doInBackground(ResponseInstallmentPlan... responseInstallmentPlans) {
            // Only the first argument is read; the one caller passes a single response.
            installmentPlan = responseInstallmentPlans[0];
            savePlan(installmentPlan);
            return installmentPlan;
        }

        @Override
        protected void onPostExecute(ResponseInstallmentPlan responseInstallmentPlan) {
            super.onPostExecute(responseInstallmentPlan);
            installmentPlan = responseInstallmentPlan;
            // The dialog closes before the plan screen opens, which uses the application number
            // taken from the saved plan data.
            dismissLoading();
            ((DashBoardActivity) context).openInstallmentPlan(installmentPlan.getData().getApplicationNumber());
        }
    }

    /**
     * Looks up a row's views once and wires its two buttons. The click handlers read the row's
     * position through getAdapterPosition at click time, so they act on the entry currently shown
     * there.
     */
    public class ApplicationViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView, cnicView, applicationNumberView, dateView, statusView;
        private TextView nameHeadingView, cnicHeadingView, applicationHeadingView, dateHeadingView;

        public ApplicationViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            cnicView = (TextView) itemView.findViewById(R.id.tv_cnic);
            applicationNumberView = (TextView) itemView.findViewById(R.id.tv_application_number);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
            nameHeadingView = (TextView) itemView.findViewById(R.id.tv_heading_name);
            cnicHeadingView = (TextView) itemView.findViewById(R.id.tv_heading_cnic);
            applicationHeadingView = (TextView) itemView.findViewById(R.id.tv_heading_application);
            dateHeadingView = (TextView) itemView.findViewById(R.id.tv_heading_date);
            viewApplicationButton = (LinearLayout) itemView.findViewById(R.id.iv_view_application);
            installmentPlanButton = (LinearLayout) itemView.findViewById(R.id.iv_installment_plan);
            viewApplicationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((DashBoardActivity) context).openSingleApplication(applications.get(getAdapterPosition()));
                }
            });
            installmentPlanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Disbursement rows are matched on registration_id against the entry's
                    // application number, while the request below is sent with its application id.
                    disbursements = SugarRecord.find(Disbursement.class, "registration_id=?",  String.valueOf(applications.get(getAdapterPosition()).getApplicationNumber()));
                    // With at least one disbursement but no network, the click does nothing and
                    // shows no message.
                    if(disbursements.size()>0){
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            loadInstallmentPlan(String.valueOf(applications.get(getAdapterPosition()).getApplicationId()));
                        }
                    }else {
                        ToastHelper.warning( context,"Installment plan will be available after disbursement of loan amount.").show();
                    }
                }
            });
        }
    }

    /**
     * Receives the application id from the click handler.
     */
    private void loadInstallmentPlan(String applicationId) {
        // dismissLoading is called from PlanSaveTask.onPostExecute, or from onError when the
        // request fails.
        showLoading();
        AppUtils.hideKeyboard((Activity) context);
        // The request carries the auth headers from AppUtils, and ApiCallback reports back through
        // the listener below.
        new ApiClient().getApiService().getInstallmentPlan(AppUtils.getAuthHeaders(context), applicationId)
                .enqueue(new ApiCallback<>(new ServerResponseListener() {

            @Override
            public void onError(ServerResponse error) {
                dismissLoading();
                ToastHelper.error(context, error.getMessage()).show();
            }

            @Override
            public void onSuccess(ServerResponse success) {
                // An answer flagged as error, such as an expired session, is shown as a failure.
                if (success.isError()) {
                    onError(success);
                    return;
                }
                // The cast relies on the installment-plan endpoint yielding a
                // ResponseInstallmentPlan; saving and opening the plan continue in PlanSaveTask.
                ResponseInstallmentPlan response = (ResponseInstallmentPlan) success;
                if (response != null) {
                    new PlanSaveTask().execute(response);
                }
            }

        }, 10000, context));
    }
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Builds a new dialog on every call and keeps only the newest in loadingDialog.
     */
    private void showLoading() {
        loadingDialog = new LoadingSyncDialog((Activity) context, "   Loading...   ");
        loadingDialog.show();
    }
    // Each position gets its own view type.
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ApplicationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.singleitemview_application_list, parent, false);
        return new ApplicationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ApplicationViewHolder holder, int position) {
        // Each bind rewrites every text view, heading labels from string resources included, so
        // nothing from an earlier binding remains.
        holder.nameView.setText(applications.get(position).getName());
        holder.cnicView.setText(applications.get(position).getCnic());
        holder.applicationNumberView.setText(applications.get(position).getApplicationNumber());
        holder.dateView.setText(formatDate(applications.get(position).getCreatedAt()));
        holder.statusView.setText(applications.get(position).getApplicationProcessStatus());

        holder.nameHeadingView.setText(context.getString(R.string.name));
        holder.cnicHeadingView.setText(context.getString(R.string.cnic));
        holder.applicationHeadingView.setText(context.getString(R.string.application_number));
        holder.dateHeadingView.setText(context.getString(R.string.tv_date_time));

    }


    @Override
    public int getItemCount() {
        if (applications != null) {
            return applications.size();
        } else {
            return 0;
        }
    }
}
