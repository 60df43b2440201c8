/*
 * Holds the reply to an application tracking request: the ServerResponse fields plus one
 * ApplicationListData object from the data key, which is null if that key is absent.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseTrackApplication extends ServerResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private ApplicationListData data = null;

    public ApplicationListData getData() {
        return data;
    }

    public void setData(ApplicationListData data) {
        this.data = data;
    }

}
