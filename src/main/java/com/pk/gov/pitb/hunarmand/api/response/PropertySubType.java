/*
 * Represents a property subtype choice, mapped from server JSON by Gson, storable through Sugar
 * ORM, and shown in lists and dropdowns as a ViewLabelProvider. The propertyTypeId field links
 * each subtype to its parent PropertyType, whose Integer id matches it in string form. Both label
 * methods read the language preference on each call, returning name_e for "en" and name_u
 * otherwise, and getObjId exposes the subtype id as a string.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.base.HUNARMAND;
import com.pk.gov.pitb.hunarmand.labels.ViewLabelProvider;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

public class PropertySubType extends SugarRecord implements ViewLabelProvider {

    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("property_subtype_remark")
    @Expose
    private Object propertySubtypeRemark;
    @SerializedName("property_subtype_status")
    @Expose
    private String propertySubtypeStatus;
    /**
     * Kept as a string, so a parent PropertyType with id 4 matches the value "4", which is the
     * same string that type's getObjId returns.
     */
    @SerializedName("property_type_id")
    @Expose
    private String propertyTypeId;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("property_subtype_id")
    @Expose
    private Integer propertySubtypeId;
    @SerializedName("name_e")
    @Expose
    private String nameE;
    @SerializedName("name_u")
    @Expose
    private String nameU;

    /**
     * Declaring the three-argument constructor removes Java's implicit default constructor, so
     * this no-argument form is written out for code that creates instances without arguments, such
     * as Sugar ORM loading rows.
     */
    public PropertySubType() {
        // empty constructor
    }

    /**
     * Fills only the id and the two names, leaving every other field null. That is enough for
     * getObjId and both label methods to work.
     */
    public PropertySubType(Integer id, String nameE, String nameU) {
        this.propertySubtypeId = id;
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

    public Integer getPropertySubtypeId() {
        return propertySubtypeId;
    }

    public Object getPropertySubtypeRemark() {
        return propertySubtypeRemark;
    }

    public String getPropertySubtypeStatus() {
        return propertySubtypeStatus;
    }

    public String getPropertyTypeId() {
        return propertyTypeId;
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

    public void setPropertySubtypeId(Integer propertySubtypeId) {
        this.propertySubtypeId = propertySubtypeId;
    }

    public void setPropertySubtypeRemark(Object propertySubtypeRemark) {
        this.propertySubtypeRemark = propertySubtypeRemark;
    }

    public void setPropertySubtypeStatus(String propertySubtypeStatus) {
        this.propertySubtypeStatus = propertySubtypeStatus;
    }

    public void setPropertyTypeId(String propertyTypeId) {
        this.propertyTypeId = propertyTypeId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String getViewLabel() {
        if (AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en"))
            return getNameE();
        else return getNameU();
    }

    public void setNewLabel(String newLabel) {

    }

    public Object getObj() {
        return null;
    }

    /**
     * String.valueOf on the boxed Integer gives "12" for id 12 and the text "null" when the id was
     * never set.
     */
    public String getObjId() {
        return String.valueOf(getPropertySubtypeId());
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
