/*
 * Collects the sign-up form values through setters only. Gson writes them under the keys name,
 * cnic, mobile_no, email and password, so the mobile field appears as mobile_no. Every field
 * carries @Expose, so a Gson that keeps only exposed fields still writes all five.
 */
package com.pk.gov.pitb.hunarmand.loanform;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Sign-up fields collected by SignupPresenter while it validates the form.
 */
public class SignupRequest implements Serializable {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("cnic")
    private String cnic;

    @Expose
    @SerializedName("mobile_no")
    private String mobile;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("password")
    private String password;

    /**
     * Every field starts null, and a field that is never set stays null in the built request.
     */
    public SignupRequest() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCnic(String cnic) {
        this.cnic = cnic;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
