/*
 * Drives the local-market shop screens end to end under Robolectric, checking shown texts, toasts
 * and started intents. Each test logs in a fresh or seeded user, does setup it is not testing
 * through the server's API with data(), then clicks through goods detail, cart, checkout and order
 * screens. The helpers share one pattern: click a view, then waitFor a condition that shows the
 * asynchronous answer has arrived, so later steps read settled views. next() picks up the activity
 * a click started. Tests that use user "2", goods ids 501–506 or orders 7001 rely on the server's
 * seeded data.
 */
package mm.com.sgshop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mm.com.sgshop.app.adapter.LocalMarketCartAdapter;
import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.android.shipforme.activity.ShipForMeReviewActivity;
import mm.com.sgshop.app.android.member.activity.MemberMailAddressActivity;
import mm.com.sgshop.app.android.pay.activity.PaymentActivity;
import mm.com.sgshop.app.localmarket.activity.LocalMarketCheckoutActivity;
import mm.com.sgshop.app.localmarket.activity.LocalMarketGoodsDetailActivity;
import mm.com.sgshop.app.localmarket.activity.LocalMarketInvoiceActivity;
import mm.com.sgshop.app.localmarket.activity.LocalMarketOrderListActivity;
import mm.com.sgshop.app.localmarket.activity.LocalMarketOrderListDetailActivity;
import mm.com.sgshop.app.localmarket.activity.LocalMarketOrderMenuActivity;
import mm.com.sgshop.app.localmarket.activity.LocalMarketParameterSelectActivity;
import mm.com.sgshop.app.localmarket.adapter.LocalMarketOrderListAdapter;
import mm.com.sgshop.app.localmarket.bean.LocalMarketOrderListBean;
import mm.com.sgshop.app.model.buyforme.LocalMarketCartBean;

/**
 * Local market goods, cart, checkout and orders against the stand-in server. A phone-sized
 * screen, so the cart list keeps room below the tab bar and the cart totals.
 */
@Config(qualifiers = "w360dp-h780dp")
public class LocalMarketJobsTest extends ShopTestCase {

