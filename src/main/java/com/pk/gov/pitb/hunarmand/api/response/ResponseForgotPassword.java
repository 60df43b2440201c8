/*
 * Holds the reply to a forgot-password request, adding one ForgotPasswordData object read from the
 * data key to the ServerResponse fields.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseForgotPassword extends ServerResponse {

    @SerializedName("data")
    @Expose
    private ForgotPasswordData data;

    public ForgotPasswordData getData() {
        return data;
    }

    public void setData(ForgotPasswordData data) {
        this.data = data;
    }

}
