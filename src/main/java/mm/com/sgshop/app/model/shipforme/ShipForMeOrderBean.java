/*
 * Represents one ship-for-me order with several kinds of data: order numbers, tracking, return
 * shipping, inspection, declaration and weight strings; nested storage and status objects;
 * value-added-service lists; a list of stopped shipping types; and a selection flag. Each accessor
 * reads or replaces one field with no checks, and no field is derived from another. The selection
 * flag is the only primitive field and changes only through setSelected, so it records whatever
 * the last call passed.
 */
package mm.com.sgshop.app.model.shipforme;

import java.io.Serializable;
import java.util.List;

/**
 * Strings declared with = "" start empty, while parcellist, statusname, selfVasphoto and all
 * object and list fields start as null. Getters for the latter therefore need null checks before
 * use.
 */
public class ShipForMeOrderBean implements Serializable {
    private String orderid ="";
    private String orderNumber ="";
    /**
     * submitTime, volumatricrTime and returnConfirmDate are plain strings, and no date parsing
     * happens here.
     */
    private String submitTime ="";
    private String goodUrl ="";
    private String pictureUrl ="";
    private String expressCompany ="";
    /**
     * expressNo and expressNumber are separate fields, and setting one leaves the other unchanged.
     * Code reading tracking data must use the same field the data was stored in.
     */
    private String expressNo ="";

    private String isTaoBao ="";
    private String merchant ="";
    private String tboid ="";

    private String shippingType ="";
    /**
     * weight and trueweight are independent strings, and neither is computed from the other or
     * from volumatricInfo.
     */
    private String weight ="";
    private String volumatricInfo ="";
    private String uid ="";
    private String sectionid ="";
    private String remark ="";
    private String orderRemark ="";
    /**
     * The return-express fields, returnConfirm and returnConfirmDate are stored independently, and
     * none is cleared or updated when another changes.
     */
    private String retrunExpressNo ="";
    private String retrunExpressCompany ="";
    private String retrunExpressFee ="";
    private String returnConfirm ="";
    private String returnConfirmDate ="";
    private String retrunExpressoffsetFee ="";
    private String orderfromsystem ="";
    private String customconfirm ="";
    private String inspectionInfo ="";
    private String volumatricrTime ="";
    private String stopair ="";
    private String declaration ="";

    private String inspectionClass ="";

    /**
     * parcellist is a single String with no initialiser, so getParcellist() returns null until
     * set, whereas most string getters here return "".
     */
    private String parcellist;
    private String trueweight ="";
    private String expressNumber ="";

    private String returnInfo ="";
    private String userMessage ="";

    /**
     * These accessors sit above the field they use. Java resolves fields inside method bodies
     * regardless of declaration order, and statusname still starts as null.
     */
    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    private String statusname ;
    /**
     * A primitive boolean, so it is never null and starts false. Its getter is named isSelected(),
     * so JavaBeans tools see the property as "selected".
     */
    private boolean isSelected = false;

    /**
     * storage and selfOrderStatus are held by reference, so changes made through a returned object
     * are visible to every holder of this bean.
     */
    private StorageBean storage;
    private SelfStatus selfOrderStatus;
    private String selfVasphoto;
    /**
     * vas and vasinfo are two separate List<VasInfoBean> fields with their own accessors, and
     * setting one does not fill the other.
     */
    private List<VasInfoBean> vas;
    private List<String> stopshiptype;
    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this bean's list. The setter likewise keeps the caller's list reference.
     */
    public List<String> getStopshiptype() {
        return stopshiptype;
    }

    public void setStopshiptype(List<String> stopshiptype) {
        this.stopshiptype = stopshiptype;
    }

    public List<VasInfoBean> getVas() {
        return vas;
    }

    public void setVas(List<VasInfoBean> vas) {
        this.vas = vas;
    }

    public String getCustomconfirm() {
        return customconfirm;
    }

