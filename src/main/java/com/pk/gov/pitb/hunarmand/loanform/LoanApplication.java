/*
 * Collects one loan application as a flat bean of String fields, plus a guarantor, a collateral
 * property and a list of members, each mapped to a JSON key through @SerializedName. Setters store
 * values exactly as given and getters return them, with no parsing or checks. Ids, amounts and
 * dates therefore stay strings in whatever form the caller used. The three applicant image fields
 * and the member list are transient and drop out of Java serialization. Guarantor and
 * mortgageProperty travel with the object and apply their own transient rules.
 */
package com.pk.gov.pitb.hunarmand.loanform;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Like its nested types, this class declares no serialVersionUID, so the JVM computes one from the
 * class shape; changing fields or methods invalidates copies written earlier.
 */
public class LoanApplication implements Serializable {

    /**
     * Separate from whoWillWork and from name; each has its own setter, and none is derived from
     * another.
     */
    @Expose
    @SerializedName("name_of_person_who_work")
    private  String workerName;


    @Expose
    @SerializedName("cnic_number_business")
    private  String businessCnic;

    /**
     * A String, not a number: nothing here parses or bounds it, so "50000", "50,000" or an empty
     * string are all stored and serialized unchanged.
     */
    @Expose
    @SerializedName("loan_amount")
    private  String loanAmount;

    @Expose
    @SerializedName("bank_id")
    private  String bankId;

    @Expose
    @SerializedName("account_title")
    private  String accountTitle;

    @Expose
    @SerializedName("account_number")
    private  String accountNumber;
    @Expose
    @SerializedName("tehsil_id")
    private  String tehsilId;
    /**
     * This field and the next two are transient, so a Java-serialized copy reads them as null, and
     * Gson at default settings leaves them out of JSON; only the live object keeps these values.
     */
    @Expose
    @SerializedName("applicant_pic")
    private  transient String applicantPic;
    @Expose
    @SerializedName("applicant_cnic")
    private  transient String applicantCnic;
    @Expose
    @SerializedName("applicant_cnic_back")
    private  transient String applicantCnicBack;
    /**
     * Nothing here ties this value to whether guarantor or mortgageProperty is set; both, one or
     * neither may be filled whatever this string says.
     */
    @Expose
    @SerializedName("security_type")
    private  String securityType;
    /**
     * LoanGuarantor must stay Serializable. Otherwise serializing this object throws
     * NotSerializableException whenever a guarantor is set.
     */
    @Expose
    @SerializedName("guarantor")
    private  LoanGuarantor guarantor;
    /**
     * Package-private, unlike the other fields, so classes in this package can read and write it
     * without the accessors. CollateralProperty must stay Serializable for the same reason as
     * LoanGuarantor.
     */
    @Expose
    @SerializedName("mortgage_property")
    CollateralProperty mortgageProperty;

    /**
     * Transient, so the member list is not written by Java serialization even though LoanMember is
     * Serializable; it reads null after deserialization, and default Gson omits "members_list"
     * too.
     */
    @Expose
    @SerializedName("members_list")
    transient List<LoanMember> members;
    @Expose
    @SerializedName("name")
    private  String name;

    @Expose
    @SerializedName("entered_value")
    private  String enteredValue;

    @Expose
    @SerializedName("father_name")
    private  String fatherName;

    /**
     * Distinct from businessCnic; both hold raw strings with no check on length, digits or dashes.
     */
    @Expose
    @SerializedName("cnic")
    private  String cnic;

    @Expose
    @SerializedName("cell_number")
    private  String cellNumber;


    /**
     * Kept as a String with no date format enforced; the caller decides the layout.
     */
    @Expose
    @SerializedName("dob")
    private  String dob;

    @Expose
    @SerializedName("education_id")
    private  String educationId;

    @Expose
    @SerializedName("gender")
    private  String gender;

    @Expose
    @SerializedName("marital_status")
    private  String maritalStatus;

    @Expose
    @SerializedName("department")
    private  String department;

    /**
     * Home location uses districtId and locationId, business location uses districtBusinessId and
     * locationBusinessId; setting one pair leaves the other untouched.
     */
    @Expose
    @SerializedName("district_id")
    private  String districtId;

    @Expose
    @SerializedName("location_id")
    private  String locationId;

    @Expose
    @SerializedName("address")
    private  String address;

    @Expose
    @SerializedName("nature_of_business")
    private  String natureOfBusiness;

    @Expose
    @SerializedName("cluster_id")
    private  String clusterId;

    @Expose
    @SerializedName("purpose_of_loan")
    private  String purposeOfLoan;

    @Expose
    @SerializedName("district_business_id")
    private  String districtBusinessId;

    @Expose
    @SerializedName("location_business_id")
    private  String locationBusinessId;

    @Expose
    @SerializedName("business_address")
    private  String businessAddress;

    @Expose
    @SerializedName("nature_of_loan")
    private  String natureOfLoan;

    /**
     * Not tied to members: with three LoanMember entries this still returns whatever string was
     * last set, or null, so both must be set separately to agree.
     */
    @Expose
    @SerializedName("no_of_members")
    private  String noOfMembers;

