/*
 * Drives the last step of a loan application form: it shows the declaration in the saved language,
 * collects utility bill images and uploads the whole application before the household members. The
 * constructor reads the views and binds listeners. Tapping a bill layout sets one selection flag
 * and asks PermissionHelper for access; the picked path comes back through onImagePicked. Submit
 * checks the network, the documents and the declaration, then runs ApplicationUploadTask. On
 * success that task stores the server's application id and starts a chain of MemberUploadTask
 * runs, one per pending member. The success dialog appears only after the chain has emptied the
 * list.
 */
package com.pk.gov.pitb.hunarmand.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.api.response.Declare;
import com.pk.gov.pitb.hunarmand.api.response.ResponseApplication;
import com.pk.gov.pitb.hunarmand.api.response.ServerResponse;
import com.pk.gov.pitb.hunarmand.api.response.User;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;
import com.pk.gov.pitb.hunarmand.dialogs.LoadingSyncDialog;
import com.pk.gov.pitb.hunarmand.dialogs.OkAlertDialog;
import com.pk.gov.pitb.hunarmand.loanform.LoanApplication;
import com.pk.gov.pitb.hunarmand.loanform.LoanMember;
import com.pk.gov.pitb.hunarmand.loanform.ResponseWrapper;
import com.pk.gov.pitb.hunarmand.network.ApiCallback;
import com.pk.gov.pitb.hunarmand.network.ApiClient;
import com.pk.gov.pitb.hunarmand.network.ApiResponseMarker;
import com.pk.gov.pitb.hunarmand.network.PlainTextBodies;
import com.pk.gov.pitb.hunarmand.network.ServerResponseListener;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.AppUtils;
import com.pk.gov.pitb.hunarmand.utility.NetworkUtils;
import com.pk.gov.pitb.hunarmand.utility.PermissionHelper;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;
import com.orm.SugarRecord;

import ui.toast.styled.ToastHelper;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as the response listener and the permission callback for the form screen. The context must
 * be an Activity, and for navigation a DashBoardActivity, because both casts appear throughout.
 */
public class ApplicationFormView implements ResponseListener, PermissionHelper.PermissionCallback {

    /**
     * Holds the request info and the application. Its toString() is sent as the plain-text data
     * part of the submit call, and it is rebuilt when the server asks for a new loan amount.
     */
    private ResponseWrapper<LoanApplication> submitRequest;
    private LoanApplication applicant;
    /**
     * Holds the list returned by applicant.getMembers(). Member uploads remove entries from the
     * head of this same list object, so it shrinks as each member succeeds.
     */
    private List<LoanMember> pendingMembers;

    /**
     * Each path stays null until onImagePicked stores a picked image for that slot. A null path
     * means no part is attached for that bill.
     */
    private String electricityBillPath, waterBillPath, sanitaryBillPath;

    /**
     * At most one flag is true after a bill layout is tapped. onImagePicked checks them in the
     * order electricity, water, sanitary.
     */
    private boolean
            electricityBillSelected = false,
            waterBillSelected = false,
            sanitaryBillSelected = false;

    private CheckBox declareEnglishCheckBox;
    private CheckBox declareUrduCheckBox;
    private View rootView;
    private LinearLayout
            declarationLayout,
            electricityBillLayout,
            waterBillLayout,
            sanitaryBillLayout;
    private ImageView
            electricityBillImage,
            waterBillImage,
            sanitaryBillImage;
    private TextView declarationText;
    private Button submitButton;
    private Button previousButton;
    private List<Declare> declarations;
    /**
     * Read once in initViews from AppPreference. The value "en" selects English texts and the
     * English checkbox, and any other value selects the other set.
     */
    private String language;
    private Context context;
    private PermissionHelper permissionHelper;
    /**
     * Replaced on every showProgress call, so dismissProgress only closes the most recently shown
     * dialog.
     */
    private LoadingSyncDialog progressDialog;
    private OkAlertDialog successDialog;
    /**
     * Set from the application response before any member upload starts. MemberUploadTask sends
     * applicationId with each member, and applicationNumber is shown in the final dialog.
     */
    private String applicationId;
    private String applicationNumber;

