/*
 * Holds one marital status option from JSON with English and Urdu names, saved locally through
 * SugarRecord, and serves as a ViewLabelProvider for drop-downs. Both label methods choose nameE
 * when the stored language setting is exactly "en", and nameU otherwise. Unlike the education and
 * location options, getObjId does not use statusId and gives "0" for every instance.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.base.HUNARMAND;
import com.pk.gov.pitb.hunarmand.labels.ViewLabelProvider;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

public class MaritalStatus extends SugarRecord implements ViewLabelProvider {

    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("status_id")
    @Expose
    private Integer statusId;
    /**
     * Typed Object, so Gson keeps whatever JSON value arrives for status_remark.
     */
    @SerializedName("status_remark")
    @Expose
    private Object statusRemark;
    @SerializedName("status_status")
    @Expose
    private String statusStatus;

    @SerializedName("name_e")
    @Expose
    private String nameE;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("name_u")
    @Expose
    private String nameU;

    /**
     * No args constructor for use in serialization
     */
    public MaritalStatus() {
    }

    /**
     * Builds an option with both names but no statusId, so getStatusId returns null for it.
     */
    public MaritalStatus(String nameE, String nameU) {
        super();
        this.nameE = nameE;
        this.nameU = nameU;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Same choice as getViewLabel; the setting is read on each call rather than cached.
     */
    @Override
    public String getDropDownViewLabel() {

        if(AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en"))
        {
            return getNameE();
        }
        else{
            return getNameU();
        }
    }

    @Override
    public void setNewLabel(String newLabel) {

    }

    public String getNameE() {
        return nameE;
    }

    public void setNameE(String nameE) {
        this.nameE = nameE;
    }

    public String getNameU() {
        return nameU;
    }

    public void setNameU(String nameU) {
        this.nameU = nameU;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public Object getStatusRemark() {
        return statusRemark;
    }

    public void setStatusRemark(Object statusRemark) {
        this.statusRemark = statusRemark;
    }

    public String getStatusStatus() {
        return statusStatus;
    }

    public void setStatusStatus(String statusStatus) {
        this.statusStatus = statusStatus;
    }

    /**
     * Always false, whatever the fields hold.
     */
    @Override
    public boolean isChecked() {
        return false;
    }

    /**
     * Returns "0" whatever statusId holds, so all instances report the same id string.
     */
    @Override
    public String getObjId() {
        return String.valueOf(0);
    }

    /**
     * Returns null for every instance.
     */
    @Override
    public Object getObj() {
        return null;
    }

    /**
     * Example: with the language setting "en" and nameE "Single", the label is "Single"; with any
     * other setting it is nameU.
     */
    @Override
    public String getViewLabel() {

        if(AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en"))
        {
            return getNameE();
        }
        else{
            return getNameU();
        }
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
