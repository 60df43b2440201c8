/*
 * Runs the last page of a loan application form. It shows the declaration text and checkboxes,
 * lets the user attach electricity, water and sanitary bill photos, and submits the application.
 * On submit, ApplicationSubmitTask builds one multipart request from the applicant, guarantor,
 * mortgage property and bill files plus the serialized applicationWrapper, and its callback keeps
 * the returned application id and number. When the applicant has members, MemberUploadTask then
 * sends them one at a time, each success removing the head of members and starting the next, and
 * the result dialog returning to DashBoardActivity appears only after the last one. A 410 status
 * instead asks for a loan amount and reruns the whole submission. The tasks share progressDialog,
 * applicationId, applicationNumber and members, so member uploads depend on the submit response
 * having set applicationId first.
 */
package com.pk.gov.pitb.hunarmand.applicant.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import ui.toast.styled.ToastHelper;

import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.api.response.ApplicationListData;
import com.pk.gov.pitb.hunarmand.api.response.ApplicatonListAttachments;
import com.pk.gov.pitb.hunarmand.api.response.Declare;
import com.pk.gov.pitb.hunarmand.api.response.ResponseApplication;
import com.pk.gov.pitb.hunarmand.api.response.ServerResponse;
import com.pk.gov.pitb.hunarmand.api.response.User;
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
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.AppUtils;
import com.pk.gov.pitb.hunarmand.utility.NetworkUtils;
import com.pk.gov.pitb.hunarmand.utility.PermissionHelper;
import com.pk.gov.pitb.hunarmand.utility.RequestConstants;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The context is cast to Activity in several places without a check, and the previous button casts
 * it to DashBoardActivity, so the controller must be built with a DashBoardActivity. Picked bill
 * images come back through onImagePicked.
 */
public class ApplicationFormController implements ResponseListener, PermissionHelper.PermissionCallback {

    private LinearLayout declarationLayout;
    private ImageView electricityBillImage;
    private ImageView waterBillImage;
    private ImageView sanitaryBillImage;
    private TextView declareText;
    private Button submitButton;
    private Button previousButton;
    private LoadingSyncDialog progressDialog;
    /**
     * Request envelope whose toString is sent as the text body of the submit call. It is built in
     * initViews from the applicant, and showLoanAmountDialog is the only place that replaces it.
     */
    private ResponseWrapper<LoanApplication> applicationWrapper;
    private LoanApplication applicant;
    private List<Declare> declarations;
    private String languageCode;
    private CheckBox declareEnglishCheck;
    private CheckBox declareUrduCheck;
    /**
     * Tapping one of these sets the matching selected flag and then asks for an image.
     */
    private LinearLayout electricityBillLayout, waterBillLayout, sanitaryBillLayout;
    private Context context;
    private View rootView;
    /**
     * Set from the submit response, then sent as a plain-text body by every member upload.
     */
    private String applicationId;
    /**
     * Members still waiting to be uploaded after the main submission. MemberUploadTask removes
     * index 0 after each accepted upload, so on full success the list ends empty.
     */
    private List<LoanMember> members;
    /**
     * Set from the submit response and shown in the final dialog, whether that dialog comes
     * straight after the submit or after the member chain.
     */
    private String applicationNumber;
    private OkAlertDialog resultDialog;
    /**
     * Local paths of picked bill images. Each is null until onImagePicked sets it, and a null path
     * means the submit request carries no part for that bill.
     */
    private String electricityBillPath;
    private String waterBillPath;
    private String sanitaryBillPath;
    private PermissionHelper permissionHelper;
    /**
     * After a bill layout is tapped, exactly one of these is true; onImagePicked uses them to
     * decide which bill the returned path belongs to. All are false before any tap, so a pick at
     * that point is dropped.
     */
    private boolean electricityBillSelected = false;
    private boolean waterBillSelected = false;
    private boolean sanitaryBillSelected = false;

    private ApplicationListData applicationData;

    /**
     * Locally stored rows for this application's earlier bill uploads, matched by file_for. Only
     * the first row of each list is ever displayed.
     */
    private List<ApplicatonListAttachments> electricityBillAttachments;
    private List<ApplicatonListAttachments> waterBillAttachments;
    private List<ApplicatonListAttachments> sanitaryBillAttachments;

