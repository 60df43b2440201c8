/*
 * Describes one property or machine offered against a loan application. Gson fills it from the
 * server JSON keys named in @SerializedName, and as a SugarRecord it can be stored in the local
 * Sugar ORM database. It holds plain values only: the getters and setters read and write the
 * fields with no checks, so any field is null when the JSON omits its key.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class MortgageProperty extends SugarRecord {


    /**
     * Held as a string here, while SubmitApplicationData keeps the application id as an Integer,
     * so comparing the two means converting one side, e.g. 42 to "42".
     */
    @SerializedName("application_id")
    @Expose
    private String applicationId;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("property_detail")
    @Expose
    private String propertyDetail;
    /**
     * This is the only numeric id in the record. Because it is a boxed Integer, Gson leaves it
     * null rather than zero when the key is missing.
     */
    @SerializedName("property_id")
    @Expose
    private Integer propertyId;
    @SerializedName("property_machinery_name")
    @Expose
    private String propertyMachineryName;

    @SerializedName("property_proof_of_ownership_file")
    @Expose
    private String propertyProofOfOwnershipFile;
    /**
     * The type and subtype ids are strings, whereas PropertyType and PropertySubType hold theirs
     * as Integer. Their getObjId output, e.g. "5" from 5, is the string form to match these values
     * against.
     */
    @SerializedName("property_subtype_id")
    @Expose
    private String propertySubtypeId;
    @SerializedName("property_type_id")
    @Expose
    private String propertyTypeId;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public String getApplicationId() {
        return applicationId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getPropertyDetail() {
        return propertyDetail;
    }

    public Integer getPropertyId() {
        return propertyId;
    }

    public String getPropertyMachineryName() {
        return propertyMachineryName;
    }

    public String getPropertyProofOfOwnershipFile() {
        return propertyProofOfOwnershipFile;
    }

    public String getPropertySubtypeId() {
        return propertySubtypeId;
    }

    public String getPropertyTypeId() {
        return propertyTypeId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }


    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setPropertyDetail(String propertyDetail) {
        this.propertyDetail = propertyDetail;
    }

    public void setPropertyId(Integer propertyId) {
        this.propertyId = propertyId;
    }

    public void setPropertyMachineryName(String propertyMachineryName) {
        this.propertyMachineryName = propertyMachineryName;
    }

    public void setPropertyProofOfOwnershipFile(String propertyProofOfOwnershipFile) {
        this.propertyProofOfOwnershipFile = propertyProofOfOwnershipFile;
    }

    public void setPropertySubtypeId(String propertySubtypeId) {
        this.propertySubtypeId = propertySubtypeId;
    }

    public void setPropertyTypeId(String propertyTypeId) {
        this.propertyTypeId = propertyTypeId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
