/*
 * Holds one application record from a server list response, with the applicant, business, bank and
 * loan details. Gson fills each field from the JSON key named in its @SerializedName. Extending
 * SugarRecord lets the same object be saved to and read from the local Sugar ORM database.
 * Attachments, guarantors, members and mortgage properties arrive as lists of their own record
 * types, and disbursement as a single nested object. Most values, ids, amounts and timestamps
 * included, stay raw strings, and the accessors read and write fields without checks, so parsing
 * and null handling fall to callers.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so an instance can pass through Java serialization. That only succeeds
 * if the nested record types it holds are serializable as well.
 */
public class ApplicationListData extends SugarRecord implements Serializable {
    @SerializedName("account_number")
    @Expose
    private String accountNumber;
    @SerializedName("account_title")
    @Expose
    private String accountTitle;
    /**
     * The only Integer id in this record. The other ids, and the application_id inside each
     * attachment, are Strings, so matching attachments to their application needs a conversion
     * such as String.valueOf(applicationId). This value is separate from the row id that
     * SugarRecord keeps for the local table.
     */
    @SerializedName("application_id")
    @Expose
    private Integer applicationId;
    @SerializedName("application_number")
    @Expose
    private String applicationNumber;
    /**
     * An independent string from applicationStatus; nothing in this class keeps the two
     * consistent.
     */
    @SerializedName("application_process_status")
    @Expose
    private String applicationProcessStatus;
    /**
     * Declared as Object so Gson accepts whatever JSON type the remark has: a string stays a
     * String, a number becomes a Double, an object becomes a map, and JSON null or a missing key
     * leaves null.
     */
    @SerializedName("application_remark")
    @Expose
    private Object applicationRemark;
    @SerializedName("application_status")
    @Expose
    private String applicationStatus;
    /**
     * Explicitly null rather than empty, so when the JSON omits the key, Gson leaves it null and
     * any loop over attachments must null-check first. The same holds for guarantors, members and
     * mortgageProperties.
     */
    @SerializedName("attachments")
    @Expose
    private List<ApplicatonListAttachments> attachments = null;
    @SerializedName("bank_id")
    @Expose
    private String bankId;
    @SerializedName("branch_code")
    @Expose
    private String branchCode;
    @SerializedName("business")
    @Expose
    private String business;
    @SerializedName("business_address")
    @Expose
    private String businessAddress;
    @SerializedName("business_cnic")
    @Expose
    private String businessCnic;
    @SerializedName("cluster_id")
    @Expose
    private String clusterId;
    @SerializedName("cnic")
    @Expose
    private String cnic;
    /**
     * Timestamps stay unparsed strings in whatever format the server sends, like dob; any date
     * logic must parse them first.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("department")
    @Expose
    private String department;
    @SerializedName("details_of_loan")
    @Expose
    private String detailsOfLoan;
    /**
     * Nested JSON object mapped to its own Disbursement type; it is null when the key is absent or
     * null in the response.
     */
    @SerializedName("disbursement")
    @Expose
    private Disbursement disbursement;
    @SerializedName("district_business_id")
    @Expose
    private String districtBusinessId;
    @SerializedName("district_id")
    @Expose
    private String districtId;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("education_id")
    @Expose
    private String educationId;
    @SerializedName("father_name")
    @Expose
    private String fatherName;
    @SerializedName("father_or_husband")
    @Expose
    private String fatherOrHusband;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("guarantors")
    @Expose
    private List<Guarantor> guarantors = null;
    /**
     * Kept as text exactly as it arrives. Arithmetic or comparison needs parsing first, and a
     * non-numeric or empty value makes Integer.parseInt or Double.parseDouble throw
     * NumberFormatException.
     */
    @SerializedName("loan_amount")
    @Expose
    private String loanAmount;
    @SerializedName("loan_security_id")
    @Expose
    private String loanSecurityId;
    @SerializedName("location_business_id")
    @Expose
    private String locationBusinessId;
    @SerializedName("marital_status")
    @Expose
    private String maritalStatus;
    @SerializedName("members")
    @Expose
    private List<Member> members = null;
    @SerializedName("mobile_no")
    @Expose
    private String mobileNo;
    @SerializedName("mortgage_properties")
    @Expose
    private List<MortgageProperty> mortgageProperties = null;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("name_of_worker")
    @Expose
    private String nameOfWorker;
    @SerializedName("nature_of_business")
    @Expose
    private String natureOfBusiness;
    @SerializedName("nature_of_loan")
    @Expose
    private String natureOfLoan;
    /**
     * A count held as text, like loanAmount, so convert it before counting or comparing.
     */
    @SerializedName("no_of_persons")
    @Expose
    private String noOfPersons;
    @SerializedName("permanent_address")
    @Expose
    private String permanentAddress;
    @SerializedName("reason_for_loan")
    @Expose
    private String reasonForLoan;
    @SerializedName("tehsil_id")
    @Expose
    private String tehsilId;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("work_by")
    @Expose
    private String workBy;
    @SerializedName("work_by_others")
    @Expose
    private String workByOthers;

    /**
     * These getters, and the setters below, are plain field access with no validation, conversion
     * or defaults, so a field missing from the JSON reads back as null.
     */
    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountTitle() {
        return accountTitle;
    }

