/*
 * Runs the business-details page of a loan application wizard: it builds radio groups and spinners
 * from SugarRecord lookup tables, fills them from a shared LoanApplication, and sends the user on
 * to the next page. The constructor fixes the order: views and language first, then the radio
 * groups, then the spinner lists and adapters, then the optional restore, and the listeners last.
 * Choosing a district reloads the locations, and choosing a location reloads the clusters. The
 * radio listeners, populateSecurities and restoreData all set selectedLoanType. On Next,
 * validateForm checks the fields in a fixed order and copies each accepted value into the
 * LoanApplication. selectedLoanType then picks the guarantor, mortgage or member page.
 */
package com.pk.gov.pitb.hunarmand.application;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.pk.gov.pitb.hunarmand.api.response.Bank;
import com.pk.gov.pitb.hunarmand.api.response.Business;
import com.pk.gov.pitb.hunarmand.api.response.Cluster;
import com.pk.gov.pitb.hunarmand.api.response.District;
import com.pk.gov.pitb.hunarmand.api.response.Location;
import com.pk.gov.pitb.hunarmand.api.response.NatureOfLoan;
import com.pk.gov.pitb.hunarmand.api.response.SecurityOfLoan;
import com.pk.gov.pitb.hunarmand.api.response.User;
import com.pk.gov.pitb.hunarmand.api.response.WhoWillWork;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;
import com.pk.gov.pitb.hunarmand.loanform.LoanApplication;
import com.pk.gov.pitb.hunarmand.locale.LocaleHelper;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.CnicTextWatcher;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;
import ui.toast.styled.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Business details form
 */
public class BusinessDetailsForm implements ResponseListener {

    /**
     * Each icon is a tap target that opens the spinner beside it (see setListeners).
     */
    private ImageView districtIcon, clusterIcon, whoWillWorkIcon, bankNameIcon, locationIcon;
    private TextView natureOfLoanLabel, loanPurposeLabel, numberOfMembersLabel, loanDetailLabel, guaranteeLabel;
    private TextView businessLabel, accountNumberLabel, workByOthersLabel, accountTitleLabel, natureOfBusinessLabel;
    private TextView personNameLabel, businessDetailLabel, businessAddressLabel, cnicLabel, loanAmountLabel;
    /**
     * The text inputs are read by validateForm and written by restoreData and the who-will-work
     * listener.
     */
    private EditText loanPurposeInput, businessAddressInput, loanAmountInput, loanDetailInput, numberOfMembersInput;
    private EditText natureOfBusinessInput, personNameInput, cnicInput, workByOthersInput, accountTitleInput, accountNumberInput, branchCodeInput;
    /**
     * The radio buttons in these groups are built at runtime, and each button id is the id of a
     * lookup record, so getCheckedRadioButtonId returns that record id directly, or -1 when
     * nothing is checked.
     */
    private RadioGroup businessGroup, loanNatureGroup, guaranteeGroup;
    /**
     * clusterSpinner is bound to the nature-of-business layout id but lists Cluster records.
     */
    private Spinner districtSpinner, whoWillWorkSpinner, locationSpinner, bankSpinner, clusterSpinner;

    /**
     * Every adapter gets a copy of its list, so a list can later change without touching the
     * spinner's items. A spinner only changes when it gets a new adapter, as the district and
     * location listeners do.
     */
    private SpinnerAdapter districtAdapter, whoWillWorkAdapter, locationAdapter, clusterAdapter, bankAdapter;
    private Context context;
    private Button nextButton, previousButton;
    private LinearLayout numberOfMembersLayout, workByOthersLayout, guaranteeLayout;
    /**
     * The first stored User. It supplies the user id written on every validation and the name and
     * CNIC for the SELF worker option.
     */
    private User user;
    private List<Business> businesses;
    /**
     * Each list shown in a spinner keeps a placeholder entry at index 0. A spinner position is
     * therefore also the list index, and position 0 means nothing has been chosen.
     */
    private List<Cluster> clusters = new ArrayList<>();
    private List<Bank> banks;
    /**
     * Only districts flagged as business districts, plus the placeholder; this, not districts,
     * backs districtSpinner.
     */
    private List<District> businessDistricts = new ArrayList<>();
    private List<District> districts;
    private List<Location> locations = new ArrayList<>();
    private List<WhoWillWork> whoWillWorkList = new ArrayList<>();
    private List<NatureOfLoan> loanNatures;
    private List<SecurityOfLoan> securities;
    /**
     * selectedLoanType is null or one of the literals "Mortgage of Property", "Guarantee of
     * Government Employee" and "Member". The Next handler compares it with those literals to
     * choose the next page. language is "en" or the stored preference and decides which lookup
     * names and text alignment are used.
     */
    private String selectedLoanType, language;
    private View rootView;
    /**
     * This shared object carries the application across pages. This class reads it to restore the
     * page and writes into it field by field during validation.
     */
    private LoanApplication applicationData;

