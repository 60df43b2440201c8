/*
 * Holds the reply to a complaint submission, adding one ComplaintSubmitData object under the data
 * key to the shared ServerResponse status fields.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseComplaintSubmit extends ServerResponse {

    @SerializedName("data")
    @Expose
    private ComplaintSubmitData data;

    public ComplaintSubmitData getData() {
        return data;
    }

    public void setData(ComplaintSubmitData data) {
        this.data = data;
    }

}
