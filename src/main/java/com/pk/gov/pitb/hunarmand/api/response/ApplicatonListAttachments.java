/*
 * Describes one file attached to an application. Gson maps each JSON key to the field named in its
 * @SerializedName, and extending SugarRecord lets the object be stored in the local Sugar ORM
 * database. It implements Serializable, so it can travel inside ApplicationListData's attachments
 * list through Java serialization. The accessors are plain reads and writes with no checks.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.io.Serializable;

public class ApplicatonListAttachments extends SugarRecord implements Serializable {
    /**
     * This id is a String here, while ApplicationListData keeps its applicationId as an Integer,
     * so convert one side before comparing them.
     */
    @SerializedName("application_id")
    @Expose
    private String applicationId;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("file_extension")
    @Expose
    private String fileExtension;
    @SerializedName("file_for")
    @Expose
    private String fileFor;
    /**
     * Stored exactly as sent; nothing in this class checks or resolves the path.
     */
    @SerializedName("file_full_path")
    @Expose
    private String fileFullPath;
    /**
     * The only numeric value in this record; fileSize stays text and must be parsed before any
     * size arithmetic.
     */
    @SerializedName("file_id")
    @Expose
    private Integer fileId;
    @SerializedName("file_mime_type")
    @Expose
    private String fileMimeType;
    @SerializedName("file_name")
    @Expose
    private String fileName;
    @SerializedName("file_size")
    @Expose
    private String fileSize;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public String getApplicationId() {
        return applicationId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public String getFileFor() {
        return fileFor;
    }

    public String getFileFullPath() {
        return fileFullPath;
    }

    public Integer getFileId() {
        return fileId;
    }

    public String getFileMimeType() {
        return fileMimeType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public void setFileFor(String fileFor) {
        this.fileFor = fileFor;
    }

    public void setFileFullPath(String fileFullPath) {
        this.fileFullPath = fileFullPath;
    }

    public void setFileId(Integer fileId) {
        this.fileId = fileId;
    }

    public void setFileMimeType(String fileMimeType) {
        this.fileMimeType = fileMimeType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