    @Expose
    @SerializedName("details_of_loan")
    private  String detailsOfLoan;


    @Expose
    @SerializedName("who_will_work")
    private  String whoWillWork;


    @Expose
    @SerializedName("work_by_others")
    private  String workByOthers;

    @Expose
    @SerializedName("business")
    private  String business;

    public String getLocationBusinessId() {
        return locationBusinessId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setLocationBusinessId(String locationBusinessId) {
        this.locationBusinessId = locationBusinessId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up here; null
     * until setMembers runs, and again on a deserialized copy.
     */
    public List<LoanMember> getMembers() {
        return members;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    /**
     * Returns the held CollateralProperty instance, so edits through it change this application's
     * collateral; null if none was set.
     */
    public CollateralProperty getMortgageProperty() {
        return mortgageProperty;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setNatureOfLoan(String natureOfLoan) {
        this.natureOfLoan = natureOfLoan;
    }

    public String getNatureOfLoan() {
        return natureOfLoan;
    }

    public void setNoOfMembers(String noOfMembers) {
        this.noOfMembers = noOfMembers;
    }

    public String getNoOfMembers() {
        return noOfMembers;
    }

    public void setPurposeOfLoan(String purposeOfLoan) {
        this.purposeOfLoan = purposeOfLoan;
    }

    public String getPurposeOfLoan() {
        return purposeOfLoan;
    }

    public void setSecurityType(String securityType) {
        this.securityType = securityType;
    }

    public String getSecurityType() {
        return securityType;
    }

    public void setTehsilId(String tehsilId) {
        this.tehsilId = tehsilId;
    }

    public String getTehsilId() {
        return tehsilId;
    }

    public void setUserId(String userId) {
    }

    public String getWhoWillWork() {
        return whoWillWork;
    }

    public void setWhoWillWork(String whoWillWork) {
        this.whoWillWork = whoWillWork;
    }

    public String getWorkByOthers() {
        return workByOthers;
    }

    public void setWorkByOthers(String workByOthers) {
        this.workByOthers = workByOthers;
    }

    public String getAccountTitle() {
        return accountTitle;
    }

    /**
     * Stores the caller's list reference, so later adds or removes on that list are seen here;
     * passing null clears the members.
     */
    public void setMembers(List<LoanMember> members) {
        this.members = members;
    }

    public void setAccountTitle(String accountTitle) {
        this.accountTitle = accountTitle;
    }

    /**
     * Keeps the reference, so later changes to the LoanGuarantor object are seen here.
     */
    public void setGuarantor(LoanGuarantor guarantor) {
        this.guarantor = guarantor;
    }

    /**
     * Like setGuarantor, keeps the passed instance rather than a copy; null removes the
     * collateral.
     */
    public void setMortgageProperty(CollateralProperty mortgageProperty) {
        this.mortgageProperty = mortgageProperty;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getApplicantCnic() {
        return applicantCnic;
    }

    public void setApplicantCnic(String applicantCnic) {
        this.applicantCnic = applicantCnic;
    }

    public String getApplicantCnicBack() {
        return applicantCnicBack;
    }

    public void setApplicantCnicBack(String applicantCnicBack) {
        this.applicantCnicBack = applicantCnicBack;
    }

    public String getApplicantPic() {
        return applicantPic;
    }

    public void setApplicantPic(String applicantPic) {
        this.applicantPic = applicantPic;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBusiness() {
        return business;
    }

    public void setBranchCode(String branchCode) {
    }

    public String getNatureOfBusiness() {
        return natureOfBusiness;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public void setNatureOfBusiness(String natureOfBusiness) {
        this.natureOfBusiness = natureOfBusiness;
    }

    public String getCellNumber() {
        return cellNumber;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public String getClusterId() {
        return clusterId;
    }

    public void setCellNumber(String cellNumber) {
        this.cellNumber = cellNumber;
    }

    public String getCnic() {
        return cnic;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }


    public String getBusinessCnic() {
        return businessCnic;
    }

    public void setCnic(String cnic) {
        this.cnic = cnic;
    }

    public String getDepartment() {
        return department;
    }

    public void setBusinessCnic(String businessCnic) {
        this.businessCnic = businessCnic;
    }

    public String getDetailsOfLoan() {
        return detailsOfLoan;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDetailsOfLoan(String detailsOfLoan) {
        this.detailsOfLoan = detailsOfLoan;
    }

    public String getDistrictBusinessId() {
        return districtBusinessId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getDob() {
        return dob;
    }

    public void setDistrictBusinessId(String districtBusinessId) {
        this.districtBusinessId = districtBusinessId;
    }

    public String getEducationId() {
        return educationId;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEnteredValue() {
        return enteredValue;
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setEnteredValue(String enteredValue) {
        this.enteredValue = enteredValue;
    }

    public String getGender() {
        return gender;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    /**
     * Returns the held instance or null; no default guarantor is ever created.
     */
    public LoanGuarantor getGuarantor() {
        return guarantor;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public void setLanguage(String language) {
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }


}
