/*
 * Describes one member in a loan application's member list. The name and CNIC number are ordinary
 * fields, while the CNIC image and picture fields are transient and vanish from a Java-serialized
 * copy. The member list is itself transient in LoanApplication, so serializing an application
 * carries no members at all.
 */
package com.pk.gov.pitb.hunarmand.loanform;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoanMember implements Serializable {

    @Expose
    @SerializedName("member_name")
    private String memberName;


    @Expose
    @SerializedName("member_cnic")
    private String memberCnic;
    /**
     * Differs from memberCnic only by the trailing s: this one is transient and keyed
     * "member_cnics", while memberCnic is kept by serialization.
     */
    @Expose
    @SerializedName("member_cnics")
    private transient String memberCnics;

    public String getMemberCnic() {
        return memberCnic;
    }

    public void setMemberCnic(String memberCnic) {
        this.memberCnic = memberCnic;
    }

    public String getMemberCnics() {
        return memberCnics;
    }

    public void setMemberCnics(String memberCnics) {
        this.memberCnics = memberCnics;
    }

    public String getMemberCnicsBack() {
        return memberCnicsBack;
    }

    public void setMemberCnicsBack(String memberCnicsBack) {
        this.memberCnicsBack = memberCnicsBack;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberPictures() {
        return memberPictures;
    }

    public void setMemberPictures(String memberPictures) {
        this.memberPictures = memberPictures;
    }

    @Expose
    @SerializedName("member_cnics_back")
    private transient String memberCnicsBack;
    @Expose
    @SerializedName("member_pictures")
    private transient String memberPictures;
}