    /**
     * The fields are assigned before initViews because it reads applicant, applicationData and
     * context. initViews must run before setupClickListeners, which attaches listeners to the
     * views initViews looks up.
     */
    public ApplicationFormController(View rootView, Context context,
                                     PermissionHelper permissionHelper, LoanApplication applicant, ApplicationListData applicationData) {
        this.applicant = applicant;
        this.applicationData = applicationData;
        this.rootView = rootView;
        this.context = context;
        this.permissionHelper = permissionHelper;
        initViews();
        setupClickListeners();
    }

    private void setupClickListeners() {
        // Tapping the declaration text toggles whichever checkbox is visible, checking the English
        // one first. If neither is visible, the tap does nothing.
        declareText.setOnClickListener(v -> {
            if (declareEnglishCheck.getVisibility() == View.VISIBLE) {
                if (declareEnglishCheck.isChecked())
                    declareEnglishCheck.setChecked(false);
                else
                    declareEnglishCheck.setChecked(true);
            } else if (declareUrduCheck.getVisibility() == View.VISIBLE) {
                if (declareUrduCheck.isChecked())
                    declareUrduCheck.setChecked(false);
                else
                    declareUrduCheck.setChecked(true);
            }
        });

        // Steps back to the page before this one: the guarantor page if there is a guarantor, else
        // the member page if getMembers is non-null, else the mortgage property page. The same
        // applicant and applicationData objects are passed back.
        previousButton.setOnClickListener(v -> {
            if (applicant.getGuarantor() != null)
                ((DashBoardActivity) context).openEditGuarantor(applicant, applicationData);
            else if (applicant.getMembers() != null)
                ((DashBoardActivity) context).openEditMember(applicant, applicationData);
            else
                ((DashBoardActivity) context).openEditMortgageProperty(applicant, applicationData);
        });

        // Connectivity is tested here, and tested again inside the task just before the request is
        // enqueued.
        submitButton.setOnClickListener(v -> {
                if (NetworkUtils.isConnected(context)) {
                    if (validateDeclarations())
                        new ApplicationSubmitTask().execute();
                } else {
                    ToastHelper.warning(context, "No Internet connectivity").show();
                }
        });

        // The three bill listeners differ only in which flag they set.
        electricityBillLayout.setOnClickListener(v -> {
            electricityBillSelected = true;
            waterBillSelected = false;
            sanitaryBillSelected = false;
            requestPickImage();
        });

        waterBillLayout.setOnClickListener(v -> {
            electricityBillSelected = false;
            waterBillSelected = true;
            sanitaryBillSelected = false;
            requestPickImage();
        });

        sanitaryBillLayout.setOnClickListener(v -> {
            electricityBillSelected = false;
            waterBillSelected = false;
            sanitaryBillSelected = true;
            requestPickImage();

        });
    }

    /**
     * Shown after a 410 response, with the server message under the loan-amount prompt.
     * setCancelable(false) means back or outside taps do not close it, so only submitting a
     * non-empty amount dismisses it.
     */
    private void showLoanAmountDialog(String message) {
        // Inflated with the activity content view as parent for layout params, but attachToRoot is
        // false, so the view is added only to the dialog.
        ViewGroup viewGroup = ((Activity) context).findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_loan_amount, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        TextView tvLoanAmount = dialogView.findViewById(R.id.tv_loan_amount);
        TextView tvServerMessage = dialogView.findViewById(R.id.tv_server_message);
        EditText etLoanAmount = dialogView.findViewById(R.id.et_loan_amount);
        Button btnSubmit = dialogView.findViewById(R.id.btn_submit);
        tvLoanAmount.setText(context.getString(R.string.amount_of_loan_required));
        tvServerMessage.setText(message);
        btnSubmit.setOnClickListener(view -> {
            if (!etLoanAmount.getText().toString().isEmpty()) {
                dialog.dismiss();
                // The amount text is stored as entered, as a string, on the wrapper's
                // LoanApplication. A new wrapper is then built with fresh request info. The new
                // ApplicationSubmitTask re-sends every file part, not just the amount.
                LoanApplication loanApplication = applicationWrapper.getData();
                loanApplication.setLoanAmount(etLoanAmount.getText().toString());
                applicationWrapper = new ResponseWrapper<>(AppUtils.createRequestInfo(context),
                        loanApplication);
                new ApplicationSubmitTask().execute();
            } else
                ToastHelper.warning(context, context.getString(R.string.error_enter_loan_amount)).show();
        });
    }

