/*
 * Maps a JSON object with work_* and name fields onto Java fields through Gson, and can be stored
 * as a Sugar ORM row. The constructors also let code build entries from names alone, without any
 * JSON. The ViewLabelProvider methods choose between nameE and nameU by reading the language
 * setting on each call.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.base.HUNARMAND;
import com.pk.gov.pitb.hunarmand.labels.ViewLabelProvider;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

public class WhoWillWork extends SugarRecord implements ViewLabelProvider {

    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("work_id")
    @Expose
    private Integer workId;
    /**
     * Typed Object, so Gson stores whatever JSON shape arrives here: String, Double, Boolean, map,
     * list or null.
     */
    @SerializedName("work_remark")
    @Expose
    private Object workRemark;
    @SerializedName("work_status")
    @Expose
    private String workStatus;
    @SerializedName("name_e")
    @Expose
    private String nameE;
    @SerializedName("name_u")
    @Expose
    private String nameU;

    /**
     * No-argument constructor for reflective creation; every field stays null.
     */
    public WhoWillWork(){}
    /**
     * Leaves nameU null, so the labels below fall back to nameE.
     */
    public WhoWillWork(String nameE){
        this.nameE=nameE;
    }
    /**
     * Example: new WhoWillWork("A", null) behaves like the one-argument form, because a null nameU
     * falls back to nameE.
     */
    public WhoWillWork(String nameE,String nameU){
        this.nameE=nameE;
        this.nameU=nameU;
    }
    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getWorkId() {
        return workId;
    }

    public void setWorkId(Integer workId) {
        this.workId = workId;
    }

    public Object getWorkRemark() {
        return workRemark;
    }

    public void setWorkRemark(Object workRemark) {
        this.workRemark = workRemark;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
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



    /**
     * The exact, case-sensitive value "en" returns the English name. Any other setting returns
     * nameU, and falls back to the English name when nameU is null.
     */
    @Override
    public String getViewLabel() {
        if (AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en")) {
            return getNameE();
        }
        if (getNameU() == null) return getNameE();
        return getNameU();
    }

    /**
     * Mirrors getViewLabel, so the dropdown text and the view text match for the same setting.
     */
    @Override
    public String getDropDownViewLabel() {
        if (AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en")) {
            return getNameE();
        }
        if (getNameU() == null) return getNameE();
        return getNameU();
    }

    /**
     * Ignores its argument; labels come only from nameE and nameU.
     */
    public void setNewLabel(String label) {

    }

    /**
     * Always returns false, and getObj always returns null: the class keeps no selection state and
     * no wrapped object.
     */
    public boolean isChecked() {
        return false;
    }

    public Object getObj() {
        return null;
    }

    /**
     * Every instance returns "0", whatever workId holds, so this id does not distinguish one entry
     * from another.
     */
    public String getObjId() {
        return String.valueOf(0);
    }
}