    /**
     * The constructor's calls depend on each other: initViews loads the business, loan nature and
     * security lists and sets language before the populate methods use them. loadLookupData must
     * attach the spinner adapters before restoreData selects positions in them.
     */
    public BusinessDetailsForm(View view, Context context, LoanApplication applicationData) {
        this.rootView = view;
        this.applicationData = applicationData;
        this.context = context;
        initViews();
        // A checkedId of 0 checks no button. restoreData rebuilds these groups with the saved ids
        // when there is something to restore.
        populateLoanNatures(0);
        populateSecurities(0);
        populateBusinesses(0);
        loadLookupData();
        // Both fields are written first in validateForm, so having both marks an application that
        // has been on this page before, though a refused Next may have left later fields unset.
        if (applicationData.getNatureOfBusiness() != null && applicationData.getPurposeOfLoan() != null) {
            restoreData();
        }
        // The radio-group listeners are attached only after restoring, so buttons checked by
        // restoreData do not fire them. That is why restoreData sets the layout visibility and
        // selectedLoanType itself.
        setListeners();
    }

    /**
     * Returns the spinner position of the bank whose id matches, skipping the placeholder at 0. It
     * returns the last match, and 0 when there is no match. A null or non-numeric id also gives 0,
     * because the parse exception is caught. Example: banks [placeholder, id 7, id 9] with id "9"
     * gives 2.
     */
    private int findBankIndex(String id) {
        int index = 0;
        try {
            for (int i = 1; i < banks.size(); i++) {
                if (banks.get(i).getBankId() == Integer.parseInt(id)) {
                    index = i;
                }
            }
        } catch (Exception e) {
        }
        return index;
    }

