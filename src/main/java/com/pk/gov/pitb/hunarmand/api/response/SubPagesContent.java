/*
 * Represents one block of page content from the server: a title and body text in two variants (the
 * _e and _u keys), a parent id and a status. It is mapped from JSON by Gson and storable through
 * Sugar ORM. The class only holds values and leaves the choice between the two variants to
 * callers, unlike the label methods of NatureOfLoan and PropertyType, which read the language
 * preference themselves.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class SubPagesContent extends SugarRecord {

    /**
     * Boxed Integer, so it is null rather than zero when the content_id key is missing.
     */
    @SerializedName("content_id")
    @Expose
    private Integer contentId;
    /**
     * The parent reference is a string while contentId is an Integer, so linking a child to its
     * parent means comparing, e.g., "3" with String.valueOf(3).
     */
    @SerializedName("content_parent_id")
    @Expose
    private String contentParentId;
    /**
     * Held as the raw status string from the server; no method here interprets it.
     */
    @SerializedName("content_status")
    @Expose
    private String contentStatus;
    @SerializedName("content_text_e")
    @Expose
    private String contentTextE;
    @SerializedName("content_text_u")
    @Expose
    private String contentTextU;
    @SerializedName("content_title_e")
    @Expose
    private String contentTitleE;
    @SerializedName("content_title_u")
    @Expose
    private String contentTitleU;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public Integer getContentId() {
        return contentId;
    }

    public String getContentParentId() {
        return contentParentId;
    }

    public String getContentStatus() {
        return contentStatus;
    }

    public String getContentTextE() {
        return contentTextE;
    }

    public String getContentTextU() {
        return contentTextU;
    }

    public String getContentTitleE() {
        return contentTitleE;
    }

    public String getContentTitleU() {
        return contentTitleU;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    public void setContentParentId(String contentParentId) {
        this.contentParentId = contentParentId;
    }

    public void setContentStatus(String contentStatus) {
        this.contentStatus = contentStatus;
    }

    public void setContentTextE(String contentTextE) {
        this.contentTextE = contentTextE;
    }

    public void setContentTextU(String contentTextU) {
        this.contentTextU = contentTextU;
    }

    public void setContentTitleE(String contentTitleE) {
        this.contentTitleE = contentTitleE;
    }

    public void setContentTitleU(String contentTitleU) {
        this.contentTitleU = contentTitleU;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
