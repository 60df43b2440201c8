/*
 * Drives the personal-details page of a loan application. The constructor first looks up the views
 * and the labels for the chosen language. It then builds the gender radio buttons and the spinners
 * from local SugarRecord tables, and fills the form from a saved LoanApplication or, when that is
 * null, from an ApplicationListData. Every spinner list keeps a placeholder at index 0, and the
 * index helpers map a stored id back to a position, falling back to 0. Pressing next runs
 * validateAndSave, which stops at the first bad field with a warning toast; otherwise
 * DashBoardActivity receives formData and the application. Image picks go through
 * PermissionHelper, and three picking flags, set before each request, decide which view and path
 * onImagePicked updates.
 */
package com.pk.gov.pitb.hunarmand.applicant.personal;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import ui.toast.styled.ToastHelper;

import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.adapter.SpinnerAdapter;
import com.pk.gov.pitb.hunarmand.api.response.ApplicationListData;
import com.pk.gov.pitb.hunarmand.api.response.ApplicatonListAttachments;
import com.pk.gov.pitb.hunarmand.api.response.District;
import com.pk.gov.pitb.hunarmand.api.response.Eduction;
import com.pk.gov.pitb.hunarmand.api.response.Gender;
import com.pk.gov.pitb.hunarmand.api.response.MaritalStatus;
import com.pk.gov.pitb.hunarmand.api.response.Tehsil;
import com.pk.gov.pitb.hunarmand.api.response.User;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;
import com.pk.gov.pitb.hunarmand.loanform.LoanApplication;
import com.pk.gov.pitb.hunarmand.locale.LocaleHelper;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.AppUtils;
import com.pk.gov.pitb.hunarmand.utility.CnicTextWatcher;
import com.pk.gov.pitb.hunarmand.utility.PermissionHelper;
import com.pk.gov.pitb.hunarmand.utility.PhoneTextWatcher;
import com.pk.gov.pitb.hunarmand.utility.RequestConstants;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Personal-details page of a loan application. It fills the views from a saved LoanApplication or
 * from an ApplicationListData, checks the input, and hands the result to DashBoardActivity. Image
 * picks come back through onImagePicked.
 */
public class PersonalInfoForm implements ResponseListener,PermissionHelper.PermissionCallback {
    private EditText nameInput,fatherNameInput,cnicInput,phoneInput,dobInput,departmentInput,addressInput;
    private TextView applicantCnicLabel, applicantPictureLabel;
    private TextView personalInfoLabel,nameLabel,cnicLabel,phoneLabel,dobLabel,genderLabel,departmentLabel,addressLabel,requiredDocsLabel;
    private RadioGroup genderGroupEn,genderGroupUr,fatherRadioGroup;
    private RadioButton fatherNameRadio, husbandNameRadio;
    private LinearLayout picLayout, cnicLayout,cnicBackLayout;
    private ImageView maritalIcon,districtIcon,tehsilIcon,educationIcon,applicantPicView,cnicView,cnicBackView;
    private Spinner maritalSpinner, districtSpinner,educationSpinner,tehsilSpinner;
    /**
     * Education rows with a placeholder at index 0. The spinner's adapter holds a copy of this
     * list in the same order, so a spinner position is also an index here.
     */
    private List<Eduction> educations;
    private Button nextButton;
    private View rootView;
    private List<Gender> genders;
    private User user;
    /**
     * language is the code read from preferences and defaults to "en"; any other value selects the
     * Urdu gender group and end-aligned radio labels. fatherRelation holds the text of the checked
     * father/husband button, and that text is what gets saved.
     */
    private String language,fatherRelation;
    private SpinnerAdapter maritalAdapter,districtAdapter,educationAdapter,tehsilAdapter;
    /**
     * Null when the page opens from an application list entry; validateAndSave creates it on the
     * first press of next.
     */
    private LoanApplication formData;
    /**
     * The three lists start empty so the adapters and the index helpers have a list to read even
     * before loadSpinners replaces them.
     */
    private List<MaritalStatus> maritalStatuses = new ArrayList<>();
    private List<District> districts = new ArrayList<>();
    private List<Tehsil> tehsils = new ArrayList<>();
    private Context context;
    private ApplicationListData application;
    /**
     * Attachment rows for this application, split by their file_for value in initViews. The fill
     * methods load element 0 of each list.
     */
    private List<ApplicatonListAttachments> pictureAttachments;
    private List<ApplicatonListAttachments> cnicAttachments,cnicBackAttachments;
    /**
     * Set by the three image layouts before a permission request, so onImagePicked knows which
     * image the result belongs to.
     */
    private boolean pickingPicture = false, pickingCnic = false,pickingCnicBack=false;
    /**
     * Local file paths of picked images, restored from formData when one exists and copied back
     * into it on save; they stay null until set.
     */
    private String picturePath;
    private String cnicPath;
    private String cnicBackPath;
    private PermissionHelper permissionHelper;


