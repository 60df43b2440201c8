/*
 * Represents one loan-nature choice from the server, mapped from JSON by Gson and storable through
 * Sugar ORM. It also acts as a ViewLabelProvider so lists and dropdowns can show it. Both label
 * methods read the saved language preference on every call and choose between the name_e and
 * name_u values, so a language change shows up the next time a label is requested.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.base.HUNARMAND;
import com.pk.gov.pitb.hunarmand.labels.ViewLabelProvider;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

public class NatureOfLoan extends SugarRecord implements ViewLabelProvider {

    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("loan_id")
    @Expose
    private Integer loanId;
    /**
     * Typed as Object, so Gson fills it with whatever JSON value arrives, such as a string, number
     * or nested map, and callers must check its type before use.
     */
    @SerializedName("loan_remark")
    @Expose
    private Object loanRemark;
    @SerializedName("loan_status")
    @Expose
    private String loanStatus;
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

    public Integer getLoanId() {
        return loanId;
    }

    public Object getLoanRemark() {
        return loanRemark;
    }

    public String getLoanStatus() {
        return loanStatus;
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

    public void setLoanId(Integer loanId) {
        this.loanId = loanId;
    }

    public void setLoanRemark(Object loanRemark) {
        this.loanRemark = loanRemark;
    }

    public void setLoanStatus(String loanStatus) {
        this.loanStatus = loanStatus;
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

    @Override
    public String getViewLabel() {
        // The preference is compared exactly with "en": "en" gives name_e, and any other stored
        // value, such as "EN", gives name_u.
        if (AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en"))
            return getNameE();
        else return getNameU();
    }

    public void setNewLabel(String newLabel) {

    }

    public Object getObj() {
        return null;
    }

    /**
     * Returns the constant "0" for every entry rather than the loan id, so entries cannot be told
     * apart by this value.
     */
    public String getObjId() {
        return String.valueOf(0);
    }

    public boolean isChecked() {
        return false;
    }

    @Override
    public String getDropDownViewLabel() {
        if (AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en"))
            return getNameE();
        else return getNameU();
    }
}
