/*
 * Carries the id and number the server returns for a submitted complaint, filled by Gson from the
 * keys in @SerializedName. Unlike the other response records, it does not extend SugarRecord, so
 * it has no local persistence.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComplaintSubmitData {

    @SerializedName("complaint_id")
    @Expose
    private Integer complaintId;
    @SerializedName("complaint_no")
    @Expose
    private String complaintNo;

    public Integer getComplaintId() {
        return complaintId;
    }

    public String getComplaintNo() {
        return complaintNo;
    }

    public void setComplaintId(Integer complaintId) {
        this.complaintId = complaintId;
    }

    public void setComplaintNo(String complaintNo) {
        this.complaintNo = complaintNo;
    }

}
