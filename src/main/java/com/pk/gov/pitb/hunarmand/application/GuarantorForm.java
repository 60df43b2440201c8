/*
 * Drives the guarantor step of a loan application. The constructor binds the views and wires the
 * clicks, and when the application already holds a guarantor it refills the fields and previews
 * from it. Each of the four image slots sets one selection flag before asking the permission
 * helper for an image, and onImagePicked uses that flag to pick which path field and preview get
 * the returned file. Next runs validateInputs, which copies the name, CNIC and four path fields
 * into the application before moving on to the declaration step; Previous goes back to business
 * details without saving.
 */
package com.pk.gov.pitb.hunarmand.application;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;
import com.pk.gov.pitb.hunarmand.loanform.LoanGuarantor;
import com.pk.gov.pitb.hunarmand.loanform.LoanApplication;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.AppUtils;
import com.pk.gov.pitb.hunarmand.utility.CnicTextWatcher;
import com.pk.gov.pitb.hunarmand.utility.PermissionHelper;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

import ui.toast.styled.ToastHelper;

/**
 * Loan-application step for one guarantor: a name, a CNIC and four document images. Picked paths
 * stay in fields and are copied into a new LoanGuarantor only when validation passes.
 */
public class GuarantorForm  implements ResponseListener,PermissionHelper.PermissionCallback {

    /**
     * Inflated step layout that every lookup in bindViews searches, so it must contain all the ids
     * used there.
     */
    private View rootView;
    private Context context;

    private LoanApplication application;
    /**
     * Rebuilt by validateInputs on each Next press and given to the application only after all
     * checks pass.
     */
    private LoanGuarantor guarantor;
    private LinearLayout cnicFrontLayout,cnicBackLayout,picLayout, salarySlipLayout;
    private EditText nameField,cnicField;
    private Button nextButton,previousButton;
    private ImageView picView,cnicFrontView,cnicBackView;
    private ImageView salarySlipView;
    /**
     * Chosen file paths, one per slot. validateInputs checks these fields, not the image view
     * tags, so a slot counts as uploaded once its path is non-null.
     */
    private String picPath,cnicFrontPath,salarySlipPath,cnicBackPath;
    /**
     * At most one flag is true at a time, because each slot's click handler sets its own flag and
     * clears the other three. onImagePicked routes the returned path by these flags, and when all
     * four are false a returned path is ignored.
     */
    private boolean picSelected= false,cnicFrontSelected=false,salarySlipSelected=false,cnicBackSelected=false;
    private PermissionHelper permissionHelper;
    /**
     * Language setting, read once in bindViews; only the value "en" selects the English form of
     * the missing-documents warning.
     */
    private String language;

    /**
     * Views must be bound before the listeners are set and before loadGuarantor writes to them,
     * which is why the calls run in this order.
     */
    public GuarantorForm(View rootView, Context context, PermissionHelper permissionHelper, LoanApplication application){
        this.application=application;
        this.rootView =rootView;
        this.context=context;
        this.permissionHelper=permissionHelper;
        bindViews();
        setClickListeners();
        // Restoring runs only when the application already holds a guarantor; otherwise the form
        // starts empty with all four paths null.
        if(application!=null && application.getGuarantor()!=null)
            loadGuarantor();
    }