    /**
     * Fails only when the visible checkbox is unticked, with English taking precedence when shown.
     * Since initViews ticks both boxes, it fails only after the user clears one. Example: English
     * layout with its box cleared shows the English warning and returns false. With neither box
     * visible it returns true.
     */
    private boolean validateDeclarations() {
        if (declareEnglishCheck.getVisibility() == View.VISIBLE && !declareEnglishCheck.isChecked()) {
            ToastHelper.warning(context, "Please read and verify declaration form").show();
            return false;
        } else if (declareEnglishCheck.getVisibility() != View.VISIBLE
                && declareUrduCheck.getVisibility() == View.VISIBLE && !declareUrduCheck.isChecked()) {
            // This warning is used only when the Urdu checkbox is the one on screen.
            ToastHelper.warning(context, "   \u0628\u0631\u0627\u0626\u06d2 \u06a9\u0631\u0645 \u0627\u0639\u0644\u0627\u0645\u06cc\u06c1 \u06a9\u0627 \u0641\u0627\u0631\u0645 \u067e\u0691\u06be\u06cc\u06ba \u0627\u0648\u0631 \u062a\u0635\u062f\u06cc\u0642 \u06a9\u0631\u06cc\u06ba").show();
            return false;
        } else
            return true;
    }

    /**
     * doInBackground only builds the parts and enqueues the call, returning at once. The real
     * outcome arrives later in onSuccess or onError, so the progress dialog opened in onPreExecute
     * stays up until one of them dismisses it.
     */
    public class ApplicationSubmitTask extends AsyncTask<Void, Integer, Boolean> implements ApiResponseMarker, ServerResponseListener {
        /**
         * Sum of File.length() over every attached file. A path naming a missing file adds 0,
         * because File.length returns 0 in that case.
         */
        public long uploadedBytes;

        @Override
        protected void onPreExecute() {
            showProgress();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Without a guarantor, the four guarantor paths stay null, so all four guarantor parts
            // stay null.
            String applicantPic = applicant.getApplicantPic();
            String applicantCnic = applicant.getApplicantCnic();
            String applicantCnicBack = applicant.getApplicantCnicBack();
            String guarantorCnicPath = null, salarySlipPath = null, guarantorPicPath = null, guarantorCnicBackPath = null;
            if (applicant.getGuarantor() != null) {
                guarantorCnicPath = applicant.getGuarantor().getGuarantorCnicPic();
                salarySlipPath = applicant.getGuarantor().getSalarySlip();
                guarantorPicPath = applicant.getGuarantor().getGuarantorPic();
                guarantorCnicBackPath = applicant.getGuarantor().getGuarantorCnicBack();
            }
            uploadedBytes = 0L;
            // Sets a permit-all StrictMode thread policy on the thread running this method, so the
            // file reads below are not flagged by thread-policy checks.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // Each block below follows the same pattern. A non-null path becomes a File, its
            // length is added to uploadedBytes, and a part is made with media type
            // multipart/form-data, the given field name and the file's own name. A null path
            // leaves the part null.
            MultipartBody.Part applicantPicturePart = null;
            if (applicantPic != null) {
                File file = new File(applicantPic);
                uploadedBytes += file.length();

                RequestBody requestBody =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);

                applicantPicturePart = MultipartBody.Part.createFormData("applicant_picture",
                        file.getName(), requestBody);
            }

            MultipartBody.Part applicantCnicPart = null;
            if (applicantCnic != null) {
                File file = new File(applicantCnic);
                uploadedBytes += file.length();

                RequestBody requestBody =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);

                applicantCnicPart = MultipartBody.Part.createFormData("applicant_cnic",
                        file.getName(), requestBody);
            }

            MultipartBody.Part applicantCnicBackPart = null;
            if (applicantCnicBack != null) {
                File file = new File(applicantCnicBack);
                uploadedBytes += file.length();

                RequestBody requestBody =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);

