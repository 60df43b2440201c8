/*
 * Runs the guarantor page of the loan application edit flow inside a DashBoardActivity. The
 * constructor binds views from rootView, wires click handlers and, when guarantor data exists,
 * prefills the name, the CNIC and four images. Each image tile sets one slot flag and asks the
 * PermissionHelper to pick an image, and the picked path comes back through onImagePicked, which
 * stores it in the matching path field and shows it. Next runs validateInputs, which copies the
 * fields and paths into a new LoanGuarantor on the shared LoanApplication before opening the
 * declaration page. Previous returns to business details without saving.
 */
package com.pk.gov.pitb.hunarmand.applicant.personal;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import ui.toast.styled.ToastHelper;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.api.response.ApplicationListData;
import com.pk.gov.pitb.hunarmand.api.response.Guarantor;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;
import com.pk.gov.pitb.hunarmand.loanform.LoanGuarantor;
import com.pk.gov.pitb.hunarmand.loanform.LoanApplication;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.AppUtils;
import com.pk.gov.pitb.hunarmand.utility.CnicTextWatcher;
import com.pk.gov.pitb.hunarmand.utility.PermissionHelper;
import com.pk.gov.pitb.hunarmand.utility.RequestConstants;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

/**
 * Implements PermissionHelper.PermissionCallback so that onImagePicked receives the images picked
 * through the helper passed to the constructor.
 */
public class GuarantorForm implements ResponseListener, PermissionHelper.PermissionCallback {
    private EditText cnicNumberField, nameField;
    private Button nextButton, previousButton;
    // Which image slot the next picked image is assigned to
    private boolean isCnicSelected = false, isPicSelected = false, isCnicBackSelected = false, isSalarySlipSelected = false;
    /**
     * validateInputs replaces this with a fresh LoanGuarantor on each call, and stores it on the
     * application only on success, so a failed check leaves the application's earlier guarantor as
     * it was.
     */
    private LoanGuarantor formData;
    private PermissionHelper permissionManager;
    private LoanApplication application;
    private View rootView;
    /**
     * These are local file paths of picked images. Null means there is no local image for that
     * slot, so the server file is shown if there is one, and null is saved into the guarantor.
     */
    private String picturePath, cnicPath, salarySlipPath, cnicBackPath;
    private ImageView cnicView, guarantorPicView, cnicBackView, salarySlipView;
    /**
     * This is the first entry of applicationData's guarantor list, or null when the list is empty.
     * It supplies the remote image file names and the prefill values when the application has no
     * local guarantor.
     */
    private Guarantor guarantor;
    private ApplicationListData applicationData;
    private LinearLayout cnicLayout, cnicBackLayout, guarantorPicLayout, salarySlipLayout;

    /**
     * mContext is assigned before initViews because initViews reads it. Views must be bound before
     * setClickListeners and loadExistingData use them. data may hold no guarantor, when the
     * security was changed to a guarantee in this edit.
     */
    public GuarantorForm(View rootView, Context context, PermissionHelper permissionHelper, LoanApplication loanApplication, ApplicationListData data) {
        // This same LoanApplication object is handed on to the business details and declaration
        // pages, so edits saved here travel with it.
        this.application = loanApplication;
        this.rootView = rootView;
        this.applicationData = data;
        mContext = context;
        permissionManager = permissionHelper;
        initViews();
        setClickListeners();
        // Saved values are restored when the application already carries a guarantor; otherwise
        // the server copy's guarantor, if any, is shown.
        if (loanApplication != null && (loanApplication.getGuarantor() != null || guarantor != null)) {
            loadExistingData();
        }
    }



