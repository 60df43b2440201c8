/*
 * Holds one district as received in JSON and saved as a Sugar ORM row, and gives list and
 * drop-down views a name chosen by the app's language preference. Both label methods read the
 * LANGUAGE setting on each call. An exact "en" yields the E name; any other setting yields the U
 * name unless it is null or empty, in which case the E name is used. getObjId turns districtId
 * into a string id.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.base.HUNARMAND;
import com.pk.gov.pitb.hunarmand.labels.ViewLabelProvider;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

public class District extends SugarRecord implements ViewLabelProvider
{

    @SerializedName("district_id")
    @Expose
    private Integer districtId;
    @SerializedName("division_id")
    @Expose
    private String divisionId;
    @SerializedName("province_id")
    @Expose
    private String provinceId;
    @SerializedName("district_name_e")
    @Expose
    private String districtNameE;
    @SerializedName("district_name_u")
    @Expose
    private String districtNameU;
    @SerializedName("district_remark")
    @Expose
    private String districtRemark;
    @SerializedName("district_status")
    @Expose
    private String districtStatus;
    @SerializedName("district_is_business")
    @Expose
    private String districtIsBusiness;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * Declaring the three-argument constructor removes Java's implicit default constructor, so
     * this empty one keeps a no-argument constructor for code that creates instances reflectively.
     */
    public District()
    {

    }

    /**
     * Sets only the id and the two names, so divisionId, provinceId, status and the remaining
     * fields stay null in a District built here.
     */
    public District(Integer districtId, String districtNameEn, String districtNameUr)
    {
        this.districtId = districtId;
        this.districtNameE = districtNameEn;
        this.districtNameU = districtNameUr;
    }

    public Integer getDistrictId()
    {
        return districtId;
    }

    public void setDistrictId(Integer districtId)
    {
        this.districtId = districtId;
    }

    public String getDivisionId()
    {
        return divisionId;
    }

    public void setDivisionId(String divisionId)
    {
        this.divisionId = divisionId;
    }

    public String getProvinceId()
    {
        return provinceId;
    }

    public void setProvinceId(String provinceId)
    {
        this.provinceId = provinceId;
    }

    public String getDistrictNameE()
    {
        return districtNameE;
    }

    public void setDistrictNameE(String districtNameE)
    {
        this.districtNameE = districtNameE;
    }

    public String getDistrictNameU()
    {
        return districtNameU;
    }

    public void setDistrictNameU(String districtNameU)
    {
        this.districtNameU = districtNameU;
    }

    /**
     * Returns Object although the field and its setter use String, so callers must cast to get the
     * text back.
     */
    public Object getDistrictRemark()
    {
        return districtRemark;
    }

    public void setDistrictRemark(String districtRemark)
    {
        this.districtRemark = districtRemark;
    }

    public String getDistrictStatus()
    {
        return districtStatus;
    }

    public void setDistrictStatus(String districtStatus)
    {
        this.districtStatus = districtStatus;
    }

    public String getDistrictIsBusiness()
    {
        return districtIsBusiness;
    }

    public void setDistrictIsBusiness(String districtIsBusiness)
    {
        this.districtIsBusiness = districtIsBusiness;
    }

    public String getCreatedAt()
    {
        return createdAt;
    }

    public void setCreatedAt(String createdAt)
    {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt()
    {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt)
    {
        this.updatedAt = updatedAt;
    }

    public Object getObj()
    {
        return null;
    }

    public boolean isChecked()
    {
        return false;
    }

    @Override
    public String getViewLabel()
    {
        // For example, with the setting "ur", districtNameU "" and districtNameE set, the U test
        // fails on the empty string and the E name is returned. With the setting "en", the E name
        // is returned even if it is null.
        if (AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en"))
            return getDistrictNameE();
        else if (getDistrictNameU() != null && !getDistrictNameU().contentEquals(""))
            return getDistrictNameU();
        else
            return getDistrictNameE();
    }

    /**
     * Uses the same selection as getViewLabel, so a list and a drop-down always show the same name
     * for a district.
     */
    @Override
    public String getDropDownViewLabel()
    {
        if (AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en"))
            return getDistrictNameE();
        else if (getDistrictNameU() != null && !getDistrictNameU().contentEquals(""))
            return getDistrictNameU();
        else
            return getDistrictNameE();
    }

    public void setNewLabel(String newLabel)
    {

    }

    /**
     * String.valueOf on the Integer gives the text of districtId, such as "7" for 7. When
     * districtId is null it gives the four-letter string "null", never a Java null.
     */
    public String getObjId()
    {
        return String.valueOf(getDistrictId());
    }
}
