/*
 * Holds one complaint type as received in JSON and saved as a Sugar ORM row, and supplies the text
 * a list or drop-down shows for it. Gson fills the fields through their @SerializedName keys. The
 * two label methods read the LANGUAGE preference on every call, so a changed setting shows the
 * next time a view asks for a label.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.base.HUNARMAND;
import com.pk.gov.pitb.hunarmand.labels.ViewLabelProvider;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

public class ComplaintType extends SugarRecord implements ViewLabelProvider
{

    @SerializedName("type_id")
    @Expose
    private Integer typeId;
    /**
     * Declared as Object, so Gson stores whatever the JSON holds here: a String for text, a Double
     * for a number, a map for an object, or null.
     */
    @SerializedName("type_remark")
    @Expose
    private Object typeRemark;
    @SerializedName("type_status")
    @Expose
    private String typeStatus;
    @SerializedName("name_e")
    @Expose
    private String nameE;
    @SerializedName("name_u")
    @Expose
    private String nameU;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * Declaring the two-name constructor removes Java's implicit default constructor, so this
     * empty one keeps a no-argument constructor for code that creates instances reflectively.
     */
    public ComplaintType()
    {
    }

    public ComplaintType(String nameE, String nameU)
    {
        this.nameE = nameE;
        this.nameU = nameU;
    }

    public Integer getTypeId()
    {
        return typeId;
    }

    public void setTypeId(Integer typeId)
    {
        this.typeId = typeId;
    }

    public Object getTypeRemark()
    {
        return typeRemark;
    }

    public void setTypeRemark(Object typeRemark)
    {
        this.typeRemark = typeRemark;
    }

    public String getTypeStatus()
    {
        return typeStatus;
    }

    public void setTypeStatus(String typeStatus)
    {
        this.typeStatus = typeStatus;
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
        // Only an exact "en" picks nameE. Any other stored value, such as "ur" or "EN", returns
        // nameU unchanged, even when nameU is null, and never falls back to nameE.
        if (AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en"))
            return getNameE();
        return getNameU();
    }

    @Override
    public String getDropDownViewLabel()
    {
        if (AppPreference.getString(HUNARMAND.getApplicationInstance(), SettingKey.LANGUAGE.getValue()).contentEquals("en"))
            return getNameE();
        return getNameU();
    }

    /**
     * Ignores its argument, so labels come only from nameE and nameU.
     */
    public void setNewLabel(String newLabel)
    {

    }

    /**
     * Returns "0" for every instance whatever typeId holds, so this id cannot tell complaint types
     * apart.
     */
    public String getObjId()
    {
        return String.valueOf(0);
    }
}