    /**
     * The order of these calls matters. initViews sets the views, the genders list and the
     * language that every later step reads. It also reads application.getApplicationId(), so
     * application must be non-null even when loanModel is given.
     */
    public PersonalInfoForm(View rootView, Context context, PermissionHelper permissionHelper, LoanApplication loanModel, ApplicationListData application) {
            this.rootView = rootView;
            this.context = context;
            this.formData = loanModel;
            this.application = application;
            this.permissionHelper = permissionHelper;
            initViews();
            // Both gender groups start with no button checked; the fill step rebuilds the visible
            // group with the stored gender checked.
            renderGenderEnglish(0);
            renderGenderUrdu(0);
            // Spinners get their adapters before filling, because the fill methods select
            // positions in them.
            loadSpinners();
            applyLabelGravity();
            if (loanModel != null)
                fillFromFormData();
            else
                fillFromApplication(application);
            // Listeners are attached after the fields are filled, so the stored phone text is set
            // before PhoneTextWatcher is added.
            bindListeners();
    }


    /**
     * Scans from 1 so the placeholder is never matched, and keeps the last match. A null or
     * non-numeric id throws inside the try and leaves 0, the placeholder. For example, with
     * [placeholder, id 5, id 9] and id "9" the result is 2.
     */
    private int indexOfDistrict(String id) {
        int index = 0;
        try {
            for (int i = 1; i < districts.size() ; i++) {
                if (districts.get(i).getDistrictId()==Integer.parseInt(id)) {
                    index = i;
                }
            }
        } catch (Exception e){

        }
        return index;
    }

