/*
 * Holds the server's reply to an application submission: the common ServerResponse status fields
 * plus a data object carrying the new application's id and number.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseApplication extends ServerResponse {

    @SerializedName("data")
    @Expose
    private SubmitApplicationData data;

    public SubmitApplicationData getData() {
        return data;
    }

    public void setData(SubmitApplicationData data) {
        this.data = data;
    }

}
