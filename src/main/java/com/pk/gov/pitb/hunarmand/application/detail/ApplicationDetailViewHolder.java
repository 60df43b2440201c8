/*
 * Builds a read-only detail screen for one loan application and wires its image taps to open
 * stored files in a viewer. The constructor runs bindViews, then populateDetails, then adds one
 * loan-security section, and that order matters because bindViews both finds the views and reads
 * languageCode and the attachment rows that later steps use. Lookup ids in the application record
 * become display names through queries on local SugarRecord tables. The E name is used when
 * languageCode equals "en" and the U name otherwise. Every tap handler ends in openUrl, which
 * passes a URL built on RequestConstants.fileBaseUrl to an ACTION_VIEW activity.
 */
package com.pk.gov.pitb.hunarmand.application.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.api.response.ApplicationListData;
import com.pk.gov.pitb.hunarmand.api.response.ApplicatonListAttachments;
import com.pk.gov.pitb.hunarmand.api.response.Bank;
import com.pk.gov.pitb.hunarmand.api.response.Business;
import com.pk.gov.pitb.hunarmand.api.response.Cluster;
import com.pk.gov.pitb.hunarmand.api.response.District;
import com.pk.gov.pitb.hunarmand.api.response.Eduction;
import com.pk.gov.pitb.hunarmand.api.response.Gender;
import com.pk.gov.pitb.hunarmand.api.response.Guarantor;
import com.pk.gov.pitb.hunarmand.api.response.Location;
import com.pk.gov.pitb.hunarmand.api.response.MaritalStatus;
import com.pk.gov.pitb.hunarmand.api.response.Member;
import com.pk.gov.pitb.hunarmand.api.response.MortgageProperty;
import com.pk.gov.pitb.hunarmand.api.response.NatureOfLoan;
import com.pk.gov.pitb.hunarmand.api.response.PropertySubType;
import com.pk.gov.pitb.hunarmand.api.response.PropertyType;
import com.pk.gov.pitb.hunarmand.api.response.Tehsil;
import com.pk.gov.pitb.hunarmand.api.response.WhoWillWork;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.RequestConstants;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;
import ui.toast.styled.ToastHelper;

import java.util.List;

/**
 * Fills a detail screen for one application from the ApplicationListData passed in. Lookup names
 * and all attachment and security rows are read from the local Sugar ORM tables, not fetched here.
 * Each image tap opens a server URL built from RequestConstants.fileBaseUrl.
 */
public class ApplicationDetailViewHolder implements ResponseListener {

    /**
     * Inflated screen that every findViewById in bindViews searches; the security cards are added
     * into a container found inside it.
     */
    private View rootView;
    /**
     * Supplies string resources, the layout inflater service and the startActivity call used by
     * openUrl, so it must stay usable for as long as the screen can be tapped.
     */
    private Context context;
    /**
     * Application being shown; its getApplicationId keys the attachment, mortgage, guarantor and
     * member queries, and its other id fields key the lookup tables.
     */
    private ApplicationListData applicationData;
    /**
     * Attachment rows for this application, loaded once in bindViews; populateDetails reads them
     * to show bill rows and to decide whether the applicant image handlers are set at all, while
     * each handler queries the table again when tapped.
     */
    private List<ApplicatonListAttachments> attachments;

    /**
     * Row for the number of persons; bindViews shows it when getNoOfPersons is non-null and hides
     * it otherwise.
     */
    private LinearLayout membersLayout;
    /**
     * Bill rows that populateDetails only ever makes visible and never hides, so their starting
     * visibility comes from the layout.
     */
    private LinearLayout waterBillLayout, sanitaryBillLayout;
    /**
     * Container that receives the inflated guarantor, mortgage or member cards through addView;
     * cards are appended in the order they are built and none are removed here.
     */
    private LinearLayout securityLayout;

    /**
     * Preference value read in bindViews; every language choice in this class compares it with
     * "en" exactly, so any other value, such as "EN", selects the U names and layouts.
     */
    private String languageCode;

    private TextView membersHeading;
    private ImageView applicantCnicBackView;

    private TextView applicationInfoHeading;
    private TextView personalInfoHeading;

    /**
     * The heading TextViews below receive only labels from string resources, while the matching
     * value TextViews receive the application's data.
     */
    private TextView nameHeading;
    private TextView fatherNameHeading;
    private TextView cnicHeading;
    private TextView contactHeading;
    private TextView dobHeading;
    private TextView educationHeading;
    private TextView genderHeading;
    private TextView maritalHeading;
    private TextView professionHeading;
    private TextView districtHeading;
    private TextView tehsilHeading;
    private TextView addressHeading;
    private TextView applicationNumberHeading;
    private TextView dateHeading;
    private TextView statusHeading;


