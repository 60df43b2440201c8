/*
 * Maps one JSON object with tehsil_* fields onto Java fields through Gson, and extends SugarRecord
 * so the same object can be saved as a Sugar ORM row. Its ViewLabelProvider methods choose which
 * of the two stored names to show. They read the language setting through AppPreference on every
 * call, so a changed setting takes effect at the next call without rebuilding the object.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.base.HUNARMAND;
import com.pk.gov.pitb.hunarmand.labels.ViewLabelProvider;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

public class Tehsil extends SugarRecord implements ViewLabelProvider {

    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("district_id")
    @Expose
    private String districtId;
    @SerializedName("province_id")
    @Expose
    private String provinceId;
    @SerializedName("tehsil_is_thq")
    @Expose
    private String tehsilIsThq;
    @SerializedName("tehsil_remark")
    @Expose
    private String tehsilRemark;
    @SerializedName("tehsil_status")
    @Expose
    private String tehsilStatus;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Id read from "tehsil_id". It is separate from the row id SugarRecord keeps, and it is the
     * value getObjId turns into text.
     */
    @SerializedName("tehsil_id")
    @Expose
    private Integer tehsilId;
    @SerializedName("tehsil_name_e")
    @Expose
    private String tehsilNameE;
    @SerializedName("tehsil_name_u")
    @Expose
    private String tehsilNameU;


    /**
     * An empty constructor lets reflection-based loaders such as Gson create the object before
     * filling its fields. Every field starts null.
     */
    public Tehsil() {

    }

    /**
     * Builds a tehsil from only the id and the two names; the date, district, province, remark and
     * status fields stay null.
     */
    public Tehsil(Integer tehsilId, String tehsilNameE, String tehsilNameU) {
        this.tehsilId = tehsilId;
        this.tehsilNameE = tehsilNameE;
        this.tehsilNameU = tehsilNameU;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public Integer getTehsilId() {
        return tehsilId;
    }

    public void setTehsilId(Integer tehsilId) {
        this.tehsilId = tehsilId;
    }

    public String getTehsilIsThq() {
        return tehsilIsThq;
    }

    public void setTehsilIsThq(String tehsilIsThq) {
        this.tehsilIsThq = tehsilIsThq;
    }

    public String getTehsilNameE() {
        return tehsilNameE;
    }

    public void setTehsilNameE(String tehsilNameE) {
        this.tehsilNameE = tehsilNameE;
    }

    public String getTehsilNameU() {
        return tehsilNameU;
    }

    public void setTehsilNameU(String tehsilNameU) {
        this.tehsilNameU = tehsilNameU;
    }

    public Object getTehsilRemark() {
        return tehsilRemark;
    }

    public void setTehsilRemark(String tehsilRemark) {
        this.tehsilRemark = tehsilRemark;
    }

    public String getTehsilStatus() {
        return tehsilStatus;
    }

    public void setTehsilStatus(String tehsilStatus) {
        this.tehsilStatus = tehsilStatus;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }



    @Override
    public String getViewLabel() {
        // Only the exact, case-sensitive setting "en" returns tehsilNameE, even when that name is
        // null. Any other value falls through to the checks below.
        if (AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en")) {
            return getTehsilNameE();
        }
        // Otherwise tehsilNameU is preferred, with tehsilNameE used when it is null. Example:
        // setting "ur" with tehsilNameU null and tehsilNameE "X" gives "X". An empty tehsilNameU
        // is still returned as it is.
        if(getTehsilNameU()==null ) return getTehsilNameE();
       return getTehsilNameU();
    }

    @Override
    public String getDropDownViewLabel() {
        // Makes the same choice as getViewLabel, so the dropdown and the view show the same text
        // for a given setting.
        if (AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en")) {
            return getTehsilNameE();
        }
        if(getTehsilNameU()==null ) return getTehsilNameE();
        return getTehsilNameU();
    }

    /**
     * Does nothing; the label always comes from the stored names.
     */
    public void setNewLabel(String label) {

    }

    public boolean isChecked() {
        return false;
    }

    public Object getObj() {
        return null;
    }

    /**
     * String.valueOf on the Integer gives its digits, e.g. 12 becomes "12". A null tehsilId
     * becomes the text "null", not a Java null.
     */
    public String getObjId() {
        return String.valueOf(tehsilId);
    }
}
