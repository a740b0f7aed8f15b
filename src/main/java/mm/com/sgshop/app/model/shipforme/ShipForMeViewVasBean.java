/*
 * Holds the vas view of one order. It covers four numbered vas slots with their confirmed flags,
 * named entries such as takepictures, inspection, vacuumbagpackaging and makewoodenframe, order
 * colour, size, quantity and other notes, a remark, inspection text and a nested photo bean. All
 * String fields start as "" and photo starts as null. Each getter and setter pair reads or
 * replaces one field with no validation and no link between fields: setting vas1 leaves
 * vas1confirmed and vas1name unchanged, so keeping related fields consistent is up to the caller.
 */
package mm.com.sgshop.app.model.shipforme;

import java.io.Serializable;

/**
 * The class is Serializable, so writing it with Java serialization also writes the
 * SelefVasPhotoBean held in photo. That bean must therefore be serializable whenever photo is not
 * null.
 */
public class ShipForMeViewVasBean implements Serializable
{
    /**
     * This is the only non-String field, so it is the only one that is null on a new bean. Code
     * reading getPhoto must guard against null before using it.
     */
    private SelefVasPhotoBean photo;
    private String remark = "";
    private String inspectionInfo = "";
    private String ordercolor = "";
    private String ordersize = "";
    private String orderquantity = "";
    private String orderother = "";
    /**
     * The vas1 to vas4 slots are four separate fields, not an array. Adding a fifth slot means
     * adding a new field with its own getter and setter, plus its own confirmed field if one is
     * needed.
     */
    private String vas1 = "";
    private String vas2 = "";
    private String vas3 = "";
    private String vas4 = "";
    /**
     * Only vas1 has a name field. The other slots carry just a value and a confirmed flag.
     */
    private String vas1confirmed = "";
    private String vas1name = "";
    private String takepictures = "";
    private String vas2confirmed = "";
    private String inspection = "";
    private String vas3confirmed = "";
    private String vacuumbagpackaging = "";
    private String vas4confirmed = "";
    private String makewoodenframe = "";


    public SelefVasPhotoBean getPhoto()
    {
        return photo;
    }

    /**
     * Passing null here clears the photo, and getPhoto then returns null.
     */
    public void setPhoto(SelefVasPhotoBean photo)
    {
        this.photo = photo;
    }

    public String getInspectionInfo()
    {
        return inspectionInfo;
    }

    public void setInspectionInfo(String inspectionInfo)
    {
        this.inspectionInfo = inspectionInfo;
    }

    public String getInspection()
    {
        return inspection;
    }

    public void setInspection(String inspection)
    {
        this.inspection = inspection;
    }

    public String getMakewoodenframe()
    {
        return makewoodenframe;
    }

    public void setMakewoodenframe(String makewoodenframe)
    {
        this.makewoodenframe = makewoodenframe;
    }

    public String getOrdercolor()
    {
        return ordercolor;
    }

    public void setOrdercolor(String ordercolor)
    {
        this.ordercolor = ordercolor;
    }

    public String getOrderother()
    {
        return orderother;
    }

    public void setOrderother(String orderother)
    {
        this.orderother = orderother;
    }

    public String getOrderquantity()
    {
        return orderquantity;
    }

    public void setOrderquantity(String orderquantity)
    {
        this.orderquantity = orderquantity;
    }

    public String getOrdersize()
    {
        return ordersize;
    }

    public void setOrdersize(String ordersize)
    {
        this.ordersize = ordersize;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getTakepictures()
    {
        return takepictures;
    }

    public void setTakepictures(String takepictures)
    {
        this.takepictures = takepictures;
    }

    public String getVacuumbagpackaging()
    {
        return vacuumbagpackaging;
    }

    public void setVacuumbagpackaging(String vacuumbagpackaging)
    {
        this.vacuumbagpackaging = vacuumbagpackaging;
    }

    public String getVas1()
    {
        return vas1;
    }

    public void setVas1(String vas1)
    {
        this.vas1 = vas1;
    }

    public String getVas1confirmed()
    {
        return vas1confirmed;
    }

    public void setVas1confirmed(String vas1confirmed)
    {
        this.vas1confirmed = vas1confirmed;
    }

    public String getVas1name()
    {
        return vas1name;
    }

    public void setVas1name(String vas1name)
    {
        this.vas1name = vas1name;
    }

    public String getVas2()
    {
        return vas2;
    }

    public void setVas2(String vas2)
    {
        this.vas2 = vas2;
    }

    public String getVas2confirmed()
    {
        return vas2confirmed;
    }

    public void setVas2confirmed(String vas2confirmed)
    {
        this.vas2confirmed = vas2confirmed;
    }

    public String getVas3()
    {
        return vas3;
    }

    public void setVas3(String vas3)
    {
        this.vas3 = vas3;
    }

    public String getVas3confirmed()
    {
        return vas3confirmed;
    }

    public void setVas3confirmed(String vas3confirmed)
    {
        this.vas3confirmed = vas3confirmed;
    }

    public String getVas4()
    {
        return vas4;
    }

    public void setVas4(String vas4)
    {
        this.vas4 = vas4;
    }

    public String getVas4confirmed()
    {
        return vas4confirmed;
    }

    public void setVas4confirmed(String vas4confirmed)
    {
        this.vas4confirmed = vas4confirmed;
    }
}
