/*
 * Represents a bank entry that is filled from JSON by Gson, stored locally through SugarRecord and
 * shown in pickers through the ViewLabelProvider methods. Both label methods read the language
 * setting from AppPreference on every call and return the English or Urdu name, so labels follow a
 * language change without rebuilding the object. getObjId exposes bankId as the entry's id, while
 * getObj, setNewLabel and isChecked have fixed behaviour.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.base.HUNARMAND;
import com.pk.gov.pitb.hunarmand.labels.ViewLabelProvider;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

@SuppressWarnings("ALL")
public class Bank extends SugarRecord implements ViewLabelProvider {

    @SerializedName("bank_id")
    @Expose
    private Integer bankId;
    @SerializedName("bank_name_e")
    @Expose
    private String bankNameE;
    @SerializedName("bank_name_u")
    @Expose
    private String bankNameU;
    @SerializedName("bank_remark")
    @Expose
    private Object bankRemark;
    @SerializedName("bank_status")
    @Expose
    private String bankStatus;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public Bank() {
    }

    /**
     * Builds an entry with no Urdu name, so in a non-English setting both labels fall back to
     * bankNameE; for example, new Bank(3, "X") shows "X" in every language.
     */
    public Bank(Integer bankId, String bankNameE) {
        this.bankId = bankId;
        this.bankNameE = bankNameE;
    }

    public Bank(Integer bankId, String bankNameE, String bankNameU) {
        this.bankId = bankId;
        this.bankNameE = bankNameE;
        this.bankNameU = bankNameU;
    }

    public Integer getBankId() {
        return bankId;
    }

    public String getBankNameE() {
        return bankNameE;
    }

    public String getBankNameU() {
        return bankNameU;
    }

    public Object getBankRemark() {
        return bankRemark;
    }

    public String getBankStatus() {
        return bankStatus;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setBankId(Integer bankId) {
        this.bankId = bankId;
    }

    public void setBankNameE(String bankNameE) {
        this.bankNameE = bankNameE;
    }

    public void setBankNameU(String bankNameU) {
        this.bankNameU = bankNameU;
    }

    public void setBankRemark(Object bankRemark) {
        this.bankRemark = bankRemark;
    }

    public void setBankStatus(String bankStatus) {
        this.bankStatus = bankStatus;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Returns null in every case, and setNewLabel ignores its argument, so neither method holds
     * state for this type.
     */
    public Object getObj() {
        return null;
    }

    public void setNewLabel(String newLabel) {

    }

    @Override
    public String getViewLabel() {

        // contentEquals is an exact, case-sensitive match, so only the stored value "en" selects
        // the English name and any other value takes the Urdu branch.
        if (AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en")) {
            return getBankNameE();

        } else {

            // Fall back to the English name when no Urdu name is set
            if (getBankNameU() == null) {
                return getBankNameE();
            } else {
                return getBankNameU();
            }
        }

    }

    @Override
    public String getDropDownViewLabel() {

        // Makes the same choice as getViewLabel, including the null fallback, so the list and the
        // drop-down show the same text.
        if (AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en")) {
            return getBankNameE();

        } else {

            if (getBankNameU() == null) {
                return getBankNameE();
            } else {
                return getBankNameU();
            }
        }

    }


    /**
     * String.valueOf on a null Integer yields the text "null", not null, when bankId was never
     * set.
     */
    public String getObjId() {
        return String.valueOf(getBankId());
    }

    public boolean isChecked() {
        return false;
    }
}