    public Integer getApplicationId() {
        return applicationId;
    }

    public String getApplicationNumber() {
        return applicationNumber;
    }

    public String getApplicationProcessStatus() {
        return applicationProcessStatus;
    }

    /**
     * Returns the raw Gson-built value described at the field; check its type with instanceof
     * before casting.
     */
    public Object getApplicationRemark() {
        return applicationRemark;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * record; it may be null.
     */
    public List<ApplicatonListAttachments> getAttachments() {
        return attachments;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getBusiness() {
        return business;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public String getBusinessCnic() {
        return businessCnic;
    }

    public String getClusterId() {
        return clusterId;
    }

    public String getCnic() {
        return cnic;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDepartment() {
        return department;
    }

    public String getDetailsOfLoan() {
        return detailsOfLoan;
    }

    public Disbursement getDisbursement() {
        return disbursement;
    }

    public String getDistrictBusinessId() {
        return districtBusinessId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDob() {
        return dob;
    }

    public String getEducationId() {
        return educationId;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getFatherOrHusband() {
        return fatherOrHusband;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Same live reference as getAttachments: adding to or removing from the returned list changes
     * this record's guarantors.
     */
    public List<Guarantor> getGuarantors() {
        return guarantors;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public String getLoanSecurityId() {
        return loanSecurityId;
    }

    public String getLocationBusinessId() {
        return locationBusinessId;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public List<Member> getMembers() {
        return members;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public List<MortgageProperty> getMortgageProperties() {
        return mortgageProperties;
    }

    public String getName() {
        return name;
    }

    public String getNameOfWorker() {
        return nameOfWorker;
    }

    public String getNatureOfBusiness() {
        return natureOfBusiness;
    }

    public String getNatureOfLoan() {
        return natureOfLoan;
    }

    public String getNoOfPersons() {
        return noOfPersons;
    }

    public String getPermanentAddress() {
        return permanentAddress;
    }

    public String getReasonForLoan() {
        return reasonForLoan;
    }

    public String getTehsilId() {
        return tehsilId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    public String getWorkBy() {
        return workBy;
    }

    public String getWorkByOthers() {
        return workByOthers;
    }

    /**
     * Setters change only the in-memory object; a change reaches the local table only when
     * SugarRecord's save() is called afterwards.
     */
    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountTitle(String accountTitle) {
        this.accountTitle = accountTitle;
    }

    /**
     * Accepts null, which leaves the record without a server id; the SugarRecord row id is
     * unaffected.
     */
    public void setApplicationId(Integer applicationId) {
        this.applicationId = applicationId;
    }

    public void setApplicationNumber(String applicationNumber) {
        this.applicationNumber = applicationNumber;
    }

    public void setApplicationProcessStatus(String applicationProcessStatus) {
        this.applicationProcessStatus = applicationProcessStatus;
    }

    public void setApplicationRemark(Object applicationRemark) {
        this.applicationRemark = applicationRemark;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list also change
     * this record; passing null restores the unset state.
     */
    public void setAttachments(List<ApplicatonListAttachments> attachments) {
        this.attachments = attachments;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public void setBusinessCnic(String businessCnic) {
        this.businessCnic = businessCnic;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public void setCnic(String cnic) {
        this.cnic = cnic;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDetailsOfLoan(String detailsOfLoan) {
        this.detailsOfLoan = detailsOfLoan;
    }

    public void setDisbursement(Disbursement disbursement) {
        this.disbursement = disbursement;
    }

    public void setDistrictBusinessId(String districtBusinessId) {
        this.districtBusinessId = districtBusinessId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setFatherOrHusband(String fatherOrHusband) {
        this.fatherOrHusband = fatherOrHusband;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Stores the given reference as is, like setAttachments, so the caller and this record share
     * one list.
     */
    public void setGuarantors(List<Guarantor> guarantors) {
        this.guarantors = guarantors;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public void setLoanSecurityId(String loanSecurityId) {
        this.loanSecurityId = loanSecurityId;
    }

    public void setLocationBusinessId(String locationBusinessId) {
        this.locationBusinessId = locationBusinessId;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setMortgageProperties(List<MortgageProperty> mortgageProperties) {
        this.mortgageProperties = mortgageProperties;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameOfWorker(String nameOfWorker) {
        this.nameOfWorker = nameOfWorker;
    }

    public void setNatureOfBusiness(String natureOfBusiness) {
        this.natureOfBusiness = natureOfBusiness;
    }

    public void setNatureOfLoan(String natureOfLoan) {
        this.natureOfLoan = natureOfLoan;
    }

    public void setNoOfPersons(String noOfPersons) {
        this.noOfPersons = noOfPersons;
    }

    public void setPermanentAddress(String permanentAddress) {
        this.permanentAddress = permanentAddress;
    }

    public void setReasonForLoan(String reasonForLoan) {
        this.reasonForLoan = reasonForLoan;
    }

    public void setTehsilId(String tehsilId) {
        this.tehsilId = tehsilId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWorkBy(String workBy) {
        this.workBy = workBy;
    }

    public void setWorkByOthers(String workByOthers) {
        this.workByOthers = workByOthers;
    }

}
