/*
 * Maps a JSON user object onto fields through Gson, each field taking the key named in its
 * SerializedName. The class extends SugarRecord, so the same object can be saved as a Sugar ORM
 * row. It holds data only: every method reads or writes one field, with no checks or conversion.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class User extends SugarRecord {

    @SerializedName("api_token")
    @Expose
    private String apiToken;
    @SerializedName("cnic")
    @Expose
    private String cnic;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("mobile_no")
    @Expose
    private String mobileNo;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Id read from "user_id". It is distinct from the row id SugarRecord keeps for itself.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    /**
     * Typed Object, so Gson fills it with whatever shape the JSON holds: a String, a Double, a
     * Boolean, a map, a list, or null.
     */
    @SerializedName("user_remark")
    @Expose
    private Object userRemark;
    @SerializedName("user_status")
    @Expose
    private String userStatus;

    /**
     * Returns the token as it was received; nothing here checks its format.
     */
    public String getApiToken() {
        return apiToken;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public String getCnic() {
        return cnic;
    }

    public void setCnic(String cnic) {
        this.cnic = cnic;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Object getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(Object userRemark) {
        this.userRemark = userRemark;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

}