    private TextView applicationNumberValue;
    private TextView applicationDateValue;
    private TextView applicationStatusValue;
    private TextView nameValue;
    private TextView fatherNameValue;
    private TextView cnicValue;
    private TextView contactValue;
    private TextView dobValue;
    private TextView educationValue;
    private TextView genderValue;
    private TextView maritalValue;
    private TextView professionValue;
    private TextView districtValue;
    private TextView tehsilValue;
    private TextView addressValue;

    //TextView For Business Detail
    private TextView businessDetailHeading;
    private TextView natureOfBusinessHeading;
    private TextView loanPurposeHeading;
    private TextView districtBusinessHeading;
    private TextView locationHeading;
    private TextView clusterHeading;
    private TextView businessAddressHeading;
    private TextView loanNatureHeading;
    private TextView loanDetailsHeading;
    private TextView workByHeading;
    private TextView businessHeading;
    private TextView nameOfPersonHeading;
    private TextView businessCnicHeading;
    private TextView loanAmountHeading;
    private TextView bankHeading;
    private TextView accountTitleHeading;
    private TextView accountNumberHeading;
    private TextView loanSecurityHeading;

    //View For Business Detail
    private TextView natureOfBusinessValue;
    private TextView loanPurposeValue;
    private TextView districtBusinessValue;
    private TextView locationValue;
    private TextView clusterValue;
    private TextView businessAddressValue;
    private TextView loanNatureValue;
    private TextView loanDetailsValue;
    private TextView workByValue;
    private TextView businessValue;
    private TextView nameOfPersonValue;
    private TextView businessCnicValue;
    private TextView loanAmountValue;
    private TextView bankValue;
    /**
     * Shows getNoOfPersons inside membersLayout; it is separate from the member cards, which go
     * into securityLayout.
     */
    private TextView membersValue;
    private TextView accountTitleValue;
    private TextView accountNumberValue;
    /**
     * Filled from getBranchCode; no heading text is set for it in code.
     */
    private TextView branchCodeValue;


    //For images
    private ImageView applicantPicView;
    /**
     * The three applicant image views get tap handlers only when at least one attachment row
     * exists; with none, this code sets no listener on them.
     */
    private ImageView applicantCnicView;

    /**
     * Needs a non-null applicationListData and a view that holds every id looked up in bindViews.
     * After the shared details are filled, the loan security id picks one section: its heading
     * text is set first, then cards are added only when the query finds rows. An id that is null,
     * or any string other than exactly "1" or "2" (for example "01" or " 1"), falls through to the
     * members branch.
     */
    public ApplicationDetailViewHolder(View view, Context context, ApplicationListData applicationListData) {
        rootView = view;
        applicationData = applicationListData;
        this.context = context;
        bindViews();
        populateDetails();

        // LoanSecurityId 1: mortgage property, 2: government employee guarantor, otherwise: details of members

        if (applicationListData.getLoanSecurityId() != null &&
                applicationListData.getLoanSecurityId().contentEquals("1")) {
            loanSecurityHeading.setText(context.getResources().getString(R.string.mortgae_property));
            // Only the first mortgage row is shown, even when the query returns several for the
            // same application id.
            List<MortgageProperty> mortgagePropertyList = SugarRecord.find(MortgageProperty.class, "application_id=?",
                    String.valueOf(applicationListData.getApplicationId()));
            // A null or empty result leaves the mortgage heading on screen with no card beneath
            // it.
            if (mortgagePropertyList != null && mortgagePropertyList.size() > 0) {
                addMortgageProperty(mortgagePropertyList.get(0));
            }
        } else if (applicationListData.getLoanSecurityId() != null &&
                applicationListData.getLoanSecurityId().contentEquals("2")) {
            loanSecurityHeading.setText(context.getResources().getString(R.string.government_employee_gaurentee));
            // As with mortgages, only the first guarantor row is used, and an empty result leaves
            // the heading with no card.
            List<Guarantor> guarantorList = SugarRecord.find(Guarantor.class, "application_id=?",
                    String.valueOf(applicationListData.getApplicationId()));
            if (guarantorList != null && guarantorList.size() > 0) {
                addGuarantor(guarantorList.get(0));
            }
        } else {
            loanSecurityHeading.setText((context.getResources().getString(R.string.details_of_members)));
            // Unlike the two branches above, every member row returned gets its own card, in the
            // order the query returns them.
            List<Member> memberList = SugarRecord.find(Member.class, "application_id=?",
                    String.valueOf(applicationListData.getApplicationId()));
            if (memberList != null && memberList.size() > 0) {
                addMembers(memberList);
            }
        }
    }

