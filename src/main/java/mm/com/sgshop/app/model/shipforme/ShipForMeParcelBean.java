/*
 * Holds one parcel's details as text fields, plus a nested ShipForMeDeliveryInfoBean and a list of
 * ShipForMeOrderBean entries. Each field has a plain getter and setter with no checks, conversion
 * or link to any other field. Every String field starts as an empty string, so its getter returns
 * "" rather than null until a setter stores something else. The deliveryinfo and orderlist fields
 * start as null. Because the class is Serializable, the delivery-info object, the list and each
 * order in it must also be serializable for a parcel to be written with Java serialization.
 */
package mm.com.sgshop.app.model.shipforme;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes that value, and streams written with the old shape can then
 * no longer be read.
 */
public class ShipForMeParcelBean implements Serializable
{
    /**
     * The empty-string defaults hold only until a setter runs. Each setter stores exactly what it
     * receives, so passing null replaces the default and the matching getter then returns null.
     */
    private String parcelid = "";
    private String packNo = "";
    private String addTime = "";
    private String uid = "";
    private String uname = "";
    private String shippingType = "";
    private String box_id = "";
    private String batch_id = "";
    private String shippingTime = "";
    private String arrivingTime = "";
    private String isPrint = "";
    private String deliveryPayTime = "";
    private String declaration = "";
    private String issplit = "";
    private String printok = "";
    private String declaredValue = "";
    private String declaredRate = "";
    private String companyid = "";
    private String transportNumber = "";
    private String status = "";
    private String shippingtypename = "";
    private String statusname = "";
    private String showconfirm = "";
    private String expressairtime = "";
    /**
     * ChargeableWeight and ETA begin with a capital letter, unlike every other field. Their
     * accessors are getChargeableWeight and getETA, and their setters assign without this. because
     * the lowercase parameter names do not shadow the fields.
     */
    private String ChargeableWeight = "";
    private String ETA = "";
    private String deliverydetail = "";
    /**
     * This is null until setDeliveryinfo is called. Callers must check it before reading nested
     * values, unlike the String fields, which default to "".
     */
    private ShipForMeDeliveryInfoBean deliveryinfo;
    /**
     * This is null until set. The setter keeps the caller's own list object and the getter returns
     * that same object, so items added or removed through either reference show up in the bean.
     */
    private List<ShipForMeOrderBean> orderlist;


    public String getDeliverydetail()
    {
        return deliverydetail;
    }

    public void setDeliverydetail(String deliverydetail)
    {
        this.deliverydetail = deliverydetail;
    }

    public String getAddTime()
    {
        return addTime;
    }

    public void setAddTime(String addTime)
    {
        this.addTime = addTime;
    }

    public String getArrivingTime()
    {
        return arrivingTime;
    }

    public void setArrivingTime(String arrivingTime)
    {
        this.arrivingTime = arrivingTime;
    }

    public String getBatch_id()
    {
        return batch_id;
    }

    public void setBatch_id(String batch_id)
    {
        this.batch_id = batch_id;
    }

    public String getBox_id()
    {
        return box_id;
    }

    public void setBox_id(String box_id)
    {
        this.box_id = box_id;
    }

    public String getChargeableWeight()
    {
        return ChargeableWeight;
    }

    public void setChargeableWeight(String chargeableWeight)
    {
        // The field name differs from the parameter only in the case of its first letter, so this
        // bare assignment targets the field. Renaming either one to match the other would make
        // this line assign the parameter to itself.
        ChargeableWeight = chargeableWeight;
    }

    public String getCompanyid()
    {
        return companyid;
    }

    public void setCompanyid(String companyid)
    {
        this.companyid = companyid;
    }

    public String getDeclaration()
    {
        return declaration;
    }

    public void setDeclaration(String declaration)
    {
        this.declaration = declaration;
    }

    public String getDeclaredRate()
    {
        return declaredRate;
    }

    public void setDeclaredRate(String declaredRate)
    {
        this.declaredRate = declaredRate;
    }

    public String getDeclaredValue()
    {
        return declaredValue;
    }

    public void setDeclaredValue(String declaredValue)
    {
        this.declaredValue = declaredValue;
    }

    public ShipForMeDeliveryInfoBean getDeliveryinfo()
    {
        return deliveryinfo;
    }

    public void setDeliveryinfo(ShipForMeDeliveryInfoBean deliveryinfo)
    {
        this.deliveryinfo = deliveryinfo;
    }

    public String getDeliveryPayTime()
    {
        return deliveryPayTime;
    }

    public void setDeliveryPayTime(String deliveryPayTime)
    {
        this.deliveryPayTime = deliveryPayTime;
    }

    public String getExpressairtime()
    {
        return expressairtime;
    }

    public void setExpressairtime(String expressairtime)
    {
        this.expressairtime = expressairtime;
    }

    /**
     * isPrint, printok, issplit and showconfirm are stored as plain text. No boolean conversion
     * happens here, so callers must compare the strings themselves.
     */
    public String getIsPrint()
    {
        return isPrint;
    }

    public void setIsPrint(String isPrint)
    {
        this.isPrint = isPrint;
    }

    public String getIssplit()
    {
        return issplit;
    }

    public void setIssplit(String issplit)
    {
        this.issplit = issplit;
    }

    public List<ShipForMeOrderBean> getOrderlist()
    {
        return orderlist;
    }

    public void setOrderlist(List<ShipForMeOrderBean> orderlist)
    {
        this.orderlist = orderlist;
    }

    public String getPackNo()
    {
        return packNo;
    }

    public void setPackNo(String packNo)
    {
        this.packNo = packNo;
    }

    public String getParcelid()
    {
        return parcelid;
    }

    public void setParcelid(String parcelid)
    {
        this.parcelid = parcelid;
    }

    public String getPrintok()
    {
        return printok;
    }

    public void setPrintok(String printok)
    {
        this.printok = printok;
    }

    public String getShippingTime()
    {
        return shippingTime;
    }

    public void setShippingTime(String shippingTime)
    {
        this.shippingTime = shippingTime;
    }

    public String getShippingType()
    {
        return shippingType;
    }

    public void setShippingType(String shippingType)
    {
        this.shippingType = shippingType;
    }

    public String getShippingtypename()
    {
        return shippingtypename;
    }

    public void setShippingtypename(String shippingtypename)
    {
        this.shippingtypename = shippingtypename;
    }

    public String getShowconfirm()
    {
        return showconfirm;
    }

    public void setShowconfirm(String showconfirm)
    {
        this.showconfirm = showconfirm;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getStatusname()
    {
        return statusname;
    }

    public void setStatusname(String statusname)
    {
        this.statusname = statusname;
    }

    public String getTransportNumber()
    {
        return transportNumber;
    }

    public void setTransportNumber(String transportNumber)
    {
        this.transportNumber = transportNumber;
    }

    public String getUid()
    {
        return uid;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public String getUname()
    {
        return uname;
    }

    public void setUname(String uname)
    {
        this.uname = uname;
    }

    public String getETA()
    {
        return ETA;
    }

    public void setETA(String eta)
    {
        // The capitalised field name is what lets this line assign without this., the same as in
        // setChargeableWeight.
        ETA = eta;
    }
}
