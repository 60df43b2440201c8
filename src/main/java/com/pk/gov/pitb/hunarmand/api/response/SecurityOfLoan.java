/*
 * Represents one loan-security choice from the server, with its id, two name strings, status,
 * remark and timestamps. It is mapped from JSON by Gson and storable as a Sugar ORM record. Unlike
 * NatureOfLoan and the property types, it provides no display labels, so callers read getNameE or
 * getNameU themselves.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class SecurityOfLoan extends SugarRecord{

    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Boxed Integer, so a missing key leaves it null rather than zero.
     */
    @SerializedName("loan_security_id")
    @Expose
    private Integer loanSecurityId;
    /**
     * Declared as Object, so Gson stores whatever JSON value arrives, such as a string or a nested
     * map, and readers must check its type.
     */
    @SerializedName("loan_security_remark")
    @Expose
    private Object loanSecurityRemark;
    @SerializedName("loan_security_status")
    @Expose
    private String loanSecurityStatus;
    @SerializedName("name_e")
    @Expose
    private String nameE;
    @SerializedName("name_u")
    @Expose
    private String nameU;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getLoanSecurityId() {
        return loanSecurityId;
    }

    public Object getLoanSecurityRemark() {
        return loanSecurityRemark;
    }

    public String getLoanSecurityStatus() {
        return loanSecurityStatus;
    }

    public String getNameE() {
        return nameE;
    }

    public String getNameU() {
        return nameU;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setLoanSecurityId(Integer loanSecurityId) {
        this.loanSecurityId = loanSecurityId;
    }

    public void setLoanSecurityRemark(Object loanSecurityRemark) {
        this.loanSecurityRemark = loanSecurityRemark;
    }

    public void setLoanSecurityStatus(String loanSecurityStatus) {
        this.loanSecurityStatus = loanSecurityStatus;
    }

    public void setNameE(String nameE) {
        this.nameE = nameE;
    }

    public void setNameU(String nameU) {
        this.nameU = nameU;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
