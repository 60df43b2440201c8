/*
 * Holds one term record as received in JSON and saved as a Sugar ORM row. Gson fills the fields by
 * their @SerializedName keys, and the accessors only read and write them.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class Declare extends SugarRecord
{

    /**
     * Integer rather than int, so a missing term_id leaves null rather than 0, and unboxing that
     * null into an int throws NullPointerException.
     */
    @SerializedName("term_id")
    @Expose
    private Integer termId;
    /**
     * Object-typed, so Gson stores a String, Double, map, list or null depending on the JSON
     * value, and callers must check the type before using it.
     */
    @SerializedName("term_remark")
    @Expose
    private Object termRemark;
    @SerializedName("term_status")
    @Expose
    private String termStatus;
    @SerializedName("name_e")
    @Expose
    private String nameE;
    @SerializedName("name_u")
    @Expose
    private String nameU;
    /**
     * Both timestamps stay raw strings exactly as sent.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public Integer getTermId()
    {
        return termId;
    }

    public void setTermId(Integer termId)
    {
        this.termId = termId;
    }

    public Object getTermRemark()
    {
        return termRemark;
    }

    public void setTermRemark(Object termRemark)
    {
        this.termRemark = termRemark;
    }

    public String getTermStatus()
    {
        return termStatus;
    }

    public void setTermStatus(String termStatus)
    {
        this.termStatus = termStatus;
    }

    public String getNameE()
    {
        return nameE;
    }

    public void setNameE(String nameE)
    {
        this.nameE = nameE;
    }

    public String getNameU()
    {
        return nameU;
    }

    public void setNameU(String nameU)
    {
        this.nameU = nameU;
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

}