    private void setListeners() {
        // The CNIC field gets the CnicTextWatcher. validateForm later ignores dashes when counting
        // CNIC length.
        cnicInput.addTextChangedListener(new CnicTextWatcher(
                cnicInput));

        districtIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                districtSpinner.performClick();
            }
        });
        locationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationSpinner.performClick();
            }
        });
        clusterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clusterSpinner.performClick();
            }
        });
        whoWillWorkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whoWillWorkSpinner.performClick();
            }
        });

        bankNameIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankSpinner.performClick();
            }
        });
        // Position 0 is the placeholder, so choosing it changes nothing. The list and spinner
        // share indexes, so position selects the WhoWillWork record.
        whoWillWorkSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    // The English name is uppercased before the comparison, so "Other" and "other"
                    // both reveal the extra text field. Any other choice hides that field.
                    if (whoWillWorkList.get(whoWillWorkSpinner.getSelectedItemPosition()).getNameE().toUpperCase().contentEquals("OTHER")) {
                        workByOthersLayout.setVisibility(View.VISIBLE);
                    } else {
                        workByOthersLayout.setVisibility(View.GONE);
                    }
                    // For SELF the logged-in user's name and CNIC fill the inputs, and
                    // setFocusable(false) keeps them from being edited.
                    if (whoWillWorkList.get(whoWillWorkSpinner.getSelectedItemPosition()).getNameE().toUpperCase().contentEquals("SELF")) {
                        personNameInput.setText(user.getName());
                        cnicInput.setText(user.getCnic());
                        personNameInput.setFocusable(false);
                        cnicInput.setFocusable(false);

                    } else {
                        // A worker name saved earlier for this same option is restored and locked;
                        // any other choice clears the fields for typing.
                        if (applicationData != null && applicationData.getWorkerName() != null
                                && String.valueOf(whoWillWorkList.get(position).getWorkId()).equals(applicationData.getWhoWillWork())) {
                            personNameInput.setFocusable(false);
                            cnicInput.setFocusable(false);
                            personNameInput.setText(applicationData.getWorkerName());
                            cnicInput.setText(applicationData.getBusinessCnic());
                        } else {
                            // setFocusableInTouchMode(true) makes the fields editable again after
                            // a SELF or restored choice had locked them.
                            personNameInput.setFocusableInTouchMode(true);
                            cnicInput.setFocusableInTouchMode(true);
                            personNameInput.setText("");
                            cnicInput.setText("");
                        }


                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Buttons are matched by their shown text in English or Urdu, so these literals must match
        // the NatureOfLoan names. Individual reveals the guarantee choice and takes the next page
        // from its checked button, if any, by the order populateSecurities labels them. Group sets
        // "Member" directly.
        loanNatureGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                if (radioButton != null) {
                    if (radioButton.getText().toString().contentEquals("Individual") || radioButton.getText().toString().contentEquals("انفرادی")) {
                        guaranteeLayout.setVisibility(View.VISIBLE);
                        numberOfMembersLayout.setVisibility(View.GONE);
                        RadioButton securityButton = guaranteeGroup.findViewById(guaranteeGroup.getCheckedRadioButtonId());
                        // With Individual chosen, the page depends on which guarantee button is
                        // already checked: the first child (index 0) gives mortgage, any later
                        // child gives the government guarantee, and no checked button leaves null.
                        // With null, Next shows the loan-security error.
                        selectedLoanType = securityButton == null ? null : guaranteeGroup.indexOfChild(securityButton) == 0 ? "Mortgage of Property" : "Guarantee of Government Employee";
                    } else if (radioButton.getText().toString().contentEquals("Group") || radioButton.getText().toString().contentEquals("گروپ")) {
                        selectedLoanType = "Member";
                        numberOfMembersLayout.setVisibility(View.VISIBLE);
                        guaranteeLayout.setVisibility(View.GONE);

                    }
                }


            }
        });
        // The button texts come from the string resources set in populateSecurities, so they must
        // equal the English or Urdu literal here for the guarantee to be picked. Any other text
        // counts as mortgage.
        guaranteeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                if (radioButton != null) {
                    if (radioButton.getText().toString().contentEquals("Guarantee of Government Employee") || radioButton.getText().toString().contentEquals("سرکاری ملازم کی ضمانت")) {
                        selectedLoanType = "Guarantee of Government Employee";
                    } else {
                        selectedLoanType = "Mortgage of Property";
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
        // Goes back without calling validateForm, so edits made on this page since the last Next
        // are not copied into applicationData.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, context.getString(R.string.personal_information), Toast.LENGTH_SHORT).show();
                ((DashBoardActivity) context).openPersonalDetails(applicationData);
            }
        });
        // validateForm writes each accepted field into applicationData before the page switch. The
        // page then depends only on selectedLoanType. If validation passes but no type is set, the
        // loan-security error toast appears instead.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateForm()) {
                    if (selectedLoanType != null) {
                        if (selectedLoanType.contentEquals("Guarantee of Government Employee")) {
                            ((DashBoardActivity) context).openGuarantor(applicationData);
                        } else if (selectedLoanType.contentEquals("Mortgage of Property")) {
                            ((DashBoardActivity) context).openMortgageProperty(applicationData);
                        } else if (selectedLoanType.contentEquals("Member")) {
                            ((DashBoardActivity) context).openMember(applicationData);
                        }
                    } else {
                        ToastHelper.error(context, context.getResources().getString(R.string.error_select_loan_security)).show();

                    }
                }

            }
        });
        // Rebuilds the location list for the chosen business district from the district_id column,
        // puts the placeholder back at 0, and gives locationSpinner a new adapter. A saved
        // business location is then selected again; if it is not in the new list,
        // findLocationIndex returns 0.
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                locations = SugarRecord.find(Location.class, "district_id=?",
                        String.valueOf(businessDistricts.get(districtSpinner.getSelectedItemPosition()).getDistrictId()));
                locations.add(0, new Location(0, context.getString(R.string.select_location), context.getString(R.string.select_location)));
                locationAdapter = new SpinnerAdapter<Location>(context, new ArrayList<>(locations));
                locationSpinner.setAdapter(locationAdapter);
                if (applicationData != null && applicationData.getLocationBusinessId() != null) {
                    locationSpinner.setSelection(findLocationIndex(applicationData.getLocationBusinessId()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Works like the district listener one level down. It reloads clusters by the selected
        // location's id, re-adds the placeholder, replaces the adapter, and selects the saved
        // cluster if it is still present.
        locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                clusters = SugarRecord.find(Cluster.class, "location_id=?",
                        String.valueOf(locations.get(locationSpinner.getSelectedItemPosition()).getLocationId()));
                clusters.add(0, new Cluster(0, context.getString(R.string.select_cluster), context.getString(R.string.select_cluster)));
                clusterAdapter = new SpinnerAdapter<Cluster>(context, new ArrayList<>(clusters));
                clusterSpinner.setAdapter(clusterAdapter);
                if (applicationData != null && applicationData.getClusterId() != null) {
                    clusterSpinner.setSelection(findClusterIndex(applicationData.getClusterId()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Clears and rebuilds the business buttons, so it can be called again with a saved id. More
     * than two businesses stack vertically, otherwise they sit in a row. Example: businesses with
     * ids 4, 5 and 6 give a vertical group, and checkedId 5 checks the second button.
     */
    private void populateBusinesses(int checkedId) {
        businessGroup.removeAllViews();
        if (businesses.size() > 2) {
            businessGroup.setOrientation(LinearLayout.VERTICAL);
        } else {
            businessGroup.setOrientation(LinearLayout.HORIZONTAL);
        }
        for (int i = 0; i < businesses.size(); i++) {
            RadioButton button = new RadioButton(context);
            // English uses the English names aligned left. Any other language uses the Urdu names
            // aligned to the end.
            if (language.contentEquals("en")) {
                button.setText(businesses.get(i).getNameE());
                button.setGravity(Gravity.LEFT | Gravity.CENTER);
            } else {
                button.setText(businesses.get(i).getNameU());
                button.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            }
            button.setTextSize(13);
            // The business id becomes the view id, which validateForm stores as the chosen
            // business.
            button.setId(businesses.get(i).getBusinessId());
            if (checkedId != 0) {
                if (businesses.get(i).getBusinessId() == checkedId) {
                    button.setChecked(true);
                }
            }

            button.setTag(businesses.get(i).getBusinessId());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            button.setLayoutParams(params);

            businessGroup.addView(button);
        }
    }

    /**
     * Same lookup as findBankIndex, over the current clusters list. It returns the position of the
     * last matching cluster id, or 0 when the id is absent, null or not a number.
     */
    private int findClusterIndex(String id) {
        int index = 0;
        try {
            for (int i = 1; i < clusters.size(); i++) {
                if (clusters.get(i).getClusterId() == Integer.parseInt(id)) {
                    index = i;
                }
            }
        } catch (Exception e) {
        }
        return index;
    }

    private void initViews() {
        // A missing or empty language preference falls back to "en". Every later check compares
        // against "en" only.
        language = AppPreference.getString(context, SettingKey.LANGUAGE.getValue());
        if (language == null || language.isEmpty()) {
            language = "en";
        }
        // Labels below are read through this locale context, so they use the chosen language
        // whatever the app's current resources are. The few labels set through context use its own
        // resources instead.
        Context localeContext = LocaleHelper.updateLocale(context, language);
        Resources resources = localeContext.getResources();
        // These lists are loaded here because the populate calls that follow in the constructor
        // read them.
        businesses = SugarRecord.listAll(Business.class);
        loanNatures = SugarRecord.listAll(NatureOfLoan.class);
        securities = SugarRecord.listAll(SecurityOfLoan.class);
        user = SugarRecord.first(User.class);
        workByOthersLayout = rootView.findViewById(R.id.ll_work_by_others);
        guaranteeLayout = rootView.findViewById(R.id.ll_loan_guarantee);
        workByOthersInput = rootView.findViewById(R.id.et_work_by_others);
        workByOthersLabel = rootView.findViewById(R.id.tv_work_by_others);
        previousButton = rootView.findViewById(R.id.btn_previous);
        nextButton = rootView.findViewById(R.id.btn_next_business);
        accountNumberInput = rootView.findViewById(R.id.et_account_number);
        branchCodeInput = rootView.findViewById(R.id.et_branch_code);
        accountTitleInput = rootView.findViewById(R.id.et_account_tile);
        personNameInput = rootView.findViewById(R.id.et_name_of_person);
        loanDetailInput = rootView.findViewById(R.id.et_loan_detail);
        businessAddressInput = rootView.findViewById(R.id.et_busniess_address);
        cnicInput = rootView.findViewById(R.id.et_cnic_busniess);
        loanAmountInput = rootView.findViewById(R.id.et_loan_amount);
        natureOfBusinessInput = rootView.findViewById(R.id.et_nature_of_business);
        numberOfMembersInput = rootView.findViewById(R.id.et_number_of_members);

        loanPurposeInput = rootView.findViewById(R.id.et_loan_purpose);

        loanNatureGroup = rootView.findViewById(R.id.rg_loan_nature);
        businessGroup = rootView.findViewById(R.id.rg_busniess);
        accountNumberLabel = rootView.findViewById(R.id.tv_account_number);
        accountTitleLabel = rootView.findViewById(R.id.tv_account_title);
        loanAmountLabel = rootView.findViewById(R.id.tv_loan_amount);
        cnicLabel = rootView.findViewById(R.id.tv_cnic_busniess);

        personNameLabel = rootView.findViewById(R.id.tv_name_of_person);
        businessLabel = rootView.findViewById(R.id.tv_busniess);
        loanDetailLabel = rootView.findViewById(R.id.tv_loan_detail);
        numberOfMembersLabel = rootView.findViewById(R.id.tv_number_of_members);
        guaranteeLabel = rootView.findViewById(R.id.tv_guarantee);
        natureOfLoanLabel = rootView.findViewById(R.id.tv_nature_of_loan);
        businessAddressLabel = rootView.findViewById(R.id.tv_busniess_address);
        loanPurposeLabel = rootView.findViewById(R.id.tv_loan_purpose);
        businessDetailLabel = rootView.findViewById(R.id.tv_busniess_detail);
        natureOfBusinessLabel = rootView.findViewById(R.id.tv_nature_of_business);

        numberOfMembersLayout = rootView.findViewById(R.id.ll_number_of_members);


        districtIcon = rootView.findViewById(R.id.iv_district_business);
        locationIcon = rootView.findViewById(R.id.iv_location);
        clusterIcon = rootView.findViewById(R.id.iv_cluster);
        whoWillWorkIcon = rootView.findViewById(R.id.iv_who_will_work);
        bankNameIcon = rootView.findViewById(R.id.iv_bank_name);

        districtSpinner = rootView.findViewById(R.id.spinner_district_busniess);
        locationSpinner = rootView.findViewById(R.id.spinner_location_busniess);
        bankSpinner = rootView.findViewById(R.id.spinner_bank_name);
        whoWillWorkSpinner = rootView.findViewById(R.id.spinner_who_will_work);
        clusterSpinner = rootView.findViewById(R.id.spinner_nature_of_busniess);

        guaranteeGroup = rootView.findViewById(R.id.rg_guarantee_e);
        // English guarantee buttons stack vertically, others sit in a row. populateSecurities sets
        // the same orientation again on each pass.
        if (language.contentEquals("en")) {
            guaranteeGroup.setOrientation(LinearLayout.VERTICAL);
        } else {
            guaranteeGroup.setOrientation(LinearLayout.HORIZONTAL);

        }
        nextButton.setText(resources.getString(R.string.next));
        previousButton.setText(resources.getString(R.string.previous));
        natureOfBusinessLabel.setText(R.string.business_nature);
        businessDetailLabel.setText(resources.getString(R.string.business_detail));
        loanPurposeLabel.setText(resources.getString(R.string.purpose_ofLoan));
        businessAddressLabel.setText(resources.getString(R.string.busniess_address));
        natureOfLoanLabel.setText(resources.getString(R.string.nature_of_loan));
        numberOfMembersLabel.setText(resources.getString(R.string.number_of_members));
        loanDetailLabel.setText(resources.getString(R.string.details_of_loan));
        businessLabel.setText(resources.getString(R.string.business));
        personNameLabel.setText(resources.getString(R.string.name_of_person_who_will_work));
        cnicLabel.setText(resources.getString(R.string.cnic));
        loanAmountLabel.setText(resources.getString(R.string.amount_of_loan_required));
        accountTitleLabel.setText(resources.getString(R.string.account_title_optional));
        accountNumberLabel.setText(resources.getString(R.string.account_number_optional));
        workByOthersLabel.setText(context.getString(R.string.select_who_will_work));
        guaranteeLabel.setText(context.getResources().getString(R.string.loan_guarantee));
    }

    /**
     * Button ids and tags are loan security ids. The first button is labelled as mortgage and
     * every later one as the government employee guarantee, whatever names are stored. A button is
     * checked, and the next page chosen, when the saved security type id is its id, or when
     * checkedId matches its id.
     */
    private void populateSecurities(int checkedId) {
        guaranteeGroup.removeAllViews();

        for (int i = 0; i < securities.size(); i++) {
            RadioButton button = new RadioButton(context);
            // Orientation is set again on every pass. The text set here is replaced a few lines
            // below by the resource labels.
            if (language.contentEquals("en")) {
                guaranteeGroup.setOrientation(LinearLayout.VERTICAL);
                button.setText(securities.get(i).getNameE());
            } else {
                guaranteeGroup.setOrientation(LinearLayout.HORIZONTAL);
                button.setText(securities.get(i).getNameU());
            }
            // These labels come from context resources, not the locale context used in initViews.
            // The guarantee listener's text comparison depends on these strings.
            Resources resources = context.getResources();
            if (i == 0) {
                button.setText(resources.getString(R.string.mortgae_property));
                if (applicationData != null && applicationData.getSecurityType() != null && applicationData.getSecurityType().contentEquals(String.valueOf(securities.get(i).getLoanSecurityId()))) {
                    button.setChecked(true);
                    selectedLoanType = "Mortgage of Property";
                }

            } else {
                button.setText(resources.getString(R.string.government_employee_gaurentee));

                if (applicationData != null && applicationData.getSecurityType() != null && applicationData.getSecurityType().contentEquals(String.valueOf(securities.get(i).getLoanSecurityId()))) {

                    button.setChecked(true);
                    selectedLoanType = "Guarantee of Government Employee";
                }
            }


            // A non-zero checkedId also checks the button with that security id. restoreData
            // passes the saved security type here, so a saved type is checked both ways.
            if (checkedId != 0) {
                if (securities.get(i).getLoanSecurityId() == checkedId) {
                    button.setChecked(true);

                }
            }

            button.setGravity(Gravity.LEFT | Gravity.CENTER);
            button.setTextSize(13);
            // The security id becomes the view id, which validateForm stores as the security type.
            button.setId(securities.get(i).getLoanSecurityId());
            button.setTag(securities.get(i).getLoanSecurityId());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            button.setLayoutParams(params);

            guaranteeGroup.addView(button);
        }
    }

    /**
     * Finds the position in businessDistricts, not in the full district list, because that list
     * backs the district spinner. A missing, null or non-numeric id gives 0, the placeholder.
     */
    private int findDistrictIndex(String id) {
        int index = 0;
        try {
            for (int i = 1; i < businessDistricts.size(); i++) {
                if (businessDistricts.get(i).getDistrictId() == Integer.parseInt(id)) {
                    index = i;
                }
            }
        } catch (Exception e) {
        }
        return index;
    }

    /**
     * Rebuilds the loan-nature buttons from the stored NatureOfLoan records: vertical when there
     * are more than two, horizontal otherwise. English or Urdu names are used according to
     * language. The shown text is what the loan-nature listener compares against.
     */
    private void populateLoanNatures(int checkedId) {
        loanNatureGroup.removeAllViews();

        if (loanNatures.size() > 2) {
            loanNatureGroup.setOrientation(LinearLayout.VERTICAL);
        } else {
            loanNatureGroup.setOrientation(LinearLayout.HORIZONTAL);
        }
        for (int i = 0; i < loanNatures.size(); i++) {
            RadioButton radioButton = new RadioButton(context);
            if (language.contentEquals("en")) {

                radioButton.setText(loanNatures.get(i).getNameE());
                radioButton.setGravity(Gravity.LEFT | Gravity.CENTER);


            } else {
                radioButton.setText(loanNatures.get(i).getNameU());
                radioButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            }
            radioButton.setTextSize(13);
            // Each button's id is the loan id, so a checked button's id is the value validateForm
            // stores as the nature of loan.
            radioButton.setId(loanNatures.get(i).getLoanId());
            radioButton.setTag(loanNatures.get(i).getLoanId());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            radioButton.setLayoutParams(params);
            // checkedId 0 leaves every button unchecked. Any other value checks the button whose
            // loan id equals it.
            if (checkedId != 0) {
                if (loanNatures.get(i).getLoanId() == checkedId) {
                    radioButton.setChecked(true);
                }
            }

            loanNatureGroup.addView(radioButton);
        }
    }

    /**
     * Checks fields top to bottom and stops at the first failure with a toast. Every accepted
     * field is written into applicationData at once, so a refused Next still leaves the earlier
     * fields updated. It returns true only when every required check passes.
     */
    private boolean validateForm() {
        // The user id is written on every call, before any check can fail.
        applicationData.setUserId(String.valueOf(user.getUserId()));

        if (natureOfBusinessInput.getText().toString().isEmpty()) {
            ToastHelper.error(context, context.getString(R.string.error_select_business_nature)).show();

            return false;
        } else {
            applicationData.setNatureOfBusiness(natureOfBusinessInput.getText().toString());

        }
        if (loanPurposeInput.getText().toString().isEmpty()) {
            ToastHelper.error(context, context.getString(R.string.error_loan_purpose)).show();

            return false;
        } else {
            applicationData.setPurposeOfLoan(loanPurposeInput.getText().toString());

        }
        // A position below 1 means the placeholder is still selected. Otherwise the same position
        // indexes businessDistricts, because the adapter was built from it.
        if (districtSpinner.getSelectedItemPosition() < 1) {
            ToastHelper.error(context, context.getString(R.string.error_select_district)).show();

            return false;
        } else {
            applicationData.setDistrictBusinessId(String.valueOf(businessDistricts.get(districtSpinner.getSelectedItemPosition()).getDistrictId()));
        }
        if (locationSpinner.getSelectedItemPosition() < 1) {
            ToastHelper.error(context, context.getString(R.string.error_select_location)).show();

            return false;
        } else {
            applicationData.setLocationBusinessId(String.valueOf(locations.get(locationSpinner.getSelectedItemPosition()).getLocationId()));
        }
        if (clusterSpinner.getSelectedItemPosition() < 1) {
            ToastHelper.error(context, context.getString(R.string.error_select_cluster_name)).show();

            return false;
        } else {
            applicationData.setClusterId(String.valueOf(clusters.get(clusterSpinner.getSelectedItemPosition()).getClusterId()));
        }

        if (businessAddressInput.getText().toString().isEmpty()) {
            ToastHelper.error(context, context.getString(R.string.error_enter_busines_address)).show();

            return false;
        } else {
            applicationData.setBusinessAddress(businessAddressInput.getText().toString());

        }
        // getCheckedRadioButtonId is -1 when no button is checked. Otherwise it is the loan id
        // given to the button in populateLoanNatures.
        if (loanNatureGroup.getCheckedRadioButtonId() == -1) {

            ToastHelper.error(context, context.getString(R.string.error_select_loan_nature)).show();
            return false;
        } else {
            applicationData.setNatureOfLoan(String.valueOf(loanNatureGroup.getCheckedRadioButtonId()));
        }
        // The guarantee layout is shown only for Individual, or after a restore with a saved
        // security type, so the security is required only then.
        if (guaranteeLayout.getVisibility() == View.VISIBLE) {
            if (guaranteeGroup.getCheckedRadioButtonId() == -1) {

                ToastHelper.error(context, context.getString(R.string.error_select_loan_security)).show();

                return false;


            } else {
                applicationData.setSecurityType(String.valueOf(guaranteeGroup.getCheckedRadioButtonId()));

            }
        }
        // For a group loan the member count must be between 1 and MemberForm.maxMembers. Above the
        // maximum a message in the user's language shows; zero has its own message.
        if (numberOfMembersLayout.getVisibility() == View.VISIBLE) {
            if (numberOfMembersInput.getText().toString().isEmpty()) {

                ToastHelper.error(context, context.getString(R.string.error_enter_number_of_members)).show();
                return false;
            } else {
                if (Integer.parseInt(numberOfMembersInput.getText().toString()) > MemberForm.maxMembers) {
                    if (language.contentEquals("en")) {
                        ToastHelper.error(context, "Maximum " + MemberForm.maxMembers + " members are allowed ").show();
                    } else {
                        ToastHelper.error(context, " زیادہ سے زیادہ " + MemberForm.maxMembers + " ممبران کی اجازت ہے ").show();
                    }
                    return false;
                } else if (Integer.parseInt(numberOfMembersInput.getText().toString()) == 0) {
                    ToastHelper.error(context, context.getString(R.string.error_enter_number_of_members_greater_than_zero)).show();
                    return false;
                }
                // The security type is cleared for a group loan. restoreData tests the security
                // type before the member count, so a stale type would otherwise restore the page
                // as Individual.
                applicationData.setSecurityType(null);
                applicationData.setNoOfMembers(numberOfMembersInput.getText().toString());
            }
        }

        if (loanDetailInput.getText().toString().isEmpty()) {

            ToastHelper.error(context, context.getString(R.string.error_enter_loan_details)).show();

            return false;
        } else {
            applicationData.setDetailsOfLoan(loanDetailInput.getText().toString());
            // The free-text worker description is required only while the OTHER option has
            // revealed its layout.
            if (workByOthersLayout.getVisibility() == View.VISIBLE) {
                if (workByOthersInput.getText().toString().isEmpty()) {

                    ToastHelper.error(context, context.getString(R.string.error_select_who_will_work)).show();

                    return false;
                } else {
                    applicationData.setWorkByOthers(workByOthersInput.getText().toString());
                }
            }
            // The who-will-work choice is checked only after loan details are accepted, because
            // both checks sit inside the loan-details branch.
            if (whoWillWorkSpinner.getSelectedItemPosition() < 1) {
                ToastHelper.error(context, context.getString(R.string.error_select_who_will_work)).show();
                return false;
            } else {
                applicationData.setWhoWillWork(String.valueOf(whoWillWorkList.get(whoWillWorkSpinner.getSelectedItemPosition()).getWorkId()));
            }
        }
        if (businessGroup.getCheckedRadioButtonId() == -1) {

            ToastHelper.error(context, context.getString(R.string.error_select_business)).show();

            return false;
        } else {
            applicationData.setBusiness(String.valueOf(businessGroup.getCheckedRadioButtonId()));
        }
        if (personNameInput.getText().toString().isEmpty()) {
            ToastHelper.error(context, context.getString(R.string.error_enter_name_of_person)).show();

            return false;
        } else {
            applicationData.setWorkerName(personNameInput.getText().toString());

        }
        if (cnicInput.getText().toString().isEmpty()) {
            ToastHelper.error(context, context.getString(R.string.error_enter_cnic)).show();
            return false;

        } else {
            // Dashes are removed before counting. "12345-1234567-1" has 13 characters left and
            // passes, while fewer than 13 fails. Only the lower bound is checked.
            if (cnicInput.getText().toString().replace("-", "").length() < 13) {
                ToastHelper.error(context, context.getString(R.string.error_enter_valid_cnic)).show();

                return false;
            } else {
                applicationData.setBusinessCnic(cnicInput.getText().toString());
            }
        }
        if (loanAmountInput.getText().toString().isEmpty()) {
            ToastHelper.error(context, context.getString(R.string.error_amount_required)).show();

            return false;
        } else {
            applicationData.setLoanAmount(loanAmountInput.getText().toString());

        }
        // Position 0 is the bank placeholder. Other positions index banks directly.
        if (bankSpinner.getSelectedItemPosition() < 1) {
            ToastHelper.error(context, context.getString(R.string.error_select_name_bank)).show();

            return false;
        } else {
            applicationData.setBankId(String.valueOf(banks.get(bankSpinner.getSelectedItemPosition()).getBankId()));
        }
        if (accountTitleInput.getText().toString().isEmpty()) {
            ToastHelper.error(context, context.getString(R.string.error_enter_account_title)).show();

            return false;
        } else {
            applicationData.setAccountTitle(accountTitleInput.getText().toString());

        }
        // The account number is optional. If given, it must be exactly 16 characters. When left
        // empty, nothing is written, so any value already in applicationData stays.
        if (!accountNumberInput.getText().toString().isEmpty()) {
            if (accountNumberInput.getText().toString().length() != 16) {
                ToastHelper.error(context, context.getString(R.string.error_enter_account_number)).show();

                return false;
            } else {
                applicationData.setAccountNumber(accountNumberInput.getText().toString());
            }
        }
        // The branch code is optional. When given it must be exactly 3 characters and is passed
        // to setBranchCode.
        if (branchCodeInput.getText().toString().isEmpty()) {
            return true;
        }
        if (branchCodeInput.getText().toString().length() == 3) {
            applicationData.setBranchCode(branchCodeInput.getText().toString());
            return true;
        }
        ToastHelper.error(context, context.getString(R.string.error_enter_branch_code)).show();
        return false;
    }

    /**
     * Same lookup as findBankIndex, over the current locations list. Before any district has
     * loaded locations, that list holds only the placeholder, so the result is 0.
     */
    private int findLocationIndex(String id) {
        int index = 0;
        try {
            for (int i = 1; i < locations.size(); i++) {
                if (locations.get(i).getLocationId() == Integer.parseInt(id)) {
                    index = i;
                }
            }
        } catch (Exception e) {
        }
        return index;
    }


    /**
     * Restores saved values and runs only from the constructor, when nature of business and loan
     * purpose are present. The nature of loan and the business hold numeric ids, or null when Next
     * was refused before they were stored; null checks no button.
     */
    private void restoreData() {
        // Plain text fields are filled first. The spinner positions below come from the index
        // helpers, and an absent id selects the placeholder.
        natureOfBusinessInput.setText(applicationData.getNatureOfBusiness());
        loanPurposeInput.setText(applicationData.getPurposeOfLoan());
        businessAddressInput.setText(applicationData.getBusinessAddress());
        // The location and cluster spinners only hold their placeholders at this point. The saved
        // location and cluster are chosen again when the district and location listeners reload
        // those lists.
        districtSpinner.setSelection(findDistrictIndex(applicationData.getDistrictBusinessId()));
        whoWillWorkSpinner.setSelection(findWorkIndex(applicationData.getWhoWillWork()));
        // A saved worker description means OTHER was chosen, so its layout is shown directly
        // instead of waiting for the spinner listener.
        if (applicationData.getWorkByOthers() != null) {
            workByOthersLayout.setVisibility(View.VISIBLE);
            workByOthersInput.setText(applicationData.getWorkByOthers());
        }
        loanDetailInput.setText(applicationData.getDetailsOfLoan());
        loanAmountInput.setText(applicationData.getLoanAmount());
        bankSpinner.setSelection(findBankIndex(applicationData.getBankId()));
        locationSpinner.setSelection(findLocationIndex(applicationData.getLocationId()));
        clusterSpinner.setSelection(findClusterIndex(applicationData.getClusterId()));
        accountTitleInput.setText(applicationData.getAccountTitle());
        accountNumberInput.setText(applicationData.getAccountNumber());
        personNameInput.setText(applicationData.getWorkerName());
        cnicInput.setText(applicationData.getBusinessCnic());
        // The groups are rebuilt with the saved ids so the saved buttons come up checked. A
        // non-numeric saved id would throw here.
        populateLoanNatures(applicationData.getNatureOfLoan() == null ? 0 : Integer.parseInt(applicationData.getNatureOfLoan()));
        populateBusinesses(applicationData.getBusiness() == null ? 0 : Integer.parseInt(applicationData.getBusiness()));
        // A saved security type restores the Individual layout and checks the saved security.
        // populateSecurities also sets selectedLoanType from it. Without a type, a saved member
        // count restores the Group layout.
        if (applicationData.getSecurityType() != null) {
            guaranteeLayout.setVisibility(View.VISIBLE);
            populateSecurities(Integer.parseInt(applicationData.getSecurityType()));
        } else if (applicationData.getNoOfMembers() != null) {
            selectedLoanType = "Member";
            numberOfMembersLayout.setVisibility(View.VISIBLE);
            guaranteeLayout.setVisibility(View.GONE);
            numberOfMembersInput.setText(applicationData.getNoOfMembers());
        }
        // Data saved from a later page decides selectedLoanType last. A saved guarantor or
        // mortgage overrides what the radio state suggested, with the guarantor taking precedence.
        if (applicationData.getGuarantor() != null) {
            selectedLoanType = "Guarantee of Government Employee";
        } else if (applicationData.getMortgageProperty() != null) {
            selectedLoanType = "Mortgage of Property";
        }

    }

    /**
     * Returns the position of the last WhoWillWork record whose work id matches, skipping the
     * placeholder. It returns 0 for no match, a null id or a non-numeric id.
     */
    private int findWorkIndex(String id) {
        int index = 0;
        try {
            for (int i = 1; i < whoWillWorkList.size(); i++) {
                if (whoWillWorkList.get(i).getWorkId() == Integer.parseInt(id)) {
                    index = i;
                }
            }
        } catch (Exception e) {

        }
        return index;
    }

    private void loadLookupData() {

        // Loads the spinner sources. Only districts whose business flag is "1" go into
        // businessDistricts, and both lists keep the database order.
        whoWillWorkList = SugarRecord.listAll(WhoWillWork.class);
        banks = SugarRecord.listAll(Bank.class);
        districts = SugarRecord.listAll(District.class);
        for (District district : districts) {
            if (district.getDistrictIsBusiness().contentEquals("1")) {
                businessDistricts.add(district);
            }
        }
        // Placeholders go in at index 0 of every spinner list. Locations and clusters start with
        // only the placeholder until a district and location are chosen.
        banks.add(0, new Bank(0, context.getString(R.string.select_bank), context.getString(R.string.select_bank)));
        whoWillWorkList.add(0, new WhoWillWork(context.getString(R.string.select_who_will_work), context.getString(R.string.select_who_will_work)));
        locations.add(0, new Location(0, context.getString(R.string.select_location), context.getString(R.string.select_location)));
        clusters.add(0, new Cluster(0, context.getString(R.string.select_cluster), context.getString(R.string.select_cluster)));
        businessDistricts.add(0, new District(0, context.getString(R.string.select_district), context.getString(R.string.select_district)));
        if (businessDistricts != null) {
            districtAdapter = new SpinnerAdapter<District>(context, new ArrayList<>(businessDistricts));
        }

        // Each adapter gets its own copy of its list. The listeners that reload locations and
        // clusters swap in a new adapter instead of changing these.
        bankAdapter = new SpinnerAdapter<Bank>(context, new ArrayList<>(banks));
        locationAdapter = new SpinnerAdapter<Location>(context, new ArrayList<>(locations));
        clusterAdapter = new SpinnerAdapter<Cluster>(context, new ArrayList<>(clusters));
        whoWillWorkAdapter = new SpinnerAdapter<WhoWillWork>(context, new ArrayList<>(whoWillWorkList));
        clusterSpinner.setAdapter(clusterAdapter);
        whoWillWorkSpinner.setAdapter(whoWillWorkAdapter);
        bankSpinner.setAdapter(bankAdapter);
        districtSpinner.setAdapter(districtAdapter);
        locationSpinner.setAdapter(locationAdapter);


    }
}
