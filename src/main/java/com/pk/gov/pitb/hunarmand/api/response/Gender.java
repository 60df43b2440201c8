/*
 * Holds one gender option from JSON, with English and Urdu names, status and remark mapped by
 * @SerializedName, and extends SugarRecord so it can be saved to and read from the local database.
 * Unlike the label-providing option classes beside it, it implements no display interface, so
 * callers read getNameE or getNameU themselves.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class Gender extends SugarRecord {
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("gender_id")
    @Expose
    private Integer genderId;
    /**
     * Typed Object, so Gson stores whatever JSON value arrives here, or null when the key is
     * missing or holds JSON null.
     */
    @SerializedName("gender_remark")
    @Expose
    private Object genderRemark;
    @SerializedName("gender_status")
    @Expose
    private String genderStatus;
    @SerializedName("name_e")
    @Expose
    private String nameE;

    @SerializedName("name_u")
    @Expose
    private String nameU;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * Empty public constructor that Gson and Sugar ORM can use to create instances by reflection
     * before filling the fields.
     */
    public Gender(){

    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getGenderId() {
        return genderId;
    }

    public void setGenderId(Integer genderId) {
        this.genderId = genderId;
    }

    public Object getGenderRemark() {
        return genderRemark;
    }

    public void setGenderRemark(Object genderRemark) {
        this.genderRemark = genderRemark;
    }

    public String getGenderStatus() {
        return genderStatus;
    }

    public void setGenderStatus(String genderStatus) {
        this.genderStatus = genderStatus;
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

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
