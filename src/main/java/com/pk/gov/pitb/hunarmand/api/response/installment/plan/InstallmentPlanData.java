/*
 * Holds one installment-plan JSON object as Gson maps it: fourteen String fields, one nested
 * LastPayment object and a list of Payment entries. It extends SugarRecord, so an instance can
 * also be saved as a Sugar ORM row. Amounts, dates and statuses are all kept as the raw strings
 * received. The class does no arithmetic and never cross-checks totals, arrears or remaining
 * amounts against one another. Every method is a plain getter or setter for one field.
 */
package com.pk.gov.pitb.hunarmand.api.response.installment.plan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.util.List;

public class InstallmentPlanData extends SugarRecord {

    @SerializedName("application_number")
    @Expose
    private String applicationNumber;
    /**
     * Stored as text, like every amount here. A caller that computes with it must parse it and
     * handle null or non-numeric values itself.
     */
    @SerializedName("arrears")
    @Expose
    private String arrears;
    @SerializedName("current_month_installment")
    @Expose
    private String currentMonthInstallment;
    @SerializedName("current_month_installment_status")
    @Expose
    private String currentMonthInstallmentStatus;
    /**
     * Filled by Gson from the nested "last_payment" JSON object. It stays null when that key is
     * absent from the JSON or set to null.
     */
    @SerializedName("last_payment")
    @Expose
    private LastPayment lastPayment;
    @SerializedName("late_payment_penalty_charges")
    @Expose
    private String latePaymentPenaltyCharges;
    @SerializedName("loan_start_date")
    @Expose
    private String loanStartDate;
    @SerializedName("payment_date_current_month")
    @Expose
    private String paymentDateCurrentMonth;
    @SerializedName("per_month_installment")
    @Expose
    private String perMonthInstallment;
    @SerializedName("processing_fee")
    @Expose
    private String processingFee;
    @SerializedName("remaining_loan_amount")
    @Expose
    private String remainingLoanAmount;
    @SerializedName("total_loan_amount")
    @Expose
    private String totalLoanAmount;
    @SerializedName("total_paid")
    @Expose
    private String totalPaid;
    @SerializedName("total_payable")
    @Expose
    private String totalPayable;
    @SerializedName("total_payable_current_month")
    @Expose
    private String totalPayableCurrentMonth;

    /**
     * Starts as null, so when the response has no "payments" key, getPayments returns null rather
     * than an empty list. Callers must check for null before iterating.
     */
    @SerializedName("payments")
    @Expose
    private List<Payment> payments = null;

    /**
     * Getters return each field exactly as stored; none of them formats or converts the value.
     */
    public String getApplicationNumber() {
        return applicationNumber;
    }

    public String getArrears() {
        return arrears;
    }

    public String getCurrentMonthInstallment() {
        return currentMonthInstallment;
    }

    public String getCurrentMonthInstallmentStatus() {
        return currentMonthInstallmentStatus;
    }

    public LastPayment getLastPayment() {
        return lastPayment;
    }

    public String getLatePaymentPenaltyCharges() {
        return latePaymentPenaltyCharges;
    }

    public String getLoanStartDate() {
        return loanStartDate;
    }

    public String getPaymentDateCurrentMonth() {
        return paymentDateCurrentMonth;
    }

    /**
     * Returns the list itself, so any change a caller makes to it is also seen through this
     * object.
     */
    public List<Payment> getPayments() {
        return payments;
    }

    public String getPerMonthInstallment() {
        return perMonthInstallment;
    }

    public String getProcessingFee() {
        return processingFee;
    }

    public String getRemainingLoanAmount() {
        return remainingLoanAmount;
    }

    public String getTotalLoanAmount() {
        return totalLoanAmount;
    }

    public String getTotalPaid() {
        return totalPaid;
    }

    public String getTotalPayable() {
        return totalPayable;
    }

    public String getTotalPayableCurrentMonth() {
        return totalPayableCurrentMonth;
    }

    /**
     * Setters assign without validation or parsing; any string is stored as given, including null
     * or an empty value.
     */
    public void setApplicationNumber(String applicationNumber) {
        this.applicationNumber = applicationNumber;
    }

    public void setArrears(String arrears) {
        this.arrears = arrears;
    }

    public void setCurrentMonthInstallment(String currentMonthInstallment) {
        this.currentMonthInstallment = currentMonthInstallment;
    }

    public void setCurrentMonthInstallmentStatus(String currentMonthInstallmentStatus) {
        this.currentMonthInstallmentStatus = currentMonthInstallmentStatus;
    }

    /**
     * Replaces only the reference; the LastPayment passed in is shared, not copied.
     */
    public void setLastPayment(LastPayment lastPayment) {
        this.lastPayment = lastPayment;
    }

    public void setLatePaymentPenaltyCharges(String latePaymentPenaltyCharges) {
        this.latePaymentPenaltyCharges = latePaymentPenaltyCharges;
    }

    public void setLoanStartDate(String loanStartDate) {
        this.loanStartDate = loanStartDate;
    }

    public void setPaymentDateCurrentMonth(String paymentDateCurrentMonth) {
        this.paymentDateCurrentMonth = paymentDateCurrentMonth;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up here.
     */
    public void setPayments(List<Payment> payments) {
        this.payments = payments;
    }

    public void setPerMonthInstallment(String perMonthInstallment) {
        this.perMonthInstallment = perMonthInstallment;
    }

    public void setProcessingFee(String processingFee) {
        this.processingFee = processingFee;
    }

    public void setRemainingLoanAmount(String remainingLoanAmount) {
        this.remainingLoanAmount = remainingLoanAmount;
    }

    public void setTotalLoanAmount(String totalLoanAmount) {
        this.totalLoanAmount = totalLoanAmount;
    }

    public void setTotalPaid(String totalPaid) {
        this.totalPaid = totalPaid;
    }

    public void setTotalPayable(String totalPayable) {
        this.totalPayable = totalPayable;
    }

    public void setTotalPayableCurrentMonth(String totalPayableCurrentMonth) {
        this.totalPayableCurrentMonth = totalPayableCurrentMonth;
    }
}
