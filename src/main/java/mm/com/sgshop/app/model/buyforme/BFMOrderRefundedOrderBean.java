/*
 * A refunded order for a list screen: the order fields come from the reply, and selected tracks a
 * row's check state. Fields from orderid to time start null, while goodsName_trans, remark and msg
 * start as "", so only the first group needs null checks.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;

/**
 * One refunded buy-for-me order (data.refundlist[].data; msg and time come from the list entry).
 * selected is screen state.
 */
public class BFMOrderRefundedOrderBean implements Serializable {
    private String orderid;
    private String goodsName_cn;
    private String goodsPicture;
    private String color;
    /**
     * Amounts and quantity are text and may be null, so parse each one only after a null check.
     */
    private String price;
    private String quantity;
    private String freight;
    private String sgcarefee;
    private String originalURL;
    private String time;
    /**
     * goodsName_trans starts as "", so choosing between it and goodsName_cn can test isEmpty()
     * without a null check on this field.
     */
    private String goodsName_trans = "";
    private String remark = "";
    private String msg = "";
    /**
     * selected is not transient, so it is kept when the bean is serialized, and a copy passed
     * elsewhere keeps its check state; it starts false.
     */
    private boolean selected;

    public String getOrderid() { return orderid; }
    public void setOrderid(String orderid) { this.orderid = orderid; }
    public String getGoodsName_cn() { return goodsName_cn; }
    public void setGoodsName_cn(String goodsName_cn) { this.goodsName_cn = goodsName_cn; }
    public String getGoodsPicture() { return goodsPicture; }
    public void setGoodsPicture(String goodsPicture) { this.goodsPicture = goodsPicture; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getQuantity() { return quantity; }
    public void setQuantity(String quantity) { this.quantity = quantity; }
    public String getFreight() { return freight; }
    public void setFreight(String freight) { this.freight = freight; }
    public String getSgcarefee() { return sgcarefee; }
    public void setSgcarefee(String sgcarefee) { this.sgcarefee = sgcarefee; }
    public String getOriginalURL() { return originalURL; }
    public void setOriginalURL(String originalURL) { this.originalURL = originalURL; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getGoodsName_trans() { return goodsName_trans; }
    public void setGoodsName_trans(String goodsName_trans) { this.goodsName_trans = goodsName_trans; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
