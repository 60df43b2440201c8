/*
 * Runs the personal-information step of a loan application inside an existing view tree. It binds
 * the widgets, sets labels for the saved language, fills the spinners from SugarRecord tables and,
 * when given a LoanApplication, writes its stored values back into the widgets. The constructor
 * must call findViews first, because every later step reads the views, the language and the gender
 * list that it loads. Picking a district reloads the tehsil list for that district. Tapping a
 * document tile sets a flag that routes the next picked image through onImagePicked, and Next
 * copies validated input into the application before passing it to DashBoardActivity.
 */
package com.pk.gov.pitb.hunarmand.application;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.adapter.SpinnerAdapter;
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
import com.pk.gov.pitb.hunarmand.utility.SettingKey;
import ui.toast.styled.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Implements both callback interfaces so that image paths picked through the shared
 * PermissionHelper arrive back here in onImagePicked.
 */
public class PersonalInfoPage implements ResponseListener, PermissionHelper.PermissionCallback {

    private View rootView;
    private Context context;
    private PermissionHelper permissionHelper;
    /**
     * Once loadSpinners runs, each of these lists holds a placeholder at index 0, and its adapter
     * gets a copy in the same order, so a spinner position is also an index into its list.
     */
    private List<MaritalStatus> maritalStatuses = new ArrayList<>();
    private List<District> districts = new ArrayList<>();
    /**
     * Holds only the placeholder until a district is selected; the district listener then replaces
     * this reference with a freshly queried list, which indexOfTehsil and validateAndSave read.
     */
    private List<Tehsil> tehsils = new ArrayList<>();
    private SpinnerAdapter maritalAdapter;
    private SpinnerAdapter districtAdapter;
    private SpinnerAdapter tehsilAdapter;
    private SpinnerAdapter educationAdapter;
    /**
     * Document-target flags; each tile click handler sets one to true and the other two to false
     * before the picker starts.
     */
    private boolean pictureSelected = false, cnicSelected = false, cnicBackSelected = false;
    private EditText nameField, fatherNameField, cnicField, phoneField, dobField, addressField, departmentField;
    private Spinner maritalSpinner, districtSpinner, educationSpinner, tehsilSpinner;
    /**
     * genders is shared by both gender builders, and populateUrduGenders reverses it in place, so
     * its order flips on every Urdu rebuild.
     */
    private List<Eduction> educations;
    private List<Gender> genders;
    private RadioButton fatherNameRadio, husbandNameRadio;
    private RadioGroup englishGenderGroup, urduGenderGroup, fatherGroup;
    private ImageView pictureView, cnicView, cnicBackView, maritalIcon, districtIcon, educationIcon, tehsilIcon;
    private LinearLayout pictureLayout, cnicLayout, cnicBackLayout;
    private LoanApplication applicant;
    /**
     * These stay null until an image is picked or restored; hasAllDocuments requires all three to
     * be non-null.
     */
    private String cnicFrontPath, picturePath, cnicBackPath;
    private Button nextButton;
    private TextView pictureLabel, personalInfoLabel, nameLabel, cnicLabel, phoneLabel, dobLabel, genderLabel, departmentLabel, addressLabel, applicantCnicLabel, requiredDocsLabel;
    /**
     * fatherName holds the visible text of the checked father/husband radio, saved as the entered
     * value; language is the saved locale code, defaulting to "en".
     */
    private String fatherName, language;
    private User user;

    public PersonalInfoPage(View rootView, Context context, PermissionHelper permissionHelper, LoanApplication loanApplication) {
        this.applicant = loanApplication;
        this.rootView = rootView;
        this.context = context;
        this.permissionHelper = permissionHelper;

        // findViews sets language, genders and user, which the gender builders, alignFatherRadios
        // and restoreFields all read, so it must run first.
        findViews();
        // Both groups start with nothing checked; the Urdu call leaves genders reversed, and
        // restoreFields reverses it back before rebuilding.
        populateEnglishGenders(0);
        populateUrduGenders(0);
        // The spinner lists must exist before restoreFields, because its index lookups search
        // them.
        loadSpinners();

        alignFatherRadios();

        if (loanApplication != null) {
            restoreFields();
        }

        // Listeners are attached after restoreFields, so the radio checks made there do not reach
        // the fatherGroup listener; restoreFields sets fatherName directly to cover this.
        setListeners();

    }

