/*
 * Represents a business entry that is filled from JSON by Gson, stored locally through SugarRecord
 * and shown in pickers through ViewLabelProvider. Both label methods read the language setting
 * from AppPreference on each call and return nameE for "en" and nameU otherwise. getObj,
 * setNewLabel, getObjId and isChecked return fixed values or do nothing.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.base.HUNARMAND;
import com.pk.gov.pitb.hunarmand.labels.ViewLabelProvider;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

@SuppressWarnings("ALL")
public class Business extends SugarRecord implements ViewLabelProvider {

    @SerializedName("business_id")
    @Expose
    private Integer businessId;
    /**
     * Declared as Object so Gson accepts any JSON type for the remark, producing a String, Double,
     * map, list or null.
     */
    @SerializedName("business_remark")
    @Expose
    private Object businessRemark;
    @SerializedName("business_status")
    @Expose
    private String businessStatus;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("name_e")
    @Expose
    private String nameE;
    @SerializedName("name_u")
    @Expose
    private String nameU;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public Integer getBusinessId() {
        return businessId;
    }

    public Object getBusinessRemark() {
        return businessRemark;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }

    public String getCreatedAt() {
        return createdAt;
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

    public void setBusinessId(Integer businessId) {
        this.businessId = businessId;
    }

    public void setBusinessRemark(Object businessRemark) {
        this.businessRemark = businessRemark;
    }

    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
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

    public Object getObj() {
        return null;
    }

    public void setNewLabel(String newLabel) {

    }

    @Override
    public String getViewLabel() {
        // There is no fallback here, unlike Bank's getViewLabel: outside "en", a missing nameU
        // gives a null label. The comparison is exact and case-sensitive.
        if (AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en")) {
            return getNameE();
        } else {
            return getNameU();
        }
    }


    /**
     * Mirrors getViewLabel exactly, so list and drop-down labels always match for a business.
     */
    @Override
    public String getDropDownViewLabel() {
        if (AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en")) {
            return getNameE();
        } else {
            return getNameU();
        }
    }

    /**
     * Returns "0" for every instance regardless of businessId, so this value cannot tell entries
     * apart; use getBusinessId when the specific entry matters.
     */
    public String getObjId() {
        return String.valueOf(0);
    }

    public boolean isChecked() {
        return false;
    }
}
