/*
 * Holds one payment from the installment plan response. Gson fills each field from the JSON key
 * named in its @SerializedName. Since the class extends SugarRecord, the parsed object can be
 * stored as is, which savePlan in ApplicationListAdapter does for each payment of the plan.
 * PaymentHistoryAdapter shows the transaction amount, payment status and transaction timestamp of
 * each payment; the other fields are kept as received.
 */
package com.pk.gov.pitb.hunarmand.api.response.installment.plan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class Payment extends SugarRecord {
    @SerializedName("bank_branch_code")
    @Expose
    private String bankBranchCode;
    @SerializedName("bank_branch_name")
    @Expose
    private String bankBranchName;
    @SerializedName("bank_id")
    @Expose
    private String bankId;
    @SerializedName("bank_name")
    @Expose
    private String bankName;
    /**
     * cnicNo and fullName are copied from the response as text; nothing here checks their format.
     */
    @SerializedName("cnic_no")
    @Expose
    private String cnicNo;
    /**
     * createdAt and updatedAt are kept as the server's raw text and are not parsed here.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    /**
     * The only Integer field. As a boxed type it stays null when the key is absent from the JSON;
     * the other id fields are strings, or Object for remarksByBopId.
     */
    @SerializedName("payment_id")
    @Expose
    private Integer paymentId;
    @SerializedName("payment_mode")
    @Expose
    private String paymentMode;
    @SerializedName("payment_mode_id")
    @Expose
    private String paymentModeId;
    /**
     * PaymentHistoryAdapter shows this text as the row's status without looking at
     * paymentStatusId.
     */
    @SerializedName("payment_status")
    @Expose
    private String paymentStatus;
    @SerializedName("payment_status_id")
    @Expose
    private String paymentStatusId;
    /**
     * Voucher, reference and transaction numbers are stored as strings, so any leading zeros
     * survive.
     */
    @SerializedName("payment_voucher_no")
    @Expose
    private String paymentVoucherNo;
    @SerializedName("reference_no")
    @Expose
    private String referenceNo;
    @SerializedName("reference_timestamp")
    @Expose
    private String referenceTimestamp;
    @SerializedName("region_id")
    @Expose
    private String regionId;
    @SerializedName("region_name")
    @Expose
    private String regionName;
    @SerializedName("registration_id")
    @Expose
    private String registrationId;
    @SerializedName("remarks_by_bop")
    @Expose
    private String remarksByBop;
    /**
     * Typed Object, so Gson accepts whatever JSON value arrives here, null, a number or a string.
     */
    @SerializedName("remarks_by_bop_id")
    @Expose
    private Object remarksByBopId;
    @SerializedName("scheme_id")
    @Expose
    private String schemeId;
    @SerializedName("scheme_name")
    @Expose
    private String schemeName;
    /**
     * Kept as text and shown unchanged by PaymentHistoryAdapter, so any number formatting comes
     * from the server.
     */
    @SerializedName("transaction_amount")
    @Expose
    private String transactionAmount;
    @SerializedName("transaction_no")
    @Expose
    private String transactionNo;
    /**
     * Text holding epoch milliseconds. PaymentHistoryAdapter parses it with Long.parseLong, so a
     * value that is not a plain integer leaves that row without a new date.
     */
    @SerializedName("transaction_timestamp")
    @Expose
    private String transactionTimestamp;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * The getters and setters below only read and write fields. Saving to the database goes
     * through SugarRecord's own methods, such as the saveInTx calls in savePlan.
     */
    public String getBankBranchCode() {
        return bankBranchCode;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCnicNo() {
        return cnicNo;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getFullName() {
        return fullName;
    }

    public Integer getPaymentId() {
        return paymentId;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPaymentModeId() {
        return paymentModeId;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentStatusId() {
        return paymentStatusId;
    }

    public String getPaymentVoucherNo() {
        return paymentVoucherNo;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getReferenceTimestamp() {
        return referenceTimestamp;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getRemarksByBop() {
        return remarksByBop;
    }

    public Object getRemarksByBopId() {
        return remarksByBopId;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public String getTransactionTimestamp() {
        return transactionTimestamp;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setBankBranchCode(String bankBranchCode) {
        this.bankBranchCode = bankBranchCode;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCnicNo(String cnicNo) {
        this.cnicNo = cnicNo;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setPaymentId(Integer paymentId) {
        this.paymentId = paymentId;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPaymentModeId(String paymentModeId) {
        this.paymentModeId = paymentModeId;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPaymentStatusId(String paymentStatusId) {
        this.paymentStatusId = paymentStatusId;
    }

    public void setPaymentVoucherNo(String paymentVoucherNo) {
        this.paymentVoucherNo = paymentVoucherNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public void setReferenceTimestamp(String referenceTimestamp) {
        this.referenceTimestamp = referenceTimestamp;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setRemarksByBop(String remarksByBop) {
        this.remarksByBop = remarksByBop;
    }

    public void setRemarksByBopId(Object remarksByBopId) {
        this.remarksByBopId = remarksByBopId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    public void setTransactionTimestamp(String transactionTimestamp) {
        this.transactionTimestamp = transactionTimestamp;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
