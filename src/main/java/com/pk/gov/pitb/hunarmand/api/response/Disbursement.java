/*
 * Holds one loan disbursement record as received in JSON. It combines the disbursement itself with
 * batch, region, scheme, district and cluster details, the applicant's name, cnic_no, mobile and
 * bank account, and a repayment summary. Gson fills every field by its @SerializedName key, and as
 * a SugarRecord an instance can be saved as a table row. Apart from disbursementId, every value is
 * kept as the raw String or Object the JSON supplied. Nothing here parses amounts, dates or flags,
 * so any arithmetic or comparison falls to the caller, and the accessors read and write single
 * fields with no checks.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

/**
 * Has only the implicit no-argument constructor, so every field starts null until Gson or a setter
 * fills it.
 */
public class Disbursement extends SugarRecord
{

    /**
     * The only Integer field, separate from the row id SugarRecord keeps for the local table.
     */
    @SerializedName("disbursement_id")
    @Expose
    private Integer disbursementId;
    /**
     * Ids that arrive as JSON numbers still fit these String fields because Gson's String adapter
     * takes the number's text, so 1024 is stored as "1024".
     */
    @SerializedName("registration_id")
    @Expose
    private String registrationId;
    @SerializedName("batch_id")
    @Expose
    private String batchId;
    @SerializedName("application_id")
    @Expose
    private String applicationId;
    @SerializedName("transaction_no")
    @Expose
    private String transactionNo;
    /**
     * remarksByBopId is a separate String from remarksByBop below, and neither getter falls back
     * to the other.
     */
    @SerializedName("remarks_by_bop_id")
    @Expose
    private String remarksByBopId;
    /**
     * Timestamps and dates in this class stay raw strings in whatever format the server sends.
     * Sorting them as strings matches time order only if that format is fixed-width and runs from
     * year down.
     */
    @SerializedName("disbursement_timestamp")
    @Expose
    private String disbursementTimestamp;
    /**
     * Flag-like values such as this one, disbursementIsPull and loanIsFinished are Strings, so a
     * check must compare text with equals. A JSON true arrives as "true" and a JSON 1 arrives as
     * "1", which are different strings.
     */
    @SerializedName("disbursement_is_deleted")
    @Expose
    private String disbursementIsDeleted;
    @SerializedName("disbursement_status")
    @Expose
    private String disbursementStatus;
    @SerializedName("disbursement_status_id")
    @Expose
    private String disbursementStatusId;
    @SerializedName("disbursement_is_pull")
    @Expose
    private String disbursementIsPull;
    @SerializedName("transaction_timestamp")
    @Expose
    private String transactionTimestamp;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * The batch, region, scheme, district and cluster names are copies sent alongside their ids.
     * Nothing here keeps a name matched to its id when one is changed through a setter.
     */
    @SerializedName("batch_name")
    @Expose
    private String batchName;
    @SerializedName("batch_timestamp")
    @Expose
    private String batchTimestamp;
    @SerializedName("region_id")
    @Expose
    private String regionId;
    @SerializedName("region_name")
    @Expose
    private String regionName;
    @SerializedName("scheme_id")
    @Expose
    private String schemeId;
    @SerializedName("scheme_name")
    @Expose
    private String schemeName;
    @SerializedName("district_id")
    @Expose
    private String districtId;
    @SerializedName("district_name")
    @Expose
    private String districtName;
    /**
     * Object-typed, like pullStatusRemarksByBop and branchCode. Gson stores a String, Double,
     * LinkedTreeMap, list or null according to the JSON value, so a numeric 3 comes back as the
     * Double 3.0.
     */
    @SerializedName("pull_status")
    @Expose
    private Object pullStatus;
    /**
     * pullStatusId is a String while pullStatus is an Object, so the two can arrive in different
     * shapes for the same record.
     */
    @SerializedName("pull_status_id")
    @Expose
    private String pullStatusId;
    @SerializedName("pull_status_remarks_by_bop")
    @Expose
    private Object pullStatusRemarksByBop;
    @SerializedName("cluster_id")
    @Expose
    private String clusterId;
    @SerializedName("cluster_name")
    @Expose
    private String clusterName;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    /**
     * Held as plain Strings with no formatting applied, so any dashes or spaces the server sent
     * remain in what the getters return.
     */
    @SerializedName("cnic_no")
    @Expose
    private String cnicNo;
    @SerializedName("mobile_no")
    @Expose
    private String mobileNo;
    @SerializedName("bank_id")
    @Expose
    private String bankId;
    /**
     * From here down the money fields are Strings, so parse them before adding or comparing. For
     * example, new BigDecimal(getTotalPaid()) throws NumberFormatException on text such as "" or
     * "N/A", and NullPointerException when the field is null.
     */
    @SerializedName("loan_amount_to_disburse")
    @Expose
    private String loanAmountToDisburse;
    @SerializedName("account_no")
    @Expose
    private String accountNo;
    @SerializedName("account_title")
    @Expose
    private String accountTitle;
    @SerializedName("bank_loan_status")
    @Expose
    private String bankLoanStatus;
    /**
     * remarksByBop, remarksByPsic and pullStatusRemarksByBop are three distinct keys; the last is
     * Object-typed and the other two are Strings.
     */
    @SerializedName("remarks_by_bop")
    @Expose
    private String remarksByBop;
    @SerializedName("branch_code")
    @Expose
    private Object branchCode;
    @SerializedName("remarks_by_psic")
    @Expose
    private String remarksByPsic;
    @SerializedName("loan_is_finished")
    @Expose
    private String loanIsFinished;
    @SerializedName("arrears")
    @Expose
    private String arrears;
    @SerializedName("loan_start_date")
    @Expose
    private String loanStartDate;
    @SerializedName("total_loan_amount")
    @Expose
    private String totalLoanAmount;
    @SerializedName("total_paid")
    @Expose
    private String totalPaid;
    /**
     * Nothing here computes or checks any relation between totalLoanAmount, totalPaid,
     * totalPayable, arrears and netDueAmount; each holds only what the JSON sent.
     */
    @SerializedName("total_payable")
    @Expose
    private String totalPayable;
    @SerializedName("late_payment_penalty_charges")
    @Expose
    private String latePaymentPenaltyCharges;
    @SerializedName("last_additional_amount")
    @Expose
    private String lastAdditionalAmount;
    /**
     * lastInstallmentPayAmount and lastInstallmentPayDate are independent fields, and setting one
     * leaves the other unchanged.
     */
    @SerializedName("last_installment_pay_amount")
    @Expose
    private String lastInstallmentPayAmount;
    /**
     * Only as current as the response that filled it, since nothing here refreshes it.
     */
    @SerializedName("current_month_installment")
    @Expose
    private String currentMonthInstallment;
    @SerializedName("last_installment_pay_date")
    @Expose
    private String lastInstallmentPayDate;
    @SerializedName("net_due_amount")
    @Expose
    private String netDueAmount;

