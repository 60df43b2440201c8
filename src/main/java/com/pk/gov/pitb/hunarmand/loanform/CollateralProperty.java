/*
 * Holds one property offered as loan collateral, and LoanApplication carries it in its
 * mortgageProperty field. Property type, sub-type, details and machinery name are ordinary fields.
 * Building, ownership document URI and status are transient, so a Java-serialized copy loses them
 * and they read back as null or 0.
 */
package com.pk.gov.pitb.hunarmand.loanform;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding or
 * removing members makes previously serialized copies fail to read back.
 */
public class CollateralProperty implements Serializable {

    /**
     * Gson at default settings skips transient fields as well, so such a Gson never writes
     * "building", and a deserialized copy holds null here.
     */
    @Expose
    @SerializedName("building")
    private transient String building;

    public String getBuilding() {
        return building;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getPropertySubType() {
        return propertySubType;
    }

    public void setPropertySubType(String propertySubType) {
        this.propertySubType = propertySubType;
    }

    public String getMachineryName() {
        return machineryName;
    }

    public void setMachineryName(String machineryName) {
        this.machineryName = machineryName;
    }

    public String getOwnershipDocumentUri() {
        return ownershipDocumentUri;
    }

    public void setOwnershipDocumentUri(String ownershipDocumentUri) {
        this.ownershipDocumentUri = ownershipDocumentUri;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public int getStatus() {
        return status;
    }

    @Expose
    @SerializedName("property_type")
    private String propertyType;

    @Expose
    @SerializedName("property_sub_type")
    private String propertySubType;
    @Expose
    @SerializedName("details")
    private String details;
    @Expose
    @SerializedName("machinery_name")
    private String machineryName;
    @Expose
    @SerializedName("ownership_document_uri")
    private transient String ownershipDocumentUri;
    /**
     * Has no Gson annotations and is transient, so it reads 0 until setStatus runs, and reads 0
     * again on any deserialized copy.
     */
    private transient int status;


}