    /**
     * Finds all views and also fills the application-information block, the persons row and
     * languageCode; populateDetails, addGuarantor, addMortgageProperty and addMembers all depend
     * on fields set here, so it must run before them.
     */
    private void bindViews() {
        // Queried before any view work so that populateDetails can use the list; the application
        // id is turned into a string for the where-clause argument.
        attachments = SugarRecord.find(ApplicatonListAttachments.class, "application_id=?", String.valueOf(applicationData.getApplicationId()));

        applicationInfoHeading = (TextView) rootView.findViewById(R.id.tv_complaint_information);
        applicationNumberHeading = (TextView) rootView.findViewById(R.id.tv_heading_complaint_number);
        dateHeading = (TextView) rootView.findViewById(R.id.tv_heading_date);
        statusHeading = (TextView) rootView.findViewById(R.id.tv_heading_complaint_status);
        membersHeading = rootView.findViewById(R.id.tv_heading_members);
        membersValue = rootView.findViewById(R.id.tv_members);
        membersLayout = rootView.findViewById(R.id.ll_members);


        applicationNumberValue = (TextView) rootView.findViewById(R.id.tv_complaint_number);
        applicationDateValue = (TextView) rootView.findViewById(R.id.tv_complaint_date);
        applicationStatusValue = (TextView) rootView.findViewById(R.id.tv_complaint_status);
        applicantPicView = rootView.findViewById(R.id.iv_applicant_pic);
        applicantCnicView = rootView.findViewById(R.id.iv_applicant_cnic);
        applicantCnicBackView = rootView.findViewById(R.id.iv_applicant_cnic_back);
        ImageView electricityBillView = rootView.findViewById(R.id.iv_electricity_bill);
        ImageView waterBillView = rootView.findViewById(R.id.iv_water_bill);
        ImageView sanitaryBillView = rootView.findViewById(R.id.iv_sanitary_bill);
        waterBillLayout = rootView.findViewById(R.id.ll_water_bill);
        sanitaryBillLayout = rootView.findViewById(R.id.ll_sanitary_bill);

        securityLayout = rootView.findViewById(R.id.ll_security_of_loan);


        // These labels come from string resources, so their language follows the app's resource
        // configuration rather than languageCode.
        applicationNumberHeading.setText(context.getString(R.string.application_no));
        dateHeading.setText(context.getString(R.string.tv_date_time));
        statusHeading.setText(context.getString(R.string.application_status));
        membersHeading.setText(R.string.tv_members);
        applicationInfoHeading.setText(context.getString(R.string.application_information));
        applicationNumberValue.setText(applicationData.getApplicationNumber());
        applicationDateValue.setText(applicationData.getCreatedAt());

        // Maps three known status strings to resource text with an exact, case-sensitive match.
        // Any other status, for example "Pending", is shown as received, and a lower-case
        // "accepted" would also be shown raw.
        if (applicationData.getApplicationProcessStatus().contentEquals("In Progress")) {
            applicationStatusValue.setText(context.getString(R.string.tv_in_progress));
        } else if (applicationData.getApplicationProcessStatus().contentEquals("Rejected")) {
            applicationStatusValue.setText(context.getString(R.string.tv_Rejected));

        } else if (!applicationData.getApplicationProcessStatus().contentEquals("Accepted")) {
            applicationStatusValue.setText(applicationData.getApplicationProcessStatus());
        } else {
            applicationStatusValue.setText(context.getString(R.string.tv_accepted));
        }
        // A non-null count shows the row even when it is an empty string; only null hides it.
        if (applicationData.getNoOfPersons() != null) {
            membersLayout.setVisibility(View.VISIBLE);
            membersValue.setText(applicationData.getNoOfPersons());

        } else {
            membersLayout.setVisibility(View.GONE);
        }

        // Read here, before populateDetails and the security methods compare it, so moving this
        // read after those calls would leave it null when they run.
        languageCode = AppPreference.getString(context, SettingKey.LANGUAGE.getValue());
        personalInfoHeading = (TextView) rootView.findViewById(R.id.tv_personal_information);
        nameHeading = (TextView) rootView.findViewById(R.id.tv_heading_name);
        nameValue = (TextView) rootView.findViewById(R.id.tv_name);
        fatherNameHeading = (TextView) rootView.findViewById(R.id.tv_heading_father_name);
        fatherNameValue = (TextView) rootView.findViewById(R.id.tv_father_name);
        cnicHeading = (TextView) rootView.findViewById(R.id.tv_heading_cnic);
        cnicValue = (TextView) rootView.findViewById(R.id.tv_cnic);

        contactHeading = (TextView) rootView.findViewById(R.id.tv_heading_contact);
        contactValue = (TextView) rootView.findViewById(R.id.tv_contact);

        dobHeading = (TextView) rootView.findViewById(R.id.tv_heading_dob);
        dobValue = (TextView) rootView.findViewById(R.id.tv_dob);
        educationHeading = (TextView) rootView.findViewById(R.id.tv_heading_education);
        educationValue = (TextView) rootView.findViewById(R.id.tv_education);
        genderHeading = (TextView) rootView.findViewById(R.id.tv_heading_gender);
        genderValue = (TextView) rootView.findViewById(R.id.tv_gender);


        maritalHeading = (TextView) rootView.findViewById(R.id.tv_heading_marital);
        maritalValue = (TextView) rootView.findViewById(R.id.tv_marital);
        professionHeading = (TextView) rootView.findViewById(R.id.tv_heading_profession);
        professionValue = (TextView) rootView.findViewById(R.id.tv_profession);
        districtHeading = (TextView) rootView.findViewById(R.id.tv_heading_district);
        districtValue = (TextView) rootView.findViewById(R.id.tv_district);
        tehsilHeading = (TextView) rootView.findViewById(R.id.tv_heading_tehsil);
        tehsilValue = (TextView) rootView.findViewById(R.id.tv_tehsil);

        addressHeading = (TextView) rootView.findViewById(R.id.tv_heading_address);
        addressValue = (TextView) rootView.findViewById(R.id.tv_address);

        //Business Detail views

        businessDetailHeading = (TextView) rootView.findViewById(R.id.tv_business_detail);
        natureOfBusinessHeading = (TextView) rootView.findViewById(R.id.tv_heading_nature_of_business);
        natureOfBusinessValue = (TextView) rootView.findViewById(R.id.tv_nature_of_business);

        loanPurposeHeading = (TextView) rootView.findViewById(R.id.tv_heading_loan_purpose);
        loanPurposeValue = (TextView) rootView.findViewById(R.id.tv_loan_purpose);

        districtBusinessHeading = (TextView) rootView.findViewById(R.id.tv_heading_district_business);
        districtBusinessValue = (TextView) rootView.findViewById(R.id.tv_district_business);

        locationHeading = (TextView) rootView.findViewById(R.id.tv_heading_location);
        locationValue = (TextView) rootView.findViewById(R.id.tv_location);

        clusterHeading = (TextView) rootView.findViewById(R.id.tv_heading_cluster);
        clusterValue = (TextView) rootView.findViewById(R.id.tv_cluster);

        businessAddressHeading = (TextView) rootView.findViewById(R.id.tv_heading_business_address);
        businessAddressValue = (TextView) rootView.findViewById(R.id.tv_busniess_address);

        loanNatureHeading = (TextView) rootView.findViewById(R.id.tv_heading_loan_nature);
        loanNatureValue = (TextView) rootView.findViewById(R.id.tv_loan_nature);

        loanDetailsHeading = (TextView) rootView.findViewById(R.id.tv_heading_loan_details);
        loanDetailsValue = (TextView) rootView.findViewById(R.id.tv_loan_details);

        workByHeading = (TextView) rootView.findViewById(R.id.tv_heading_work_by);
        workByValue = (TextView) rootView.findViewById(R.id.tv_work_by);

        businessHeading = (TextView) rootView.findViewById(R.id.tv_heading_business);
        businessValue = (TextView) rootView.findViewById(R.id.tv_busniess);

        nameOfPersonHeading = (TextView) rootView.findViewById(R.id.tv_heading_name_of_person);
        nameOfPersonValue = (TextView) rootView.findViewById(R.id.tv_name_of_person);

        businessCnicHeading = (TextView) rootView.findViewById(R.id.tv_heading_business_cnic);
        businessCnicValue = (TextView) rootView.findViewById(R.id.tv_business_cnic);


        loanAmountHeading = (TextView) rootView.findViewById(R.id.tv_heading_loan_amount);
        loanAmountValue = (TextView) rootView.findViewById(R.id.tv_loan_amount);


        bankHeading = (TextView) rootView.findViewById(R.id.tv_heading_bank);
        bankValue = (TextView) rootView.findViewById(R.id.tv_bank);

        accountTitleHeading = (TextView) rootView.findViewById(R.id.tv_heading_account_title);
        accountTitleValue = (TextView) rootView.findViewById(R.id.tv_account_title);


        accountNumberHeading = (TextView) rootView.findViewById(R.id.tv_heading_account_number);
        accountNumberValue = (TextView) rootView.findViewById(R.id.tv_account_number);

        branchCodeValue = (TextView) rootView.findViewById(R.id.tv_branch_code);

        // Bound here, but its text is set later by the constructor, after populateDetails,
        // according to the loan security id.
        loanSecurityHeading = (TextView) rootView.findViewById(R.id.tv_loan_security);


    }

