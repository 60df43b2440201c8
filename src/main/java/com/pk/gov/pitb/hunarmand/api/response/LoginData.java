/*
 * Bundles what one response delivers: the user together with the lookup lists (educations,
 * genders, districts, tehsils, locations, banks, loan and property types and more). Gson fills
 * each list from the JSON array named in its @SerializedName, and each element type applies its
 * own field mapping. The class extends SugarRecord, so the bundle itself can be handled by Sugar
 * ORM like the option records it contains.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.util.List;

public class LoginData extends SugarRecord {

    /**
     * Every list starts as null and stays null when its key is absent from the JSON, so callers
     * must null-check a getter before iterating. The key is spelled "eductions" to match the
     * incoming JSON; changing the string would leave this list empty.
     */
    @Expose
    @SerializedName("eductions")
    private List<Eduction> eductions = null;
    @Expose
    @SerializedName("genders")
    private List<Gender> genders = null;
    /**
     * A list despite its singular name; it receives the whole marital_status array.
     */
    @Expose
    @SerializedName("marital_status")
    private List<MaritalStatus> maritalStatus = null;
    @Expose
    @SerializedName("nature_of_loans")
    private List<NatureOfLoan> natureOfLoans = null;
    @Expose
    @SerializedName("who_will_works")
    private List<WhoWillWork> whoWillWorks = null;
    /**
     * The only single-object field; Gson builds it from the JSON object under "user".
     */
    @Expose
    @SerializedName("user")
    private User user;
    @Expose
    @SerializedName("business")
    private List<Business> business = null;
    @Expose
    @SerializedName("declares")
    private List<Declare> declares = null;
    @Expose
    @SerializedName("complaint_types")
    private List<ComplaintType> complaintTypes = null;
    @Expose
    @SerializedName("districts")
    private List<District> districts = null;
    @Expose
    @SerializedName("tehsils")
    private List<Tehsil> tehsils = null;
    /**
     * Each Location carries a districtId string, so this list can be grouped by district once that
     * string is converted to match district ids.
     */
    @Expose
    @SerializedName("locations")
    private List<Location> locations = null;
    @Expose
    @SerializedName("clusters")
    private List<Cluster> clusters = null;
    @Expose
    @SerializedName("banks")
    private List<Bank> banks = null;
    @Expose
    @SerializedName("contents")
    private List<Contents> contents = null;
    @Expose
    @SerializedName("security_of_loans")
    private List<SecurityOfLoan> securityOfLoans = null;

    @Expose
    @SerializedName("property_types")
    private List<PropertyType> propertyTypes = null;

    @Expose
    @SerializedName("property_sub_types")
    private List<PropertySubType> propertySubTypes = null;


    /**
     * Getters return the stored list itself, so changes a caller makes to it show up in this
     * object.
     */
    public List<Bank> getBanks() {
        return banks;
    }

    public List<Business> getBusiness() {
        return business;
    }

    public List<Cluster> getClusters() {
        return clusters;
    }

    public List<ComplaintType> getComplaintTypes() {
        return complaintTypes;
    }

    public List<Contents> getContents() {
        return contents;
    }

    public List<Declare> getDeclares() {
        return declares;
    }

    public List<District> getDistricts() {
        return districts;
    }

    public List<Eduction> getEductions() {
        return eductions;
    }

    public List<Gender> getGenders() {
        return genders;
    }

    public List<Location> getLocations() {
        return locations;
    }

    public List<MaritalStatus> getMaritalStatus() {
        return maritalStatus;
    }

    public List<NatureOfLoan> getNatureOfLoans() {
        return natureOfLoans;
    }

    public List<PropertySubType> getPropertySubTypes() {
        return propertySubTypes;
    }

    public List<PropertyType> getPropertyTypes() {
        return propertyTypes;
    }

    public List<SecurityOfLoan> getSecurityOfLoans() {
        return securityOfLoans;
    }

    public List<Tehsil> getTehsils() {
        return tehsils;
    }

    /**
     * Null when the response carried no user object.
     */
    public User getUser() {
        return user;
    }

    public List<WhoWillWork> getWhoWillWorks() {
        return whoWillWorks;
    }

    /**
     * Setters keep the passed reference without copying, and passing null clears that list.
     */
    public void setBanks(List<Bank> banks) {
        this.banks = banks;
    }

    public void setBusiness(List<Business> business) {
        this.business = business;
    }

    public void setClusters(List<Cluster> clusters) {
        this.clusters = clusters;
    }

    public void setComplaintTypes(List<ComplaintType> complaintTypes) {
        this.complaintTypes = complaintTypes;
    }

    public void setContents(List<Contents> contents) {
        this.contents = contents;
    }

    public void setDeclares(List<Declare> declares) {
        this.declares = declares;
    }

    public void setDistricts(List<District> districts) {
        this.districts = districts;
    }

    public void setEductions(List<Eduction> eductions) {
        this.eductions = eductions;
    }

    public void setGenders(List<Gender> genders) {
        this.genders = genders;
    }

    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }

    public void setMaritalStatus(List<MaritalStatus> maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setNatureOfLoans(List<NatureOfLoan> natureOfLoans) {
        this.natureOfLoans = natureOfLoans;
    }

    public void setPropertySubTypes(List<PropertySubType> propertySubTypes) {
        this.propertySubTypes = propertySubTypes;
    }

    public void setPropertyTypes(List<PropertyType> propertyTypes) {
        this.propertyTypes = propertyTypes;
    }

    public void setSecurityOfLoans(List<SecurityOfLoan> securityOfLoans) {
        this.securityOfLoans = securityOfLoans;
    }

    public void setTehsils(List<Tehsil> tehsils) {
        this.tehsils = tehsils;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setWhoWillWorks(List<WhoWillWork> whoWillWorks) {
        this.whoWillWorks = whoWillWorks;
    }
}
