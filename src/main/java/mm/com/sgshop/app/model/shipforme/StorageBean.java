/*
 * Holds one order's storage record as text fields that start empty: an order id, warehouse start
 * and end times, a storage reminder time and a day value. The bean does no date or number
 * handling. Each value is stored and returned exactly as set, so any parsing or arithmetic on
 * these times or on day is left to callers.
 */
package mm.com.sgshop.app.model.shipforme;

import java.io.Serializable;

public class StorageBean implements Serializable
{
    private String orderid = "";
    private String warehouseStartTime = "";
    private String warehouseEndTime = "";
    private String storageRemindTime = "";
    private String day = "";

    public String getDay()
    {
        return day;
    }

    public void setDay(String day)
    {
        this.day = day;
    }

    public String getWarehouseStartTime()
    {
        return warehouseStartTime;
    }

    public void setWarehouseStartTime(String warehouseStartTime)
    {
        this.warehouseStartTime = warehouseStartTime;
    }

    public String getWarehouseEndTime()
    {
        return warehouseEndTime;
    }

    public void setWarehouseEndTime(String warehouseEndTime)
    {
        this.warehouseEndTime = warehouseEndTime;
    }

    public String getStorageRemindTime()
    {
        return storageRemindTime;
    }

    public void setStorageRemindTime(String storageRemindTime)
    {
        this.storageRemindTime = storageRemindTime;
    }

    public String getOrderid()
    {
        return orderid;
    }

    public void setOrderid(String orderid)
    {
        this.orderid = orderid;
    }
}
