/*
 * Holds one complaint row, which Gson fills from the reply's snake_case keys and Sugar ORM keeps
 * in a local table. The fields are read back only through getters, since the class has no setters.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * One of the user's complaints as the complaint list returns it, stored by Sugar ORM.
 * complaintType holds the ComplaintType's type id.
 */
public class ComplaintStatusData extends SugarRecord implements Serializable {

    @SerializedName("complaint_no")
    @Expose
    private String complaintNo;
    @SerializedName("complaint_type")
    @Expose
    private String complaintType;
    @SerializedName("complaint_desc")
    @Expose
    private String complaintDesc;
    @SerializedName("complaint_status")
    @Expose
    private String complaintStatus;
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    /**
     * The public no-argument constructor lets Gson and Sugar ORM create an instance before filling
     * its fields.
     */
    public ComplaintStatusData() {
    }

    public String getComplaintNo() {
        return complaintNo;
    }

    public String getComplaintType() {
        return complaintType;
    }

    public String getComplaintDesc() {
        return complaintDesc;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
