/*
 * Adds the plan payload, read from the JSON key "data", to the fields of ServerResponse.
 * ApplicationListAdapter casts a successful answer to this type.
 */
package com.pk.gov.pitb.hunarmand.api.response.installment.plan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pk.gov.pitb.hunarmand.api.response.ServerResponse;

public class ResponseInstallmentPlan extends ServerResponse {

    @SerializedName("data")
    @Expose
    private InstallmentPlanData data;

    public InstallmentPlanData getData() {
        return data;
    }

    public void setData(InstallmentPlanData data) {
        this.data = data;
    }

}
