/*
 * Gson target for a response whose only mapped key is pin_code; it does not extend SugarRecord, so
 * it has no Sugar ORM persistence.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPasswordData {

    @Expose
    @SerializedName("pin_code")
    private Integer pinCode;

    public Integer getPinCode() {
        return pinCode;
    }

    public void setPinCode(Integer pinCode) {
        this.pinCode = pinCode;
    }
}
