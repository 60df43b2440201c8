/*
 * Represents a property type choice, mapped from server JSON by Gson, storable through Sugar ORM,
 * and displayed through ViewLabelProvider in lists and dropdowns. Its Integer id is the parent key
 * that PropertySubType and MortgageProperty refer to as strings. The label is chosen from the
 * language preference on each call, and getObjId returns the id as text.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.base.HUNARMAND;
import com.pk.gov.pitb.hunarmand.labels.ViewLabelProvider;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

public class PropertyType extends SugarRecord implements ViewLabelProvider {

    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("property_type_remark")
    @Expose
    private Object propertyTypeRemark;
    @SerializedName("property_type_status")
    @Expose
    private String propertyTypeStatus;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("property_type_id")
    @Expose
    private Integer propertyTypeId;
    @SerializedName("name_e")
    @Expose
    private String nameE;
    @SerializedName("name_u")
    @Expose
    private String nameU;


    /**
     * Needed because the three-argument constructor removes the implicit default one. Code that
     * builds empty instances, such as Sugar ORM reading rows, relies on this constructor.
     */
    public PropertyType() {
        // empty constructor
    }

    /**
     * Sets only the id and the two names, leaving status, remark and timestamps null. That is
     * enough for the labels and getObjId.
     */
    public PropertyType(Integer id, String nameE, String nameU) {
        this.propertyTypeId = id;
        this.nameE = nameE;
        this.nameU = nameU;
    }



    public String getCreatedAt() {
        return createdAt;
    }

    public String getNameE() {
        return nameE;
    }

    public String getNameU() {
        return nameU;
    }

    public Integer getPropertyTypeId() {
        return propertyTypeId;
    }

    public Object getPropertyTypeRemark() {
        return propertyTypeRemark;
    }

    public String getPropertyTypeStatus() {
        return propertyTypeStatus;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }


    public void setNameE(String nameE) {
        this.nameE = nameE;
    }

    public void setNameU(String nameU) {
        this.nameU = nameU;
    }


    public void setPropertyTypeId(Integer propertyTypeId) {
        this.propertyTypeId = propertyTypeId;
    }

    public void setPropertyTypeRemark(Object propertyTypeRemark) {
        this.propertyTypeRemark = propertyTypeRemark;
    }

    public void setPropertyTypeStatus(String propertyTypeStatus) {
        this.propertyTypeStatus = propertyTypeStatus;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String getViewLabel() {
        // Only an exact match on "en" selects name_e; any other preference value selects name_u.
        if (AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en"))
            return getNameE();
        else return getNameU();
    }

    public void setNewLabel(String newLabel) {

    }

    public Object getObj() {
        return null;
    }

    public String getObjId() {
        // Converts the boxed id with String.valueOf, giving "4" for 4 and "null" for an unset id.
        // This is the same form that string fields such as PropertySubType.propertyTypeId hold.
        return String.valueOf(getPropertyTypeId());
    }

    public boolean isChecked() {
        return false;
    }

    @Override
    public String getDropDownViewLabel() {
        if (AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en"))
            return getNameE();
        else return getNameU();
    }
}
