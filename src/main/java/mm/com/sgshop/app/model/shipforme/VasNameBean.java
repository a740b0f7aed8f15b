/*
 * Describes one vas option with an id, sname and sname_en names, an svalue, a note and an isenable
 * flag, all kept as text that starts empty. It can be reached through the vasname field of
 * VasInfoBean. Being Serializable lets it be written as part of a serialized VasInfoBean.
 */
package mm.com.sgshop.app.model.shipforme;

import java.io.Serializable;

public class VasNameBean implements Serializable
{
    private String id = "";
    private String sname = "";
    private String sname_en = "";
    private String svalue = "";
    private String note = "";
    /**
     * isenable is plain text. No boolean conversion happens here, so callers decide what counts as
     * enabled by comparing the string.
     */
    private String isenable = "";

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getSname()
    {
        return sname;
    }

    public void setSname(String sname)
    {
        this.sname = sname;
    }

    public String getSname_en()
    {
        return sname_en;
    }

    public void setSname_en(String sname_en)
    {
        this.sname_en = sname_en;
    }

    public String getSvalue()
    {
        return svalue;
    }

    public void setSvalue(String svalue)
    {
        this.svalue = svalue;
    }

    public String getNote()
    {
        return note;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public String getIsenable()
    {
        return isenable;
    }

    public void setIsenable(String isenable)
    {
        this.isenable = isenable;
    }
}
