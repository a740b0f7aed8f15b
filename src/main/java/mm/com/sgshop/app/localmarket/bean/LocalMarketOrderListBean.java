/*
 * One page of local market orders: list holds ListBean orders, and each order has head fields, a
 * list of OrderBean goods lines and an AddressInfoBean for delivery. status is kept as text and
 * isinvoce and canreview as ints, so callers compare them raw. OrderBean is also the base of the
 * invoice's goods line, so adding or renaming a field there changes how both replies are mapped.
 */
package mm.com.sgshop.app.localmarket.bean;

import mm.com.sgshop.app.model.buyforme.LocalMarketCartBean;

import java.io.Serializable;
import java.util.List;

/** data of marketplace/list/delivery: one page of local market orders (deliveries). */
public class LocalMarketOrderListBean {
    /**
     * The list is null when the reply has no list key, so a missing list and an empty page are
     * different cases for the caller.
     */
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    /** status "0" unpaid, "4" shipped, "5" done; isinvoce and canreview are 0 or 1. */
    public static class ListBean {
        private String id;
        private String typename;
        /**
         * status is text, so "5".equals(status) is null-safe when the key is missing, while
         * status.equals("5") would throw.
         */
        private String status;
        private String payment_time;
        private String payment_price;
        /**
         * These flags are ints, so a missing key reads as 0 and cannot be told apart from an
         * explicit 0.
         */
        private int isinvoce;
        private int canreview;
        /**
         * A null list and an empty list both mean no goods lines, so iterate only after a null
         * check.
         */
        private List<OrderBean> order;
        private AddressInfoBean address_info;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getTypename() { return typename; }
        public void setTypename(String typename) { this.typename = typename; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public String getPayment_time() { return payment_time; }
        public void setPayment_time(String payment_time) { this.payment_time = payment_time; }
        public String getPayment_price() { return payment_price; }
        public void setPayment_price(String payment_price) { this.payment_price = payment_price; }
        public int getIsinvoce() { return isinvoce; }
        public void setIsinvoce(int isinvoce) { this.isinvoce = isinvoce; }
        public int getCanreview() { return canreview; }
        public void setCanreview(int canreview) { this.canreview = canreview; }
        public List<OrderBean> getOrder() { return order; }
        public void setOrder(List<OrderBean> order) { this.order = order; }
        public AddressInfoBean getAddress_info() { return address_info; }
        public void setAddress_info(AddressInfoBean address_info) { this.address_info = address_info; }

        /** One goods line of an order; quantity and sku.stock are integer strings. */
        public static class OrderBean implements Serializable {
            private String product_id;
            private String skuid;
            private String goods_img;
            private String goods_name;
            private String sku_name;
            /**
             * price is text, as is quantity, so any line total needs both parsed first; for
             * example "2.50" and "3" give 7.50.
             */
            private String price;
            private String quantity;
            private String remark;
            /**
             * sku reuses the cart's SKU type. This class is Serializable and the field is not
             * transient, so serializing an OrderBean also needs that SKU object, when set, to be
             * Serializable.
             */
            private LocalMarketCartBean.SkuBean sku;

            public String getProduct_id() { return product_id; }
            public void setProduct_id(String product_id) { this.product_id = product_id; }
            public String getSkuid() { return skuid; }
            public void setSkuid(String skuid) { this.skuid = skuid; }
            public String getGoods_img() { return goods_img; }
            public void setGoods_img(String goods_img) { this.goods_img = goods_img; }
            public String getGoods_name() { return goods_name; }
            public void setGoods_name(String goods_name) { this.goods_name = goods_name; }
            public String getSku_name() { return sku_name; }
            public void setSku_name(String sku_name) { this.sku_name = sku_name; }
            public String getPrice() { return price; }
            public void setPrice(String price) { this.price = price; }
            public String getQuantity() { return quantity; }
            public void setQuantity(String quantity) { this.quantity = quantity; }
            public String getRemark() { return remark; }
            public void setRemark(String remark) { this.remark = remark; }
            public LocalMarketCartBean.SkuBean getSku() { return sku; }
            public void setSku(LocalMarketCartBean.SkuBean sku) { this.sku = sku; }
        }

        /**
         * This class is Serializable like OrderBean, but ListBean is not, so a whole order cannot
         * be serialized in one piece; only its lines or its address can.
         */
        public static class AddressInfoBean implements Serializable {
            private String firstname;
            private String lastname;
            private String phone;
            private String address1;
            private String city;

            public String getFirstname() { return firstname; }
            public void setFirstname(String firstname) { this.firstname = firstname; }
            public String getLastname() { return lastname; }
            public void setLastname(String lastname) { this.lastname = lastname; }
            public String getPhone() { return phone; }
            public void setPhone(String phone) { this.phone = phone; }
            public String getAddress1() { return address1; }
            public void setAddress1(String address1) { this.address1 = address1; }
            public String getCity() { return city; }
            public void setCity(String city) { this.city = city; }
        }
    }
}
