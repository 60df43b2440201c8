/*
 * Represents one location entry from JSON, tied to a district by districtId, and stores it locally
 * through SugarRecord. It implements ViewLabelProvider the same way as the education option. Each
 * label call reads the language preference and returns the English name only when that preference
 * equals "en", and the Urdu one otherwise. getObjId exposes locationId as text.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.base.HUNARMAND;
import com.pk.gov.pitb.hunarmand.labels.ViewLabelProvider;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

public class Location extends SugarRecord implements ViewLabelProvider {

    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * A String while locationId is an Integer, so filtering locations by a numeric district id
     * needs a conversion first.
     */
    @SerializedName("district_id")
    @Expose
    private String districtId;
    @SerializedName("location_id")
    @Expose
    private Integer locationId;
    @SerializedName("location_name_e")
    @Expose
    private String locationNameE;
    @SerializedName("location_name_u")
    @Expose
    private String locationNameU;
    /**
     * Typed Object, so its runtime type depends on the JSON value Gson meets for location_remark.
     */
    @SerializedName("location_remark")
    @Expose
    private Object locationRemark;
    @SerializedName("location_status")
    @Expose
    private String locationStatus;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * No args constructor for use in serialization
     *
     */
    public Location() {
    }

    /**
     * Sets only the id and the English name, so labels come back null under any language setting
     * other than "en".
     */
    public Location(Integer locationId, String locationNameE) {
        super();
        this.locationId = locationId;
        this.locationNameE = locationNameE;
    }

    public Location(Integer locationId, String locationNameE, String locationNameU) {
        super();
        this.locationId = locationId;
        this.locationNameE = locationNameE;
        this.locationNameU = locationNameU;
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

    /**
     * Same logic as getViewLabel. Both call AppPreference each time, so a language switch takes
     * effect on the next call without reloading data.
     */
    @Override
    public String getDropDownViewLabel() {

        if(AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en"))
        {
            return getLocationNameE();
        }
        else{
            return getLocationNameU();
        }
    }

    @Override
    public void setNewLabel(String newLabel) {

    }

    public Integer getLocationId() {
        return locationId;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public String getLocationNameE() {
        return locationNameE;
    }

    public void setLocationNameE(String locationNameE) {
        this.locationNameE = locationNameE;
    }

    public String getLocationNameU() {
        return locationNameU;
    }

    public void setLocationNameU(String locationNameU) {
        this.locationNameU = locationNameU;
    }

    public Object getLocationRemark() {
        return locationRemark;
    }

    public void setLocationRemark(Object locationRemark) {
        this.locationRemark = locationRemark;
    }

    public String getLocationStatus() {
        return locationStatus;
    }

    public void setLocationStatus(String locationStatus) {
        this.locationStatus = locationStatus;
    }

    /**
     * Always false; no selection state is kept in the record.
     */
    @Override
    public boolean isChecked() {
        return false;
    }

    /**
     * Example: locationId 12 yields "12", and a null id yields "null".
     */
    @Override
    public String getObjId() {
        return String.valueOf(getLocationId());
    }

    @Override
    public String getViewLabel() {

        if(AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en"))
        {
            return getLocationNameE();
        }
        else{
            return getLocationNameU();
        }
    }

    /**
     * Returns null for every instance.
     */
    @Override
    public Object getObj() {
        return null;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