    private void setClickListeners() {
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Previous runs no validation, so unsaved edits on this page are not written to
                // the application. The cast requires mContext to be a DashBoardActivity.
                Toast.makeText(mContext, mContext.getString(R.string.business_detail), Toast.LENGTH_SHORT).show();
                ((DashBoardActivity) mContext).openEditBusinessDetails(application,applicationData);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is left only when validation succeeds. On failure a warning toast has
                // already been shown and the user stays on this page.
                if (validateInputs()) {
                    ((DashBoardActivity) mContext).openEditDeclaration(application,applicationData);

                }
            }
        });

        cnicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one flag is set before pickImage. The selected path arrives later
                // through onImagePicked, which reads these flags to choose the slot.
                isPicSelected = false;
                isSalarySlipSelected = false;
                isCnicSelected = true;
                isCnicBackSelected = false;
                pickImage();
            }
        });
        cnicBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPicSelected = false;

                isCnicSelected = false;
                isCnicBackSelected = true;
                isSalarySlipSelected = false;
                pickImage();
            }
        });
        guarantorPicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPicSelected = true;
                isCnicSelected = false;
                isCnicBackSelected = false;
                isSalarySlipSelected = false;
                pickImage();
            }
        });
        salarySlipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPicSelected = false;
                isCnicSelected = false;
                isSalarySlipSelected = true;
                isCnicBackSelected = false;
                pickImage();
            }
        });
    }

    private void initViews() {
        // getGuarantors() must return a non-null list. An empty list leaves guarantor null, so
        // loadExistingData then skips every remote image load.
        if (!applicationData.getGuarantors().isEmpty())
            guarantor = applicationData.getGuarantors().get(0);
        AppPreference.getString(mContext, SettingKey.LANGUAGE.getValue());
        cnicLayout = rootView.findViewById(R.id.ll_gurrantor_cnic);
        cnicBackLayout = rootView.findViewById(R.id.ll_gurrantor_cnic_back);
        nameField = rootView.findViewById(R.id.et_name);
        cnicNumberField = rootView.findViewById(R.id.et_cnic_number);
        guarantorPicLayout = rootView.findViewById(R.id.ll_guarantor_pic);
        salarySlipLayout = rootView.findViewById(R.id.ll_salary_slip);
        guarantorPicView = rootView.findViewById(R.id.iv_guarantor_pic);
        cnicView = rootView.findViewById(R.id.iv_gurrantor_cnic);
        cnicBackView = rootView.findViewById(R.id.iv_gurrantor_cnic_back);
        salarySlipView = rootView.findViewById(R.id.iv_salary_slip);
        nextButton = rootView.findViewById(R.id.btn_next);
        previousButton = rootView.findViewById(R.id.btn_previous);
        // validateInputs strips '-' before counting characters, so dashes in this field do not
        // count toward the CNIC length.
        cnicNumberField.addTextChangedListener(new CnicTextWatcher(cnicNumberField));
    }


    private boolean validateInputs() {
        formData = new LoanGuarantor();
        // Checks run in order and stop at the first failure, so only one warning is shown per tap.
        if (nameField.getText().toString().isEmpty()) {
            ToastHelper.warning(mContext, mContext.getString(R.string.error_enter_guarantor_name)).show();
            return false;
        } else {
            formData.setGuarantorName(nameField.getText().toString());
        }
        if (cnicNumberField.getText().toString().isEmpty()) {
            ToastHelper.warning(mContext, mContext.getString(R.string.error_enter_cnic)).show();
            return false;
        }
        // For example, "12345-1234567-1" becomes "1234512345671", which has 13 characters and
        // passes. The value saved below keeps its dashes as typed.
        String cnic = cnicNumberField.getText().toString().replace("-", "");
        if (cnic.length() < 13) {
            ToastHelper.warning(mContext, mContext.getString(R.string.error_enter_valid_cnic)).show();
            return false;
        } else {
            formData.setGuarantorCnic(cnicNumberField.getText().toString());
        }
        // Image paths are not checked, so any slot without a picked or restored local image is
        // saved as null.
        formData.setGuarantorPic(picturePath);
        formData.setGuarantorCnicPic(cnicPath);
        formData.setSalarySlip(salarySlipPath);
        formData.setGuarantorCnicBack(cnicBackPath);
        application.setGuarantor(formData);
        // Choosing a guarantor as the security clears the member list and the mortgage property on
        // the application, so only this security type is kept.
        application.setMembers(null);
        application.setMortgageProperty(null);
        return true;
    }

    /**
     * Each slot that has no local path falls back to a remote file named by the first guarantor of
     * applicationData, if there is one. The URL is RequestConstants.fileBaseUrl plus a
     * per-type folder; the CNIC back uses the same folder as the CNIC front.
     */
    private void loadExistingData() {
        LoanGuarantor loanGuarantor = application.getGuarantor();
        // This branch runs only when guarantor is non-null, because the constructor calls this
        // method only if the application or the server copy has a guarantor. The server
        // guarantor's calls below therefore never hit a null.
        if (loanGuarantor == null) {
            // No local pictures, so every slot loads the server copy's file.
            loanGuarantor = new LoanGuarantor();
            loanGuarantor.setGuarantorName(guarantor.getGuarantorName());
            loanGuarantor.setGuarantorCnic(guarantor.getGuarantorCnic());
        }
        if (loanGuarantor != null) {
            // Copying the saved paths back into the fields means that tapping Next without
            // re-picking keeps the images picked earlier.
            picturePath = loanGuarantor.getGuarantorPic();
            cnicPath = loanGuarantor.getGuarantorCnicPic();
            salarySlipPath = loanGuarantor.getSalarySlip();
            cnicBackPath = loanGuarantor.getGuarantorCnicBack();

            // The form is filled from the local guarantor when there is one, otherwise from the
            // server guarantor's name and CNIC.
            nameField.setText(loanGuarantor.getGuarantorName());
            cnicNumberField.setText(loanGuarantor.getGuarantorCnic());
            // Locally picked images take precedence over the ones already uploaded
            if (picturePath != null)
                guarantorPicView.setImageBitmap(AppUtils.loadScaledBitmap(picturePath));
            else if (guarantor != null)
                Picasso.with(mContext).load(RequestConstants.fileBaseUrl + "uploads/guarantor_pictures/" + guarantor.getGuarantorImageFile())
                        .placeholder(mContext.getDrawable(R.drawable.dialog_gallery))
                        .into(guarantorPicView);
            // The CNIC front follows the same rule: the local file first, then the server file
            // with a placeholder shown while it loads.
            if (cnicPath != null)
                cnicView.setImageBitmap(AppUtils.loadScaledBitmap(cnicPath));
            else if (guarantor != null)
                Picasso.with(mContext).load(RequestConstants.fileBaseUrl + "uploads/guarantor_cnics/" + guarantor.getGuarantorCnicFile())
                        .placeholder(mContext.getDrawable(R.drawable.gurranter_cnic))
                        .into(cnicView);
            if (salarySlipPath != null)
                salarySlipView.setImageBitmap(AppUtils.loadScaledBitmap(salarySlipPath));
            else if (guarantor != null)
                Picasso.with(mContext).load(RequestConstants.fileBaseUrl + "uploads/guarantor_salary_slips/" + guarantor.getGuarantorSalarySlipFile())
                        .placeholder(mContext.getDrawable(R.drawable.salary_slip))
                        .into(salarySlipView);
            if (cnicBackPath != null)
                cnicBackView.setImageBitmap(AppUtils.loadScaledBitmap(cnicBackPath));
            else if (guarantor != null)
                Picasso.with(mContext).load(RequestConstants.fileBaseUrl + "uploads/guarantor_cnics/" + guarantor.getGuarantorCnicBackFile())
                        .placeholder(mContext.getDrawable(R.drawable.gurranter_cnic))
                        .into(cnicBackView);
        }
    }


    /**
     * The permission helper drives the actual pick. The result comes back through onImagePicked,
     * not as a return value.
     */
    private void pickImage() {
        permissionManager.methodRequiresPermission();
    }

    /**
     * mContext is declared here but is assigned in the constructor before initViews, which already
     * reads it.
     */
    private Context mContext;

    @Override
    public void onImagePicked(String path, int requestCode, Uri uri) {
        // A null path leaves every slot unchanged. The slot is chosen only from the flags set by
        // the tile click handlers, and requestCode and uri are not read. If no flag is set, the
        // path is dropped.
        if (path != null) {
            if (isPicSelected) {
                picturePath = path;
                guarantorPicView.requestFocus();
                // The path is kept as the view's tag as well as in picturePath.
                guarantorPicView.setTag(picturePath);
                guarantorPicView.setImageBitmap(AppUtils.loadScaledBitmap(picturePath));
            } else if (isCnicSelected) {
                cnicPath = path;
                cnicView.requestFocus();
                cnicView.setTag(cnicPath);
                cnicView.setImageBitmap(AppUtils.loadScaledBitmap(cnicPath));
            } else if (isSalarySlipSelected) {
                salarySlipPath = path;
                salarySlipView.requestFocus();
                salarySlipView.setTag(isSalarySlipSelected);
                salarySlipView.setImageBitmap(AppUtils.loadScaledBitmap(salarySlipPath));
            } else if (isCnicBackSelected) {
                cnicBackPath = path;
                cnicBackView.requestFocus();
                cnicBackView.setTag(cnicBackPath);
                cnicBackView.setImageBitmap(AppUtils.loadScaledBitmap(cnicBackPath));
            }
        }
    }
}
