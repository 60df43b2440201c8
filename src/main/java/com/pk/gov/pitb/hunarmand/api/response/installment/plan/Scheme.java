/*
 * Describes a loan scheme as the server sends it. Gson maps each snake_case JSON key named in
 * @SerializedName to a field, and SugarRecord lets the object be stored in the local database.
 * Every value except schemeId and schemeRemark is kept as a string, so dates, amounts and
 * durations are stored without any parsing or checking.
 */
package com.pk.gov.pitb.hunarmand.api.response.installment.plan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class Scheme extends  SugarRecord{
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * The application window and the scheme's own start and end dates are separate fields, each
     * kept as the server's text.
     */
    @SerializedName("scheme_application_end_date")
    @Expose
    private String schemeApplicationEndDate;
    @SerializedName("scheme_application_start_date")
    @Expose
    private String schemeApplicationStartDate;
    /**
     * Budget, operational cost and the loan limits are strings. Comparing schemeMinLoanAmount with
     * schemeMaxLoanAmount therefore needs a numeric parse first, since in string order "900" sorts
     * after "1000".
     */
    @SerializedName("scheme_budget")
    @Expose
    private String schemeBudget;
    /**
     * Duration and grace period are stored as text; no unit is recorded here.
     */
    @SerializedName("scheme_duration")
    @Expose
    private String schemeDuration;
    @SerializedName("scheme_end_date")
    @Expose
    private String schemeEndDate;
    @SerializedName("scheme_grace_period")
    @Expose
    private String schemeGracePeriod;
    /**
     * A boxed Integer, so a missing scheme_id leaves it null rather than 0.
     */
    @SerializedName("scheme_id")
    @Expose
    private Integer schemeId;
    @SerializedName("scheme_max_loan_amount")
    @Expose
    private String schemeMaxLoanAmount;
    @SerializedName("scheme_min_loan_amount")
    @Expose
    private String schemeMinLoanAmount;
    /**
     * schemeNameE and schemeNameU are kept side by side; nothing here chooses between them.
     */
    @SerializedName("scheme_name_e")
    @Expose
    private String schemeNameE;
    @SerializedName("scheme_name_u")
    @Expose
    private String schemeNameU;
    @SerializedName("scheme_operational_cost")
    @Expose
    private String schemeOperationalCost;
    /**
     * Typed Object, so Gson can take any JSON value here, null included.
     */
    @SerializedName("scheme_remark")
    @Expose
    private Object schemeRemark;
    @SerializedName("scheme_start_date")
    @Expose
    private String schemeStartDate;
    /**
     * The status is free text as received, with no fixed set of values enforced.
     */
    @SerializedName("scheme_status")
    @Expose
    private String schemeStatus;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * The accessors below only read and write fields and do no conversion.
     */
    public String getCreatedAt() {
        return createdAt;
    }

    public String getSchemeApplicationEndDate() {
        return schemeApplicationEndDate;
    }

    public String getSchemeApplicationStartDate() {
        return schemeApplicationStartDate;
    }

    public String getSchemeBudget() {
        return schemeBudget;
    }

    public String getSchemeDuration() {
        return schemeDuration;
    }

    public String getSchemeEndDate() {
        return schemeEndDate;
    }

    public String getSchemeGracePeriod() {
        return schemeGracePeriod;
    }

    public Integer getSchemeId() {
        return schemeId;
    }

    public String getSchemeMaxLoanAmount() {
        return schemeMaxLoanAmount;
    }

    public String getSchemeMinLoanAmount() {
        return schemeMinLoanAmount;
    }

    public String getSchemeNameE() {
        return schemeNameE;
    }

    public String getSchemeNameU() {
        return schemeNameU;
    }

    public String getSchemeOperationalCost() {
        return schemeOperationalCost;
    }

    public Object getSchemeRemark() {
        return schemeRemark;
    }

    public String getSchemeStartDate() {
        return schemeStartDate;
    }

    public String getSchemeStatus() {
        return schemeStatus;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setSchemeApplicationEndDate(String schemeApplicationEndDate) {
        this.schemeApplicationEndDate = schemeApplicationEndDate;
    }

    public void setSchemeApplicationStartDate(String schemeApplicationStartDate) {
        this.schemeApplicationStartDate = schemeApplicationStartDate;
    }

    public void setSchemeBudget(String schemeBudget) {
        this.schemeBudget = schemeBudget;
    }

    public void setSchemeDuration(String schemeDuration) {
        this.schemeDuration = schemeDuration;
    }

    public void setSchemeEndDate(String schemeEndDate) {
        this.schemeEndDate = schemeEndDate;
    }

    public void setSchemeGracePeriod(String schemeGracePeriod) {
        this.schemeGracePeriod = schemeGracePeriod;
    }

    public void setSchemeId(Integer schemeId) {
        this.schemeId = schemeId;
    }

    public void setSchemeMaxLoanAmount(String schemeMaxLoanAmount) {
        this.schemeMaxLoanAmount = schemeMaxLoanAmount;
    }

    public void setSchemeMinLoanAmount(String schemeMinLoanAmount) {
        this.schemeMinLoanAmount = schemeMinLoanAmount;
    }

    public void setSchemeNameE(String schemeNameE) {
        this.schemeNameE = schemeNameE;
    }

    public void setSchemeNameU(String schemeNameU) {
        this.schemeNameU = schemeNameU;
    }

    public void setSchemeOperationalCost(String schemeOperationalCost) {
        this.schemeOperationalCost = schemeOperationalCost;
    }

    public void setSchemeRemark(Object schemeRemark) {
        this.schemeRemark = schemeRemark;
    }

    public void setSchemeStartDate(String schemeStartDate) {
        this.schemeStartDate = schemeStartDate;
    }

    public void setSchemeStatus(String schemeStatus) {
        this.schemeStatus = schemeStatus;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