    /**
     * Scans from index 1 so the placeholder is never matched, and the last matching entry wins. A
     * null or non-numeric id makes parseInt throw; the exception is swallowed and 0, the
     * placeholder, is returned. Example: with districts [placeholder, id 5, id 9], "9" returns 2
     * and "abc" returns 0.
     */
    private int indexOfDistrict(String districtId) {
        int index = 0;
        try {
            for (int i = 1; i < districts.size(); i++) {
                if (districts.get(i).getDistrictId() == Integer.parseInt(districtId)) {
                    index = i;
                }
            }
        } catch (Exception ignored) {
        }
        return index;
    }

    private void setListeners() {

        // Formats the phone text as it is typed; validateAndSave strips dashes before counting
        // digits.
        phoneField.addTextChangedListener(new PhoneTextWatcher(phoneField));

        // The icon beside each spinner opens that spinner's dropdown, so tapping the icon or the
        // spinner gives the same list.
        maritalIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maritalSpinner.performClick();
            }
        });

        districtIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                districtSpinner.performClick();
            }
        });

        tehsilIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tehsilSpinner.performClick();
            }
        });

        dobField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDobPicker();
            }
        });

        englishGenderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton gender = (RadioButton) radioGroup.findViewById(i);
            }
        });

        educationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                educationSpinner.performClick();
            }
        });

        urduGenderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton gender = (RadioButton) radioGroup.findViewById(i);
            }
        });

        fatherGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton father = (RadioButton) radioGroup.findViewById(i);
                // A null lookup leaves fatherName unchanged. Otherwise it takes the radio's label
                // text, so the stored value is whatever that label reads in the current language.
                if (father != null)
                    fatherName = father.getText().toString();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation happens only after validateAndSave returns true. The casts require
                // context to be a DashBoardActivity.
                if (validateAndSave()) {
                    AppUtils.hideKeyboard((Activity) context);
                    Toast.makeText(context, context.getString(R.string.business_detail), Toast.LENGTH_SHORT).show();
                    ((DashBoardActivity) context).openBusinessDetails(applicant);
                }
            }
        });

        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Queries the tehsils whose district_id equals the selected district's id; for the
                // placeholder that id is 0. The placeholder is then prepended so position 0 again
                // means nothing chosen.
                tehsils = SugarRecord.find(Tehsil.class, "district_id=?", String.valueOf(districts.get(districtSpinner.getSelectedItemPosition()).getDistrictId()));
                tehsils.add(0, new Tehsil(0, context.getString(R.string.select_tehsil), context.getString(R.string.select_tehsil)));
                tehsilAdapter = new SpinnerAdapter<Tehsil>(context, new ArrayList<>(tehsils));
                tehsilSpinner.setAdapter(tehsilAdapter);

                // When an application exists, its saved tehsil id is looked up in the new list. An
                // id that is not in this district gives 0, the placeholder.
                if (applicant != null) {
                    tehsilSpinner.setSelection(indexOfTehsil(applicant.getTehsilId()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Exactly one of the three flags is set before the picker starts. onImagePicked uses that
        // flag to decide which image the returned path belongs to.
        pictureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pictureSelected = true;
                cnicSelected = false;
                cnicBackSelected = false;
                requestPermission();
            }
        });

        cnicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pictureSelected = false;
                cnicSelected = true;
                cnicBackSelected = false;
                requestPermission();
            }
        });

        cnicBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pictureSelected = false;
                cnicSelected = false;
                cnicBackSelected = true;
                requestPermission();
            }
        });

    }

    /**
     * Adds one radio per gender, in the list's current order. Each button's id is the gender id,
     * so getCheckedRadioButtonId returns the gender id directly, and validateAndSave stores that
     * value. Passing 0 leaves every button unchecked. A weight of 1.0 shares the row width equally
     * among the buttons.
     */
    private void populateEnglishGenders(int selectedGenderId) {
        englishGenderGroup.removeAllViews();
        for (int i = 0; i < genders.size(); i++) {
            RadioButton button = new RadioButton(this.context);
            button.setText(genders.get(i).getNameE());
            button.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            button.setTextSize(13);
            button.setId(genders.get(i).getGenderId());
            button.setTag(genders.get(i).getGenderId());
            if (selectedGenderId != 0) {
                if (selectedGenderId == genders.get(i).getGenderId()) {
                    button.setChecked(true);
                }
            }
            button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            englishGenderGroup.addView(button);
        }
    }

    /**
     * Unlike the other index helpers, this scan starts at 0; the placeholder's id is 0, so "0"
     * also maps to index 0. A parse failure returns 0 as well.
     */
    private int indexOfEducation(String educationId) {
        int index = 0;
        try {
            for (int i = 0; i < educations.size(); i++) {
                if (educations.get(i).getEducationId() == Integer.parseInt(educationId)) {
                    index = i;
                }
            }
        } catch (Exception ignored) {
        }
        return index;
    }

    private void findViews() {

        // Reads the saved language code; a null or empty value falls back to "en" and the English
        // layout.
        language = AppPreference.getString(context, SettingKey.LANGUAGE.getValue());

        if (language == null || language.isEmpty()) {
            language = "en";
        }

        // Labels set through these resources follow the saved language. The radios and labels set
        // by resource id go through the context's own resources instead.
        Resources resources = LocaleHelper.updateLocale(context, language).getResources();
        genders = SugarRecord.listAll(Gender.class);
        // The first stored User supplies the prefilled name, CNIC and phone.
        user = SugarRecord.first(User.class);

        nextButton = (Button) rootView.findViewById(R.id.btn_next);

        nameField = (EditText) rootView.findViewById(R.id.et_name);
        fatherNameField = (EditText) rootView.findViewById(R.id.et_fathername);
        dobField = (EditText) rootView.findViewById(R.id.et_dob);
        cnicField = (EditText) rootView.findViewById(R.id.et_cnic_number);
        phoneField = (EditText) rootView.findViewById(R.id.et_phone_number);
        departmentField = (EditText) rootView.findViewById(R.id.et_department);
        addressField = (EditText) rootView.findViewById(R.id.et_address);

        englishGenderGroup = (RadioGroup) rootView.findViewById(R.id.rg_gender_e);
        urduGenderGroup = (RadioGroup) rootView.findViewById(R.id.rg_gender_u);
        fatherGroup = (RadioGroup) rootView.findViewById(R.id.rg_father);

        maritalIcon = (ImageView) rootView.findViewById(R.id.iv_marital);
        districtIcon = (ImageView) rootView.findViewById(R.id.iv_district);
        educationIcon = (ImageView) rootView.findViewById(R.id.iv_education);
        tehsilIcon = (ImageView) rootView.findViewById(R.id.iv_tehsil);

        pictureView = (ImageView) rootView.findViewById(R.id.iv_applicant_pic);
        cnicView = (ImageView) rootView.findViewById(R.id.iv_applicant_cnic);
        cnicBackView = (ImageView) rootView.findViewById(R.id.iv_applicant_cnic_back);

        personalInfoLabel = (TextView) rootView.findViewById(R.id.tv_personal_information);

        nameLabel = (TextView) rootView.findViewById(R.id.tv_name);
        cnicLabel = (TextView) rootView.findViewById(R.id.tv_cnic_number);
        phoneLabel = (TextView) rootView.findViewById(R.id.tv_phone_number);
        dobLabel = (TextView) rootView.findViewById(R.id.tv_dob);
        genderLabel = (TextView) rootView.findViewById(R.id.tv_gender);
        departmentLabel = (TextView) rootView.findViewById(R.id.tv_department);
        addressLabel = (TextView) rootView.findViewById(R.id.tv_address);
        requiredDocsLabel = (TextView) rootView.findViewById(R.id.tv_required_documents);

        pictureLayout = (LinearLayout) rootView.findViewById(R.id.ll_applicant_pic);
        cnicLayout = (LinearLayout) rootView.findViewById(R.id.ll_applicant_cnic);
        cnicBackLayout = (LinearLayout) rootView.findViewById(R.id.ll_applicant_cnic_back);

        fatherNameRadio = (RadioButton) rootView.findViewById(R.id.rb_father_name);
        applicantCnicLabel = (TextView) rootView.findViewById(R.id.tv_applicant_cnic);
        pictureLabel = (TextView) rootView.findViewById(R.id.tv_applicant_picture);
        husbandNameRadio = (RadioButton) rootView.findViewById(R.id.rb_husband_name);
        educationSpinner = (Spinner) rootView.findViewById(R.id.spinner_education);
        districtSpinner = (Spinner) rootView.findViewById(R.id.spinner_district);
        tehsilSpinner = (Spinner) rootView.findViewById(R.id.spinner_location);
        maritalSpinner = (Spinner) rootView.findViewById(R.id.spinner_marital_status);

        // Formats the CNIC text as it is typed; validateAndSave counts digits after removing
        // dashes.
        cnicField.addTextChangedListener(new CnicTextWatcher(cnicField));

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

        pictureLabel.setText(R.string.tv_ap);
        applicantCnicLabel.setText(R.string.tv_ac);
        requiredDocsLabel.setText(context.getResources().getString(R.string.required_documents));

        // These three fields come from the user profile and are made non-focusable so they cannot
        // be typed into; restoreFields can still replace their text.
        nameField.setFocusable(false);
        cnicField.setFocusable(false);
        phoneField.setFocusable(false);

        nameField.setText(user.getName());
        cnicField.setText(user.getCnic());
        phoneField.setText(user.getMobileNo());

        // Only one gender group is visible. validateAndSave reads whichever group is visible, so
        // this choice decides where the gender is read from.
        if (language.contentEquals("en")) {
            englishGenderGroup.setVisibility(View.VISIBLE);
            urduGenderGroup.setVisibility(View.GONE);
        } else {
            englishGenderGroup.setVisibility(View.GONE);
            urduGenderGroup.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the same buttons as populateEnglishGenders, but with Urdu names and END gravity.
     * Because the reversal changes the shared list, two successive calls bring the original order
     * back.
     */
    private void populateUrduGenders(int selectedGenderId) {
        urduGenderGroup.removeAllViews();
        // Urdu is laid out right to left, so the gender order is flipped
        Collections.reverse(genders);
        for (int i = 0; i < genders.size(); i++) {
            RadioButton button = new RadioButton(this.context);
            button.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            button.setText(genders.get(i).getNameU());
            button.setTextSize(13);
            button.setId(genders.get(i).getGenderId());
            button.setTag(genders.get(i).getGenderId());
            if (selectedGenderId != 0) {
                if (selectedGenderId == genders.get(i).getGenderId()) {
                    button.setChecked(true);
                }
            }
            button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            urduGenderGroup.addView(button);
        }
    }

    /**
     * Same scheme as indexOfDistrict: it skips the placeholder, the last match wins, and a bad id
     * gives 0.
     */
    private int indexOfMaritalStatus(String maritalStatus) {
        int index = 0;
        try {
            for (int i = 1; i < maritalStatuses.size(); i++) {
                if (maritalStatuses.get(i).getStatusId() == Integer.parseInt(maritalStatus)) {
                    index = i;
                }
            }
        } catch (Exception ignored) {
        }
        return index;
    }

    /**
     * Checks the fields in screen order, stopping at the first failure with a warning toast and
     * returning false. Values that passed before that failure have already been written into
     * applicant, so a failed attempt can leave it partly updated. If the page started without an
     * application, one is created here.
     */
    private boolean validateAndSave() {
        if (applicant == null) applicant = new LoanApplication();

        // The application stores the language as a word, not as the locale code.
        applicant.setLanguage(language.contentEquals("en") ? "English" : "Urdu");

        if (nameField.getText().toString().isEmpty()) {
            ToastHelper.warning(context, context.getString(R.string.error_enter_name)).show();
            return false;
        } else {
            applicant.setName(nameField.getText().toString());
        }

        // -1 means neither the father nor the husband radio is checked.
        if (fatherGroup.getCheckedRadioButtonId() == -1) {
            ToastHelper.warning(context, context.getString(R.string.error_select_father_name)).show();
            return false;
        } else {
            applicant.setEnteredValue(fatherName);
        }

        if (fatherNameField.getText().toString().isEmpty()) {
            ToastHelper.warning(context, context.getString(R.string.error_enter_father_name)).show();
            return false;
        } else {
            applicant.setFatherName(fatherNameField.getText().toString());
        }

        if (cnicField.getText().toString().isEmpty()) {
            ToastHelper.warning(context, context.getString(R.string.error_enter_cnic)).show();
            return false;
        } else if (cnicField.getText().toString().replace("-", "").length() < 13) {
            ToastHelper.warning(context, context.getString(R.string.error_enter_valid_cnic)).show();
            return false;
        } else {
            applicant.setCnic(cnicField.getText().toString());
        }

        if (phoneField.getText().toString().isEmpty()) {
            ToastHelper.warning(context, context.getString(R.string.error_enter_mobile_number)).show();
            return false;
        } else if (phoneField.getText().toString().replace("-", "").length() < 11) {
            ToastHelper.warning(context, context.getString(R.string.error_enter_valid_mobile_number)).show();
            return false;
        } else {
            applicant.setCellNumber(phoneField.getText().toString());
        }

        if (dobField.getText().toString().isEmpty()) {
            ToastHelper.warning(context, context.getString(R.string.error_enter_dob)).show();
            return false;
        } else {
            applicant.setDob(dobField.getText().toString());
        }

        // Position 0 is the placeholder, so choosing it counts as no education selected.
        if (educationSpinner.getSelectedItemPosition() == 0) {
            ToastHelper.warning(context, context.getString(R.string.error_select_education)).show();
            return false;
        } else {
            applicant.setEducationId(String.valueOf(educations.get(educationSpinner.getSelectedItemPosition()).getEducationId()));
        }

        // The checked button id is the gender id, because the builders assign it that way.
        if (englishGenderGroup.getVisibility() == View.VISIBLE) {
            if (englishGenderGroup.getCheckedRadioButtonId() == -1) {
                ToastHelper.warning(context, context.getString(R.string.error_select_gender)).show();
                return false;
            } else {
                applicant.setGender(String.valueOf(englishGenderGroup.getCheckedRadioButtonId()));
            }
        } else {
            if (urduGenderGroup.getCheckedRadioButtonId() == -1) {
                ToastHelper.warning(context, context.getString(R.string.error_select_gender)).show();
                return false;
            } else {
                applicant.setGender(String.valueOf(urduGenderGroup.getCheckedRadioButtonId()));
            }
        }

        // A position below 1 rejects both the placeholder (0) and no selection at all (-1).
        if (maritalSpinner.getSelectedItemPosition() < 1) {
            ToastHelper.warning(context, context.getString(R.string.error_select_marital_status)).show();
            return false;
        } else {
            applicant.setMaritalStatus(String.valueOf(maritalStatuses.get(maritalSpinner.getSelectedItemPosition()).getStatusId()));
        }

        if (departmentField.getText().toString().isEmpty()) {
            ToastHelper.warning(context, context.getString(R.string.error_enter_department)).show();
            return false;
        } else {
            applicant.setDepartment(departmentField.getText().toString());
        }

        // The same rule as for marital status; the district id comes from the list at the same
        // position.
        if (districtSpinner.getSelectedItemPosition() < 1) {
            ToastHelper.warning(context, context.getString(R.string.error_select_district)).show();
            return false;
        } else {
            applicant.setDistrictId(String.valueOf(districts.get(districtSpinner.getSelectedItemPosition()).getDistrictId()));
        }

        try {
            if (tehsilSpinner.getSelectedItemPosition() < 1) {
                ToastHelper.warning(context, context.getString(R.string.error_select_tehsil)).show();
                return false;
            } else {
                applicant.setTehsilId(String.valueOf(tehsils.get(tehsilSpinner.getSelectedItemPosition()).getTehsilId()));
            }
        } catch (Exception e) {
            applicant.setLocationId(String.valueOf(tehsils.get(tehsilSpinner.getSelectedItemPosition() - 1).getTehsilId()));
            e.printStackTrace();
        }

        if (addressField.getText().toString().isEmpty()) {
            ToastHelper.warning(context, context.getString(R.string.error_enter_address)).show();
            return false;
        } else {
            applicant.setAddress(addressField.getText().toString());
        }

        // All three image paths must be non-null; hasAllDocuments shows the message when one is
        // missing. Only a successful check copies them into applicant.
        if (!hasAllDocuments()) {
            return false;
        } else {
            applicant.setApplicantCnic(cnicFrontPath);
            applicant.setApplicantPic(picturePath);
            applicant.setApplicantCnicBack(cnicBackPath);

            return true;
        }
    }

    /**
     * Same scheme as indexOfDistrict. When restoreFields calls it, tehsils holds only the
     * placeholder, so it returns 0.
     */
    private int indexOfTehsil(String tehsilId) {
        int index = 0;
        try {
            for (int i = 1; i < tehsils.size(); i++) {
                if (tehsils.get(i).getTehsilId() == Integer.parseInt(tehsilId)) {
                    index = i;
                }
            }
        } catch (Exception ignored) {
        }
        return index;
    }

    /**
     * The warning text is chosen by the language code directly rather than from string resources.
     */
    private boolean hasAllDocuments() {
        if (cnicFrontPath != null && picturePath != null && cnicBackPath != null) {
            return true;
        }
        ToastHelper.warning(context, language.contentEquals("en") ? "Please Upload all required documents" : "براہ کرم تمام مطلوبہ دستاویزات اپ لوڈ کریں").show();
        return false;
    }

    /**
     * Copies the stored application back into the widgets, using the index helpers to turn saved
     * ids into spinner positions. The name, CNIC and phone overwrite the values prefilled from the
     * user.
     */
    private void restoreFields() {

        nameField.setText(applicant.getName());
        // The entered value is compared with the father-name label text; any other value checks
        // the husband radio.
        if (applicant.getEnteredValue().contentEquals(context.getResources().getString(R.string.tv_father_name))) {
            fatherNameRadio.setChecked(true);
        } else {
            husbandNameRadio.setChecked(true);
        }
        fatherName = applicant.getEnteredValue();
        fatherNameField.setText(applicant.getFatherName());
        phoneField.setText(applicant.getCellNumber());
        cnicField.setText(applicant.getCnic());
        dobField.setText(applicant.getDob());
        educationSpinner.setSelection(indexOfEducation(applicant.getEducationId()));
        // restore the original gender order before rebuilding the buttons
        Collections.reverse(genders);
        if (language.contentEquals("en")) {
            // The stored gender is parsed back to its id, and the rebuilt group checks the button
            // with that id.
            populateEnglishGenders(Integer.parseInt(applicant.getGender()));
        } else {
            populateUrduGenders(Integer.parseInt(applicant.getGender()));
        }
        maritalSpinner.setSelection(indexOfMaritalStatus(applicant.getMaritalStatus()));

        departmentField.setText(applicant.getDepartment());
        districtSpinner.setSelection(indexOfDistrict(applicant.getDistrictId()));
        // This selection sees only the placeholder list from loadSpinners. The district listener
        // reselects the saved tehsil once it loads that district's list.
        tehsilSpinner.setSelection(indexOfTehsil(applicant.getTehsilId()));
        addressField.setText(applicant.getAddress());

        // Restoring the paths lets hasAllDocuments pass without picking the images again.
        cnicFrontPath = applicant.getApplicantCnic();
        picturePath = applicant.getApplicantPic();
        cnicBackPath = applicant.getApplicantCnicBack();

        pictureView.setImageBitmap(AppUtils.loadScaledBitmap(picturePath));
        cnicView.setImageBitmap(AppUtils.loadScaledBitmap(cnicFrontPath));
        cnicBackView.setImageBitmap(AppUtils.loadScaledBitmap(cnicBackPath));

    }

    /**
     * English radios align left; for Urdu they align to END, matching the right-to-left labels.
     */
    private void alignFatherRadios() {
        if (language.contentEquals("en")) {
            fatherNameRadio.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            husbandNameRadio.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
            fatherNameRadio.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            husbandNameRadio.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        }
    }

    private void loadSpinners() {
        // Each list gets its placeholder at index 0 before the adapter is built from a copy, which
        // keeps positions and indexes aligned.
        educations = SugarRecord.listAll(Eduction.class);
        educations.add(0, new Eduction(0, context.getString(R.string.select_education), context.getString(R.string.select_education)));
        educationAdapter = new SpinnerAdapter<Eduction>(context, new ArrayList<>(educations));
        educationSpinner.setAdapter(educationAdapter);

        maritalStatuses = SugarRecord.listAll(MaritalStatus.class);
        // This placeholder is built without an id. Lookups and validation skip position 0, so that
        // id is never read.
        maritalStatuses.add(0, new MaritalStatus(context.getString(R.string.select_marital_status), context.getString(R.string.select_marital_status)));
        maritalAdapter = new SpinnerAdapter<MaritalStatus>(context, new ArrayList<>(maritalStatuses));
        maritalSpinner.setAdapter(maritalAdapter);

        districts = SugarRecord.listAll(District.class);
        districts.add(0, new District(0, context.getString(R.string.select_district), context.getString(R.string.select_district)));
        districtAdapter = new SpinnerAdapter<District>(context, new ArrayList<>(districts));
        districtSpinner.setAdapter(districtAdapter);

        // tehsils starts as an empty list, so at first the tehsil spinner shows only the
        // placeholder.
        tehsils.add(0, new Tehsil(0, context.getString(R.string.select_tehsil), context.getString(R.string.select_tehsil)));
        tehsilAdapter = new SpinnerAdapter<Tehsil>(context, new ArrayList<>(tehsils));
        tehsilSpinner.setAdapter(tehsilAdapter);
    }

    /**
     * Opens at the same calendar day 18 years back. For example, if today is 15 June of year Y,
     * the dialog opens at 15 June Y-18, and the allowed range runs from 15 June Y-55 to 15 June
     * Y-18.
     */
    private void showDobPicker() {

        Calendar mcurrentDate = Calendar.getInstance();
        int year = mcurrentDate.get(Calendar.YEAR);
        int month = mcurrentDate.get(Calendar.MONTH);
        int day = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The month from the picker is zero-based, the same as Calendar, so it is passed
                // through unchanged.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.DAY_OF_MONTH, day);

                // Locale.US keeps ASCII digits whatever the app's locale; the 5th of January is
                // written as 05-01 followed by the four-digit year.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

                dobField.setText(sdf.format(cal.getTime()));
            }
        }, year-18, month, day);

        // applicants must be between 18 and 55 years old
        Calendar eighteenYears = Calendar.getInstance();
        // Calendar.set changes only the date, so each limit keeps the current time of day.
        eighteenYears.set(year-18, month, day);

        Calendar fiftyFiveYears = Calendar.getInstance();
        fiftyFiveYears.set(year-55, month, day);

        long eighteenInMillis = eighteenYears.getTimeInMillis();
        datePickerDialog.getDatePicker().setMaxDate(eighteenInMillis);

        long fiftyFiveInMillis = fiftyFiveYears.getTimeInMillis();
        datePickerDialog.getDatePicker().setMinDate(fiftyFiveInMillis);
        datePickerDialog.show();

    }

    /**
     * The chosen file comes back through onImagePicked, using whichever document flag was set
     * last.
     */
    private void requestPermission() {
        permissionHelper.methodRequiresPermission();
    }

    @Override
    public void onImagePicked(String filePath, int requestCode, Uri fileUri) {
        if (filePath != null) {
            if (pictureSelected) {
                picturePath = filePath;
                pictureView.requestFocus();
                pictureView.setTag(picturePath);
                pictureView.setImageBitmap(AppUtils.loadScaledBitmap(picturePath));
            } else if (cnicSelected) {
                cnicFrontPath = filePath;
                cnicView.requestFocus();
                cnicView.setTag(cnicFrontPath);
                cnicView.setImageBitmap(AppUtils.loadScaledBitmap(cnicFrontPath));
            } else if (cnicBackSelected) {
                cnicBackPath = filePath;
                cnicBackView.requestFocus();
                cnicBackView.setTag(cnicBackPath);
                cnicBackView.setImageBitmap(AppUtils.loadScaledBitmap(cnicBackPath));
            }
        }
    }

}
