/*
 * Shows and collects the business and loan details step of a loan application. The constructor
 * binds the views and reads lookup tables from the Sugar ORM store (businesses, loan natures,
 * securities, banks, districts, workers). It then builds the radio groups and spinners and
 * pre-fills them, either from the in-progress LoanApplication or from the stored
 * ApplicationListData. Listeners come last. The district, location and cluster spinners form a
 * chain: picking one reloads the next from the store. Next copies every input into the shared
 * formData and then opens the guarantor, mortgage or member screen according to
 * loanSecurityChoice.
 */
package com.pk.gov.pitb.hunarmand.applicant.personal;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.pk.gov.pitb.hunarmand.api.response.ApplicationListData;
import com.pk.gov.pitb.hunarmand.api.response.Bank;
import com.pk.gov.pitb.hunarmand.api.response.Business;
import com.pk.gov.pitb.hunarmand.api.response.Cluster;
import com.pk.gov.pitb.hunarmand.api.response.District;
import com.pk.gov.pitb.hunarmand.api.response.Location;
import com.pk.gov.pitb.hunarmand.api.response.NatureOfLoan;
import com.pk.gov.pitb.hunarmand.api.response.SecurityOfLoan;
import com.pk.gov.pitb.hunarmand.api.response.User;
import com.pk.gov.pitb.hunarmand.api.response.WhoWillWork;
import com.pk.gov.pitb.hunarmand.loanform.LoanApplication;
import com.pk.gov.pitb.hunarmand.locale.LocaleHelper;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;
import com.pk.gov.pitb.hunarmand.application.MemberForm;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.CnicTextWatcher;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;
import ui.toast.styled.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the form's state for one screen instance. The lookup lists that back spinners keep a
 * prompt entry at index 0, so a spinner position n always maps to list element n.
 * loanSecurityChoice carries the routing decision between the radio listeners, the fill methods
 * and the Next button.
 */
public class BusinessLoanForm implements ResponseListener {

    private EditText loanPurposeEdit, businessAddressEdit, accountTitleEdit, nameOfPersonEdit,
            loanDetailEdit, cnicEdit, accountNumberEdit, loanAmountEdit, numberOfMembersEdit, workByOthersEdit;
    private TextView loanPurposeText, businessAddressText, accountTitleText, nameOfPersonText,
            loanDetailText, cnicText, accountNumberText, loanAmountText, workByOthersText,
            numberOfMembersText, guaranteeText, natureOfLoanText, businessDetailText,
            businessText, natureOfBusinessText;
    private EditText natureOfBusinessEdit;
    private Spinner districtSpinner, locationSpinner, bankSpinner, clusterSpinner, whoWillWorkSpinner;
    /**
     * One of "Mortgage of Property", "Guarantee of Government Employee", "Member", or null when no
     * choice has been made. Only the Next button reads it, and only these exact strings route
     * anywhere.
     */
    private String loanSecurityChoice;
    private LinearLayout numberOfMembersLayout, loanGuaranteeLayout, workByOthersLayout;
    private Context context;
    private RadioGroup loanNatureGroup, businessGroup, guaranteeGroup;
    private ImageView districtArrow, locationArrow, clusterArrow, whoWillWorkArrow, bankArrow;
    /**
     * "en" shows the English names (NameE) and left-aligned radios; any other value shows the Urdu
     * names (NameU), aligned to the end.
     */
    private String language;
    /**
     * The first User row in the store; it supplies the user id written by validateForm and the
     * name and CNIC used when the worker is SELF.
     */
    private User user;
    private Button nextButton, previousButton;
    private List<Business> businesses;
    private List<NatureOfLoan> natureOfLoanList;
    private List<SecurityOfLoan> securityList;
    private List<Bank> banks;
    private List<District> districts;
    /**
     * Starts with only the prompt entry and is replaced whenever a location is selected;
     * findClusterIndex and validateForm index into whatever list is current.
     */
    private List<Cluster> clusters = new ArrayList<>();
    /**
     * Business districts only (flag "1"), with the prompt at index 0; positions of districtSpinner
     * map to this list, not to districts.
     */
    private List<District> districtList = new ArrayList<>();
    /**
     * Starts with only the prompt entry and is replaced on each district selection, so location
     * lookups return 0 until a district has been chosen.
     */
    private List<Location> locations = new ArrayList<>();
    private List<WhoWillWork> whoWillWorkList = new ArrayList<>();
    private SpinnerAdapter districtAdapter, bankAdapter, locationAdapter, clusterAdapter, whoWillWorkAdapter;
    private View formView;
    /**
     * Collects the validated values and is passed on to the previous and next screens, so entries
     * survive moving between steps.
     */
    private LoanApplication formData;
    /**
     * The stored application, used to pre-fill fields and as the fallback source for the worker,
     * location and cluster selections.
     */
    private ApplicationListData applicationData;

    /**
     * The call order matters. loadData must run first because it binds the views and loads the
     * lists that the radio builders read. loadSpinnerOptions must run before either fill method,
     * since the index lookups search its lists. setListeners runs last.
     */
    public BusinessLoanForm(View view, Context context, LoanApplication data, ApplicationListData applicationData) {
        this.formView = view;
        this.formData = data;
        this.applicationData = applicationData;
        this.context = context;
        loadData();
        populateLoanNatureRadios(0);
        populateSecurityRadios(0);
        populateBusinessRadios(0);
        loadSpinnerOptions();
        // Values already entered in this session take priority once Next has stored them up to the
        // business choice; a Next that failed earlier leaves nature of loan or business unset.
        // Otherwise the form starts from the stored application.
        if (data.getNatureOfBusiness() != null && data.getPurposeOfLoan() != null
                && data.getNatureOfLoan() != null && data.getBusiness() != null)
            fillFromFormData();
        else
            fillFromApplication();
        setListeners();
    }

