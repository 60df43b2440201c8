/*
 * Represents a cluster entry that is filled from JSON by Gson, stored locally through SugarRecord
 * and shown in pickers through ViewLabelProvider. Labels are chosen on each call from the language
 * setting in AppPreference: clusterNameE for "en", otherwise clusterNameU. The two label methods
 * treat a missing Urdu name differently, so a list and a drop-down can show different text for the
 * same cluster.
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
public class Cluster extends SugarRecord implements ViewLabelProvider {

    @SerializedName("cluster_id")
    @Expose
    private Integer clusterId;
    @SerializedName("cluster_name_e")
    @Expose
    private String clusterNameE;
    @SerializedName("cluster_name_u")
    @Expose
    private String clusterNameU;
    @SerializedName("cluster_remark")
    @Expose
    private Object clusterRemark;
    @SerializedName("cluster_status")
    @Expose
    private String clusterStatus;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Kept as a String while clusterId is an Integer, so compare it with other location ids as
     * text or convert it first.
     */
    @SerializedName("location_id")
    @Expose
    private String locationId;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public Cluster() {
    }

    /**
     * Leaves clusterNameU null, so in other languages getViewLabel falls back to the English name
     * while getDropDownViewLabel returns null. For example, new Cluster(7, "A") shows "A" in a
     * list but has a null drop-down label.
     */
    public Cluster(Integer clusterId, String clusterNameE) {
        this.clusterId = clusterId;
        this.clusterNameE = clusterNameE;
    }

    public Cluster(Integer clusterId, String clusterNameE, String clusterNameU) {
        this.clusterId = clusterId;
        this.clusterNameE = clusterNameE;
        this.clusterNameU = clusterNameU;
    }

    public Integer getClusterId() {
        return clusterId;
    }

    public String getClusterNameE() {
        return clusterNameE;
    }

    public String getClusterNameU() {
        return clusterNameU;
    }

    public Object getClusterRemark() {
        return clusterRemark;
    }

    public String getClusterStatus() {
        return clusterStatus;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setClusterId(Integer clusterId) {
        this.clusterId = clusterId;
    }

    public void setClusterNameE(String clusterNameE) {
        this.clusterNameE = clusterNameE;
    }

    public void setClusterNameU(String clusterNameU) {
        this.clusterNameU = clusterNameU;
    }

    public void setClusterRemark(Object clusterRemark) {
        this.clusterRemark = clusterRemark;
    }

    public void setClusterStatus(String clusterStatus) {
        this.clusterStatus = clusterStatus;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Object getObj() {
        return null;
    }

    public void setNewLabel(String newLabel) {

    }

    @Override
    public String getViewLabel() {

        // This is an exact, case-sensitive comparison with "en", so any other stored language
        // value takes the Urdu branch.
        if (AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en")) {
            return getClusterNameE();

        } else {

            // Fall back to the English name when no Urdu name is set
            if (getClusterNameU() == null) {
                return getClusterNameE();
            } else {
                return getClusterNameU();
            }


        }

    }

    @Override
    public String getDropDownViewLabel() {

        // There is no null fallback here, unlike getViewLabel: outside "en" this returns
        // clusterNameU as it is, null included.
        if (AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en")) {
            return getClusterNameE();

        } else {
            return getClusterNameU();
        }

    }


    /**
     * Returns "0" for every cluster, ignoring clusterId, so use getClusterId to identify the
     * entry.
     */
    public String getObjId() {
        return String.valueOf(0);
    }

    public boolean isChecked() {
        return false;
    }
}
