/*
 * Holds the server's complaint status reply: the ServerResponse status fields plus a list of
 * ComplaintStatusData. The list stays null when the JSON has no data key.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseComplaintStatus extends ServerResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private List<ComplaintStatusData> data = null;

    public List<ComplaintStatusData> getData() {
        return data;
    }

    public void setData(List<ComplaintStatusData> data) {
        this.data = data;
    }

}
