/*
 * Holds one sub-option with a text price and an int stock, plus a selection count that screen code
 * changes; nothing here keeps selectQuantity within stock.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;

/**
 * One sub-option (e.g. size) of a 1688 goods with its own price and stock; selectQuantity is
 * screen state.
 */
public class MixParameterBean implements Serializable {
    private String groupCode;
    private String name;
    private String price;
    private int stock;
    /**
     * Starts at 0; the setter accepts any int, including negatives or values above stock, so
     * enforcing limits is the caller's job.
     */
    private int selectQuantity;

    public String getGroupCode() { return groupCode; }
    public void setGroupCode(String groupCode) { this.groupCode = groupCode; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public int getStock() { return stock; }
    public void setStock(int stock) { this.stock = stock; }
    public int getSelectQuantity() { return selectQuantity; }
    public void setSelectQuantity(int selectQuantity) { this.selectQuantity = selectQuantity; }
}
