package com.pk.gov.pitb.hunarmand.loanform;

import com.google.gson.annotations.SerializedName;

/**
 * The complaint body ComplaintPanel sends: onSuccess keeps the complaint type id and onFailure the
 * description.
 */
public class ApplicationListener {

    @SerializedName("complaint_type")
    private String complaintType;
    @SerializedName("complaint_desc")
    private String complaintDesc;

    public void onSuccess(String applicationId) {
        complaintType = applicationId;
    }

    public void onFailure(String errorMsg) {
        complaintDesc = errorMsg;
    }
}
