/*
 * Describes one member linked to an application, as delivered in JSON: name, CNIC, and strings for
 * the CNIC front, CNIC back and image file fields. It extends SugarRecord so the records can be
 * kept in the local database. It relies on the implicit no-argument constructor for Gson and Sugar
 * ORM.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class Member extends SugarRecord {

    /**
     * A String, as in Guarantor, so members and guarantors of one application can be matched by
     * equal application id strings.
     */
    @SerializedName("application_id")
    @Expose
    private String applicationId;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("member_cnic")
    @Expose
    private String memberCnic;
    @SerializedName("member_cnic_back_file")
    @Expose
    private String memberCnicBackFile;
    @SerializedName("member_cnic_file")
    @Expose
    private String memberCnicFile;
    /**
     * Server id taken from member_id, distinct from the Long id that SugarRecord assigns on save.
     */
    @SerializedName("member_id")
    @Expose
    private Integer memberId;
    @SerializedName("member_image_file")
    @Expose
    private String memberImageFile;
    @SerializedName("member_name")
    @Expose
    private String memberName;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getMemberCnic() {
        return memberCnic;
    }

    public void setMemberCnic(String memberCnic) {
        this.memberCnic = memberCnic;
    }

    /**
     * Returns Object, but the field and its setter are String-typed, so the value is always a
     * String or null and a cast to String is valid.
     */
    public Object getMemberCnicBackFile() {
        return memberCnicBackFile;
    }

    public void setMemberCnicBackFile(String memberCnicBackFile) {
        this.memberCnicBackFile = memberCnicBackFile;
    }

    public Object getMemberCnicFile() {
        return memberCnicFile;
    }

    public void setMemberCnicFile(String memberCnicFile) {
        this.memberCnicFile = memberCnicFile;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public Object getMemberImageFile() {
        return memberImageFile;
    }

    public void setMemberImageFile(String memberImageFile) {
        this.memberImageFile = memberImageFile;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