    private void setClickListeners() {
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back saves nothing: the form's current input is not copied into the
                // application.
                Toast.makeText(context,context.getString(R.string.business_detail),Toast.LENGTH_SHORT).show();
                ((DashBoardActivity)context).openBusinessDetails(application);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Navigation happens only after validateInputs has stored the guarantor; a failed
                // check has already shown its own warning.
                if(validateInputs()) {
                    ((DashBoardActivity)context).openDeclaration(application);
                }
            }
        });

        // Each slot handler marks itself as the target before opening the picker, so the image
        // that comes back lands in this slot.
        cnicFrontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picSelected=false;
                cnicBackSelected=false;
                cnicFrontSelected=true;
                salarySlipSelected=false;
                openImagePicker();
            }
        });

        cnicBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picSelected=false;
                cnicFrontSelected=false;
                cnicBackSelected=true;
                salarySlipSelected=false;
                openImagePicker();
            }
        });
        picLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picSelected=true;
                cnicFrontSelected=false;
                cnicBackSelected=false;
                salarySlipSelected=false;
                openImagePicker();
            }
        });
        salarySlipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picSelected=false;
                cnicFrontSelected=false;
                salarySlipSelected=true;
                cnicBackSelected=false;
                openImagePicker();
            }
        });
    }

    /**
     * The CNIC watcher is attached here, once, so text that loadGuarantor sets later also passes
     * through it.
     */
    private void bindViews() {
        language=AppPreference.getString(context, SettingKey.LANGUAGE.getValue());
        cnicFrontLayout = rootView.findViewById(R.id.ll_gurrantor_cnic);
        cnicBackLayout= rootView.findViewById(R.id.ll_gurrantor_cnic_back);
        nameField=rootView.findViewById(R.id.et_name);
        cnicField=rootView.findViewById(R.id.et_cnic_number);
        picLayout= rootView.findViewById(R.id.ll_guarantor_pic);
        salarySlipLayout=rootView.findViewById(R.id.ll_salary_slip);
        picView=rootView.findViewById(R.id.iv_guarantor_pic);
        cnicFrontView=rootView.findViewById(R.id.iv_gurrantor_cnic);
        cnicBackView=rootView.findViewById(R.id.iv_gurrantor_cnic_back);
        salarySlipView=rootView.findViewById(R.id.iv_salary_slip);
        nextButton= rootView.findViewById(R.id.btn_next);
        previousButton= rootView.findViewById(R.id.btn_previous);
        cnicField.addTextChangedListener(new CnicTextWatcher(cnicField));
    }


    /**
     * A fresh LoanGuarantor is built on every call. The application changes only when every check
     * passes, so a failed attempt keeps any earlier saved guarantor.
     */
    private boolean validateInputs(){
        guarantor=new LoanGuarantor();
        // Checks run in a fixed order (name, CNIC, then all four documents) and stop at the first
        // failure with a single warning.
        if(nameField.getText().toString().isEmpty()){
            ToastHelper.warning(context,context.getString(R.string.error_enter_guarantor_name)).show();
            return false;
        }else{
            guarantor.setGuarantorName(nameField.getText().toString());
            if(cnicField.getText().toString().isEmpty()){
                ToastHelper.warning(context,context.getString(R.string.error_enter_cnic)).show();
                return false;
            }else if(cnicField.getText().toString().replace("-","").length() < 13){
                ToastHelper.warning(context,context.getString(R.string.error_enter_valid_cnic)).show();
                return false;
            }else{
                guarantor.setGuarantorCnic(cnicField.getText().toString());
                // All four documents are required; any null path rejects the whole step and leaves
                // the application unchanged.
                if(picPath!=null && cnicFrontPath!=null && salarySlipPath!=null && cnicBackPath!=null) {
                    guarantor.setGuarantorPic(picPath);
                    guarantor.setGuarantorCnicPic(cnicFrontPath);
                    guarantor.setSalarySlip(salarySlipPath);
                    guarantor.setGuarantorCnicBack(cnicBackPath);
                    // Storing the guarantor also clears the member list and the mortgage property,
                    // so of those three only the guarantor stays set on the application.
                    application.setGuarantor(guarantor);
                    application.setMembers(null);
                    application.setMortgageProperty(null);
                }else{
                    // The English warning is used only for exactly "en"; any other language value
                    // shows the non-English text.
                    if(language.contentEquals("en"))
                        ToastHelper.warning(context,"Please Upload all required documents").show();
                    else
                        ToastHelper.warning(context,"\u0628\u0631\u0627\u06c1 \u06a9\u0631\u0645 \u062a\u0645\u0627\u0645 \u0645\u0637\u0644\u0648\u0628\u06c1 \u062f\u0633\u062a\u0627\u0648\u06cc\u0632\u0627\u062a \u0627\u067e \u0644\u0648\u0688 \u06a9\u0631\u06cc\u06ba").show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The path fields are refilled as well as the views because validateInputs reads the fields;
     * without this, all four images would have to be picked again before Next could pass.
     */
    private void loadGuarantor(){
        LoanGuarantor savedGuarantor=application.getGuarantor();
        if(savedGuarantor!=null){
            picPath=savedGuarantor.getGuarantorPic();
            cnicFrontPath=savedGuarantor.getGuarantorCnicPic();
            salarySlipPath=savedGuarantor.getSalarySlip();
            cnicBackPath=savedGuarantor.getGuarantorCnicBack();
            nameField.setText(savedGuarantor.getGuarantorName());
            cnicField.setText(savedGuarantor.getGuarantorCnic());
            picView.setImageBitmap(AppUtils.loadScaledBitmap(picPath));
            cnicFrontView.setImageBitmap(AppUtils.loadScaledBitmap(cnicFrontPath));
            salarySlipView.setImageBitmap(AppUtils.loadScaledBitmap(salarySlipPath));
            cnicBackView.setImageBitmap(AppUtils.loadScaledBitmap(cnicBackPath));
        }
    }



    /**
     * Which slot gets an image is decided later in onImagePicked, by the flag set before this
     * call.
     */
    private void openImagePicker() {
        permissionHelper.methodRequiresPermission();
    }

    @Override
    public void onImagePicked(String filePath, int requestCode, Uri fileUri) {
        // A null path leaves the slot's earlier image and path unchanged.
        if(filePath!=null){
            if(picSelected){
                picPath=filePath;
                // Each branch stores the path, focuses and tags the preview, and shows a scaled
                // copy of the file.
                picView.requestFocus();
                picView.setTag(picPath);
                picView.setImageBitmap(AppUtils.loadScaledBitmap(picPath));
            }else if(cnicFrontSelected){
                cnicFrontPath=filePath;
                cnicFrontView.requestFocus();
                cnicFrontView.setTag(cnicFrontPath);
                cnicFrontView.setImageBitmap(AppUtils.loadScaledBitmap(cnicFrontPath));

            }else if(salarySlipSelected){
                salarySlipPath=filePath;
                salarySlipView.requestFocus();
                salarySlipView.setTag(salarySlipSelected);
                salarySlipView.setImageBitmap(AppUtils.loadScaledBitmap(salarySlipPath));
            }else if(cnicBackSelected){
                cnicBackPath=filePath;
                cnicBackView.requestFocus();
                cnicBackView.setTag(cnicBackPath);
                cnicBackView.setImageBitmap(AppUtils.loadScaledBitmap(cnicBackPath));
            }
        }
    }
}
