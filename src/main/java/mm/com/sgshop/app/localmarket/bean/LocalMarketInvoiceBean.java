/*
 * The outer object only carries data, and DataBean holds the invoice head, the buyer in user, the
 * goods lines in order and the delivery address in address_info. Every field is null until a JSON
 * mapper or a setter fills it, so check data, user, order and address_info for null before reading
 * through them. Goods lines subclass the order-list line type, so both replies bind the same line
 * fields.
 */
package mm.com.sgshop.app.localmarket.bean;

import mm.com.sgshop.app.model.Member.MemberMYMailBean;

import java.util.List;

/** data of marketplace/details/invoice, which wraps the invoice in one more "data". */
public class LocalMarketInvoiceBean {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    /**
     * The amounts localfee, order_price and payment_price are text, so a sum or comparison needs
     * parsing first, and a null or empty value gives no number.
     */
    public static class DataBean {
        private String id;
        private String typename;
        private String paymentdate;
        private String localfee;
        private String order_price;
        private String payment_price;
        private UserBean user;
        private List<OrderBean> order;
        /**
         * This field uses the member mailing address type, not the list's AddressInfoBean, so the
         * same key binds to a wider set of fields here, adding id, phone1, address2, region,
         * cityid and choose.
         */
        private MemberMYMailBean address_info;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getTypename() { return typename; }
        public void setTypename(String typename) { this.typename = typename; }
        public String getPaymentdate() { return paymentdate; }
        public void setPaymentdate(String paymentdate) { this.paymentdate = paymentdate; }
        public String getLocalfee() { return localfee; }
        public void setLocalfee(String localfee) { this.localfee = localfee; }
        public String getOrder_price() { return order_price; }
        public void setOrder_price(String order_price) { this.order_price = order_price; }
        public String getPayment_price() { return payment_price; }
        public void setPayment_price(String payment_price) { this.payment_price = payment_price; }
        public UserBean getUser() { return user; }
        public void setUser(UserBean user) { this.user = user; }
        public List<OrderBean> getOrder() { return order; }
        public void setOrder(List<OrderBean> order) { this.order = order; }
        public MemberMYMailBean getAddress_info() { return address_info; }
        public void setAddress_info(MemberMYMailBean address_info) { this.address_info = address_info; }

        public static class UserBean {
            private String username;

            public String getUsername() { return username; }
            public void setUsername(String username) { this.username = username; }
        }

        /** A goods line, as in the order list. */
        public static class OrderBean extends LocalMarketOrderListBean.ListBean.OrderBean {
        }
    }
}