    /**
     * Returns the boxed Integer, so int id = getDisbursementId() throws NullPointerException when
     * the JSON lacked disbursement_id.
     */
    public Integer getDisbursementId()
    {
        return disbursementId;
    }

    /**
     * Accepts null, and none of the setters in this class validates its value.
     */
    public void setDisbursementId(Integer disbursementId)
    {
        this.disbursementId = disbursementId;
    }

    public String getRegistrationId()
    {
        return registrationId;
    }

    public void setRegistrationId(String registrationId)
    {
        this.registrationId = registrationId;
    }

    public String getBatchId()
    {
        return batchId;
    }

    public void setBatchId(String batchId)
    {
        this.batchId = batchId;
    }

    public String getApplicationId()
    {
        return applicationId;
    }

    public void setApplicationId(String applicationId)
    {
        this.applicationId = applicationId;
    }

    public String getTransactionNo()
    {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo)
    {
        this.transactionNo = transactionNo;
    }

    public String getRemarksByBopId()
    {
        return remarksByBopId;
    }

    public void setRemarksByBopId(String remarksByBopId)
    {
        this.remarksByBopId = remarksByBopId;
    }

    public String getDisbursementTimestamp()
    {
        return disbursementTimestamp;
    }

    public void setDisbursementTimestamp(String disbursementTimestamp)
    {
        this.disbursementTimestamp = disbursementTimestamp;
    }