    /**
     * Maps a bank id string to its spinner position. The loop starts at 1 to skip the prompt and
     * keeps the last match. A null or non-numeric id lands in the catch, and an unknown id falls
     * through, so both give 0, the prompt. Example: banks [prompt, id 7, id 12] with "12" gives 2.
     */
    private int findBankIndex(String bankID) {
        int result = 0;
        try {
            for (int i = 1; i < banks.size(); i++)
                if (banks.get(i).getBankId() == Integer.parseInt(bankID))
                    result = i;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Wires the arrow icons, spinner chains, radio groups and buttons; it runs after pre-filling,
     * so the values set during the fill are already in place when these handlers take over.
     */
    private void setListeners() {
        // CnicTextWatcher is attached to the CNIC box; validateForm strips dashes before counting
        // digits, so dashed input is accepted there.
        cnicEdit.addTextChangedListener(new CnicTextWatcher(cnicEdit));

        // OPEN SPINNER LISTENERS ***********************

        districtArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                districtSpinner.performClick();
            }

        });


        locationArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationSpinner.performClick();
            }
        });

        clusterArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clusterSpinner.performClick();
            }
        });

        whoWillWorkArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whoWillWorkSpinner.performClick();
            }
        });

        bankArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankSpinner.performClick();
            }
        });

        // Keeps the "other" text box and the worker name and CNIC fields in line with the chosen
        // worker option.
        whoWillWorkSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt, so selecting it leaves the extra box and the name and
                // CNIC fields as they are.
                if (position > 0) {
                    // The match uses the English name in upper case, so it works whatever language
                    // the spinner displays and whatever the stored casing.
                    if (whoWillWorkList.get(whoWillWorkSpinner.getSelectedItemPosition()).getNameE().toUpperCase().contentEquals("OTHER")) {
                        workByOthersLayout.setVisibility(View.VISIBLE);
                    } else {
                        workByOthersLayout.setVisibility(View.GONE);
                    }
                    if (whoWillWorkList.get(whoWillWorkSpinner.getSelectedItemPosition()).getNameE().toUpperCase().contentEquals("SELF")) {
                        // SELF fills the logged-in user's name and CNIC and stops focus on both
                        // fields. setFocusableInTouchMode(true) in the other branch makes them
                        // focusable again.
                        nameOfPersonEdit.setText(user.getName());
                        cnicEdit.setText(user.getCnic());
                        nameOfPersonEdit.setFocusable(false);
                        cnicEdit.setFocusable(false);
                    } else {
                        // A worker name saved in the form for this same option is restored; with
                        // none saved, the application's own worker for its option. Otherwise both
                        // fields are cleared. Either way they are editable again.
                        nameOfPersonEdit.setFocusableInTouchMode(true);
                        cnicEdit.setFocusableInTouchMode(true);
                        // Work ids are compared as strings with the stored value, e.g. option id 3
                        // matches a saved "3".
                        if (formData != null && formData.getWorkerName() != null
                                && String.valueOf(whoWillWorkList.get(position).getWorkId()).equals(formData.getWhoWillWork())) {
                            nameOfPersonEdit.setText(formData.getWorkerName());
                            cnicEdit.setText(formData.getBusinessCnic());
                        } else if (formData != null && formData.getWorkerName() == null
                                && String.valueOf(whoWillWorkList.get(position).getWorkId()).equals(applicationData.getWorkBy())) {
                            nameOfPersonEdit.setText(applicationData.getNameOfWorker());
                            cnicEdit.setText(applicationData.getBusinessCnic());
                        } else {
                            nameOfPersonEdit.setText("");
                            cnicEdit.setText("");
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        loanNatureGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A cleared group reports checkedId -1, which finds no view, hence the null check.
                RadioButton radioButton = group.findViewById(checkedId);
                if (radioButton != null) {
                    // Options are matched by their displayed label in either language, so these
                    // literals must equal the NameE and NameU values stored for loan natures.
                    if (radioButton.getText().toString().contentEquals("Individual") || radioButton.getText().toString().contentEquals("انفرادی")) {
                        // The next screen follows the guarantee option still checked, if any, not
                        // an earlier Group choice. The first option is mortgage.
                        int security = guaranteeGroup.indexOfChild(guaranteeGroup.findViewById(guaranteeGroup.getCheckedRadioButtonId()));
                        // Example: the second guarantee radio checked gives index 1, so the choice
                        // is government guarantee; with none checked the index is -1 and the
                        // choice becomes null.
                        loanSecurityChoice = security < 0 ? null : security == 0 ? "Mortgage of Property" : "Guarantee of Government Employee";
                        loanGuaranteeLayout.setVisibility(View.VISIBLE);
                        numberOfMembersLayout.setVisibility(View.GONE);
                    } else if (radioButton.getText().toString().contentEquals("Group") || radioButton.getText().toString().contentEquals("گروپ")) {
                        // Group loans need no guarantee, so choosing Group routes Next to the
                        // member screen. Individual takes the checked guarantee option; with none,
                        // one must then be picked.
                        loanSecurityChoice = "Member";
                        numberOfMembersLayout.setVisibility(View.VISIBLE);
                        loanGuaranteeLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Any checked guarantee label other than the government one, in either language, routes to
        // mortgage.
        guaranteeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                if (radioButton != null) {
                    if (radioButton.getText().toString().contentEquals("Guarantee of Government Employee") || radioButton.getText().toString().contentEquals("سرکاری ملازم کی ضمانت")) {
                        loanSecurityChoice = "Guarantee of Government Employee";
                    } else {
                        loanSecurityChoice = "Mortgage of Property";
                    }
                }
            }
        });

        businessGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
            }
        });

        // Goes back without validating; only values stored by an earlier successful Next step are
        // in formData. context must be a DashBoardActivity for the cast to work.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, context.getString(R.string.personal_information), Toast.LENGTH_SHORT).show();
                ((DashBoardActivity) context).openEditPersonalDetails(formData, applicationData);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateForm writes formData field by field before routing, so the next screen
                // receives the values just entered.
                if (validateForm()) {
                    if (loanSecurityChoice != null) {
                        if (loanSecurityChoice.contentEquals("Guarantee of Government Employee")) {
                            ((DashBoardActivity) context).openEditGuarantor(formData,applicationData);
                        } else if (loanSecurityChoice.contentEquals("Mortgage of Property")) {
                            ((DashBoardActivity) context).openEditMortgageProperty(formData,applicationData);
                        } else if (loanSecurityChoice.contentEquals("Member")) {
                            ((DashBoardActivity) context).openEditMember(formData,applicationData);
                        }
                    } else {
                        // Reached when validation passed but no listener, radio builder or fill
                        // method set a choice, for example when a loan nature is pre-checked
                        // without a guarantee or member count to go with it.
                        ToastHelper.warning(context, context.getResources().getString(R.string.error_select_loan_security)).show();
                    }
                }
            }
        });

        // Reloads the locations of the selected business district from the store each time a
        // district is chosen, including the prompt, whose id 0 is queried as well.
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                locations = SugarRecord.find(Location.class,
                        "district_id=?",
                        String.valueOf(
                                districtList.get(districtSpinner.getSelectedItemPosition()).getDistrictId()
                        )
                );
                // The prompt goes back at index 0 so that spinner positions keep matching list
                // indices.
                locations.add(0, new Location(0, context.getString(R.string.select_location), context.getString(R.string.select_location)));

                // The adapter gets its own copy of the list, so the locations field can be
                // replaced later without changing the rows shown.
                locationAdapter = new SpinnerAdapter(context, new ArrayList<Location>(locations));

                locationSpinner.setAdapter(locationAdapter);

                // Re-applies the saved location, or else the application's own, once the
                // district's locations are loaded.
                if (formData != null && formData.getLocationBusinessId() != null)
                    locationSpinner.setSelection(findLocationIndex(formData.getLocationBusinessId()));
                else
                    locationSpinner.setSelection(findLocationIndex(applicationData.getLocationBusinessId()));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same chain one level down: a location selection reloads the clusters for that location
        // and re-applies the saved cluster.
        locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Reads from the current locations list, which the district listener has just
                // replaced, so the position always refers to the district's own locations.
                clusters = SugarRecord.find(Cluster.class,
                        "location_id=?",
                        String.valueOf(
                                locations.get(locationSpinner.getSelectedItemPosition()).getLocationId()
                        )
                );

                clusters.add(0, new Cluster(0, context.getString(R.string.select_cluster), context.getString(R.string.select_cluster)));

                clusterAdapter = new SpinnerAdapter(context, new ArrayList<Cluster>(clusters));

                clusterSpinner.setAdapter(clusterAdapter);

                // A saved cluster id in formData takes priority; otherwise the application's
                // cluster is used, and an id not in the new list gives position 0.
                if (formData != null && formData.getClusterId() != null)
                    clusterSpinner.setSelection(findClusterIndex(formData.getClusterId()));
                else
                    clusterSpinner.setSelection(findClusterIndex(applicationData.getClusterId()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Rebuilds the business radio group from the businesses table. With more than two entries the
     * group stacks vertically, otherwise horizontally. Each radio's view id is the business id, so
     * id 7 checks the business whose id is 7, and 0 checks none.
     */
    private void populateBusinessRadios(int id) {

        businessGroup.removeAllViews();
        if (businesses.size() > 2) {
            businessGroup.setOrientation(LinearLayout.VERTICAL);
        } else {
            businessGroup.setOrientation(LinearLayout.HORIZONTAL);
        }
        for (int i = 0; i < businesses.size(); i++) {
            RadioButton rb = new RadioButton(context);
            int gravity;
            if (language.contentEquals("en")) {
                rb.setText(businesses.get(i).getNameE());
                gravity = Gravity.LEFT;
            } else {
                rb.setText(businesses.get(i).getNameU());
                gravity = Gravity.END;
            }
            rb.setGravity(Gravity.CENTER_VERTICAL | gravity);
            rb.setTextSize(13);
            // Using the business id as the view id lets validateForm store
            // getCheckedRadioButtonId() directly as the business id.
            rb.setId(businesses.get(i).getBusinessId());
            if (id != 0 && businesses.get(i).getBusinessId() == id) {
                rb.setChecked(true);
            }
            rb.setTag(businesses.get(i).getBusinessId());
            rb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            businessGroup.addView(rb);
        }


    }

    /**
     * Same lookup as findBankIndex over the current clusters list: it skips the prompt and returns
     * 0 on a null, non-numeric or unknown id.
     */
    private int findClusterIndex(String clusterId) {
        int result = 0;
        try {
            for (int i = 1; i < clusters.size(); i++)
                if (clusters.get(i).getClusterId() == Integer.parseInt(clusterId))
                    result = i;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Reads the language setting, defaulting to "en" when it is missing or empty. Loads the lookup
     * tables and the user, binds every view, and sets the labels.
     */
    private void loadData() {

        language = AppPreference.getString(context, SettingKey.LANGUAGE.getValue());
        if (language == null || language.isEmpty()) {
            language = "en";
        }
        // Labels below are read from this locale-specific Resources where res is used, so they
        // follow the chosen language.
        Resources res = LocaleHelper.updateLocale(context, language).getResources();
        businesses = SugarRecord.listAll(Business.class);
        natureOfLoanList = SugarRecord.listAll(NatureOfLoan.class);
        securityList = SugarRecord.listAll(SecurityOfLoan.class);

        user = SugarRecord.first(User.class);

        workByOthersLayout = formView.findViewById(R.id.ll_work_by_others);
        loanGuaranteeLayout = formView.findViewById(R.id.ll_loan_guarantee);
        workByOthersEdit = formView.findViewById(R.id.et_work_by_others);
        workByOthersText = formView.findViewById(R.id.tv_work_by_others);
        previousButton = formView.findViewById(R.id.btn_previous);
        nextButton = formView.findViewById(R.id.btn_next_business);
        accountNumberEdit = formView.findViewById(R.id.et_account_number);
        accountTitleEdit = formView.findViewById(R.id.et_account_tile);
        nameOfPersonEdit = formView.findViewById(R.id.et_name_of_person);
        loanDetailEdit = formView.findViewById(R.id.et_loan_detail);
        businessAddressEdit = formView.findViewById(R.id.et_busniess_address);
        cnicEdit = formView.findViewById(R.id.et_cnic_busniess);
        loanAmountEdit = formView.findViewById(R.id.et_loan_amount);
        natureOfBusinessEdit = formView.findViewById(R.id.et_nature_of_business);
        numberOfMembersEdit = formView.findViewById(R.id.et_number_of_members);
        loanPurposeEdit = formView.findViewById(R.id.et_loan_purpose);
        loanNatureGroup = formView.findViewById(R.id.rg_loan_nature);
        businessGroup = formView.findViewById(R.id.rg_busniess);
        accountNumberText = formView.findViewById(R.id.tv_account_number);
        accountTitleText = formView.findViewById(R.id.tv_account_title);
        loanAmountText = formView.findViewById(R.id.tv_loan_amount);
        cnicText = formView.findViewById(R.id.tv_cnic_busniess);
        nameOfPersonText = formView.findViewById(R.id.tv_name_of_person);
        businessText = formView.findViewById(R.id.tv_busniess);
        loanDetailText = formView.findViewById(R.id.tv_loan_detail);
        numberOfMembersText = formView.findViewById(R.id.tv_number_of_members);
        guaranteeText = formView.findViewById(R.id.tv_guarantee);
        natureOfLoanText = formView.findViewById(R.id.tv_nature_of_loan);
        businessAddressText = formView.findViewById(R.id.tv_busniess_address);
        loanPurposeText = formView.findViewById(R.id.tv_loan_purpose);
        businessDetailText = formView.findViewById(R.id.tv_busniess_detail);
        natureOfBusinessText = formView.findViewById(R.id.tv_nature_of_business);
        numberOfMembersLayout = formView.findViewById(R.id.ll_number_of_members);
        // DISTRICT
        districtArrow = formView.findViewById(R.id.iv_district_business);
        locationArrow = formView.findViewById(R.id.iv_location);
        clusterArrow = formView.findViewById(R.id.iv_cluster);
        whoWillWorkArrow = formView.findViewById(R.id.iv_who_will_work);
        bankArrow = formView.findViewById(R.id.iv_bank_name);


        districtSpinner = formView.findViewById(R.id.spinner_district_busniess);

        locationSpinner = formView.findViewById(R.id.spinner_location_busniess);

        bankSpinner = formView.findViewById(R.id.spinner_bank_name);
        whoWillWorkSpinner = formView.findViewById(R.id.spinner_who_will_work);

        clusterSpinner = formView.findViewById(R.id.spinner_nature_of_busniess);

        guaranteeGroup = formView.findViewById(R.id.rg_guarantee_e);
        // Sets the guarantee group's orientation by language; populateSecurityRadios applies the
        // same rule again each time it rebuilds the group.
        if (language.contentEquals("en")) {
            guaranteeGroup.setOrientation(LinearLayout.VERTICAL);
        } else {
            guaranteeGroup.setOrientation(LinearLayout.HORIZONTAL);
        }

        nextButton.setText(res.getString(R.string.next));
        previousButton.setText(res.getString(R.string.previous));
        natureOfBusinessText.setText(R.string.business_nature);
        businessDetailText.setText(res.getString(R.string.business_detail));
        loanPurposeText.setText(res.getString(R.string.purpose_ofLoan));
        businessAddressText.setText(res.getString(R.string.busniess_address));
        natureOfLoanText.setText(res.getString(R.string.nature_of_loan));
        numberOfMembersText.setText(res.getString(R.string.number_of_members));
        loanDetailText.setText(res.getString(R.string.details_of_loan));
        businessText.setText(res.getString(R.string.business));
        nameOfPersonText.setText(res.getString(R.string.name_of_person_who_will_work));
        cnicText.setText(res.getString(R.string.cnic));
        loanAmountText.setText(res.getString(R.string.amount_of_loan_required));
        accountTitleText.setText(res.getString(R.string.account_title_optional));
        accountNumberText.setText(res.getString(R.string.account_number_optional));

        workByOthersText.setText(context.getString(R.string.select_who_will_work));

        guaranteeText.setText(context.getResources().getString(R.string.loan_guarantee));
    }

    /**
     * Rebuilds the guarantee group from the security table. The first entry always gets the
     * mortgage label and every later entry the government guarantee label, so the table's order
     * decides which id means which. A radio is checked when formData's securityType text matches,
     * or when its security id equals id.
     */
    private void populateSecurityRadios(int id) {
        guaranteeGroup.removeAllViews();
        for (int i = 0; i < securityList.size(); i++) {
            RadioButton rb = new RadioButton(context);
            if (language.contentEquals("en")) {
                guaranteeGroup.setOrientation(LinearLayout.VERTICAL);
                rb.setText(securityList.get(i).getNameE());
            } else {
                guaranteeGroup.setOrientation(LinearLayout.HORIZONTAL);
                rb.setText(securityList.get(i).getNameU());
            }

            Resources res = context.getResources();
            if (i == 0) {
                // The resource label replaces the NameE or NameU text set just above; the
                // guarantee listener relies on these exact labels.
                rb.setText(res.getString(R.string.mortgae_property));
                if (formData != null && formData.getSecurityType() != null
                        && formData.getSecurityType().contentEquals("Mortgage of Property")) {
                    rb.setChecked(true);
                }
            } else {
                rb.setText(res.getString(R.string.government_employee_gaurentee));
                if (formData != null && formData.getSecurityType() != null
                        && formData.getSecurityType().contentEquals("Guarantee of Government Employee")) {
                    rb.setChecked(true);
                }
            }
            // The id passed in checks the matching security option, in addition to the text match
            // above, and sets the next screen, since the guarantee listener is not attached yet.
            if (id != 0 && securityList.get(i).getLoanSecurityId() == id) {
                rb.setChecked(true);
                loanSecurityChoice = i == 0 ? "Mortgage of Property" : "Guarantee of Government Employee";
            }
            rb.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            rb.setTextSize(13);
            // The view id is the security id, which validateForm stores as the security type.
            rb.setId(securityList.get(i).getLoanSecurityId());

            rb.setTag(securityList.get(i).getLoanSecurityId());
            rb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            guaranteeGroup.addView(rb);
        }

    }

    /**
     * Searches districtList, the business districts with the prompt at 0, so the result is a valid
     * districtSpinner position; on a null, non-numeric or unknown id it gives 0.
     */
    private int findDistrictIndex(String id) {
        int result = 0;
        try {
            for (int i = 1; i < districtList.size(); i++)
                if (districtList.get(i).getDistrictId() == Integer.parseInt(id))
                    result = i;
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Rebuilds the loan nature group with each radio's view id set to the loan id. Its labels are
     * the stored names that the nature-of-loan listener compares against "Individual" and "Group".
     * An id of 0 leaves every radio unchecked.
     */
    private void populateLoanNatureRadios(int id) {
        loanNatureGroup.removeAllViews();
        if (natureOfLoanList.size() > 2) {
            loanNatureGroup.setOrientation(LinearLayout.VERTICAL);
        } else {
            loanNatureGroup.setOrientation(LinearLayout.HORIZONTAL);
        }

        for (int i = 0; i < natureOfLoanList.size(); i++) {
            RadioButton rb = new RadioButton(context);
            int gravity;
            if (language.contentEquals("en")) {
                rb.setText(natureOfLoanList.get(i).getNameE());
                gravity = Gravity.LEFT;
            } else {
                rb.setText(natureOfLoanList.get(i).getNameU());
                gravity = Gravity.END;
            }
            rb.setGravity(Gravity.CENTER_VERTICAL | gravity);
            rb.setTextSize(13);
            rb.setId(natureOfLoanList.get(i).getLoanId());
            rb.setTag(natureOfLoanList.get(i).getLoanId());
            rb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            if (id != 0 && natureOfLoanList.get(i).getLoanId() == id) rb.setChecked(true);
            loanNatureGroup.addView(rb);
        }

    }

    // Copies each input into formData in turn; shows the first error found and returns false.
    private boolean validateForm() {
        String errorMessage = "";
        // Requires a User row; it is written before any check, so it is set even when validation
        // fails.
        formData.setUserId(String.valueOf(user.getUserId()));
        if (natureOfBusinessEdit.getText().toString().isEmpty()) {
            errorMessage = context.getString(R.string.error_select_business_nature);
            ToastHelper.warning(context, errorMessage).show();
            return false;
        }
        formData.setNatureOfBusiness(natureOfBusinessEdit.getText().toString());

        if (loanPurposeEdit.getText().toString().isEmpty()) {
            errorMessage = context.getString(R.string.error_loan_purpose);
            ToastHelper.warning(context, errorMessage).show();
            return false;
        }
        formData.setPurposeOfLoan(loanPurposeEdit.getText().toString());

        // Position 0 is the prompt, so any value below 1 means nothing has been chosen.
        if (districtSpinner.getSelectedItemPosition() < 1) {
            errorMessage = context.getString(R.string.error_select_district);
            ToastHelper.warning(context, errorMessage).show();
            return false;
        }
        // The position indexes districtList directly, which the prompt at index 0 keeps aligned
        // with the spinner.
        formData.setDistrictBusinessId(String.valueOf(districtList.get(districtSpinner.getSelectedItemPosition()).getDistrictId()));

        if (locationSpinner.getSelectedItemPosition() < 1) {
            errorMessage = context.getString(R.string.error_select_location);
            ToastHelper.warning(context, errorMessage).show();
            return false;
        }
        formData.setLocationBusinessId(String.valueOf(locations.get(locationSpinner.getSelectedItemPosition()).getLocationId()));

        if (clusterSpinner.getSelectedItemPosition() < 1) {
            errorMessage = context.getString(R.string.error_select_cluster_name);
            ToastHelper.warning(context, errorMessage).show();
            return false;
        }
        formData.setClusterId(String.valueOf(clusters.get(clusterSpinner.getSelectedItemPosition()).getClusterId()));

        if (businessAddressEdit.getText().toString().isEmpty()) {
            errorMessage = context.getString(R.string.error_enter_busines_address);
            ToastHelper.warning(context, errorMessage).show();
            return false;
        }
        formData.setBusinessAddress(businessAddressEdit.getText().toString());

        if (loanNatureGroup.getCheckedRadioButtonId() == -1) {
            errorMessage = context.getString(R.string.error_select_loan_nature);
            ToastHelper.warning(context, errorMessage).show();
            return false;
        }

        // The checked radio's id is the loan id, so the stored value is that id as a string, e.g.
        // "2"; the fill methods parse it back with Integer.parseInt.
        formData.setNatureOfLoan(String.valueOf(loanNatureGroup.getCheckedRadioButtonId()));

        // Only one of the guarantee and member sections is visible at a time, and only the visible
        // one is validated and stored.
        if (loanGuaranteeLayout.getVisibility() == View.VISIBLE) {
            if (guaranteeGroup.getCheckedRadioButtonId() == -1) {
                errorMessage = context.getString(R.string.error_select_loan_security);
                ToastHelper.warning(context, errorMessage).show();
                return false;
            }
            // Stores the checked security id, which is the radio's view id, as a string.
            formData.setSecurityType(String.valueOf(guaranteeGroup.getCheckedRadioButtonId()));
        }

        if (numberOfMembersLayout.getVisibility() == View.VISIBLE) {
            if (numberOfMembersEdit.getText().toString().isEmpty()) {
                errorMessage = context.getString(R.string.error_enter_number_of_members);
                ToastHelper.warning(context, errorMessage).show();
                return false;
            }

            // The maximum check runs before the zero check; e.g. "0" passes the limit test and
            // then fails the test below.
            if (Integer.parseInt(numberOfMembersEdit.getText().toString()) > MemberForm.maxMembers) {
                if (language.contentEquals("en")) {
                    errorMessage = "Maximum " + MemberForm.maxMembers + " members are allowed ";
                } else {
                    errorMessage = " زیادہ سے زیادہ " + MemberForm.maxMembers + " ممبران کی اجازت ہے ";
                }

                ToastHelper.warning(context, errorMessage).show();
                return false;
            }

            if (Integer.parseInt(numberOfMembersEdit.getText().toString()) == 0) {
                errorMessage = context.getString(R.string.error_enter_number_of_members_greater_than_zero);
                ToastHelper.warning(context, errorMessage).show();
                return false;
            }
            // A group loan carries a member count instead of a security type, so any earlier
            // security type is cleared.
            formData.setSecurityType(null);
            formData.setNoOfMembers(numberOfMembersEdit.getText().toString());
        }

        if (loanDetailEdit.getText().toString().isEmpty()) {
            errorMessage = context.getString(R.string.error_enter_loan_details);
            ToastHelper.warning(context, errorMessage).show();
            return false;
        }
        formData.setDetailsOfLoan(loanDetailEdit.getText().toString());

        // The free-text box is required only while the OTHER worker option has made it visible.
        if (workByOthersLayout.getVisibility() == View.VISIBLE) {
            if (workByOthersEdit.getText().toString().isEmpty()) {
                errorMessage = context.getString(R.string.error_select_who_will_work);
                ToastHelper.warning(context, errorMessage).show();
                return false;
            }
            formData.setWorkByOthers(workByOthersEdit.getText().toString());
        }

        if (whoWillWorkSpinner.getSelectedItemPosition() < 1) {
            errorMessage = context.getString(R.string.error_select_who_will_work);
            ToastHelper.warning(context, errorMessage).show();
            return false;
        }
        // Stores the worker option's work id, the value the worker listener later compares with
        // when it decides whether to restore the saved worker.
        formData.setWhoWillWork(String.valueOf(whoWillWorkList.get(whoWillWorkSpinner.getSelectedItemPosition()).getWorkId()));

        if (businessGroup.getCheckedRadioButtonId() == -1) {
            errorMessage = context.getString(R.string.error_select_business);
            ToastHelper.warning(context, errorMessage).show();
            return false;
        }

        formData.setBusiness(String.valueOf(businessGroup.getCheckedRadioButtonId()));

        if (nameOfPersonEdit.getText().toString().isEmpty()) {
            errorMessage = context.getString(R.string.error_enter_name_of_person);
            ToastHelper.warning(context, errorMessage).show();
            return false;
        }
        formData.setWorkerName(nameOfPersonEdit.getText().toString());

        if (cnicEdit.getText().toString().isEmpty()) {
            errorMessage = context.getString(R.string.error_enter_cnic);
            ToastHelper.warning(context, errorMessage).show();
            return false;
        }
        // Dashes are removed before counting. Example: "12345-1234567-1" becomes 13 characters and
        // passes, while "12345-123" becomes 8 and is rejected.
        if (cnicEdit.getText().toString().replace("-", "").length() < 13) {
            errorMessage = context.getString(R.string.error_enter_valid_cnic);
            ToastHelper.warning(context, errorMessage).show();
            return false;
        }
        formData.setBusinessCnic(cnicEdit.getText().toString());

        if (loanAmountEdit.getText().toString().isEmpty()) {
            errorMessage = context.getString(R.string.error_amount_required);
            ToastHelper.warning(context, errorMessage).show();
            return false;
        }
        formData.setLoanAmount(loanAmountEdit.getText().toString());

        if (bankSpinner.getSelectedItemPosition() < 1) {
            errorMessage = context.getString(R.string.error_select_name_bank);
            ToastHelper.warning(context, errorMessage).show();
            return false;
        }
        // The spinner position indexes banks directly, since the prompt bank was inserted at index
        // 0.
        formData.setBankId(String.valueOf(banks.get(bankSpinner.getSelectedItemPosition()).getBankId()));

        if (accountTitleEdit.getText().toString().isEmpty()) {
            errorMessage = context.getString(R.string.error_enter_account_title);
            ToastHelper.warning(context, errorMessage).show();
            return false;
        }
        formData.setAccountTitle(accountTitleEdit.getText().toString());

        if (accountNumberEdit.getText().toString().isEmpty()) {
            errorMessage = context.getString(R.string.error_enter_account_number);
            ToastHelper.warning(context, errorMessage).show();
            return false;
        }
        formData.setAccountNumber(accountNumberEdit.getText().toString());


        return true;
    }

    /**
     * Searches the current locations list, which holds only the prompt until a district selection
     * loads it, so calls made before then return 0.
     */
    private int findLocationIndex(String id) {
        int result = 0;
        try {
            for (int i = 1; i < locations.size(); i++)
                if (locations.get(i).getLocationId() == Integer.parseInt(id))
                    result = i;
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Restores every field from formData. The constructor calls it only when the nature of loan
     * and business are set, so the two parseInt calls below have values. The radio groups are
     * rebuilt with the saved ids checked. A saved guarantor or mortgage object then decides the
     * route even if a member count was restored.
     */
    private void fillFromFormData() {
        natureOfBusinessEdit.setText(formData.getNatureOfBusiness());
        loanPurposeEdit.setText(formData.getPurposeOfLoan());
        businessAddressEdit.setText(formData.getBusinessAddress());
        districtSpinner.setSelection(findDistrictIndex(formData.getDistrictBusinessId()));
        whoWillWorkSpinner.setSelection(findWorkIndex(formData.getWhoWillWork()));

        if (formData.getWorkByOthers() != null) {
            workByOthersLayout.setVisibility(View.VISIBLE);
            workByOthersEdit.setText(formData.getWorkByOthers());
        }

        loanDetailEdit.setText(formData.getDetailsOfLoan());
        loanAmountEdit.setText(formData.getLoanAmount());
        bankSpinner.setSelection(findBankIndex(formData.getBankId()));
        // At this point the locations and clusters lists hold only their prompts, so these calls
        // select position 0. The real location and cluster are selected by the district and
        // location listeners once those lists are loaded.
        locationSpinner.setSelection(findLocationIndex(formData.getLocationId()));
        clusterSpinner.setSelection(findClusterIndex(formData.getClusterId()));
        accountTitleEdit.setText(formData.getAccountTitle());
        accountNumberEdit.setText(formData.getAccountNumber());
        nameOfPersonEdit.setText(formData.getWorkerName());
        cnicEdit.setText(formData.getBusinessCnic());
        populateLoanNatureRadios(Integer.parseInt(formData.getNatureOfLoan()));
        populateBusinessRadios(Integer.parseInt(formData.getBusiness()));

        // A saved security type shows the guarantee section and checks its radio; failing that, a
        // saved member count selects the group route.
        if (formData.getSecurityType() != null) {
            loanGuaranteeLayout.setVisibility(View.VISIBLE);
            populateSecurityRadios(Integer.parseInt(formData.getSecurityType()));
        } else if (formData.getNoOfMembers() != null) {
            loanSecurityChoice = "Member";
            numberOfMembersLayout.setVisibility(View.VISIBLE);
            loanGuaranteeLayout.setVisibility(View.GONE);
            numberOfMembersEdit.setText(formData.getNoOfMembers());
        }

        // Existing guarantor or mortgage details decide which screen Next opens, overriding the
        // choice made just above.
        if (formData.getGuarantor() != null) {
            loanSecurityChoice = "Guarantee of Government Employee";
        } else if (formData.getMortgageProperty() != null) {
            loanSecurityChoice = "Mortgage of Property";
        }

    }

    /**
     * Maps a work id string to its position in whoWillWorkList. It skips the prompt, keeps the
     * last match and returns 0 on a null, non-numeric or unknown id.
     */
    private int findWorkIndex(String id) {
        int result = 0;
        try {
            for (int i = 1; i < whoWillWorkList.size(); i++)
                if (whoWillWorkList.get(i).getWorkId() == Integer.parseInt(id))
                    result = i;
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Pre-fills the form from the stored application when no in-progress values exist. The
     * application's nature-of-loan and business ids must parse as integers, otherwise the
     * NumberFormatException leaves the constructor.
     */
    private void fillFromApplication() {
        natureOfBusinessEdit.setText(applicationData.getNatureOfBusiness());
        // The purpose field is filled from the application's reason for loan.
        loanPurposeEdit.setText(applicationData.getReasonForLoan());
        businessAddressEdit.setText(applicationData.getBusinessAddress());
        districtSpinner.setSelection(findDistrictIndex(applicationData.getDistrictBusinessId()));
        whoWillWorkSpinner.setSelection(findWorkIndex(applicationData.getWorkBy()));

        if (applicationData.getWorkByOthers() != null) {
            workByOthersLayout.setVisibility(View.VISIBLE);
            workByOthersEdit.setText(applicationData.getWorkByOthers());
        }

        loanDetailEdit.setText(applicationData.getDetailsOfLoan());
        loanAmountEdit.setText(applicationData.getLoanAmount());
        bankSpinner.setSelection(findBankIndex(applicationData.getBankId()));
        locationSpinner.setSelection(findLocationIndex(applicationData.getLocationBusinessId()));
        clusterSpinner.setSelection(findClusterIndex(applicationData.getClusterId()));
        accountTitleEdit.setText(applicationData.getAccountTitle());
        accountNumberEdit.setText(applicationData.getAccountNumber());
        nameOfPersonEdit.setText(applicationData.getNameOfWorker());
        cnicEdit.setText(applicationData.getBusinessCnic());
        populateLoanNatureRadios(Integer.parseInt(applicationData.getNatureOfLoan()));
        populateBusinessRadios(Integer.parseInt(applicationData.getBusiness()));

        // A stored security id shows the guarantee section and checks its radio. Without one, a
        // non-null member list selects the group route and fills the count from the number of
        // persons.
        if (applicationData.getLoanSecurityId() != null) {
            loanGuaranteeLayout.setVisibility(View.VISIBLE);
            populateSecurityRadios(Integer.parseInt(applicationData.getLoanSecurityId()));
        } else if (applicationData.getMembers() != null) {
            loanSecurityChoice = "Member";
            numberOfMembersLayout.setVisibility(View.VISIBLE);
            loanGuaranteeLayout.setVisibility(View.GONE);
            numberOfMembersEdit.setText(applicationData.getNoOfPersons());
        }

        // Only non-empty guarantor or mortgage lists set the route; empty lists leave the earlier
        // choice in place.
        if (applicationData.getGuarantors() != null && applicationData.getGuarantors().size() > 0) {
            loanSecurityChoice = "Guarantee of Government Employee";
        } else if (applicationData.getMortgageProperties() != null && applicationData.getMortgageProperties().size() > 0) {
            loanSecurityChoice = "Mortgage of Property";
        }
    }

    /**
     * Loads the worker, bank and district tables, keeps only districts whose business flag is "1",
     * and puts a prompt entry at index 0 of every spinner list. It then creates one adapter per
     * spinner from a copy of each list.
     */
    private void loadSpinnerOptions() {
        whoWillWorkList = SugarRecord.listAll(WhoWillWork.class);
        banks = SugarRecord.listAll(Bank.class);
        districts = SugarRecord.listAll(District.class);

        for (District district : districts) {
            if (district.getDistrictIsBusiness().contentEquals("1")) {
                districtList.add(district);
            }
        }

        banks.add(0, new Bank(0, context.getString(R.string.select_bank), context.getString(R.string.select_bank)));
        whoWillWorkList.add(0, new WhoWillWork(context.getString(R.string.select_who_will_work), context.getString(R.string.select_who_will_work)));
        // The location and cluster spinners start with only a prompt, so they show it until a
        // district or location is selected and fills them.
        locations.add(0, new Location(0, context.getString(R.string.select_location), context.getString(R.string.select_location)));
        clusters.add(0, new Cluster(0, context.getString(R.string.select_cluster), context.getString(R.string.select_cluster)));
        districtList.add(0, new District(0, context.getString(R.string.select_district), context.getString(R.string.select_district)));

        if (districtList != null)
            districtAdapter = new SpinnerAdapter(context, new ArrayList<District>(districtList));
        bankAdapter = new SpinnerAdapter(context, new ArrayList<Bank>(banks));
        locationAdapter = new SpinnerAdapter(context, new ArrayList<Location>(locations));
        clusterAdapter = new SpinnerAdapter(context, new ArrayList<Cluster>(clusters));
        whoWillWorkAdapter = new SpinnerAdapter(context, new ArrayList<WhoWillWork>(whoWillWorkList));

        clusterSpinner.setAdapter(clusterAdapter);
        whoWillWorkSpinner.setAdapter(whoWillWorkAdapter);
        bankSpinner.setAdapter(bankAdapter);
        districtSpinner.setAdapter(districtAdapter);
        locationSpinner.setAdapter(locationAdapter);
    }
}
