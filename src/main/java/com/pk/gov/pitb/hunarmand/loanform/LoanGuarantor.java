/*
 * Holds a loan's guarantor: the CNIC number and name are plain fields, while four image or
 * document values are transient. A LoanApplication holds one instance in its guarantor field. Java
 * serialization of that application therefore writes only guarantorCnic and guarantorName, and the
 * other four read back as null.
 */
package com.pk.gov.pitb.hunarmand.loanform;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing this class's members breaks reading of guarantors
 * serialized earlier, inside applications or alone.
 */
public class LoanGuarantor implements Serializable {
    @Expose
    @SerializedName("guarantor_cnic")
    private String guarantorCnic;
    @Expose
    @SerializedName("guarantor_cnic_pic")
    private transient String guarantorCnicPic;
    @Expose
    @SerializedName("gurrantor_cnic_back")
    private transient String guarantorCnicBack;
    @Expose
    @SerializedName("guarantor_name")
    private String guarantorName;
    @Expose
    @SerializedName("guarantor_pic")
    private transient String guarantorPic;
    /**
     * Also transient: neither Java serialization nor Gson at default settings carries it, so it
     * must be read from the live object.
     */
    @Expose
    @SerializedName("salary_slip")
    private transient String salarySlip;

    public String getGuarantorCnic() {
        return guarantorCnic;
    }

    public void setGuarantorCnic(String guarantorCnic) {
        this.guarantorCnic = guarantorCnic;
    }

    public String getGuarantorCnicPic() {
        return guarantorCnicPic;
    }

    public void setGuarantorCnicPic(String guarantorCnicPic) {
        this.guarantorCnicPic = guarantorCnicPic;
    }

    public String getGuarantorCnicBack() {
        return guarantorCnicBack;
    }

    public void setGuarantorCnicBack(String guarantorCnicBack) {
        this.guarantorCnicBack = guarantorCnicBack;
    }

    public String getGuarantorName() {
        return guarantorName;
    }

    public void setGuarantorName(String guarantorName) {
        this.guarantorName = guarantorName;
    }

    public String getGuarantorPic() {
        return guarantorPic;
    }

    public void setGuarantorPic(String guarantorPic) {
        this.guarantorPic = guarantorPic;
    }

    public String getSalarySlip() {
        return salarySlip;
    }

    public void setSalarySlip(String salarySlip) {
        this.salarySlip = salarySlip;
    }
}