    public String getDisbursementIsDeleted()
    {
        return disbursementIsDeleted;
    }

    public void setDisbursementIsDeleted(String disbursementIsDeleted)
    {
        this.disbursementIsDeleted = disbursementIsDeleted;
    }

    public String getDisbursementStatus()
    {
        return disbursementStatus;
    }

    public void setDisbursementStatus(String disbursementStatus)
    {
        this.disbursementStatus = disbursementStatus;
    }

    public String getDisbursementStatusId()
    {
        return disbursementStatusId;
    }

    public void setDisbursementStatusId(String disbursementStatusId)
    {
        this.disbursementStatusId = disbursementStatusId;
    }

    public String getDisbursementIsPull()
    {
        return disbursementIsPull;
    }

    public void setDisbursementIsPull(String disbursementIsPull)
    {
        this.disbursementIsPull = disbursementIsPull;
    }

    public String getTransactionTimestamp()
    {
        return transactionTimestamp;
    }

    public void setTransactionTimestamp(String transactionTimestamp)
    {
        this.transactionTimestamp = transactionTimestamp;
    }

    public String getCreatedAt()
    {
        return createdAt;
    }

    public void setCreatedAt(String createdAt)
    {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt()
    {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt)
    {
        this.updatedAt = updatedAt;
    }

    public String getBatchName()
    {
        return batchName;
    }

    public void setBatchName(String batchName)
    {
        this.batchName = batchName;
    }

    public String getBatchTimestamp()
    {
        return batchTimestamp;
    }

    public void setBatchTimestamp(String batchTimestamp)
    {
        this.batchTimestamp = batchTimestamp;
    }

    public String getRegionId()
    {
        return regionId;
    }

    public void setRegionId(String regionId)
    {
        this.regionId = regionId;
    }

    public String getRegionName()
    {
        return regionName;
    }

    public void setRegionName(String regionName)
    {
        this.regionName = regionName;
    }

    public String getSchemeId()
    {
        return schemeId;
    }

    public void setSchemeId(String schemeId)
    {
        this.schemeId = schemeId;
    }

    public String getSchemeName()
    {
        return schemeName;
    }

    public void setSchemeName(String schemeName)
    {
        this.schemeName = schemeName;
    }

    public String getDistrictId()
    {
        return districtId;
    }

    public void setDistrictId(String districtId)
    {
        this.districtId = districtId;
    }

    public String getDistrictName()
    {
        return districtName;
    }

    public void setDistrictName(String districtName)
    {
        this.districtName = districtName;
    }

    /**
     * Returns the raw Object, so callers need instanceof checks before casting; the same key can
     * give a String in one response and a Double or map in another.
     */
    public Object getPullStatus()
    {
        return pullStatus;
    }

    public void setPullStatus(Object pullStatus)
    {
        this.pullStatus = pullStatus;
    }

    public String getPullStatusId()
    {
        return pullStatusId;
    }

    public void setPullStatusId(String pullStatusId)
    {
        this.pullStatusId = pullStatusId;
    }

    public Object getPullStatusRemarksByBop()
    {
        return pullStatusRemarksByBop;
    }

    public void setPullStatusRemarksByBop(Object pullStatusRemarksByBop)
    {
        this.pullStatusRemarksByBop = pullStatusRemarksByBop;
    }

    public String getClusterId()
    {
        return clusterId;
    }

    public void setClusterId(String clusterId)
    {
        this.clusterId = clusterId;
    }

    public String getClusterName()
    {
        return clusterName;
    }

    public void setClusterName(String clusterName)
    {
        this.clusterName = clusterName;
    }

    public String getFullName()
    {
        return fullName;
    }

    public void setFullName(String fullName)
    {
        this.fullName = fullName;
    }

    public String getCnicNo()
    {
        return cnicNo;
    }

    public void setCnicNo(String cnicNo)
    {
        this.cnicNo = cnicNo;
    }

    public String getMobileNo()
    {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo)
    {
        this.mobileNo = mobileNo;
    }

    public String getBankId()
    {
        return bankId;
    }

    public void setBankId(String bankId)
    {
        this.bankId = bankId;
    }

    public String getLoanAmountToDisburse()
    {
        return loanAmountToDisburse;
    }

    public void setLoanAmountToDisburse(String loanAmountToDisburse)
    {
        this.loanAmountToDisburse = loanAmountToDisburse;
    }

    public String getAccountNo()
    {
        return accountNo;
    }

    public void setAccountNo(String accountNo)
    {
        this.accountNo = accountNo;
    }

    public String getAccountTitle()
    {
        return accountTitle;
    }

    public void setAccountTitle(String accountTitle)
    {
        this.accountTitle = accountTitle;
    }

    public String getBankLoanStatus()
    {
        return bankLoanStatus;
    }

    public void setBankLoanStatus(String bankLoanStatus)
    {
        this.bankLoanStatus = bankLoanStatus;
    }

    public String getRemarksByBop()
    {
        return remarksByBop;
    }

    public void setRemarksByBop(String remarksByBop)
    {
        this.remarksByBop = remarksByBop;
    }

    /**
     * Typed as Object like pullStatus, so String.valueOf on a JSON 1234 gives "1234.0", not
     * "1234".
     */
    public Object getBranchCode()
    {
        return branchCode;
    }

    public void setBranchCode(Object branchCode)
    {
        this.branchCode = branchCode;
    }

    public String getRemarksByPsic()
    {
        return remarksByPsic;
    }

    public void setRemarksByPsic(String remarksByPsic)
    {
        this.remarksByPsic = remarksByPsic;
    }

    public String getLoanIsFinished()
    {
        return loanIsFinished;
    }

    public void setLoanIsFinished(String loanIsFinished)
    {
        this.loanIsFinished = loanIsFinished;
    }

    public String getArrears()
    {
        return arrears;
    }

    public void setArrears(String arrears)
    {
        this.arrears = arrears;
    }

    public String getLoanStartDate()
    {
        return loanStartDate;
    }

    public void setLoanStartDate(String loanStartDate)
    {
        this.loanStartDate = loanStartDate;
    }

    public String getTotalLoanAmount()
    {
        return totalLoanAmount;
    }

    public void setTotalLoanAmount(String totalLoanAmount)
    {
        this.totalLoanAmount = totalLoanAmount;
    }

    public String getTotalPaid()
    {
        return totalPaid;
    }

    public void setTotalPaid(String totalPaid)
    {
        this.totalPaid = totalPaid;
    }

    public String getTotalPayable()
    {
        return totalPayable;
    }

    public void setTotalPayable(String totalPayable)
    {
        this.totalPayable = totalPayable;
    }

    public String getLatePaymentPenaltyCharges()
    {
        return latePaymentPenaltyCharges;
    }

    public void setLatePaymentPenaltyCharges(String latePaymentPenaltyCharges)
    {
        this.latePaymentPenaltyCharges = latePaymentPenaltyCharges;
    }

    public String getLastAdditionalAmount()
    {
        return lastAdditionalAmount;
    }

    public void setLastAdditionalAmount(String lastAdditionalAmount)
    {
        this.lastAdditionalAmount = lastAdditionalAmount;
    }

    public String getLastInstallmentPayAmount()
    {
        return lastInstallmentPayAmount;
    }

    public void setLastInstallmentPayAmount(String lastInstallmentPayAmount)
    {
        this.lastInstallmentPayAmount = lastInstallmentPayAmount;
    }

    public String getCurrentMonthInstallment()
    {
        return currentMonthInstallment;
    }

    public void setCurrentMonthInstallment(String currentMonthInstallment)
    {
        this.currentMonthInstallment = currentMonthInstallment;
    }

    /**
     * A raw string date; parse it in the server's format before comparing it to loanStartDate or
     * the current date.
     */
    public String getLastInstallmentPayDate()
    {
        return lastInstallmentPayDate;
    }

    public void setLastInstallmentPayDate(String lastInstallmentPayDate)
    {
        this.lastInstallmentPayDate = lastInstallmentPayDate;
    }

    public String getNetDueAmount()
    {
        return netDueAmount;
    }

    public void setNetDueAmount(String netDueAmount)
    {
        this.netDueAmount = netDueAmount;
    }

}