    /**
     * Inflates one guarantor card in the layout chosen by languageCode, sets name and CNIC text,
     * wires four image taps to openUrl and appends the card to securityLayout. Inflating with a
     * null root means the card's root layout parameters from XML are not applied, and addView
     * gives it the container's default parameters instead.
     */
    private void addGuarantor(Guarantor guarantor) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout =
                inflater.inflate(languageCode.contentEquals("en") ? R.layout.single_itemview_guarantor_e :
                R.layout.single_itemview_guarantor_u, null);
        TextView gurantorNameView;
        TextView gurrantorCnicView;
        ImageView imageView, cnicView, cnicBackView, salarySlip;
        gurantorNameView = layout.findViewById(R.id.tv_guarantor_name);
        gurrantorCnicView = layout.findViewById(R.id.tv_gurrantor_cnic);
        imageView = layout.findViewById(R.id.iv_guarantor_pic);
        cnicView = layout.findViewById(R.id.iv_gurranter_cnic);
        cnicBackView = layout.findViewById(R.id.iv_gurranter_cnic_back);
        salarySlip = layout.findViewById(R.id.iv_salary_slip);

        // Name and CNIC text are set straight from the record with no lookup or formatting.
        gurantorNameView.setText(guarantor.getGuarantorName());
        gurrantorCnicView.setText(guarantor.getGuarantorCnic());
        // Each image opens a fixed server folder plus the stored file name. For example, a picture
        // file "g1.jpg" opens fileBaseUrl + "uploads/guarantor_pictures/g1.jpg". A null file
        // name becomes the text "null" in the URL.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl(RequestConstants.fileBaseUrl + "uploads/guarantor_pictures/" +
                        guarantor.getGuarantorImageFile());
            }
        });
        // Front and back CNIC images share one server folder, so only the stored file names tell
        // them apart.
        cnicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl(RequestConstants.fileBaseUrl + "uploads/guarantor_cnics/" +
                        guarantor.getGuarantorCnicFile());


            }
        });
        cnicBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl(RequestConstants.fileBaseUrl + "uploads/guarantor_cnics/" +
                        guarantor.getGuarantorCnicBackFile());


            }
        });
        // Salary slips have their own folder; each tap reads the file name from the captured
        // guarantor at the moment of the tap.
        salarySlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl(RequestConstants.fileBaseUrl + "uploads/guarantor_salary_slips/" +
                        guarantor.getGuarantorSalarySlipFile());


            }
        });
        // Appended after any card already in the container.
        securityLayout.addView(layout);
    }

    /**
     * Inflates one mortgage card in the layout chosen by languageCode, resolves the property type
     * and subtype ids to names through local lookup tables, shows or hides the optional rows, and
     * wires the proof-of-ownership image to openUrl.
     */
    private void addMortgageProperty(MortgageProperty mortgageProperty) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout =
                inflater.inflate(languageCode.contentEquals("en") ? R.layout.single_itemview_mortgage_property_e :
                R.layout.single_itemview_mortgage_property_u, null);
        TextView propertyTypeView, propertySubtypeView, propertyMachineryView;
        LinearLayout propertyMachineryLayout, propertySubtypeLayout;
        TextView propertyDescription;
        ImageView proofOfOwnershipImageView;
        propertyTypeView = layout.findViewById(R.id.tv_property_type);
        propertySubtypeView = layout.findViewById(R.id.tv_property_subtype);
        propertyMachineryView = layout.findViewById(R.id.tv_machinery_name);
        propertyMachineryLayout = layout.findViewById(R.id.ll_machinery_name);
        propertySubtypeLayout = layout.findViewById(R.id.ll_property_subtype);

        propertyDescription = layout.findViewById(R.id.tv_description);
        proofOfOwnershipImageView = layout.findViewById(R.id.iv_proof_of_ownership);
        // Type and subtype ids go through String.valueOf to become where-clause arguments; the
        // first matching row supplies the name.
        List<PropertyType> propertyTypeList = SugarRecord.find(PropertyType.class, "property_type_id=?",
                String.valueOf(mortgageProperty.getPropertyTypeId()));

        List<PropertySubType> propertySubTypeList = SugarRecord.find(PropertySubType.class, "property_subtype_id=?",
                String.valueOf(mortgageProperty.getPropertySubtypeId()));

        // When no type row matches, the type text is left as inflated; that row is not hidden,
        // unlike the subtype row below.
        if (propertyTypeList != null && propertyTypeList.size() > 0) {
            propertyTypeView.setText(languageCode.contentEquals("en") ? propertyTypeList.get(0).getNameE() :
                    propertyTypeList.get(0).getNameU());
        }
        // A missing subtype hides its whole row, so a property with no subtype shows no empty
        // label.
        if (propertySubTypeList != null && propertySubTypeList.size() > 0) {
            propertySubtypeLayout.setVisibility(View.VISIBLE);
            propertySubtypeView.setText(languageCode.contentEquals("en") ? propertySubTypeList.get(0).getNameE() :
                    propertySubTypeList.get(0).getNameU());
        } else {
            propertySubtypeLayout.setVisibility(View.GONE);

        }


        // Only null hides the machinery row; an empty name still shows the row with blank text.
        if (mortgageProperty.getPropertyMachineryName() != null) {
            propertyMachineryLayout.setVisibility(View.VISIBLE);
            propertyMachineryView.setText(mortgageProperty.getPropertyMachineryName());
        } else {
            propertyMachineryLayout.setVisibility(View.GONE);
        }
        // The description is shown as stored, with no lookup.
        propertyDescription.setText(mortgageProperty.getPropertyDetail());
        proofOfOwnershipImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, a proof file "p.pdf" opens fileBaseUrl +
                // "uploads/proof_of_ownerships/p.pdf".
                openUrl(RequestConstants.fileBaseUrl + "uploads/proof_of_ownerships/" +
                        mortgageProperty.getPropertyProofOfOwnershipFile());


            }
        });
        securityLayout.addView(layout);

    }


    /**
     * Parses the string with Uri.parse and starts an ACTION_VIEW activity, so the system picks an
     * app that can show that URL. No resolve check is made, and when no app can handle the URI,
     * startActivity throws ActivityNotFoundException.
     */
    private void openUrl(String urlToUse) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToUse));
        context.startActivity(intent);
    }

    /**
     * Builds one card per member with a single layout for every language, unlike the guarantor and
     * mortgage cards, and appends the cards to securityLayout in list order. An empty list adds
     * nothing, and the constructor skips the call in that case anyway.
     */
    private void addMembers(List<Member> memberList) {
        for (Member member : memberList) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View layout = inflater.inflate(R.layout.single_itemview_members, null);
            TextView memberNameView;
            TextView memberCnicView;
            ImageView imageView, cnicView, cnicBackView;
            memberNameView = layout.findViewById(R.id.tv_member_name);
            memberCnicView = layout.findViewById(R.id.tv_member_cnic);
            imageView = layout.findViewById(R.id.iv_member_pic);
            cnicView = layout.findViewById(R.id.iv_member_cnic);
            cnicBackView = layout.findViewById(R.id.iv_member_cnic_back);

            // Name and CNIC are shown as stored in the member row.
            memberNameView.setText(member.getMemberName());
            memberCnicView.setText(member.getMemberCnic());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The lambda captures the loop's own member, so each card opens that member's
                    // files. For example, a picture file "m.jpg" opens fileBaseUrl +
                    // "uploads/member_pictures/m.jpg".
                    openUrl(RequestConstants.fileBaseUrl + "uploads/member_pictures/" +
                            member.getMemberImageFile());
                }
            });
            // Front and back CNIC images share the member_cnics folder and differ only by their
            // stored file names.
            cnicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUrl(RequestConstants.fileBaseUrl + "uploads/member_cnics/" +
                            member.getMemberCnicFile());


                }
            });
            cnicBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUrl(RequestConstants.fileBaseUrl + "uploads/member_cnics/" +
                            member.getMemberCnicBackFile());


                }
            });
            // Each card is added as soon as it is built, so the cards appear in the same order as
            // memberList.
            securityLayout.addView(layout);
        }

    }


    /**
     * Sets all personal and business labels, then turns each lookup id in the application into a
     * display name. Most lookups are read with get(0) and no size check, so each id must have a
     * row in its local table. An empty result throws IndexOutOfBoundsException and stops the
     * constructor before the security section is added.
     */
    private void populateDetails() {
        //Setting labels from different languages
        personalInfoHeading.setText(context.getString(R.string.personal_information));
        nameHeading.setText(context.getString(R.string.name));

        // Picks the heading by comparing with two literal values; any other value, even one that
        // differs only in spacing, gets the husband label.
        if (applicationData.getFatherOrHusband().contentEquals("Father's Name") ||
                applicationData.getFatherOrHusband().contentEquals("والد کا نام")) {
            fatherNameHeading.setText(context.getString(R.string.tv_father_name));
        } else {
            fatherNameHeading.setText(context.getString(R.string.tv_husband_name));

        }

        cnicHeading.setText(context.getString(R.string.cnic));
        contactHeading.setText(context.getString(R.string.phone_number));
        dobHeading.setText(context.getString(R.string.dob));

        educationHeading.setText(context.getString(R.string.education));
        genderHeading.setText(context.getString(R.string.gender));

        maritalHeading.setText(context.getString(R.string.marital_status));
        professionHeading.setText(context.getString(R.string.profession));
        districtHeading.setText(context.getString(R.string.district));
        tehsilHeading.setText(context.getString(R.string.tehsil));
        addressHeading.setText(context.getString(R.string.address));

        // Gender and marital status enum values
        List<Gender> genderList = SugarRecord.find(Gender.class, "gender_id=?",
                applicationData.getGender());
        List<MaritalStatus> maritalStatusList = SugarRecord.find(MaritalStatus.class, "status_id=?",
                applicationData.getMaritalStatus());

        // Both names are set in the same branch, so gender and marital status always use the same
        // language variant.
        if (languageCode.contentEquals("en")) {
            genderValue.setText(genderList.get(0).getNameE());
            maritalValue.setText(maritalStatusList.get(0).getNameE());

        } else {
            maritalValue.setText(maritalStatusList.get(0).getNameU());
            genderValue.setText(genderList.get(0).getNameU());
        }
        //Business detail headings
        businessDetailHeading.setText(context.getString(R.string.business_detail));
        natureOfBusinessHeading.setText(context.getString(R.string.nature_of_busniess));
        loanPurposeHeading.setText(context.getString(R.string.purpose_ofLoan));
        districtBusinessHeading.setText(context.getString(R.string.district));
        locationHeading.setText(context.getString(R.string.location));
        clusterHeading.setText(context.getString(R.string.cluster_name));


        businessAddressHeading.setText(context.getString(R.string.busniess_address));
        loanNatureHeading.setText(context.getString(R.string.nature_of_loan));

        loanDetailsHeading.setText(context.getString(R.string.details_of_loan));
        workByHeading.setText((context.getString(R.string.select_who_will_work)));

        businessHeading.setText(context.getString(R.string.business));
        nameOfPersonHeading.setText(context.getString(R.string.tv_who_will_work));
        businessCnicHeading.setText((context.getString(R.string.cnic)));
        loanAmountHeading.setText((context.getString(R.string.amount_of_loan_required)));
        bankHeading.setText(context.getString(R.string.bank_name));
        accountTitleHeading.setText((context.getString(R.string.account_title)));
        accountNumberHeading.setText((context.getString(R.string.account_number)));

        //Set values accordingly
        List<Eduction> educationList = SugarRecord.find(Eduction.class, "education_id=?",
                applicationData.getEducationId());
        List<District> districtList = SugarRecord.find(District.class, "district_id=?",
                applicationData.getDistrictId());
        List<Tehsil> tehsilList = SugarRecord.find(Tehsil.class, "tehsil_id=?",
                applicationData.getTehsilId());

        nameValue.setText(applicationData.getName());
        fatherNameValue.setText(applicationData.getFatherName());
        cnicValue.setText(applicationData.getCnic());

        contactValue.setText(applicationData.getMobileNo());

        dobValue.setText(applicationData.getDob());

        if (languageCode.contentEquals("en")) {
            educationValue.setText(educationList.get(0).getEducationNameE());
            districtValue.setText(districtList.get(0).getDistrictNameE());
            tehsilValue.setText(tehsilList.get(0).getTehsilNameE());
        } else {
            educationValue.setText(educationList.get(0).getEducationNameU());
            districtValue.setText(districtList.get(0).getDistrictNameU());
            tehsilValue.setText(tehsilList.get(0).getTehsilNameU());
        }
        // Profession text comes straight from getDepartment, not from a lookup table.
        professionValue.setText(applicationData.getDepartment());

        addressValue.setText(applicationData.getPermanentAddress());

        // Business Detail Section Values

        List<District> districtBusinessList = SugarRecord.find(District.class, "district_id=?",
                applicationData.getDistrictBusinessId());

        // Along with the business district above, which uses the same District table as the
        // personal district but is keyed by getDistrictBusinessId, so the two rows can name
        // different districts.
        List<Location> locationList = SugarRecord.find(Location.class, "location_id=?",
                applicationData.getLocationBusinessId());

        List<Cluster> clusterList = SugarRecord.find(Cluster.class, "cluster_id=?",
                applicationData.getClusterId());

        List<Bank> bankList = SugarRecord.find(Bank.class, "bank_id=?",
                applicationData.getBankId());

        List<NatureOfLoan> natureOfLoanList = SugarRecord.find(NatureOfLoan.class, "loan_id=?",
                applicationData.getNatureOfLoan());

        List<Business> businessList = SugarRecord.find(Business.class, "business_id=?",
                applicationData.getBusiness());

        // The worker list is the only lookup in this method that is checked for emptiness before
        // it is read.
        List<WhoWillWork> workerList = SugarRecord.find(WhoWillWork.class, "work_id=?",
                applicationData.getWorkBy());


        // Free-text business fields are shown as stored.
        natureOfBusinessValue.setText(applicationData.getNatureOfBusiness());

        loanDetailsValue.setText(applicationData.getDetailsOfLoan());

        //Setting values for Enum values

        if (languageCode.contentEquals("en")) {
            // All six business lookups must have found a row. The two branches set the same six
            // fields in a different order, which does not change the result.
            districtBusinessValue.setText(districtBusinessList.get(0).getDistrictNameE());
            locationValue.setText(locationList.get(0).getLocationNameE());
            clusterValue.setText(clusterList.get(0).getClusterNameE());
            bankValue.setText(bankList.get(0).getBankNameE());
            loanNatureValue.setText(natureOfLoanList.get(0).getNameE());
            businessValue.setText(businessList.get(0).getNameE());
        } else {
            districtBusinessValue.setText(districtBusinessList.get(0).getDistrictNameU());
            locationValue.setText(locationList.get(0).getLocationNameU());
            clusterValue.setText(clusterList.get(0).getClusterNameU());
            bankValue.setText(bankList.get(0).getBankNameU());
            businessValue.setText(businessList.get(0).getNameU());
            loanNatureValue.setText(natureOfLoanList.get(0).getNameU());
        }
        loanPurposeValue.setText(applicationData.getReasonForLoan());

        businessAddressValue.setText(applicationData.getBusinessAddress());
        // Free text in getWorkByOthers wins over the lookup: if it holds "Brother", the row shows
        // "Brother" whatever getWorkBy is. When it is null and the lookup finds nothing, the text
        // is left as inflated.
        if (applicationData.getWorkByOthers() != null) {
            workByValue.setText(applicationData.getWorkByOthers());
        } else if (workerList != null && workerList.size() > 0) {
            if (languageCode.contentEquals("en")) {
                workByValue.setText(workerList.get(0).getNameE());
            } else {
                workByValue.setText(workerList.get(0).getNameU());
            }
        }

        nameOfPersonValue.setText(applicationData.getNameOfWorker());
        businessCnicValue.setText(applicationData.getBusinessCnic());

        // The loan amount is shown as the stored string with no number formatting.
        loanAmountValue.setText(applicationData.getLoanAmount());
        accountTitleValue.setText(applicationData.getAccountTitle());
        accountNumberValue.setText(applicationData.getAccountNumber());
        branchCodeValue.setText(applicationData.getBranchCode());


        // A non-empty attachment list drives two things: which bill rows become visible, and
        // whether the three applicant image handlers are set at all.
        if (attachments != null && attachments.size() > 0) {
            for (ApplicatonListAttachments attachment : attachments) {
                if (attachment != null) {
                    // The file_for match is exact: "picture", "cnic" and "electricity bill" are
                    // skipped, "water_bill" shows the water row and "sanitory_bill" shows the
                    // sanitary row. A "cnic_back" row passes this filter but matches neither bill,
                    // so it changes nothing here.
                    if ((!attachment.getFileFor().contentEquals("picture")) &&
                            !attachment.getFileFor().contentEquals("cnic") &&
                            !attachment.getFileFor().contentEquals("electricity bill")) {
                        //Water bill
                        if (attachment.getFileFor().contentEquals("water_bill")) {
                            waterBillLayout.setVisibility(View.VISIBLE);
                        } else if (attachment.getFileFor().contentEquals("sanitory_bill")) {
                            sanitaryBillLayout.setVisibility(View.VISIBLE);

                        }

                    }


                }

                // The three handlers are set inside the loop, so each pass replaces them with
                // identical ones and the outcome equals setting them once. Each handler ignores
                // the loop's attachment and queries the table again when tapped.
                applicantPicView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Filters by application id and file_for "picture"; if several rows match,
                        // the first one returned is opened.
                        List<ApplicatonListAttachments> tempList = SugarRecord.find(ApplicatonListAttachments.class, "application_id=? and file_for=?", String.valueOf(applicationData.getApplicationId()), "picture");


                        if (tempList != null && tempList.size() > 0) {
                            // The URL is built as base + path + name with no separator added. For
                            // example, a path "uploads/pics/" and a name "a.jpg" give
                            // fileBaseUrl + "uploads/pics/a.jpg", so the stored path must end
                            // with "/".
                            openUrl(RequestConstants.fileBaseUrl + tempList.get(0).getFileFullPath() + tempList.get(0).getFileName());
                        } else {
                            // Shown when no row of this kind exists, even if other attachments for
                            // the application do.
                            ToastHelper.warning(context, "No Image found").show();
                        }
                    }
                });

                applicantCnicView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The same lookup as the picture handler, with file_for "cnic".
                        List<ApplicatonListAttachments> tempList = SugarRecord.find(ApplicatonListAttachments.class, "application_id=? and file_for=?", String.valueOf(applicationData.getApplicationId()), "cnic");


                        if (tempList != null && tempList.size() > 0) {
                            openUrl(RequestConstants.fileBaseUrl + tempList.get(0).getFileFullPath() + tempList.get(0).getFileName());
                        } else {
                            ToastHelper.warning(context, "No Image found").show();
                        }
                    }
                });
                applicantCnicBackView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Looks for file_for "cnic_back", a value the bill filter above lets
                        // through unchanged.
                        List<ApplicatonListAttachments> tempList = SugarRecord.find(ApplicatonListAttachments.class, "application_id=? and file_for=?", String.valueOf(applicationData.getApplicationId()), "cnic_back");


                        if (tempList != null && tempList.size() > 0) {
                            openUrl(RequestConstants.fileBaseUrl + tempList.get(0).getFileFullPath() + tempList.get(0).getFileName());
                        } else {
                            ToastHelper.warning(context, "No Image found").show();
                        }
                    }
                });

            }
        } else {
            // With no attachment rows, this warning is shown once while the screen is built, and
            // this code sets no tap handler on the applicant image views.
            ToastHelper.warning(context, "No Attachment found please contact admin").show();

        }

    }


}
