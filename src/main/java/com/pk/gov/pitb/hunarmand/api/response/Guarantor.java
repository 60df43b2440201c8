/*
 * Describes one guarantor linked to an application, as delivered in JSON: name, CNIC number, and
 * strings for the CNIC, image and salary-slip file fields. Extending SugarRecord lets the app keep
 * these records in the local database. It declares no constructor, so the implicit no-argument one
 * is what Gson and Sugar ORM use.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class Guarantor extends SugarRecord {

    /**
     * Kept as a String although the ids in this class are Integer, so comparing it with a numeric
     * application id needs a conversion first.
     */
    @SerializedName("application_id")
    @Expose
    private String applicationId;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("guarantor_cnic")
    @Expose
    private String guarantorCnic;
    /**
     * Unlike the front CNIC file field, this is typed Object, so Gson may put a String, a number,
     * a map or null here, and callers must check the type before using it.
     */
    @SerializedName("guarantor_cnic_back_file")
    @Expose
    private Object guarantorCnicBackFile;
    @SerializedName("guarantor_cnic_file")
    @Expose
    private String guarantorCnicFile;
    /**
     * Server id taken from guarantor_id; it is separate from the Long id that SugarRecord assigns
     * when the row is saved.
     */
    @SerializedName("guarantor_id")
    @Expose
    private Integer guarantorId;
    @SerializedName("guarantor_image_file")
    @Expose
    private String guarantorImageFile;
    @SerializedName("guarantor_name")
    @Expose
    private String guarantorName;
    @SerializedName("guarantor_salary_slip_file")
    @Expose
    private String guarantorSalarySlipFile;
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

    public String getGuarantorCnic() {
        return guarantorCnic;
    }

    public void setGuarantorCnic(String guarantorCnic) {
        this.guarantorCnic = guarantorCnic;
    }

    public Object getGuarantorCnicBackFile() {
        return guarantorCnicBackFile;
    }

    public void setGuarantorCnicBackFile(Object guarantorCnicBackFile) {
        this.guarantorCnicBackFile = guarantorCnicBackFile;
    }

    public String getGuarantorCnicFile() {
        return guarantorCnicFile;
    }

    public void setGuarantorCnicFile(String guarantorCnicFile) {
        this.guarantorCnicFile = guarantorCnicFile;
    }

    public Integer getGuarantorId() {
        return guarantorId;
    }

    public void setGuarantorId(Integer guarantorId) {
        this.guarantorId = guarantorId;
    }

    public String getGuarantorImageFile() {
        return guarantorImageFile;
    }

    public void setGuarantorImageFile(String guarantorImageFile) {
        this.guarantorImageFile = guarantorImageFile;
    }

    public String getGuarantorName() {
        return guarantorName;
    }

    public void setGuarantorName(String guarantorName) {
        this.guarantorName = guarantorName;
    }

    public String getGuarantorSalarySlipFile() {
        return guarantorSalarySlipFile;
    }

    public void setGuarantorSalarySlipFile(String guarantorSalarySlipFile) {
        this.guarantorSalarySlipFile = guarantorSalarySlipFile;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