    /**
     * Wires the spinner icons, the date field, the relation group, the next button, the district
     * spinner and the three image layouts.
     */
    private void bindListeners() {
        phoneInput.addTextChangedListener(new PhoneTextWatcher(phoneInput));
        // Each icon opens its spinner's drop-down, as a tap on the spinner itself would.
        maritalIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maritalSpinner.performClick();
            }
        });
        districtIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                districtSpinner.performClick();
            }
        });
        tehsilIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tehsilSpinner.performClick();
            }
        });
        // The birth date is chosen through the picker, which writes dd-MM-yyyy text into this
        // field.
        dobInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        genderGroupEn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {

                RadioButton radioButton = rg.findViewById(checkedId);
            }
        });
        educationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                educationSpinner.performClick();
            }
        });
        genderGroupUr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                RadioButton radioButton = rg.findViewById(checkedId);
            }
        });
        // Stores the label text rather than an id; the fill methods later compare this text with
        // the localized father label to decide which button to check.
        fatherRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                RadioButton radioButton = rg.findViewById(checkedId);
                if (radioButton!=null){
                    fatherRelation = radioButton.getText().toString();
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves on only when every check passes. The keyboard is hidden, a toast names the
                // next section, and the same formData and application objects go to the
                // business-details page. context must be a DashBoardActivity for the cast below to
                // succeed.
                if(validateAndSave()) {
                    AppUtils.hideKeyboard((Activity) context);
                    Toast.makeText(context, context.getString(R.string.business_detail), Toast.LENGTH_SHORT).show();
                    ((DashBoardActivity) context).openEditBusinessDetails(formData,application);
                }
            }
        });
        // tehsils holds only its placeholder until this listener runs, so any tehsil selection
        // made while filling lands on 0 until the list is rebuilt here for the chosen district.
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Queries the tehsils of the district at the selected position. At position 0 the
                // placeholder's id 0 is used, which gives the rows stored with district_id 0.
                tehsils = SugarRecord.find(Tehsil.class, "district_id=?",String.valueOf(districts.get(districtSpinner.getSelectedItemPosition()).getDistrictId()));
                // The placeholder is re-inserted at 0 so spinner positions keep matching indices
                // into tehsils.
                tehsils.add(0,new Tehsil(0,context.getString(R.string.select_tehsil),context.getString(R.string.select_tehsil)));
                tehsilAdapter = new SpinnerAdapter<>(context,new ArrayList<>(tehsils));
                // A new adapter resets the selection to 0, so a saved tehsil, or else the
                // application's own, has to be selected again below.
                tehsilSpinner.setAdapter(tehsilAdapter);
                // A saved tehsil id takes precedence; otherwise the application's tehsil id is
                // looked up, and indexOfTehsil yields 0 when it is not among this district's rows.
                if(formData!=null && formData.getTehsilId()!=null)
                    tehsilSpinner.setSelection(indexOfTehsil(formData.getTehsilId()));
                else
                    tehsilSpinner.setSelection(indexOfTehsil(application.getTehsilId()));
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        picLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one picking flag is true at a time. onImagePicked uses them to send
                // the result to the matching view.
                pickingPicture = true;
                pickingCnic = false;
                pickingCnicBack = false;
                requestImagePermission();
            }
        });
        cnicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickingPicture = false;
                pickingCnic = true;
                pickingCnicBack = false;
                requestImagePermission();
            }
        });
        cnicBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickingPicture = false;
                pickingCnic = false;
                pickingCnicBack = true;
                requestImagePermission();
            }
        });
    }

    /**
     * Rebuilds the English group from genders in the list's current order. An id of 0 leaves every
     * button unchecked; any other id checks the button whose gender id matches.
     */
    private void renderGenderEnglish(int id) {
        // Clearing first lets the fill methods call this again without adding duplicate buttons.
        genderGroupEn.removeAllViews();
        for (int i = 0; i < genders.size(); i++) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setText(genders.get(i).getNameE());
            radioButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            radioButton.setTextSize(13);
            // The gender id doubles as the button id, read back when saving
            radioButton.setId(genders.get(i).getGenderId());
            radioButton.setTag(genders.get(i).getGenderId());
            if(id!=0){
                if(id==genders.get(i).getGenderId()){
                    radioButton.setChecked(true);
                }
            }
            // A weight of 1 on each button spreads them evenly across the group.
            radioButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            genderGroupEn.addView(radioButton);
        }
    }

    /**
     * Fills every field from an application list entry. The three images are loaded from the
     * server through Picasso, with a placeholder drawable shown until each load finishes.
     */
    private void fillFromApplication(ApplicationListData application) {
        nameInput.setText(application.getName());
        RadioButton radioButton;
        // The stored relation text is compared with the localized father label; any other text
        // checks the husband button.
        if(application.getFatherOrHusband().contentEquals(context.getResources().getString(R.string.tv_father_name)))
            radioButton = fatherNameRadio;
        else
            radioButton = husbandNameRadio;
        radioButton.setChecked(true);
        fatherRelation = application.getFatherOrHusband();
        fatherNameInput.setText(application.getFatherName());
        phoneInput.setText(application.getMobileNo());
        cnicInput.setText(application.getCnic());
        dobInput.setText(application.getDob());
        educationSpinner.setSelection(indexOfEducation(application.getEducationId()));
        // Reverses the shared genders list in place, so the rebuild below lists the buttons in the
        // new order; renderGenderUrdu also reverses the list once more itself.
        Collections.reverse(genders);
        // getGender must hold a numeric id, since Integer.parseInt throws on anything else; only
        // the group for the current language is rebuilt.
        if(language.contentEquals("en"))
            renderGenderEnglish(Integer.parseInt(application.getGender()));
        else renderGenderUrdu(Integer.parseInt(application.getGender()));
        maritalSpinner.setSelection(indexOfMaritalStatus(application.getMaritalStatus()));
        departmentInput.setText(application.getDepartment());
        districtSpinner.setSelection(indexOfDistrict(application.getDistrictId()));
        // At this point tehsils holds only its placeholder, so this selects 0; the district
        // listener selects the tehsil again once its list is built.
        tehsilSpinner.setSelection(indexOfTehsil(application.getTehsilId()));
        addressInput.setText(application.getPermanentAddress());
        // The URL joins the base URL, the file's path and its name. get(0) requires at least one
        // picture attachment row, and the same applies to the CNIC and CNIC-back lists below.
        RequestCreator requestCreator = Picasso.with(context).load(RequestConstants.fileBaseUrl + pictureAttachments.get(0).getFileFullPath() + pictureAttachments.get(0).getFileName());
        requestCreator.placeholder(context.getDrawable(R.drawable.dialog_gallery));
        requestCreator.into(applicantPicView);
        RequestCreator cnicRequest = Picasso.with(context).load(RequestConstants.fileBaseUrl + cnicAttachments.get(0).getFileFullPath() + cnicAttachments.get(0).getFileName());
        cnicRequest.placeholder(context.getDrawable(R.drawable.applicant_cnic));
        cnicRequest.into(cnicView);
        RequestCreator cnicBackRequest = Picasso.with(context).load(RequestConstants.fileBaseUrl + cnicBackAttachments.get(0).getFileFullPath() + cnicBackAttachments.get(0).getFileName());
        cnicBackRequest.placeholder(context.getDrawable(R.drawable.applicant_cnic));
        cnicBackRequest.into(cnicBackView);
    }

    /**
     * Unlike the other helpers this scans from 0. The placeholder's id is 0, so an id "0" maps to
     * position 0 in either case, and a null or non-numeric id also returns 0.
     */
    private int indexOfEducation(String educationId) {
        int index = 0;
        try {
            for (int i = 0; i < educations.size(); i++) {
                if (educations.get(i).getEducationId()==Integer.parseInt(educationId))
                    index = i;
            }
        } catch (Exception e) {
        }
        return index;
    }

    /**
     * Reads the language and looks up the views. It loads genders, the attachment rows and the
     * first User row, sets the labels, and prefills name, CNIC and phone from the user.
     */
    private void initViews() {
        language = AppPreference.getString(context, SettingKey.LANGUAGE.getValue());
        if(language==null || language.isEmpty()) language = "en";
        // Labels read through these resources follow the chosen language. Labels set by resource
        // id further down use the view's own context instead.
        Context contextLocale = LocaleHelper.updateLocale(context,language);
        Resources resources = contextLocale.getResources();
        genders = SugarRecord.listAll(Gender.class);
        // Each query filters the attachments by this application's id and one file_for value.
        pictureAttachments = SugarRecord.find(ApplicatonListAttachments.class, "application_id=? and file_for=?", String.valueOf(application.getApplicationId()),"picture");
        cnicAttachments = SugarRecord.find(ApplicatonListAttachments.class, "application_id=? and file_for=?", String.valueOf(application.getApplicationId()),"cnic");
        cnicBackAttachments = SugarRecord.find(ApplicatonListAttachments.class, "application_id=? and file_for=?", String.valueOf(application.getApplicationId()),"cnic_back");
        user = SugarRecord.first(User.class);
        nextButton = rootView.findViewById(R.id.btn_next);
        nameInput = rootView.findViewById(R.id.et_name);
        fatherNameInput = rootView.findViewById(R.id.et_fathername);
        dobInput = rootView.findViewById(R.id.et_dob);
        cnicInput = rootView.findViewById(R.id.et_cnic_number);
        phoneInput = rootView.findViewById(R.id.et_phone_number);
        departmentInput = rootView.findViewById(R.id.et_department);
        addressInput = rootView.findViewById(R.id.et_address);
        genderGroupEn = rootView.findViewById(R.id.rg_gender_e);
        genderGroupUr=rootView.findViewById(R.id.rg_gender_u);
        fatherRadioGroup = rootView.findViewById(R.id.rg_father);
        maritalIcon = rootView.findViewById(R.id.iv_marital);
        districtIcon = rootView.findViewById(R.id.iv_district);
        educationIcon = rootView.findViewById(R.id.iv_education);
        tehsilIcon = rootView.findViewById(R.id.iv_tehsil);
        applicantPicView = rootView.findViewById(R.id.iv_applicant_pic);
        cnicView = rootView.findViewById(R.id.iv_applicant_cnic);
        cnicBackView = rootView.findViewById(R.id.iv_applicant_cnic_back);
        personalInfoLabel = rootView.findViewById(R.id.tv_personal_information);
        nameLabel = rootView.findViewById(R.id.tv_name);
        cnicLabel = rootView.findViewById(R.id.tv_cnic_number);
        phoneLabel = rootView.findViewById(R.id.tv_phone_number);
        dobLabel = rootView.findViewById(R.id.tv_dob);
        genderLabel = rootView.findViewById(R.id.tv_gender);
        departmentLabel = rootView.findViewById(R.id.tv_department);
        addressLabel = rootView.findViewById(R.id.tv_address);
        requiredDocsLabel = rootView.findViewById(R.id.tv_required_documents);
        picLayout = rootView.findViewById(R.id.ll_applicant_pic);
        cnicLayout = rootView.findViewById(R.id.ll_applicant_cnic);
        cnicBackLayout = rootView.findViewById(R.id.ll_applicant_cnic_back);
        fatherNameRadio = rootView.findViewById(R.id.rb_father_name);
        applicantCnicLabel = rootView.findViewById(R.id.tv_applicant_cnic);
        applicantPictureLabel = rootView.findViewById(R.id.tv_applicant_picture);
        husbandNameRadio = rootView.findViewById(R.id.rb_husband_name);
        educationSpinner = rootView.findViewById(R.id.spinner_education);
        districtSpinner = rootView.findViewById(R.id.spinner_district);
        tehsilSpinner = rootView.findViewById(R.id.spinner_location);
        maritalSpinner = rootView.findViewById(R.id.spinner_marital_status);
        // The CNIC watcher is attached before the CNIC text is set below, so the prefilled and
        // later restored values both pass through it.
        cnicInput.addTextChangedListener(new CnicTextWatcher(cnicInput));
        nextButton.setText(resources.getString(R.string.next));
        personalInfoLabel.setText(resources.getString(R.string.personal_information));
        nameLabel.setText(resources.getString(R.string.applicant_name));
        cnicLabel.setText(resources.getString(R.string.cnic));
        phoneLabel.setText(resources.getString(R.string.phone_number));
        dobLabel.setText(resources.getString(R.string.dob));
        genderLabel.setText(resources.getString(R.string.gender));
        departmentLabel.setText(resources.getString(R.string.profession));
        addressLabel.setText(resources.getString(R.string.address));
        fatherNameRadio.setText(R.string.tv_father_name);
        husbandNameRadio.setText(R.string.tv_husband_name);
        applicantPictureLabel.setText(R.string.tv_ap);
        applicantCnicLabel.setText(R.string.tv_ac);
        requiredDocsLabel.setText(context.getResources().getString(R.string.required_documents));
        // Name, CNIC and phone cannot take focus, so they keep the values set in code; the fill
        // methods overwrite the user's values with the stored ones.
        nameInput.setFocusable(false);
        cnicInput.setFocusable(false);
        phoneInput.setFocusable(false);
        nameInput.setText(user.getName());
        cnicInput.setText(user.getCnic());
        phoneInput.setText(user.getMobileNo());
        // The visible group is the one validateAndSave reads the gender from.
        if (language.contentEquals("en")){
            genderGroupEn.setVisibility(View.VISIBLE);
            genderGroupUr.setVisibility(View.GONE);
        } else{
            genderGroupEn.setVisibility(View.GONE);
            genderGroupUr.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses genders in place on every call before building the buttons. Two calls in a row
     * therefore list them in opposite orders, and the reversal also changes the order later
     * English rebuilds see.
     */
    private void renderGenderUrdu(int id) {
        genderGroupUr.removeAllViews();
        Collections.reverse(genders);
        for (int i = 0; i < genders.size(); i++) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            radioButton.setText(genders.get(i).getNameU());
            radioButton.setTextSize(13);
            radioButton.setId(genders.get(i).getGenderId());
            radioButton.setTag(genders.get(i).getGenderId());
            if(id!=0){
                if(id==genders.get(i).getGenderId()){
                    radioButton.setChecked(true);
                }
            }
            radioButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            genderGroupUr.addView(radioButton);
        }
    }

    /**
     * Same scan as indexOfDistrict, from 1 with the last match kept and 0 on no match or a bad id.
     * The placeholder status is built without an id, so skipping index 0 keeps it out of the
     * comparison.
     */
    private int indexOfMaritalStatus(String statusId) {
        int index=0;
        try {
            for(int i=1;i<maritalStatuses.size();i++){
                if(maritalStatuses.get(i).getStatusId()==Integer.parseInt(statusId))
                    index = i;
            }
        } catch (Exception e){
        }
        return index;
    }

    /**
     * Checks the fields in a fixed order and returns false at the first failure after a warning
     * toast. Values that passed before the failure are already written into formData, so a failed
     * press still changes it.
     */
    private boolean validateAndSave() {
        if(formData==null)formData = new LoanApplication();
        if (language.contentEquals("en")) formData.setLanguage("English");
        else formData.setLanguage("Urdu");
        if (nameInput.getText().toString().isEmpty()) {
            ToastHelper.warning(context, context.getString(R.string.error_enter_name)).show();
            return false;
        } else {
            formData.setName(nameInput.getText().toString());
        }
        // -1 means neither father nor husband is checked.
        if(fatherRadioGroup.getCheckedRadioButtonId()==-1){
            ToastHelper.warning(context, context.getString(R.string.error_select_father_name)).show();
            return false;
        } else {
            formData.setEnteredValue(fatherRelation);
        }
        if (fatherNameInput.getText().toString().isEmpty()) {
            ToastHelper.warning(context, context.getString(R.string.error_enter_father_name)).show();
            return false;
        } else {
            formData.setFatherName(fatherNameInput.getText().toString());
        }
        if (cnicInput.getText().toString().isEmpty()) {
            ToastHelper.warning(context, context.getString(R.string.error_enter_cnic)).show();
            return false;
        } else if(cnicInput.getText().toString().replace("-","").length()<13){
            ToastHelper.warning(context, context.getString(R.string.error_enter_valid_cnic)).show();
            return false;
        } else {
            formData.setCnic(cnicInput.getText().toString());
        }
        if (phoneInput.getText().toString().isEmpty()) {
            ToastHelper.warning(context, context.getString(R.string.error_enter_mobile_number)).show();
            return false;
        } else if(phoneInput.getText().toString().replace("-","").length()<11){
            ToastHelper.warning(context, context.getString(R.string.error_enter_valid_mobile_number)).show();
            return false;
        } else {
            formData.setCellNumber(phoneInput.getText().toString());
        }
        if (dobInput.getText().toString().isEmpty()) {
            ToastHelper.warning(context, context.getString(R.string.error_enter_dob)).show();
            return false;
        } else {
            formData.setDob(dobInput.getText().toString());
        }

        // Position 0 is the placeholder, so it counts as no choice.
        if (educationSpinner.getSelectedItemPosition() == 0) {
            ToastHelper.warning(context, context.getString(R.string.error_select_education)).show();
            return false;
        } else {
            formData.setEducationId(String.valueOf(educations.get(educationSpinner.getSelectedItemPosition()).getEducationId()));
        }
        // The checked button's id is the gender id, because the render methods gave each button
        // that id.
        if(genderGroupEn.getVisibility()==View.VISIBLE){
            if(genderGroupEn.getCheckedRadioButtonId()==-1){
                ToastHelper.warning(context,context.getString(R.string.error_select_gender)).show();
                return false;
            } else {
                formData.setGender(String.valueOf(genderGroupEn.getCheckedRadioButtonId()));
            }
        } else {
            if(genderGroupUr.getCheckedRadioButtonId()==-1){
                ToastHelper.warning(context,context.getString(R.string.error_select_gender)).show();
                return false;
            } else {
                formData.setGender(String.valueOf(genderGroupUr.getCheckedRadioButtonId()));
            }
        }
        // < 1 rejects both the placeholder and -1, the position a spinner reports when nothing is
        // selected.
        if (maritalSpinner.getSelectedItemPosition() < 1) {
            ToastHelper.warning(context, context.getString(R.string.error_select_marital_status)).show();
            return false;
        } else {
            formData.setMaritalStatus(String.valueOf(maritalStatuses.get(maritalSpinner.getSelectedItemPosition()).getStatusId()));
        }
        if (departmentInput.getText().toString().isEmpty()) {
            ToastHelper.warning(context, context.getString(R.string.error_enter_department)).show();
            return false;
        } else {
            formData.setDepartment(departmentInput.getText().toString());
        }
        if (districtSpinner.getSelectedItemPosition() < 1) {
            ToastHelper.warning(context, context.getString(R.string.error_select_district)).show();
            return false;
        } else {
            formData.setDistrictId(String.valueOf(districts.get(districtSpinner.getSelectedItemPosition()).getDistrictId()));
        }
        try {
            // The position indexes tehsils, the list rebuilt in the district listener for the
            // currently selected district.
            if (tehsilSpinner.getSelectedItemPosition() < 1) {
                ToastHelper.warning(context, context.getString(R.string.error_select_tehsil)).show();
                return false;
            } else {
                formData.setTehsilId(String.valueOf(tehsils.get(tehsilSpinner.getSelectedItemPosition()).getTehsilId()));
            }
        } catch (Exception e){

            formData.setLocationId(String.valueOf(tehsils.get(tehsilSpinner.getSelectedItemPosition()-1).getTehsilId()));
            e.printStackTrace();
        }

        if (addressInput.getText().toString().isEmpty()) {
            ToastHelper.warning(context, context.getString(R.string.error_enter_address)).show();
            return false;
        } else {
            formData.setAddress(addressInput.getText().toString());
        }
		// Paths are copied even when null, so an image that was never picked or restored is saved
		// as null.
		formData.setApplicantCnic(cnicPath);
		formData.setApplicantPic(picturePath);
		formData.setApplicantCnicBack(cnicBackPath);
        return true;
    }

    /**
     * Matches only against the current district's rows from position 1 on, so an id from another
     * district, or a null or non-numeric id, gives 0.
     */
    private int indexOfTehsil(String id) {
        int index = 0;
        try {
            for (int i = 1; i < tehsils.size() ; i++) {
                if (tehsils.get(i).getTehsilId()==Integer.parseInt(id)) {
                    index = i;
                }
            }
        } catch (Exception e){

        }
        return index;
    }

    /**
     * Same filling as fillFromApplication but from formData. Each image comes from its saved local
     * path when there is one, and from the server attachment otherwise.
     */
    private void fillFromFormData(){
        nameInput.setText(formData.getName());
        RadioButton radioButton;
        if(formData.getEnteredValue().contentEquals(context.getResources().getString(R.string.tv_father_name)))
            radioButton = fatherNameRadio;
        else
            radioButton = husbandNameRadio;
        radioButton.setChecked(true);
        fatherRelation = formData.getEnteredValue();
        fatherNameInput.setText(formData.getFatherName());
        phoneInput.setText(formData.getCellNumber());
        cnicInput.setText(formData.getCnic());
        dobInput.setText(formData.getDob());
        educationSpinner.setSelection(indexOfEducation(formData.getEducationId()));
        Collections.reverse(genders);
        if(language.contentEquals("en"))
        renderGenderEnglish(Integer.parseInt(formData.getGender()));
        else renderGenderUrdu(Integer.parseInt(formData.getGender()));
        maritalSpinner.setSelection(indexOfMaritalStatus(formData.getMaritalStatus()));
        departmentInput.setText(formData.getDepartment());
        districtSpinner.setSelection(indexOfDistrict(formData.getDistrictId()));
        tehsilSpinner.setSelection(indexOfTehsil(formData.getTehsilId()));
        addressInput.setText(formData.getAddress());
        // Restoring the paths keeps earlier picks when the page is saved again without picking new
        // images.
        this.picturePath = formData.getApplicantPic();
        this.cnicPath = formData.getApplicantCnic();
        this.cnicBackPath = formData.getApplicantCnicBack();
        if(this.picturePath!=null){
            Bitmap bitmap = AppUtils.loadScaledBitmap(this.picturePath);
            applicantPicView.setImageBitmap(bitmap);
        } else {
            RequestCreator requestCreator = Picasso.with(context).load(RequestConstants.fileBaseUrl + pictureAttachments.get(0).getFileFullPath() + pictureAttachments.get(0).getFileName());
            requestCreator.placeholder(context.getDrawable(R.drawable.dialog_gallery));
            requestCreator.into(applicantPicView);
        }
        if(this.cnicPath!=null){
            Bitmap bitmap = AppUtils.loadScaledBitmap(this.cnicPath);
            cnicView.setImageBitmap(bitmap);
        } else {
            RequestCreator requestCreator = Picasso.with(context).load(RequestConstants.fileBaseUrl + cnicAttachments.get(0).getFileFullPath() + cnicAttachments.get(0).getFileName());
            requestCreator.placeholder(context.getDrawable(R.drawable.dialog_gallery));
            requestCreator.into(cnicView);
        }
        if(this.cnicBackPath!=null){
            Bitmap bitmap = AppUtils.loadScaledBitmap(this.cnicBackPath);
            cnicBackView.setImageBitmap(bitmap);
        } else {
            RequestCreator requestCreator = Picasso.with(context).load(RequestConstants.fileBaseUrl + cnicBackAttachments.get(0).getFileFullPath() + cnicBackAttachments.get(0).getFileName());
            requestCreator.placeholder(context.getDrawable(R.drawable.dialog_gallery));
            requestCreator.into(cnicBackView);
        }
    }

    /**
     * Left alignment for English and end alignment otherwise, matching the gravity given to the
     * gender buttons.
     */
    private void applyLabelGravity() {
        if (language.contentEquals("en")) {
            fatherNameRadio.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            husbandNameRadio.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
            fatherNameRadio.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            husbandNameRadio.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        }
    }

    /**
     * Each list gets its placeholder at index 0 before a copy is handed to the adapter, so
     * positions and list indices line up. tehsils gets only the placeholder here; the district
     * listener fills it.
     */
    private void loadSpinners() {
        educations = SugarRecord.listAll(Eduction.class);
        educations.add(0, new Eduction(0, context.getString(R.string.select_education), context.getString(R.string.select_education)));
        educationAdapter = new SpinnerAdapter<>(context, new ArrayList<>(educations));
        educationSpinner.setAdapter(educationAdapter);

        maritalStatuses = SugarRecord.listAll(MaritalStatus.class);
        maritalStatuses.add(0, new MaritalStatus(context.getString(R.string.select_marital_status), context.getString(R.string.select_marital_status)));
        maritalAdapter = new SpinnerAdapter<>(context, new ArrayList<>(maritalStatuses));
        maritalSpinner.setAdapter(maritalAdapter);

        districts = SugarRecord.listAll(District.class);
        districts.add(0, new District(0, context.getString(R.string.select_district), context.getString(R.string.select_district)));
        districtAdapter = new SpinnerAdapter<>(context, new ArrayList<>(districts));
        districtSpinner.setAdapter(districtAdapter);

        tehsils.add(0, new Tehsil(0, context.getString(R.string.select_tehsil), context.getString(R.string.select_tehsil)));
        tehsilAdapter = new SpinnerAdapter<>(context, new ArrayList<>(tehsils));
        tehsilSpinner.setAdapter(tehsilAdapter);
    }

    /**
     * Opens a date dialog preset to the same day 18 years ago. For a today of day d, month m and
     * year Y, it opens at d/m/(Y-18), with the earliest choice d/m/(Y-55).
     */
    private void showDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        int mYear, mMonth, mDay;
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Locale.US keeps the digits of the dd-MM-yyyy text in ASCII whatever the
                        // device language.
                        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                        dobInput.setText(format.format(calendar.getTime()));
                    }
                }, mYear - 18, mMonth, mDay);
        // Only birth dates between 55 and 18 years ago can be picked
        calendar.set(mYear - 18, mMonth, mDay);
        long maxTime = calendar.getTimeInMillis();
        datePickerDialog.getDatePicker().setMaxDate(maxTime);
        calendar.set(mYear - 55, mMonth, mDay);
        long minTime = calendar.getTimeInMillis();
        datePickerDialog.getDatePicker().setMinDate(minTime);
        datePickerDialog.show();
    }

    /**
     * The permission result and the chosen image come back through onImagePicked.
     */
    private void requestImagePermission(){
        permissionHelper.methodRequiresPermission();
    }

    /**
     * requestCode and uri are not read here. The path goes to whichever view matches the flag set
     * by the last layout tap.
     */
    @Override
    public void onImagePicked(String imagePath, int requestCode,Uri uri) {

    	// A null imagePath leaves the current image and path unchanged.
    	if(imagePath!=null){
            if(pickingPicture){
                picturePath = imagePath;
                applicantPicView.requestFocus();
                // The tag keeps the path on the view itself, beside the bitmap scaled by AppUtils.
                applicantPicView.setTag(picturePath);
                Bitmap bitmap = AppUtils.loadScaledBitmap(picturePath);
                applicantPicView.setImageBitmap(bitmap);
            }
            if(pickingCnic){
                cnicPath = imagePath;
                cnicView.requestFocus();
                cnicView.setTag(cnicPath);
                Bitmap bitmap = AppUtils.loadScaledBitmap(cnicPath);
                cnicView.setImageBitmap(bitmap);
            }
            if(pickingCnicBack){
                cnicBackPath = imagePath;
                cnicBackView.requestFocus();
                cnicBackView.setTag(cnicBackPath);
                Bitmap bitmap = AppUtils.loadScaledBitmap(cnicBackPath);
                cnicBackView.setImageBitmap(bitmap);
            }
        }
    }
}