    public void setCustomconfirm(String customconfirm) {
        this.customconfirm = customconfirm;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getGoodUrl() {
        return goodUrl;
    }

    public void setGoodUrl(String goodUrl) {
        this.goodUrl = goodUrl;
    }

    public String getInspectionClass() {
        return inspectionClass;
    }

    public void setInspectionClass(String inspectionClass) {
        this.inspectionClass = inspectionClass;
    }

    public String getInspectionInfo() {
        return inspectionInfo;
    }

    public void setInspectionInfo(String inspectionInfo) {
        this.inspectionInfo = inspectionInfo;
    }

    public String getIsTaoBao() {
        return isTaoBao;
    }

    public void setIsTaoBao(String isTaoBao) {
        this.isTaoBao = isTaoBao;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public String getOrderfromsystem() {
        return orderfromsystem;
    }

    public void setOrderfromsystem(String orderfromsystem) {
        this.orderfromsystem = orderfromsystem;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getParcellist() {
        return parcellist;
    }

    public void setParcellist(String parcellist) {
        this.parcellist = parcellist;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRetrunExpressCompany() {
        return retrunExpressCompany;
    }

    public void setRetrunExpressCompany(String retrunExpressCompany) {
        this.retrunExpressCompany = retrunExpressCompany;
    }

    public String getRetrunExpressFee() {
        return retrunExpressFee;
    }

    public void setRetrunExpressFee(String retrunExpressFee) {
        this.retrunExpressFee = retrunExpressFee;
    }

    public String getRetrunExpressNo() {
        return retrunExpressNo;
    }

    public void setRetrunExpressNo(String retrunExpressNo) {
        this.retrunExpressNo = retrunExpressNo;
    }

    public String getRetrunExpressoffsetFee() {
        return retrunExpressoffsetFee;
    }

    public void setRetrunExpressoffsetFee(String retrunExpressoffsetFee) {
        this.retrunExpressoffsetFee = retrunExpressoffsetFee;
    }

    public String getReturnConfirm() {
        return returnConfirm;
    }

    public void setReturnConfirm(String returnConfirm) {
        this.returnConfirm = returnConfirm;
    }

    public String getReturnConfirmDate() {
        return returnConfirmDate;
    }

    public void setReturnConfirmDate(String returnConfirmDate) {
        this.returnConfirmDate = returnConfirmDate;
    }

    public String getSectionid() {
        return sectionid;
    }

    public void setSectionid(String sectionid) {
        this.sectionid = sectionid;
    }

    public String getReturnInfo() {
        return returnInfo;
    }

    public void setReturnInfo(String returnInfo) {
        this.returnInfo = returnInfo;
    }

    public SelfStatus getSelfOrderStatus() {
        return selfOrderStatus;
    }

    public void setSelfOrderStatus(SelfStatus selfOrderStatus) {
        this.selfOrderStatus = selfOrderStatus;
    }

    public String getSelfVasphoto() {
        return selfVasphoto;
    }

    public void setSelfVasphoto(String selfVasphoto) {
        this.selfVasphoto = selfVasphoto;
    }

    public String getShippingType() {
        return shippingType;
    }

    public void setShippingType(String shippingType) {
        this.shippingType = shippingType;
    }

    public String getStopair() {
        return stopair;
    }

    public void setStopair(String stopair) {
        this.stopair = stopair;
    }

    public StorageBean getStorage() {
        return storage;
    }

    public void setStorage(StorageBean storage) {
        this.storage = storage;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getTboid() {
        return tboid;
    }

    public void setTboid(String tboid) {
        this.tboid = tboid;
    }

    public String getTrueweight() {
        return trueweight;
    }

    public void setTrueweight(String trueweight) {
        this.trueweight = trueweight;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns the list object itself, or null if setVasinfo was never called.
     */
    public List<VasInfoBean> getVasinfo() {
        return vasinfo;
    }

    public void setVasinfo(List<VasInfoBean> vasinfo) {
        this.vasinfo = vasinfo;
    }

    /**
     * Declared below its accessors and defaults to null. As with vas, the getter returns and the
     * setter stores the list object itself.
     */
    private List<VasInfoBean> vasinfo;

    public String getVolumatricInfo() {
        return volumatricInfo;
    }

    public void setVolumatricInfo(String volumatricInfo) {
        this.volumatricInfo = volumatricInfo;
    }

    public String getVolumatricrTime() {
        return volumatricrTime;
    }

    public void setVolumatricrTime(String volumatricrTime) {
        this.volumatricrTime = volumatricrTime;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Returns only the flag last set by setSelected; it is not derived from status or any other
     * field.
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The parameter is named selected while the field is isSelected, so the unqualified assignment
     * reaches the field.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }



}