                applicantCnicBackPart = MultipartBody.Part.createFormData("applicant_cnic_back",
                        file.getName(), requestBody);
            }

            MultipartBody.Part guarantorCnicPart = null;
            if (guarantorCnicPath != null) {
                File file = new File(guarantorCnicPath);
                uploadedBytes += file.length();

                RequestBody requestBody =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);

                // Field names are sent exactly as written; changing a spelling changes which field
                // the request carries.
                guarantorCnicPart = MultipartBody.Part.createFormData("gurrantor_cnic",
                        file.getName(), requestBody);
            }

            MultipartBody.Part salarySlipPart = null;
            if (salarySlipPath != null) {
                File file = new File(salarySlipPath);
                uploadedBytes += file.length();

                RequestBody requestBody =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);

                salarySlipPart = MultipartBody.Part.createFormData("salary_slip",
                        file.getName(), requestBody);
            }

            MultipartBody.Part guarantorPicturePart = null;
            if (guarantorPicPath != null) {
                File file = new File(guarantorPicPath);
                uploadedBytes += file.length();

                RequestBody requestBody =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);

                guarantorPicturePart = MultipartBody.Part.createFormData("gurrantor_pic",
                        file.getName(), requestBody);
            }

            MultipartBody.Part guarantorCnicBackPart = null;
            if (guarantorCnicBackPath != null) {
                File file = new File(guarantorCnicBackPath);
                uploadedBytes += file.length();

                RequestBody requestBody =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);

                guarantorCnicBackPart = MultipartBody.Part.createFormData("gurrantor_cnic_back",
                        file.getName(), requestBody);
            }

            // Bill parts use only paths set by onImagePicked. A bill shown from an earlier server
            // attachment has a null path and is not sent again.
            MultipartBody.Part electricityBillPart = null;
            if (electricityBillPath != null) {
                File file = new File(electricityBillPath);
                uploadedBytes += file.length();

                RequestBody requestBody =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);

                electricityBillPart = MultipartBody.Part.createFormData("electricity_bill",
                        file.getName(), requestBody);
            }

            MultipartBody.Part waterBillPart = null;
            if (waterBillPath != null) {
                File file = new File(waterBillPath);
                uploadedBytes += file.length();

                RequestBody requestBody =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);

                waterBillPart = MultipartBody.Part.createFormData("water_bill",
                        file.getName(), requestBody);
            }

            MultipartBody.Part sanitaryBillPart = null;
            if (sanitaryBillPath != null) {
                File file = new File(sanitaryBillPath);
                uploadedBytes += file.length();

                RequestBody requestBody =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);

                sanitaryBillPart = MultipartBody.Part.createFormData("sanitory_bill",
                        file.getName(), requestBody);
            }

            MultipartBody.Part proofOfOwnershipPart = null;
            // This needs both a mortgage property and a proof-of-ownership path. If either is
            // missing, proofOfOwnershipPart stays null.
            if (applicant.getMortgageProperty() != null && applicant.getMortgageProperty().getOwnershipDocumentUri() != null) {
                File file = new File(applicant.getMortgageProperty().getOwnershipDocumentUri());
                uploadedBytes += file.length();

                RequestBody requestBody =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);

                proofOfOwnershipPart = MultipartBody.Part.createFormData("proof_of_ownership",
                        file.getName(), requestBody);
            }

            // When offline at this point, no request is made. The dialog dismissal and the toast
            // are posted to the UI thread because doInBackground runs off it.
            if (NetworkUtils.isConnected(context)) {
                ApiClient apiClient = new ApiClient();
                // The part order here is fixed by the parameter list of submitData, not by the
                // order the parts are built in. The two CNIC backs come last, so reordering must
                // follow that signature.
                apiClient.getApiService()
                        .submitData(AppUtils.getAuthHeaders(context),
                                PlainTextBodies.toPlainTextBody(applicationWrapper.toString()), applicantPicturePart, applicantCnicPart, guarantorCnicPart, salarySlipPart, guarantorPicturePart, electricityBillPart, waterBillPart, sanitaryBillPart, proofOfOwnershipPart, guarantorCnicBackPart, applicantCnicBackPart)
                        .enqueue(new ApiCallback<>(this, 10001, context));
            } else
                ((Activity) context).runOnUiThread(() -> {
                    dismissProgress();
                    ToastHelper.warning(context, "No Internet Connection").show();
                });
            // Returned whether or not the request was sent; onPostExecute does nothing with it
            // beyond the superclass call.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
        }

        @Override
        public void onSuccess(ServerResponse response) {
            // A non-error response is treated as a ResponseApplication. Its numeric id is kept as
            // a string because member uploads send it as a plain-text body.
            if (!response.isError()) {
                dismissProgress();
                ResponseApplication responseApplication = (ResponseApplication) response;
                applicationId = String.valueOf(responseApplication.getData().getApplicationId());
                applicationNumber = responseApplication.getData().getApplicationNumber();
                // With members pending, the result dialog waits for the end of the member chain;
                // otherwise it is shown now. Its button dismisses it and starts DashBoardActivity.
                if (members != null && members.size() > 0) {
                    new MemberUploadTask(members.get(0)).execute();
                } else {
                    resultDialog = new OkAlertDialog((Activity) context, response.getMessage(), "Your Application No. : " + applicationNumber, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (resultDialog != null)
                                resultDialog.dismiss();
                            Intent intent = new Intent(context, DashBoardActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    resultDialog.show();
                }
            } else {
                // The server message is toasted for every error status, before the 410 check.
                dismissProgress();
                ToastHelper.warning(context, response.getMessage()).show();
                // Status 410: ask the user for the loan amount and resubmit
                if (response.getStatus() == 410) {
                    showLoanAmountDialog(response.getMessage());
                }
            }
        }

        /**
         * A failed call ends the submission. It is not retried, and no member uploads start.
         */
        @Override
        public void onError(ServerResponse serverError) {
            if (progressDialog != null)
                dismissProgress();
            ToastHelper.error(context, serverError.getMessage()).show();
        }
    }

    /**
     * Does nothing when no dialog was ever shown. progressDialog keeps its reference after
     * dismissal, so a later call may dismiss an already dismissed dialog.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * At construction the three bill paths are still null, so each else branch below runs for
     * every bill the server copy holds (the new flow asks for one bill, not all three).
     */
    private void initViews() {

        // These lookups need applicationData to be non-null. The file_for values are the same
        // strings used as form-data names for the bill parts.
        electricityBillAttachments = SugarRecord.find(ApplicatonListAttachments.class, "application_id=? and file_for=?", String.valueOf(applicationData.getApplicationId()), "electricity_bill");
        waterBillAttachments = SugarRecord.find(ApplicatonListAttachments.class, "application_id=? and file_for=?", String.valueOf(applicationData.getApplicationId()), "water_bill");
        sanitaryBillAttachments = SugarRecord.find(ApplicatonListAttachments.class, "application_id=? and file_for=?", String.valueOf(applicationData.getApplicationId()), "sanitory_bill");


        // members holds the very list object getMembers returned, and the member chain removes
        // entries from that object.
        members = applicant.getMembers();
        applicationWrapper = new ResponseWrapper<>(AppUtils.createRequestInfo(context),
                applicant);
        // Any stored value other than en selects the Urdu declaration texts and checkbox.
        languageCode = AppPreference.getString(context, SettingKey.LANGUAGE.getValue());
        declareEnglishCheck = rootView.findViewById(R.id.cb_declare_e);
        declareUrduCheck = rootView.findViewById(R.id.cb_declare_u);
        declarationLayout = rootView.findViewById(R.id.ll_declaration);
        electricityBillLayout = rootView.findViewById(R.id.ll_electricity_bill);
        waterBillLayout = rootView.findViewById(R.id.ll_water_bill);
        sanitaryBillLayout = rootView.findViewById(R.id.ll_sanitary_bill);
        electricityBillImage = rootView.findViewById(R.id.iv_electricity_bill);
        waterBillImage = rootView.findViewById(R.id.water_bill);
        sanitaryBillImage = rootView.findViewById(R.id.sanitary_bill);
        this.declareText = rootView.findViewById(R.id.tv_i_declare);
        submitButton = rootView.findViewById(R.id.btn_submit);
        previousButton = rootView.findViewById(R.id.btn_previous);
        previousButton.setText(context.getString(R.string.previous));
        submitButton.setText(context.getString(R.string.submit));
        // Adds one TextView per stored Declare row, prefixed with an asterisk, in the language
        // chosen above. An empty table adds no lines.
        declarations = SugarRecord.listAll(Declare.class);
        for (Declare declare : declarations) {
            TextView textView = new TextView(context);
            textView.setPadding(10, 10, 10, 10);
            textView.setText("* " + (languageCode.contentEquals("en") ? declare.getNameE() : declare.getNameU()));
            declarationLayout.addView(textView);
        }

        User user = SugarRecord.first(User.class);

        // The English text fills in the applicant's name and father's name, while the Urdu text is
        // fixed.
        if (applicant != null) {
            if (languageCode.contentEquals("en")) {
                declareEnglishCheck.setVisibility(View.VISIBLE);
                declareUrduCheck.setVisibility(View.GONE);
                declareText.setText("I " + applicant.getName() + " S/o " + applicant.getFatherName() + " declare that:");
            } else {
                declareEnglishCheck.setVisibility(View.GONE);
                declareUrduCheck.setVisibility(View.VISIBLE);
                declareText.setText("\u0645\u06cc\u06ba \u0627\u0633 \u06a9\u0627 \u0627\u0639\u0644\u0627\u0646 \u06a9\u0631\u062a\u0627 \u06c1\u0648\u06ba ");
            }

        }
        // Both boxes start ticked, so validation passes unless the user clears the visible one.
        declareEnglishCheck.setChecked(true);
        declareUrduCheck.setChecked(true);

        if (electricityBillPath != null) {
            Bitmap bitmap = AppUtils.loadScaledBitmap(electricityBillPath);
            electricityBillImage.setImageBitmap(bitmap);
        } else if (!electricityBillAttachments.isEmpty()) {
            // The server copy loads from RequestConstants.fileBaseUrl, followed by the full
            // path and file name of the first stored attachment. The utility_bill drawable is
            // passed alongside it.
            RequestCreator requestCreator = Picasso.with(context).load(RequestConstants.fileBaseUrl + electricityBillAttachments.get(0).getFileFullPath() + electricityBillAttachments.get(0).getFileName());
            requestCreator.placeholder(context.getDrawable(R.drawable.utility_bill));
            requestCreator.into(electricityBillImage);
        }

        if (waterBillPath != null) {
            Bitmap bitmap = AppUtils.loadScaledBitmap(waterBillPath);
            waterBillImage.setImageBitmap(bitmap);
        } else if (!waterBillAttachments.isEmpty()) {
            RequestCreator requestCreator = Picasso.with(context).load(RequestConstants.fileBaseUrl + waterBillAttachments.get(0).getFileFullPath() + waterBillAttachments.get(0).getFileName());
            requestCreator.placeholder(context.getDrawable(R.drawable.utility_bill));
            requestCreator.into(waterBillImage);
        }

        if (sanitaryBillPath != null) {
            Bitmap bitmap = AppUtils.loadScaledBitmap(sanitaryBillPath);
            sanitaryBillImage.setImageBitmap(bitmap);
        } else if (!sanitaryBillAttachments.isEmpty()) {
            RequestCreator requestCreator = Picasso.with(context).load(RequestConstants.fileBaseUrl + sanitaryBillAttachments.get(0).getFileFullPath() + sanitaryBillAttachments.get(0).getFileName());
            requestCreator.placeholder(context.getDrawable(R.drawable.utility_bill));
            requestCreator.into(sanitaryBillImage);
        }
    }


    /**
     * Each call dismisses the previous dialog, then creates a new one and stores it in
     * progressDialog.
     */
    private void showProgress() {
        dismissProgress();
        progressDialog = new LoadingSyncDialog((Activity) context, "   Data submitting...   ");
        progressDialog.show();
    }

    /**
     * The bill flags must already be set when this runs, so that onImagePicked knows which bill to
     * fill.
     */
    private void requestPickImage() {
        permissionHelper.methodRequiresPermission();

    }

    @Override
    public void onImagePicked(String imagePath, int requestCode, Uri uri) {
        if (imagePath != null) {
            if (electricityBillSelected) {
                electricityBillPath = imagePath;
                electricityBillImage.requestFocus();
                electricityBillImage.setTag(electricityBillPath);
                electricityBillImage.setImageBitmap(AppUtils.loadScaledBitmap(electricityBillPath));
            } else if (waterBillSelected) {
                waterBillPath = imagePath;
                waterBillImage.requestFocus();
                waterBillImage.setTag(waterBillPath);
                waterBillImage.setImageBitmap(AppUtils.loadScaledBitmap(waterBillPath));
            } else if (sanitaryBillSelected) {
                sanitaryBillPath = imagePath;
                sanitaryBillImage.requestFocus();
                sanitaryBillImage.setTag(sanitaryBillPath);
                sanitaryBillImage.setImageBitmap(AppUtils.loadScaledBitmap(sanitaryBillPath));
            }
        }
    }

    /**
     * Uploads one member against applicationId and, on success, starts a new task for the next
     * member, so members go strictly one at a time. Example: three members make three calls, and
     * only the third success shows the result dialog.
     */
    public class MemberUploadTask extends AsyncTask<Void, Integer, Boolean> implements ApiResponseMarker, ServerResponseListener {
        public long uploadedBytes;
        private LoanMember member;

        public MemberUploadTask(LoanMember loanMember) {
            this.member = loanMember;
        }

        @Override
        protected void onPreExecute() {
            showProgress();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Any of these paths may be null, which leaves its part null and adds nothing to
            // uploadedBytes.
            String memberPic = member.getMemberPictures();
            String memberCnic = member.getMemberCnics();
            String memberCnicBack = member.getMemberCnicsBack();
            uploadedBytes = 0L;
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // Same part-building pattern as the submit task, with the member field names.
            MultipartBody.Part memberPicturePart = null;
            if (memberPic != null) {
                File file = new File(memberPic);
                uploadedBytes += file.length();

                RequestBody requestBody =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);

                memberPicturePart = MultipartBody.Part.createFormData("member_pictures",
                        file.getName(), requestBody);
            }

            MultipartBody.Part memberCnicPart = null;
            if (memberCnic != null) {
                File file = new File(memberCnic);
                uploadedBytes += file.length();

                RequestBody requestBody =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);

                memberCnicPart = MultipartBody.Part.createFormData("member_cnics",
                        file.getName(), requestBody);
            }

            MultipartBody.Part memberCnicBackPart = null;
            if (memberCnicBack != null) {
                File file = new File(memberCnicBack);
                uploadedBytes += file.length();

                RequestBody requestBody =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);

                memberCnicBackPart = MultipartBody.Part.createFormData("member_cnics_back",
                        file.getName(), requestBody);
            }

            if (NetworkUtils.isConnected(context)) {
                ApiClient apiClient = new ApiClient();
                // Sends the stored applicationId, the member's name and CNIC as text bodies, plus
                // the three file parts.
                apiClient.getApiService()
                        .sendMembers(PlainTextBodies.toPlainTextBody(applicationId), PlainTextBodies.toPlainTextBody(member.getMemberName()),
                                PlainTextBodies.toPlainTextBody(member.getMemberCnic()), memberPicturePart, memberCnicPart, memberCnicBackPart)
                        .enqueue(new ApiCallback<>(this, 10001, context));
            } else ((Activity) context).runOnUiThread(() -> {
                // Offline, the chain stops here and the unsent members stay in the list.
                dismissProgress();
                AppUtils.showAlert(context, "", context.getResources().getString(R.string.error_member_data));
            });
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
        }

        @Override
        public void onSuccess(ServerResponse response) {
            // A response flagged as error is a rejected member, handled as a failure.
            if (response.isError()) {
                onError(response);
                return;
            }
            // Removing index 0 is what moves the chain forward, so the member just sent must still
            // be at the head of the list.
            members.remove(0);
            if (members.size() > 0) {
                new MemberUploadTask(members.get(0)).execute();
            } else {
                dismissProgress();
                // The final dialog shows the message from the last member response together with
                // the application number saved at the submit step.
                resultDialog = new OkAlertDialog((Activity) context, response.getMessage(), "Your Application No. : " + applicationNumber, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resultDialog != null)
                            resultDialog.dismiss();
                        Intent intent = new Intent(context, DashBoardActivity.class);
                        context.startActivity(intent);
                    }
                });
                resultDialog.show();
            }
        }

        @Override
        public void onError(ServerResponse serverError) {
            dismissProgress();
            ToastHelper.warning(context, serverError.getMessage()).show();
            AppUtils.showAlert(context, "", context.getResources().getString(R.string.error_member_data));
        }
    }


}
