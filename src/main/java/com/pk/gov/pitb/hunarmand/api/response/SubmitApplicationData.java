/*
 * Holds the data object inside ResponseApplication: the numeric id and the string number the
 * server assigns to a submitted application. The id is a boxed Integer, while MortgageProperty
 * stores application ids as strings.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmitApplicationData {

    @SerializedName("application_id")
    @Expose
    private Integer applicationId;
    @SerializedName("application_number")
    @Expose
    private String applicationNumber;


    public Integer getApplicationId() {
        return applicationId;
    }

    public String getApplicationNumber() {
        return applicationNumber;
    }

    public void setApplicationId(Integer applicationId) {
        this.applicationId = applicationId;
    }

    public void setApplicationNumber(String applicationNumber) {
        this.applicationNumber = applicationNumber;
    }
}