    /** Spec dialog of a goods detail: picks value (-1: none), types qty, adds to the cart. */
    static void addToCart(LocalMarketGoodsDetailActivity a, int value, String qty) {
        // The add button is pressed only after the title has text, so it acts on goods whose
        // details are already shown.
        waitFor("goods detail", () -> text(a, R.id.goods_detail_title_tv).length() > 0);
        a.findViewById(R.id.add_cart_ll).performClick();
        // The newest dialog is the one this click opened; callers that leave a refused dialog open
        // must dismiss it first.
        Dialog d = ShadowDialog.getLatestDialog();
        // value is a child index in the first spec row's value grid, so 0 picks the first value
        // and 1 the second; -1 picks nothing, for the missing-spec toast.
        if (value >= 0) ((ViewGroup) row(d.findViewById(R.id.rv_parameter), 0).findViewById(R.id.parameter_gvword)).getChildAt(value).performClick();
        ((EditText) d.findViewById(R.id.et_quantity)).setText(qty);
        // The toast is cleared so the wait below ends only on a toast raised by this add, not on
        // one left from an earlier step.
        ShadowToast.reset();
        d.findViewById(R.id.add_cart).performClick();
        // Any toast ends the wait, whether it reports success or a refusal; the caller asserts
        // which text came.
        waitFor("add-to-cart answer", () -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** The local-market tab of the cart fragment in a, once its first (China) answer is in. */
    static RecyclerView localCart(Activity a) {
        // The list must exist and its SwipeRefreshLayout parent must have stopped refreshing
        // before the tab click, so the switch happens after the first load is over.
        waitFor("cart fragment", () -> a.findViewById(R.id.cart_list_rv) != null
                && !((SwipeRefreshLayout) ((EasyRecyclerView) a.findViewById(R.id.cart_list_rv)).getRecyclerView().getParent()).isRefreshing());
        a.findViewById(R.id.cart_smart_rb).performClick();
        RecyclerView cart = ((EasyRecyclerView) a.findViewById(R.id.cart_list_rv)).getRecyclerView();
        // The switch is done once the list holds a LocalMarketCartAdapter, which replaces the
        // adapter of the first tab.
        waitFor("local-market cart", () -> cart.getAdapter() instanceof LocalMarketCartAdapter);
        return cart;
    }

    /**
     * Matches the goods name against the adapter's data and returns the row view at that position;
     * the first match wins, and no match fails the test.
     */
    static View cartRow(RecyclerView cart, String name) {
        java.util.List<LocalMarketCartBean> lines = ((LocalMarketCartAdapter) cart.getAdapter()).getData();
        for (int i = 0; i < lines.size(); i++) if (lines.get(i).getGoods().getGoods_name().equals(name)) return row(cart, i);
        throw new AssertionError(name + " not in the cart");
    }

    /**
     * The goods id reaches the detail screen only through the "extra_goods_id" extra.
     */
    static LocalMarketGoodsDetailActivity detail(String gid) {
        return start(LocalMarketGoodsDetailActivity.class, new Intent().putExtra("extra_goods_id", gid));
    }

    /** Setup through the server's API (not the path under test): the reply's data. */
    static com.alibaba.fastjson.JSONObject data(String path, String form) {
        // fastjson's getJSONObject gives null when the reply has no "data", so a failed setup call
        // surfaces as a NullPointerException in the caller.
        return JSON.parseObject(post(path, form)).getJSONObject("data");
    }

    /** A new user (no cart, addresses or orders), logged in. */
    static String newUser() throws Exception {
        // System.nanoTime() in the username keeps every registration distinct across tests and
        // runs, so the new account starts with an empty cart, no addresses and no orders.
        String uid = data("/v1/member/register/create", "username=lm" + System.nanoTime() + "&password=123456&repassword=123456").getString("uid");
        loginAs(uid);
        return uid;
    }

    static RecyclerView cartTab(SGIndexActivity home) {
        home.findViewById(R.id.index_cart_rl).performClick();
        return localCart(home);
    }

    /** Next on the cart: the checkout of the selected lines, once its first answer is shown. */
    static LocalMarketCheckoutActivity checkout(SGIndexActivity home) {
        // With no line selected, this click raises the pls_select_goods_text toast instead of
        // opening checkout, as cartLineChangeSpecAndDelete checks.
        home.findViewById(R.id.bfm_cart_sub_btn).performClick();
        LocalMarketCheckoutActivity c = next(home, LocalMarketCheckoutActivity.class);
        // An empty total price means the checkout's first answer has not been shown yet.
        waitFor("checkout", () -> text(c, R.id.tv_total_price).length() > 0);
        return c;
    }

    /** Ticks delivery type position (0 home, 1 pick-up) and waits for the reload that marks it. */
    static void method(LocalMarketCheckoutActivity c, int position) {
        RecyclerView rv = c.findViewById(R.id.rv_delivery_method);
        // The reload sets a new adapter object, so the wait compares identity with the one held
        // before the tick.
        RecyclerView.Adapter before = rv.getAdapter();
        row(rv, position).findViewById(R.id.cb_status).performClick();
        waitFor("delivery type", () -> rv.getAdapter() != before);
    }

    /**
     * Waits for a non-empty list, then finds the order by id in the adapter's data and returns its
     * row; an id not listed fails the test.
     */
    static View orderRow(LocalMarketOrderListActivity list, String id) {
        RecyclerView rv = list.findViewById(R.id.rv_order);
        waitFor("orders", () -> rv.getAdapter().getItemCount() > 0);
        java.util.List<LocalMarketOrderListBean.ListBean> l = ((LocalMarketOrderListAdapter) rv.getAdapter()).getData();
        for (int i = 0; i < l.size(); i++) if (l.get(i).getId().equals(id)) return row(rv, i);
        throw new AssertionError("order " + id + " not listed");
    }

    /**
     * type chooses which orders the list shows; the tests use "1" for unpaid, "4" for completed
     * and "5" for cancelled orders. The title extra is never checked.
     */
    static LocalMarketOrderListActivity orders(String type) {
        return start(LocalMarketOrderListActivity.class, new Intent().putExtra("extra_type", type).putExtra("extra_title", "t"));
    }

    @Test
    public void marketTabSearchDetailAndAddToCart() throws Exception {
        newUser();
        SGIndexActivity home = start(SGIndexActivity.class, null);
        home.findViewById(R.id.index_service_rl).performClick();
        // The market grid appears only after the tab click, so the wait checks that it exists and
        // that all six seeded goods are listed before searching.
        waitFor("market goods", () -> home.findViewById(R.id.rv_local_market) != null
                && ((RecyclerView) home.findViewById(R.id.rv_local_market)).getAdapter().getItemCount() == 6);
        RecyclerView grid = home.findViewById(R.id.rv_local_market);
        ((EditText) home.findViewById(R.id.et_input)).setText("sugar");
        home.findViewById(R.id.iv_search).performClick();
        // "sugar" matches exactly one of the six goods, so row 0 is that item.
        waitFor("search result", () -> grid.getAdapter().getItemCount() == 1);
        View item = row(grid, 0);
        assertEquals("Palm sugar", text(item, R.id.catalogue_grid_title));
        assertEquals("Ks 3500", text(item, R.id.catalogue_grid_price));
        item.findViewById(R.id.ll_detail).performClick();

        LocalMarketGoodsDetailActivity detail = next(home, LocalMarketGoodsDetailActivity.class);
        // First spec value and quantity 2, which the cart line later shows as "x2".
        addToCart(detail, 0, "2");
        assertEquals("Added to cart", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.goods_detail_cart_iv).performClick();
        // The cart list is looked up in detail itself, because the cart icon's click is what shows
        // it there.
        assertEquals("x2", text(cartRow(localCart(detail), "Palm sugar"), R.id.item_bfm_cartorder_amount_tv));
    }

    @Test
    public void addToCartNeedsLoginSpecAndStock() {
        // With an empty id no one is logged in, so the add is refused before the spec and stock
        // checks.
        loginAs("");
        addToCart(detail("505"), 0, "1");
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());

        loginAs("2");
        LocalMarketGoodsDetailActivity a = detail("505");
        addToCart(a, -1, "1");
        assertEquals("Please select Spec", ShadowToast.getTextOfLatestToast());
        // The refused dialog stays open; dismissing it lets the next addToCart open a fresh dialog
        // for getLatestDialog to return.
        ShadowDialog.getLatestDialog().dismiss();
        // 999 is more than the picked spec has in stock.
        addToCart(a, 0, "999");
        assertEquals(a.getString(R.string.text_out_of_stock), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartCheckoutToPickedAddressMakesUnpaidOrder() throws Exception {
        // The form ends with "cityid=", so each create below appends its city id and choose flag;
        // city 1 with choose=1 becomes the default address.
        String form = "uid=" + newUser() + "&firstname=Ko&lastname=Aung&phone=0911111111&address1=No. 1 Main Road&cityid=";
        data("/v1/member/address/create", form + "1&choose=1");
        data("/v1/member/address/create", form + "2&choose=0");
        // Second spec value of goods 504, quantity 3.
        addToCart(detail("504"), 1, "3");
        SGIndexActivity home = start(SGIndexActivity.class, null);
        cartRow(cartTab(home), "Tea leaf salad set").findViewById(R.id.item_bfm_cart_order_cb).performClick();
        LocalMarketCheckoutActivity c = checkout(home);
        // Ks 2500 is the fee for the default address's city, already shown before a delivery type
        // is ticked.
        assertEquals("Ks 2500", text(c, R.id.tv_local_fee));
        method(c, 0);
        assertEquals("Yangon", text(c, R.id.item_mail_city));

        c.findViewById(R.id.rl_mail_address).performClick();
        // The intent is peeked and kept because next() takes it, and receiveResult below needs the
        // intent that asked for the result.
        Intent picking = shadowOf(c).peekNextStartedActivity();
        MemberMailAddressActivity picker = next(c, MemberMailAddressActivity.class);
        ListView addresses = picker.findViewById(R.id.member_mail_lv);
        // The list has three entries for the two addresses created; position 2 is the one that
        // gives the Mandalay city afterwards.
        waitFor("addresses", () -> addresses.getCount() == 3);
        addresses.performItemClick(addresses.getAdapter().getView(2, null, addresses), 2, 2);
        // The picker's result intent is handed to the checkout by hand, as these tests deliver
        // activity results with receiveResult.
        shadowOf(c).receiveResult(picking, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Choosing the city-2 address recomputes the fee: 28000 total less 4000 fee leaves 24000,
        // that is 8000 for each of the 3 items.
        waitFor("fee to Mandalay", () -> text(c, R.id.tv_local_fee).equals("Ks 4000"));
        assertEquals("Mandalay", text(c, R.id.item_mail_city));
        assertEquals("Ks 28000", text(c, R.id.tv_total_price));

        c.findViewById(R.id.tv_submit).performClick();
        // Submit answers asynchronously; the started payment intent marks that the order was made.
        waitFor("payment", () -> shadowOf(c).peekNextStartedActivity() != null);
        Intent pay = shadowOf(c).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(9, pay.getIntExtra("pay_type", 0));
        // The new user has only this unpaid order, so row 0 is it, and its status shows the
        // delivery id passed to payment.
        View order = row(orders("1").findViewById(R.id.rv_order), 0);
        assertEquals("Collect ID :" + pay.getStringExtra("extra_local_market_delivery_id"), text(order, R.id.tv_status_name));
        assertEquals("Ks:28000", text(order, R.id.tv_fee));
    }

    @Test
    public void checkoutNeedsDeliveryTypeAndAddressPickUpNeedsNone() throws Exception {
        newUser();
        addToCart(detail("506"), 0, "2");
        SGIndexActivity home = start(SGIndexActivity.class, null);
        cartTab(home);
        home.findViewById(R.id.bfm_cart_select_all_cb).performClick();
        // Select-all ticks the single line: 2 items at Ks 3500 give Ks 7000.
        assertEquals("Ks 7000", text(home, R.id.bfm_cart_total_price_tv));
        LocalMarketCheckoutActivity c = checkout(home);
        assertEquals("1", text(c, R.id.tv_weight_no));
        assertEquals("Ks 7000", text(c, R.id.tv_total_price));

        // No delivery type has been ticked yet, so submit only raises a toast.
        c.findViewById(R.id.tv_submit).performClick();
        assertEquals(c.getString(R.string.select_delivery_method), ShadowToast.getTextOfLatestToast());
        method(c, 0);
        // Home delivery with no saved address shows the add-address tip and refuses to submit.
        assertEquals(c.getString(R.string.add_address), text(c, R.id.tv_delivery_method_tip));
        c.findViewById(R.id.tv_submit).performClick();
        assertEquals(c.getString(R.string.plz_add_address), ShadowToast.getTextOfLatestToast());

        // Pick-up needs no address, so the same checkout now reaches payment.
        method(c, 1);
        assertTrue(text(c, R.id.tv_delivery_method_tip).startsWith("Collect your goods"));
        c.findViewById(R.id.tv_submit).performClick();
        waitFor("payment", () -> shadowOf(c).peekNextStartedActivity() != null);
        assertEquals(PaymentActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cartLineChangeSpecAndDelete() throws Exception {
        newUser();
        addToCart(detail("501"), 0, "1");
        SGIndexActivity home = start(SGIndexActivity.class, null);
        RecyclerView cart = cartTab(home);
        // Tapping the line's main area opens the spec editor; its intent is kept for the result
        // sent back below.
        cartRow(cart, "Shan noodle pack").findViewById(R.id.item_bfm_cart_main_ll).performClick();
        Intent editing = shadowOf(home).peekNextStartedActivity();
        LocalMarketParameterSelectActivity edit = next(home, LocalMarketParameterSelectActivity.class);
        ((ViewGroup) row(edit.findViewById(R.id.rv_parameter), 0).findViewById(R.id.parameter_gvword)).getChildAt(1).performClick();
        ((EditText) edit.findViewById(R.id.et_quantity)).setText("");
        // An empty quantity is refused with min_num_limit and the editor stays open.
        edit.findViewById(R.id.add_cart).performClick();
        assertEquals(edit.getString(R.string.min_num_limit), ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_quantity)).setText("3");
        edit.findViewById(R.id.add_cart).performClick();
        // The editor finishing marks a successful update.
        waitFor("cart updated", edit::isFinishing);
        assertEquals("Cart updated", ShadowToast.getTextOfLatestToast());
        // Returning RESULT_OK makes the cart reload; the wait ends when the row shows the second
        // spec value.
        shadowOf(home).receiveResult(editing, Activity.RESULT_OK, null);
        waitFor("cart reloaded", () -> text(cartRow(cart, "Shan noodle pack"), R.id.item_bfm_cart_goods_type_tv).equals("Spec:5 packs"));
        assertEquals("x3", text(cartRow(cart, "Shan noodle pack"), R.id.item_bfm_cartorder_amount_tv));

        // The line is ticked before deletion so that the submit below shows whether its selection
        // went with it.
        cartRow(cart, "Shan noodle pack").findViewById(R.id.item_bfm_cart_order_cb).performClick();
        cartRow(cart, "Shan noodle pack").findViewById(R.id.cart_delete_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("line deleted", () -> cart.getAdapter().getItemCount() == 0);
        // the deleted line's selection goes with it
        home.findViewById(R.id.bfm_cart_sub_btn).performClick();
        assertEquals(home.getString(R.string.pls_select_goods_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartLineWhoseSpecSoldOutAsksForAnother() throws Exception {
        // A second account, never logged in, is used only to buy up the stock.
        String other = data("/v1/member/register/create", "username=lm" + System.nanoTime() + "&password=123456&repassword=123456").getString("uid");
        String uid = newUser();
        // The logged-in user's cart gets one unit of sku 5032.
        data("/v1/marketplace/cart/add", "uid=" + uid + "&gid=503&skuid=5032&number=1");
        String stock = data("/v1/marketplace/details/goods", "gid=503").getJSONArray("goodsGroup").getJSONObject(1).getString("stock");
        // other adds the whole stock of the goods group at index 1 and submits it as an order,
        // leaving none for the first user's cart line.
        String all = data("/v1/marketplace/cart/add", "uid=" + other + "&gid=503&skuid=5032&number=" + stock).getString("id");
        data("/v1/marketplace/cart/submit", "uid=" + other + "&ids=" + all + "&deliveryType=2");

        SGIndexActivity home = start(SGIndexActivity.class, null);
        cartRow(cartTab(home), "Longyi cotton").findViewById(R.id.item_bfm_cart_main_ll).performClick();
        LocalMarketParameterSelectActivity edit = next(home, LocalMarketParameterSelectActivity.class);
        row(edit.findViewById(R.id.rv_parameter), 0);
        // At zero stock the quantity plus button is refused with the out-of-stock toast.
        edit.findViewById(R.id.tv_quantity_plus).performClick();
        assertEquals(edit.getString(R.string.text_out_of_stock), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Saving the line is refused the same way, and the editor stays open instead of finishing.
        edit.findViewById(R.id.add_cart).performClick();
        assertEquals(edit.getString(R.string.text_out_of_stock), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void cancelUnpaidOrderGivesStockBack() throws Exception {
        String uid = newUser();
        String line = data("/v1/marketplace/cart/add", "uid=" + uid + "&gid=502&skuid=5021&number=3").getString("id");
        String id = data("/v1/marketplace/cart/submit", "uid=" + uid + "&ids=" + line + "&deliveryType=2").getString("deliveryId");
        // Stock is read after the order took 3 units, so cancelling must raise it by exactly 3.
        String stock = data("/v1/marketplace/details/goods", "gid=502").getJSONArray("goodsGroup").getJSONObject(0).getString("stock");

        LocalMarketOrderListActivity list = orders("1");
        orderRow(list, id).findViewById(R.id.btn_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RecyclerView rv = list.findViewById(R.id.rv_order);
        // The cancelled order leaves the unpaid list, which held only this order.
        waitFor("cancelled row removed", () -> rv.getAdapter().getItemCount() == 0);
        // Finding the order under type "5" is the assertion; orderRow fails if it is absent.
        orderRow(orders("5"), id);
        assertEquals(Integer.parseInt(stock) + 3, data("/v1/marketplace/details/goods", "gid=502")
                .getJSONArray("goodsGroup").getJSONObject(0).getIntValue("stock"));
    }

    /** Seeded order 7001 (mary's, sent) is confirmed here; 7002 (demo's, sent) is left for other classes. */
    @Test
    public void ordersMenuConfirmReceiptReviewInvoiceAndBuyAgain() {
        // Seeded user "2" owns sent orders, so no setup is needed.
        loginAs("2");
        SGIndexActivity home = start(SGIndexActivity.class, null);
        home.findViewById(R.id.index_member_rl).performClick();
        waitFor("member tab", () -> home.findViewById(R.id.ll_local_market) != null);
        home.findViewById(R.id.ll_local_market).performClick();
        LocalMarketOrderMenuActivity menu = next(home, LocalMarketOrderMenuActivity.class);
        // The menu counts arrive asynchronously; a count shown as "(n)" marks them loaded.
        waitFor("menu counts", () -> text(menu, R.id.tv_processing).matches("\\(\\d+\\)"));
        menu.findViewById(R.id.rl_processing).performClick();

        LocalMarketOrderListActivity list = next(menu, LocalMarketOrderListActivity.class);
        View order = orderRow(list, "7001");
        // A sent order shows the received button, which opens the review screen.
        assertEquals(View.VISIBLE, order.findViewById(R.id.btn_received).getVisibility());
        order.findViewById(R.id.btn_received).performClick();
        waitFor("review screen", () -> shadowOf(list).peekNextStartedActivity() != null);
        ShipForMeReviewActivity review = next(list, ShipForMeReviewActivity.class);
        ((EditText) review.findViewById(R.id.complete_remark_et)).setText("Fast delivery");
        review.findViewById(R.id.review_confirm_btn).performClick();
        // The review screen finishing marks that the review was accepted.
        waitFor("review sent", () -> review.isFinishing());
        assertEquals("Thank you for your review", ShadowToast.getTextOfLatestToast());

        LocalMarketOrderListActivity completed = orders("4");
        View done = orderRow(completed, "7001");
        // After the review, the completed order hides its review button.
        assertEquals(View.GONE, done.findViewById(R.id.btn_review).getVisibility());
        done.findViewById(R.id.btn_invoice).performClick();
        Activity invoice = next(completed, LocalMarketInvoiceActivity.class);
        // The invoice total is shown as a bare number, with no currency prefix.
        waitFor("invoice", () -> text(invoice, R.id.tv_total).equals("20000"));
        assertEquals("mary", text(invoice, R.id.tv_user_name));
        assertEquals("Mary Tun", text(invoice, R.id.item_mail_name_tv));

        done.findViewById(R.id.ll_goods).performClick();
        LocalMarketOrderListDetailActivity detail = next(completed, LocalMarketOrderListDetailActivity.class);
        row(detail.findViewById(R.id.rv_goods), 0).findViewById(R.id.btn_add_to_cart).performClick();
        // Buy again from the order detail ends on the same toast as adding from goods detail.
        waitFor("bought again", () -> "Added to cart".equals(ShadowToast.getTextOfLatestToast()));
    }
}
