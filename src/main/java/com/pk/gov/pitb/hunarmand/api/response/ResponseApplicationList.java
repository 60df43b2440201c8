/*
 * Carries the application list reply: the common reply fields come from ServerResponse, and
 * getData returns the parsed "data" array, or null when the reply has no such key.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply listing the logged-in user's applications under "data".
 */
public class ResponseApplicationList extends ServerResponse {

    @SerializedName("data")
    @Expose
    private List<ApplicationListData> data;

    public List<ApplicationListData> getData() {
        return data;
    }
}
