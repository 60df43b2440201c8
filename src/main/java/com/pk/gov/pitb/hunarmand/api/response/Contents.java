/*
 * Holds one content page as received in JSON, with a title and a text each in an E and a U
 * variant. It is both a Sugar ORM record and Serializable, so it can be stored as a row or passed
 * through Java serialization. Gson fills the fields by their @SerializedName keys, including a
 * nested list of SubPagesContent entries. The getters and setters only read and write those
 * fields.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.io.Serializable;
import java.util.List;

public class Contents extends SugarRecord implements Serializable {

    /**
     * Holds the content_id from the JSON, kept apart from the row id that SugarRecord manages
     * itself.
     */
    @SerializedName("content_id")
    @Expose
    private Integer contentId;
    @SerializedName("content_parent_id")
    @Expose
    private Integer contentParentId;
    @SerializedName("content_status")
    @Expose
    private String contentStatus;
    @SerializedName("content_title_e")
    @Expose
    private String contentTitleE;
    @SerializedName("content_title_u")
    @Expose
    private String contentTitleU;
    @SerializedName("content_text_e")
    @Expose
    private String contentTextE;
    @SerializedName("content_text_u")
    @Expose
    private String contentTextU;
    /**
     * Kept as the raw JSON string, since nothing here parses it into a date.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Stays null, not an empty list, when the JSON lacks sub_pages_content or sets it to null, so
     * callers must check for null before iterating. When the list is non-empty, each element must
     * itself be serializable for Java serialization of this object to succeed.
     */
    @SerializedName("sub_pages_content")
    @Expose
    private List<SubPagesContent> subPagesContent = null;

    public Integer getContentId() {
        return contentId;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    public Integer getContentParentId() {
        return contentParentId;
    }

    public void setContentParentId(Integer contentParentId) {
        this.contentParentId = contentParentId;
    }

    public String getContentStatus() {
        return contentStatus;
    }

    public void setContentStatus(String contentStatus) {
        this.contentStatus = contentStatus;
    }

    public String getContentTitleE() {
        return contentTitleE;
    }

    public void setContentTitleE(String contentTitleE) {
        this.contentTitleE = contentTitleE;
    }

    public String getContentTitleU() {
        return contentTitleU;
    }

    public void setContentTitleU(String contentTitleU) {
        this.contentTitleU = contentTitleU;
    }

    public String getContentTextE() {
        return contentTextE;
    }

    public void setContentTextE(String contentTextE) {
        this.contentTextE = contentTextE;
    }

    public String getContentTextU() {
        return contentTextU;
    }

    public void setContentTextU(String contentTextU) {
        this.contentTextU = contentTextU;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public List<SubPagesContent> getSubPagesContent() {
        return subPagesContent;
    }

    public void setSubPagesContent(List<SubPagesContent> subPagesContent) {
        this.subPagesContent = subPagesContent;
    }

}
