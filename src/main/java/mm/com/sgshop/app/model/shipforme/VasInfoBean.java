/*
 * Holds one vas entry for an order as text that starts empty: its id, uid, orderid, vasid, value,
 * confirmed flag, and last-modify and confirm times. It also holds a nested VasNameBean, which
 * starts as null. Each getter and setter only reads or replaces its own field. Nothing here ties
 * vasid to the id inside vasname, so the two are set separately and agree only if the caller keeps
 * them in step.
 */
package mm.com.sgshop.app.model.shipforme;

import java.io.Serializable;

public class VasInfoBean implements Serializable
{
    private String id = "";
    private String uid = "";
    private String orderid = "";
    private String vasid = "";
    private String vasValue = "";
    private String confirmed = "";
    private String lastModifyTime = "";
    private String confirmTime = "";
    /**
     * This is the only field that can be null on a new bean. Because VasNameBean also implements
     * Serializable, Java serialization of this bean can write the nested descriptor along with it.
     */
    private VasNameBean vasname;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getUid()
    {
        return uid;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public String getOrderid()
    {
        return orderid;
    }

    public void setOrderid(String orderid)
    {
        this.orderid = orderid;
    }

    public String getVasid()
    {
        return vasid;
    }

    public void setVasid(String vasid)
    {
        this.vasid = vasid;
    }

    public String getVasValue()
    {
        return vasValue;
    }

    public void setVasValue(String vasValue)
    {
        this.vasValue = vasValue;
    }

    public String getConfirmed()
    {
        return confirmed;
    }

    public void setConfirmed(String confirmed)
    {
        this.confirmed = confirmed;
    }

    public String getLastModifyTime()
    {
        return lastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime)
    {
        this.lastModifyTime = lastModifyTime;
    }

    public String getConfirmTime()
    {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime)
    {
        this.confirmTime = confirmTime;
    }

    public VasNameBean getVasname()
    {
        return vasname;
    }

    public void setVasname(VasNameBean vasname)
    {
        this.vasname = vasname;
    }
}
