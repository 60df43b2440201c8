package com.pk.gov.pitb.hunarmand.loanform;

import com.google.gson.annotations.SerializedName;

/**
 * The complaint body ComplaintPanel sends: setComplaintType keeps the complaint type id and
 * setComplaintDesc the description.
 */
public class ApplicationListener {

    @SerializedName("complaint_type")
    private String complaintType;
    @SerializedName("complaint_desc")
    private String complaintDesc;

    public void setComplaintType(String complaintType) {
        this.complaintType = complaintType;
    }

    public void setComplaintDesc(String complaintDesc) {
        this.complaintDesc = complaintDesc;
    }
}