    /**
     * initViews must run before bindListeners, because the listeners are attached to views that
     * initViews looks up.
     */
    public ApplicationFormView(View view, Context context, PermissionHelper permissionHelper, LoanApplication applicant) {
        this.applicant = applicant;
        this.rootView = view;
        this.context = context;
        this.permissionHelper = permissionHelper;
        initViews();
        bindListeners();
    }

    /**
     * Wires the declaration text, the navigation buttons and the three bill layouts. No network or
     * validation work happens until the submit button is tapped.
     */
    private void bindListeners() {

        // Tapping the declaration sentence toggles whichever declaration checkbox is visible. The
        // English box is checked first, so only one box is toggled per tap.
        declarationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (declareEnglishCheckBox.getVisibility() == View.VISIBLE) {
                    if (declareEnglishCheckBox.isChecked()) {
                        declareEnglishCheckBox.setChecked(false);
                    } else {
                        declareEnglishCheckBox.setChecked(true);
                    }
                } else if (declareUrduCheckBox.getVisibility() == View.VISIBLE) {
                    if (declareUrduCheckBox.isChecked()) {
                        declareUrduCheckBox.setChecked(false);
                    } else {
                        declareUrduCheckBox.setChecked(true);
                    }
                }
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Goes back to the page before this one. A guarantor sends the user to the
                // guarantor page, members without a guarantor send them to the member page, and
                // otherwise they go to the mortgage property page.
                if (applicant.getGuarantor() != null) {
                    ((DashBoardActivity) context).openGuarantor(applicant);
                } else if (applicant.getMembers() != null) {
                    ((DashBoardActivity) context).openMember(applicant);
                } else {
                    ((DashBoardActivity) context).openMortgageProperty(applicant);
                }

            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The network is checked here and again inside the task. validateDeclaration runs
                // only if validateDocuments passes, so at most one warning toast is shown per tap.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if (validateDocuments() && validateDeclaration()) {
                        new ApplicationUploadTask().execute();
                    }
                } else {
                    // Alert
                   ToastHelper.warning(context,"No Internet connectivity").show();
                }
            }
        });

        // Exactly one flag is set before asking for permission. onImagePicked uses it to decide
        // which bill slot gets the returned path.
        electricityBillLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                electricityBillSelected = true;
                waterBillSelected = false;
                sanitaryBillSelected = false;
                requestPermission();
            }
        });

        waterBillLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                electricityBillSelected = false;
                waterBillSelected = true;
                sanitaryBillSelected = false;
                requestPermission();
            }
        });

        sanitaryBillLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                electricityBillSelected = false;
                waterBillSelected = false;
                sanitaryBillSelected = true;
                requestPermission();
            }
        });
    }

    /**
     * Shown when the server answers with status 410. It takes a new loan amount, writes it into
     * the pending application and submits the whole application again.
     */
    private void showLoanAmountDialog(String message) {

        ViewGroup viewGroup = ((Activity) context).findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_loan_amount, viewGroup, false);


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        // The dialog cannot be cancelled, so it closes only through a non-empty submission.
        alertDialog.setCancelable(false);
        alertDialog.show();

        TextView tvLoanAmount = dialogView.findViewById(R.id.tv_loan_amount);
        TextView tvServerMessage = dialogView.findViewById(R.id.tv_server_message);
        EditText etLoanAmount = dialogView.findViewById(R.id.et_loan_amount);
        Button btnSubmit = dialogView.findViewById(R.id.btn_submit);

        tvLoanAmount.setText(context.getString(R.string.amount_of_loan_required));
        tvServerMessage.setText(message);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an empty string is rejected. Any non-empty text, such as "abc", is stored
                // as the loan amount without further checks.
                if (!etLoanAmount.getText().toString().isEmpty()) {
                    alertDialog.dismiss();
                    // Updates the application held by the current wrapper, then builds a new
                    // wrapper with fresh request info, so the resent data part carries the new
                    // amount.
                    LoanApplication loanApplication = submitRequest.getData();
                    loanApplication.setLoanAmount(etLoanAmount.getText().toString());
                    submitRequest = new ResponseWrapper<>(AppUtils.createRequestInfo(context), loanApplication);
                    new ApplicationUploadTask().execute();
                }else {
                    ToastHelper.warning(context, context.getString(R.string.error_enter_loan_amount)).show();
                }

            }
        });

    }

    /**
     * Checks the English box first when it is visible and returns its state without looking at the
     * Urdu box. If neither box is visible, the check passes.
     */
    private boolean validateDeclaration() {

        if (declareEnglishCheckBox.getVisibility() == View.VISIBLE) {
            if (declareEnglishCheckBox.isChecked()) {
                return true;
            } else {
                ToastHelper.warning(context, "Please read and verify declaration form").show();
                return false;
            }
        }

        if (declareUrduCheckBox.getVisibility() == View.VISIBLE) {
            if (declareUrduCheckBox.isChecked()) {
                return true;
            } else {
                ToastHelper.warning(context, "   برائے کرم اعلامیہ کا فارم پڑھیں اور تصدیق کریں").show();
                return false;
            }
        }

        return true;
    }

    /**
     * Safe to call before any dialog exists, because it skips the call when progressDialog is
     * null.
     */
    private void dismissProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Must run before any listener fires, because it sets pendingMembers, submitRequest and
     * language, which the tasks and validators read.
     */
    private void initViews() {
        pendingMembers = applicant.getMembers();
        // Creates the first wrapper from the applicant as passed in. Later changes to the loan
        // amount replace this wrapper in showLoanAmountDialog.
        submitRequest = new ResponseWrapper<>(AppUtils.createRequestInfo(context), applicant);
        language = AppPreference.getString(context, SettingKey.LANGUAGE.getValue());
        declareEnglishCheckBox = rootView.findViewById(R.id.cb_declare_e);
        declareUrduCheckBox = rootView.findViewById(R.id.cb_declare_u);

        declarationLayout = rootView.findViewById(R.id.ll_declaration);
        electricityBillLayout = rootView.findViewById(R.id.ll_electricity_bill);
        waterBillLayout = rootView.findViewById(R.id.ll_water_bill);
        sanitaryBillLayout = rootView.findViewById(R.id.ll_sanitary_bill);

        electricityBillImage = rootView.findViewById(R.id.iv_electricity_bill);
        waterBillImage = rootView.findViewById(R.id.water_bill);
        sanitaryBillImage = rootView.findViewById(R.id.sanitary_bill);

        declarationText = rootView.findViewById(R.id.tv_i_declare);
        submitButton = rootView.findViewById(R.id.btn_submit);
        previousButton = rootView.findViewById(R.id.btn_previous);
        previousButton.setText(context.getString(R.string.previous));
        submitButton.setText(context.getString(R.string.submit));


        // Declaration lines are loaded from the local Sugar ORM table. If the table is empty, no
        // lines are added and only the heading sentence shows.
        declarations = SugarRecord.listAll(Declare.class);


        // Adds one padded TextView per declaration, prefixed with "* ". The English or the
        // other-language name is used according to language.
        for (Declare declare : declarations) {
            TextView textView = new TextView(context);
            textView.setPadding(10, 10, 10, 10);
            if (language.contentEquals("en")) {
                textView.setText("* " + declare.getNameE());
            } else {
                textView.setText("* " + declare.getNameU());
            }

            declarationLayout.addView(textView);
        }

        User user = SugarRecord.first(User.class);
        // Shows exactly one declaration checkbox. With "en", the heading is built from the
        // applicant's name and father name, for example "I Ali S/o Ahmed declare that:". Otherwise
        // a fixed heading is used.
        if (applicant != null) {
            if (language.contentEquals("en")) {
                declareEnglishCheckBox.setVisibility(View.VISIBLE);
                declareUrduCheckBox.setVisibility(View.GONE);
                declarationText.setText("I " + applicant.getName() + " S/o " + applicant.getFatherName() + " declare that:");
            } else {
                declareEnglishCheckBox.setVisibility(View.GONE);
                declareUrduCheckBox.setVisibility(View.VISIBLE);
                declarationText.setText("میں اس کا اعلان کرتا ہوں ");
            }
        }

    }

    /**
     * Blocks submission only when no bill has been picked. One picked bill out of three is enough
     * to return true.
     */
    private boolean validateDocuments() {


           // Example: with only waterBillPath set, the condition is false and the method returns
           // true.
           if (electricityBillPath == null && sanitaryBillPath == null && waterBillPath == null) {
            if (language.contentEquals("en"))
                ToastHelper.warning(context, "Please Upload all required documents").show();
            else ToastHelper.warning(context, "براہ کرم تمام مطلوبہ دستاویزات اپ لوڈ کریں").show();
            return false;
        }


        return true;
    }

    /**
     * Creates a new dialog on each call instead of reusing the old one. Each task calls this from
     * onPreExecute on the UI thread.
     */
    private void showProgress() {
        progressDialog = new LoadingSyncDialog((Activity) context, "   Data submitting...   ");
        progressDialog.show();
    }

    /**
     * Uploads one member's name, CNIC and up to three images for the stored applicationId. Each
     * success starts the next task for the new head of pendingMembers, so members go up one at a
     * time in list order.
     */
    public class MemberUploadTask extends AsyncTask<Void, Integer, Boolean> implements ApiResponseMarker, ServerResponseListener {

        public long totalBytes;
        private LoanMember member;

        public MemberUploadTask(LoanMember member) {
            this.member = member;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            MultipartBody.Part uploadFileMember = null;
            MultipartBody.Part uploadFileMemberCnic = null;
            MultipartBody.Part uploadFileMemberCnicBack = null;

            // Any of these paths may be null. The matching part then stays null and is passed to
            // sendMembers as null.
            String memberImage = member.getMemberPictures();
            String memberCnicImage = member.getMemberCnics();
            String memberCnicBackImage = member.getMemberCnicsBack();

            totalBytes = 0;


            // Replaces this worker thread's StrictMode policy with one that permits everything
            // before the file reads below.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            RequestBody requestFileMember = null;

            if (memberImage != null) {
                File memberFile = new File(memberImage);
                // Adds each attached file's size. File.length() gives 0 for a path that does not
                // exist.
                totalBytes += memberFile.length();
                requestFileMember = RequestBody.create(MediaType.parse("multipart/form-data"), memberFile);
                uploadFileMember = MultipartBody.Part.createFormData("member_pictures", memberFile.getName(), requestFileMember);
            }

            RequestBody requestFileMemberCnic = null;

            if (memberCnicImage != null) {
                File memberCnic = new File(memberCnicImage);
                totalBytes += memberCnic.length();
                requestFileMemberCnic = RequestBody.create(MediaType.parse("multipart/form-data"), memberCnic);
                uploadFileMemberCnic = MultipartBody.Part.createFormData("member_cnics", memberCnic.getName(), requestFileMemberCnic);
            }

            RequestBody requestFileMemberCnicBack = null;
            if (memberCnicBackImage != null) {
                File memberCnicBack = new File(memberCnicBackImage);
                totalBytes += memberCnicBack.length();
                requestFileMemberCnicBack = RequestBody.create(MediaType.parse("multipart/form-data"), memberCnicBack);
                uploadFileMemberCnicBack = MultipartBody.Part.createFormData("member_cnics_back", memberCnicBack.getName(), requestFileMemberCnicBack);
            }

            // The call is queued with this task as listener, so the outcome arrives later in
            // onSuccess or onError. When offline, the progress dialog is closed and an alert is
            // shown on the UI thread, and the member stays pending.
            if (NetworkUtils.isNetworkAvailable(context)) {
                new ApiClient().getApiService().sendMembers(
                        PlainTextBodies.toPlainTextBody(applicationId),
                        PlainTextBodies.toPlainTextBody(member.getMemberName()),
                        PlainTextBodies.toPlainTextBody(member.getMemberCnic()),
                        uploadFileMember,
                        uploadFileMemberCnic,
                        uploadFileMemberCnicBack).enqueue(new ApiCallback<>(this, 10001, context));

            } else ((Activity) context).runOnUiThread(() -> {
                dismissProgress();

                AppUtils.showAlert(context, "", context.getResources().getString(R.string.error_member_data));

            });
            // Always returns true; the upload result is handled only through the listener
            // callbacks.
            return true;
        }


        @Override
        public void onError(ServerResponse serverResponse) {

            dismissProgress();

            ToastHelper.warning(context, serverResponse.getMessage()).show();
            AppUtils.showAlert(context, "", context.getResources().getString(R.string.error_member_data));
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }

        @Override
        public void onSuccess(ServerResponse serverResponse) {

            // A response marked as an error is a rejected member: it stays at the head and the
            // chain stops, as in onError.
            if (serverResponse.isError()) {
                onError(serverResponse);
                return;
            }
            // Safe to call because a task only starts when pendingMembers has at least one entry,
            // and that entry is the member this task uploaded.
            pendingMembers.remove(0);

            // Example: with three members, the first success leaves two and starts a task for the
            // next one. The third success empties the list and shows the final dialog.
            if (pendingMembers.size() > 0) {
                dismissProgress();
                new MemberUploadTask(pendingMembers.get(0)).execute();
            } else {
                dismissProgress();
                // The final dialog shows the server message and the stored applicationNumber. Its
                // button closes it and starts DashBoardActivity.
                successDialog = new OkAlertDialog((Activity) context, serverResponse.getMessage(), "Your Application No. : " + applicationNumber, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (successDialog != null)
                            successDialog.dismiss();

                        Intent intent = new Intent(context, DashBoardActivity.class);
                        context.startActivity(intent);
                    }
                });

                successDialog.show();
            }
        }

        /**
         * Shows a new progress dialog for each member task. The previous task closed its own
         * dialog before starting this one.
         */
        @Override
        protected void onPreExecute() {
            showProgress();
            super.onPreExecute();
        }
    }

    /**
     * Sends the application data part and every available document in one multipart call. On
     * success it stores the server's ids and hands off to the member chain or to the success
     * dialog.
     */
    public class ApplicationUploadTask extends AsyncTask<Void, Integer, Boolean> implements ApiResponseMarker, ServerResponseListener {
        public long totalBytes;


        @Override
        protected void onPreExecute() {
            showProgress();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            MultipartBody.Part uploadFileApplicantPictures = null;
            MultipartBody.Part uploadFileApplicantCNICs = null;
            MultipartBody.Part uploadFileGuarantorCNICs = null;
            MultipartBody.Part uploadFileGuarantorSalarySlips = null;
            MultipartBody.Part uploadFileGuarantorPictures = null;
            MultipartBody.Part uploadFileElectricityBill = null;
            MultipartBody.Part uploadFileWaterBill = null;
            MultipartBody.Part uploadFileSanitaryBill = null;
            MultipartBody.Part uploadFileProofOfOwnership = null;
            MultipartBody.Part uploadFileGuarantorCnicsBack = null;
            MultipartBody.Part uploadFileApplicantCnicsBack = null;


            String applicantPath = applicant.getApplicantPic();
            String applicantCnicPath = applicant.getApplicantCnic();
            String applicantCnicBackPath = applicant.getApplicantCnicBack();

            String guarantorCnicPath = null;
            String salarySlipPath = null;
            String guarantorPicPath = null;
            String guarantorCnicBackPath = null;

            // Without a guarantor, all four guarantor paths stay null, so no guarantor parts are
            // attached.
            if (applicant.getGuarantor() != null) {
                guarantorCnicPath = applicant.getGuarantor().getGuarantorCnicPic();
                salarySlipPath = applicant.getGuarantor().getSalarySlip();
                guarantorPicPath = applicant.getGuarantor().getGuarantorPic();
                 guarantorCnicBackPath = applicant.getGuarantor().getGuarantorCnicBack();
            }


            totalBytes = 0;


            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            RequestBody requestFileApplicantPicture = null;


            // Each document follows the same pattern: a null path leaves its part null, and a set
            // path adds the file's size and builds a form-data part under a fixed name. Each part
            // name is sent as written, so changing one changes the key in the request.
            if (applicantPath != null) {
                File applicantFile = new File(applicantPath);
                totalBytes += applicantFile.length();
                requestFileApplicantPicture = RequestBody.create(MediaType.parse("multipart/form-data"), applicantFile);
                uploadFileApplicantPictures = MultipartBody.Part.createFormData("applicant_picture", applicantFile.getName(), requestFileApplicantPicture);
            }

            RequestBody requestFileApplicantCnic = null;

            if (applicantCnicPath != null) {
                File applicantCnicFile = new File(applicantCnicPath);
                totalBytes += applicantCnicFile.length();
                requestFileApplicantCnic = RequestBody.create(MediaType.parse("multipart/form-data"), applicantCnicFile);
                uploadFileApplicantCNICs = MultipartBody.Part.createFormData("applicant_cnic", applicantCnicFile.getName(), requestFileApplicantCnic);
            }

            RequestBody requestFileApplicantCnicBack = null;

            if (applicantCnicBackPath != null) {
                File applicantCnicBackFile = new File(applicantCnicBackPath);
                totalBytes += applicantCnicBackFile.length();
                requestFileApplicantCnicBack = RequestBody.create(MediaType.parse("multipart/form-data"), applicantCnicBackFile);
                uploadFileApplicantCnicsBack = MultipartBody.Part.createFormData("applicant_cnic_back", applicantCnicBackFile.getName(), requestFileApplicantCnicBack);
            }

            RequestBody requestFileGuarantorCnic = null;

            if (guarantorCnicPath != null) {
                File guarantorCnicFile = new File(guarantorCnicPath);
                totalBytes += guarantorCnicFile.length();
                requestFileGuarantorCnic = RequestBody.create(MediaType.parse("multipart/form-data"), guarantorCnicFile);
                uploadFileGuarantorCNICs = MultipartBody.Part.createFormData("gurrantor_cnic", guarantorCnicFile.getName(), requestFileGuarantorCnic);
            }

            RequestBody requestFileSalarySlip = null;

            if (salarySlipPath != null) {
                File salarySlip = new File(salarySlipPath);
                totalBytes += salarySlip.length();
                requestFileSalarySlip = RequestBody.create(MediaType.parse("multipart/form-data"), salarySlip);
                uploadFileGuarantorSalarySlips = MultipartBody.Part.createFormData("salary_slip", salarySlip.getName(), requestFileSalarySlip);
            }

            RequestBody requestFileGuarantorPicture = null;

            if (guarantorPicPath != null) {
                File guarantorPic = new File(guarantorPicPath);
                totalBytes += guarantorPic.length();
                requestFileGuarantorPicture = RequestBody.create(MediaType.parse("multipart/form-data"), guarantorPic);
                uploadFileGuarantorPictures = MultipartBody.Part.createFormData("gurrantor_pic", guarantorPic.getName(), requestFileGuarantorPicture);
            }

            RequestBody requestFileGuarantorCnicBack = null;

            if (guarantorCnicBackPath != null) {
                File guarantorCnicBackFile = new File(guarantorCnicBackPath);
                totalBytes += guarantorCnicBackFile.length();
                requestFileGuarantorCnicBack = RequestBody.create(MediaType.parse("multipart/form-data"), guarantorCnicBackFile);
                uploadFileGuarantorCnicsBack = MultipartBody.Part.createFormData("gurrantor_cnic_back", guarantorCnicBackFile.getName(), requestFileGuarantorCnicBack);
            }

            RequestBody requestFileElectricityBill = null;

            if (electricityBillPath != null) {
                File electricityBill = new File(electricityBillPath);
                totalBytes += electricityBill.length();
                requestFileElectricityBill = RequestBody.create(MediaType.parse("multipart/form-data"), electricityBill);
                uploadFileElectricityBill = MultipartBody.Part.createFormData("electricity_bill", electricityBill.getName(), requestFileElectricityBill);
            }

            RequestBody requestFileWaterBill = null;

            if (waterBillPath != null) {
                File waterBill = new File(waterBillPath);
                totalBytes += waterBill.length();
                requestFileWaterBill = RequestBody.create(MediaType.parse("multipart/form-data"), waterBill);
                uploadFileWaterBill = MultipartBody.Part.createFormData("water_bill", waterBill.getName(), requestFileWaterBill);
            }

            RequestBody requestFileSanitaryBill = null;

            if (sanitaryBillPath != null) {
                File sanitaryBill = new File(sanitaryBillPath);
                totalBytes += sanitaryBill.length();
                requestFileSanitaryBill = RequestBody.create(MediaType.parse("multipart/form-data"), sanitaryBill);
                uploadFileSanitaryBill = MultipartBody.Part.createFormData("sanitory_bill", sanitaryBill.getName(), requestFileSanitaryBill);
            }

            RequestBody requestFileProofOfOwnership = null;

            // The ownership document is attached only when a mortgage property exists and its
            // document URI is set. That URI string is used directly as a file path.
            if (applicant.getMortgageProperty() != null && applicant.getMortgageProperty().getOwnershipDocumentUri() != null) {
                File proofOfOwnership = new File(applicant.getMortgageProperty().getOwnershipDocumentUri());
                totalBytes += proofOfOwnership.length();
                requestFileProofOfOwnership = RequestBody.create(MediaType.parse("multipart/form-data"), proofOfOwnership);
                uploadFileProofOfOwnership = MultipartBody.Part.createFormData("proof_of_ownership", proofOfOwnership.getName(), requestFileProofOfOwnership);
            }


            if (NetworkUtils.isNetworkAvailable(context)) {
                // The arguments are positional, so their order must match the parameter order of
                // submitData. Null parts are passed for documents that were not picked.
                new ApiClient().getApiService().submitData(AppUtils.getAuthHeaders(context),
                        PlainTextBodies.toPlainTextBody(submitRequest.toString()),
                        uploadFileApplicantPictures,
                        uploadFileApplicantCNICs,
                        uploadFileGuarantorCNICs,
                        uploadFileGuarantorSalarySlips,
                        uploadFileGuarantorPictures,
                        uploadFileElectricityBill,
                        uploadFileWaterBill,
                        uploadFileSanitaryBill,
                        uploadFileProofOfOwnership,
                        uploadFileGuarantorCnicsBack,
                        uploadFileApplicantCnicsBack).enqueue(new ApiCallback<>(this, 10001, context));

            } else ((Activity) context).runOnUiThread(() -> {
                dismissProgress();
                ToastHelper.warning(context, "No Internet Connection").show();

            });
            // Returns true whether or not the call was queued; success and failure are reported
            // only through the callbacks.
            return true;
        }


        /**
         * Only reports the message; the form stays as it is, so the user can tap submit again.
         */
        @Override
        public void onError(ServerResponse serverResponse) {

            if (progressDialog != null)
                dismissProgress();

            ToastHelper.error(context, serverResponse.getMessage()).show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }

        /**
         * A non-error response must be a ResponseApplication, because it is cast without a check.
         * Its data supplies the id used for member uploads.
         */
        @Override
        public void onSuccess(ServerResponse serverResponse) {

            if (!serverResponse.isError()) {

                dismissProgress();

                ResponseApplication responseApplication = (ResponseApplication) serverResponse;

                applicationId = String.valueOf(responseApplication.getData().getApplicationId());
                applicationNumber = responseApplication.getData().getApplicationNumber();

                // Members are uploaded only after the application exists on the server, because
                // each member request carries the applicationId set just above.
                if (pendingMembers != null && pendingMembers.size() > 0) {

                    new MemberUploadTask(pendingMembers.get(0)).execute();

                } else {
                    successDialog = new OkAlertDialog((Activity) context, serverResponse.getMessage(), "Your Application No. : " + applicationNumber, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (successDialog != null)
                                successDialog.dismiss();

                            Intent intent = new Intent(context, DashBoardActivity.class);
                            context.startActivity(intent);
                        }
                    });

                    successDialog.show();
                }

            } else {

                // On an error response the message is always shown. Status 410 also opens the loan
                // amount dialog, which can resubmit the application.
                dismissProgress();

                ToastHelper.warning(context, serverResponse.getMessage()).show();

                // Status 410: ask the user to enter the loan amount again
                if (serverResponse.getStatus() == 410) {
                    showLoanAmountDialog(serverResponse.getMessage());
                }

            }
        }

    }

    /**
     * Asks the helper to check or request permission. The picked image comes back through this
     * class's PermissionCallback implementation, onImagePicked.
     */
    private void requestPermission() {
        permissionHelper.methodRequiresPermission();
    }

    @Override
    public void onImagePicked(String path, int requestCode, Uri uri) {
        // A null path leaves every slot unchanged. A valid path is stored, set as the view's tag
        // and shown as a scaled bitmap.
        if (path != null) {

            if (electricityBillSelected) {
                electricityBillPath = path;
                electricityBillImage.requestFocus();
                electricityBillImage.setTag(electricityBillPath);
                electricityBillImage.setImageBitmap(AppUtils.loadScaledBitmap(electricityBillPath));
            } else if (waterBillSelected) {
                waterBillPath = path;
                waterBillImage.requestFocus();
                waterBillImage.setTag(waterBillPath);
                waterBillImage.setImageBitmap(AppUtils.loadScaledBitmap(waterBillPath));
            } else if (sanitaryBillSelected) {
                sanitaryBillPath = path;
                sanitaryBillImage.requestFocus();
                sanitaryBillImage.setTag(sanitaryBillPath);
                sanitaryBillImage.setImageBitmap(AppUtils.loadScaledBitmap(sanitaryBillPath));
            }
        }
    }

}
