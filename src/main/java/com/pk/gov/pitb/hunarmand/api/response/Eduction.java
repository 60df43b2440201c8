/*
 * Holds one education option received as JSON, where Gson maps each key named in @SerializedName
 * onto its field, and by extending SugarRecord it can be stored as a row in the local Sugar ORM
 * database. As a ViewLabelProvider it supplies the text for lists and drop-downs. Both label
 * methods read the saved language setting through AppPreference on every call and pick the English
 * or Urdu name, and getObjId turns educationId into a string id.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.base.HUNARMAND;
import com.pk.gov.pitb.hunarmand.labels.ViewLabelProvider;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

public class Eduction extends SugarRecord implements ViewLabelProvider {

    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("education_id")
    @Expose
    private Integer educationId;
    @SerializedName("education_name_e")
    @Expose
    private String educationNameE;
    @SerializedName("education_name_u")
    @Expose
    private String educationNameU;
    /**
     * Declared as Object, so Gson fills it with whatever JSON value arrives (a string, a number, a
     * map or null), and callers must check the type before use.
     */
    @SerializedName("education_remark")
    @Expose
    private Object educationRemark;
    @SerializedName("education_status")
    @Expose
    private String educationStatus;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * No args constructor for use in serialization
     */
    public Eduction() {
    }

    /**
     * Leaves educationNameU null, so under any language other than "en" both label methods return
     * null for an object built this way.
     */
    public Eduction(Integer educationId, String educationNameE) {
        super();
        this.educationId = educationId;
        this.educationNameE = educationNameE;
    }

    public Eduction(Integer educationId, String educationNameE, String educationNameU) {
        super();
        this.educationId = educationId;
        this.educationNameE = educationNameE;
        this.educationNameU = educationNameU;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Compares the stored language value with "en" exactly, so "EN" or any other value falls
     * through to the Urdu name. The setting is read afresh on each call, so a language change
     * shows on the next call without rebuilding the object.
     */
    @Override
    public String getDropDownViewLabel() {

        if(AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en"))
        {
            return getEducationNameE();
        }
        else{
            return getEducationNameU();
        }
    }

    @Override
    public void setNewLabel(String newLabel) {

    }

    public Integer getEducationId() {
        return educationId;
    }

    public void setEducationId(Integer educationId) {
        this.educationId = educationId;
    }

    public String getEducationNameE() {
        return educationNameE;
    }

    public void setEducationNameE(String educationNameE) {
        this.educationNameE = educationNameE;
    }

    public String getEducationNameU() {
        return educationNameU;
    }

    public void setEducationNameU(String educationNameU) {
        this.educationNameU = educationNameU;
    }

    public Object getEducationRemark() {
        return educationRemark;
    }

    public void setEducationRemark(Object educationRemark) {
        this.educationRemark = educationRemark;
    }

    public String getEducationStatus() {
        return educationStatus;
    }

    public void setEducationStatus(String educationStatus) {
        this.educationStatus = educationStatus;
    }

    /**
     * Always false; the record keeps no selection state of its own.
     */
    @Override
    public boolean isChecked() {
        return false;
    }

    /**
     * Example: educationId 4 gives "4", while a null id gives the text "null" because
     * String.valueOf receives an Object.
     */
    @Override
    public String getObjId() {
        return String.valueOf(getEducationId());
    }

    @Override
    public String getViewLabel() {

        if(AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en"))
        {
            return getEducationNameE();
        }
        else{
            return getEducationNameU();
        }
    }

    /**
     * Returns null for every instance.
     */
    @Override
    public Object getObj() {
        return null;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
