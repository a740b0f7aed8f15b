/*
 * Tests for the order screens reached from the member tab. Each test starts a screen, finds a list
 * row by the text it shows and taps a button in that row. It then checks the toast, the dialog
 * outcome, the list contents or the intent of the next started activity. Rows are found by
 * scrolling a RecyclerView one position at a time and joining every TextView text under each
 * holder, so checks match visible strings such as "Order ID: 905" rather than adapter data. Lists
 * fill asynchronously, so lookups go through waitFor, and started screens are read from
 * Robolectric's shadow activity.
 */
package mm.com.sgshop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mm.com.sgshop.app.android.buyforme.activity.BuyForMePendingDetailActivity;
import mm.com.sgshop.app.android.buyforme.activity.BuyForMePendingPaymentActivity;
import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.android.pay.activity.PaymentActivity;
import mm.com.sgshop.app.android.shipforme.activity.BuyForMeRefundedActivity;
import mm.com.sgshop.app.android.shipforme.activity.ShipForMeMessageActivity;
import mm.com.sgshop.app.android.shipforme.activity.ShipForMeReviewActivity;
import mm.com.sgshop.app.android.shopping.activity.*;

/** Buy-for-me "my orders" (hub and every list it opens) and orders in processing, against the seeded orders of uid 1. */
public class OrderJobsTest extends ShopTestCase {

    @Before
    public void login() {
        // Runs before every test, so screens opened without any other login act for uid 1 and show
        // the order numbers used below.
        loginAs("1");
    }

    /** The launcher's member tab, then one of its entries. */
    private static SGIndexActivity memberEntry(int id) {
        SGIndexActivity home = start(SGIndexActivity.class, null);
        // The member tab is switched to and the looper drained before the entry is clicked, so the
        // entry is tapped on the tab that is showing.
        home.findViewById(R.id.index_member_rl).performClick();
        idle();
        home.findViewById(id).performClick();
        // Returns the launcher, not the opened screen; callers pass it to next() to take the
        // activity the click started.
        return home;
    }

    private static RecyclerView list(Activity a, int id) {
        View v = a.findViewById(id);
        // Some lists are wrapped in an EasyRecyclerView, so its inner RecyclerView is returned and
        // both kinds are searched the same way; any other view type fails the cast.
        return v instanceof EasyRecyclerView ? ((EasyRecyclerView) v).getRecyclerView() : (RecyclerView) v;
    }

    /** All texts below a view, joined. */
    private static String text(View v) {
        // Walks the views depth-first and gives each text a trailing space, so TextViews "Order
        // ID: 905" and "Paid" yield "Order ID: 905 Paid ". A substring check can therefore match
        // across two neighbouring views.
        String s = v instanceof TextView ? ((TextView) v).getText() + " " : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += text(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /** The shown row whose texts contain the given text, or null. */
    private static View find(RecyclerView rv, String with) {
        // Returns null at once while the list is hidden or has no adapter, so a caller retrying
        // through waitFor simply tries again.
        for (int i = 0; rv.isShown() && rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            // Only laid-out positions have holders, so each position is scrolled into view and the
            // looper drained before its holder is looked up; the first matching row wins.
            rv.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(i);
            if (vh != null && text(vh.itemView).contains(with)) return vh.itemView;
        }
        return null;
    }

    /** The row with the given text, waiting for it to arrive. */
    private static View row(RecyclerView rv, String with) {
        // find() runs again after the wait because rows may be rebound in between; the view
        // returned is the one that matches now.
        waitFor("a row with " + with, () -> find(rv, with) != null);
        return find(rv, with);
    }

    private static void click(View row, int id) {
        View v = row.findViewById(id);
        // performClick also fires on hidden views, so visibility is asserted first; a button that
        // the row hides in this order state fails the test instead of firing.
        assertEquals(View.VISIBLE, v.getVisibility());
        v.performClick();
        idle();
    }

    private static void okDialog() {
        // The latest dialog may be a support or a framework AlertDialog, and its positive button
        // is pressed either way; any other dialog type fails the cast.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        idle();
    }

    private static void assertPays(Activity from, int payType, String ids) {
        // Takes the next started intent off Robolectric's queue, so each call checks the screen
        // started by the action just before it. Extras must match exactly, e.g. pay_type 2 with
        // pay_ids "901".
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(payType, i.getIntExtra("pay_type", 0));
        assertEquals(ids, i.getStringExtra("pay_ids"));
    }

    /** next() once the reply that starts the activity has arrived. */
    private static <T extends Activity> T later(Activity from, Class<T> type) {
        // peek leaves the intent queued so next() can still take it; the wait covers screens that
        // start only after a server reply.
        waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    private static void tab(Activity a, int id, int index) {
        ((TabLayout) a.findViewById(id)).getTabAt(index).select();
        idle();
    }

    private static <T extends Activity> T open(Class<T> type, String key, String value) {
        // Starts a screen with one string extra; for example, extra_type "2" and "3" open the same
        // problem-order screen and show different orders.
        return start(type, new Intent().putExtra(key, value));
    }

    @Test
    public void hubShowsServerCountsAndOpensEachList() {
        BuyForMeOrderStatusActivity hub = next(memberEntry(R.id.ll_buy_for_me), BuyForMeOrderStatusActivity.class);
        GridView grid = hub.findViewById(R.id.bfm_order_status_gv);
        // header on positions 0-1, then pending, problem, warehouse (3 orders), delivery, completed, refunded
        waitFor("counts", () -> text(grid.getChildAt(4)).contains("(3)"));
        // Indexed by grid position, with null for the second header cell; the problem and
        // warehouse cells both open BuyForMeProblemOrderActivity.
        Class<?>[] targets = {BuyForMeAllOrderActivity.class, null, BuyForMePendingPaymentActivity.class, BuyForMeProblemOrderActivity.class,
                BuyForMeProblemOrderActivity.class, BuyForMeTempDeliveryActivity.class, BuyForMeCompleteListActivity.class, BuyForMeRefundedActivity.class};
        for (int p = 0; p < targets.length; p++) {
            grid.performItemClick(null, p, p);
            // Runs for every position, so each click's intent is taken even when it is not checked
            // and a leftover is never read for the next cell.
            Intent i = shadowOf(hub).getNextStartedActivity();
            if (targets[p] != null) assertEquals(targets[p].getName(), i.getComponent().getClassName());
        }
    }

    @Test
    public void allOrdersListsPendingAndProcessingAndCancelsAnUnpaidOrder() {
        BuyForMeAllOrderActivity all = start(BuyForMeAllOrderActivity.class, null);
        RecyclerView rv = list(all, R.id.all_order_rv);
        // Cancels BFM24060903 with the row's hold_release button and then confirms the dialog.
        click(row(rv, "BFM24060903"), R.id.item_bfm_parcel_bottom_hold_release_btn);
        okDialog();
        toast(all.getString(R.string.bfm_payment_delete_success));
        // BFM24060901 must still be present, so an empty or unloaded list cannot pass as the list
        // without the cancelled order.
        waitFor("the list without it", () -> find(rv, "BFM24060901") != null && find(rv, "BFM24060903") == null);
        // The second tab only has to show order 911.
        tab(all, R.id.bfm_all_tl, 1);
        row(rv, "Order ID: 911");
        // merging needs two parcels of one shipping type
        all.findViewById(R.id.bfm_all_list_sub_btn).performClick();
        // Submitting with no parcels selected gives the combine_defeated toast.
        assertEquals(all.getString(R.string.combine_defeated), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pendingPaymentDetailDeletesGoodsAndPays() {
        BuyForMePendingPaymentActivity pending = open(BuyForMePendingPaymentActivity.class, "extra_type", "1");
        RecyclerView rv = list(pending, R.id.erv_pending_payment);
        // Tapping the row's bfm_hsv_ll area opens the detail screen of BFM24060901.
        click(row(rv, "BFM24060901"), R.id.bfm_hsv_ll);
        BuyForMePendingDetailActivity detail = next(pending, BuyForMePendingDetailActivity.class);
        TextView total = detail.findViewById(R.id.id_pending_detail_total_cost_tv);
        // The total is 16100 before the delete and 5600 after it, so the first goods row accounted
        // for 10500.
        waitFor("the order's goods", () -> total.getText().toString().equals("Ks 16100"));
        RecyclerView goods = list(detail, R.id.erv_temp_order);
        // Every goods row shows "ID: ", so this deletes the first row found.
        row(goods, "ID: ").findViewById(R.id.btn_delete).performClick();
        okDialog();
        waitFor("the total without the first goods", () -> total.getText().toString().equals("Ks 5600"));
        detail.findViewById(R.id.id_pending_detail_pay).performClick();
        // Paying from the detail screen starts PaymentActivity with pay_type 2 and pay_ids "901".
        assertPays(detail, 2, "901");

        // The second tab holds mall order 902, which is paid through its own detail screen with
        // pay_type 8.
        tab(pending, R.id.pending_tl, 1);
        click(row(rv, "BFM24060902"), R.id.item_bfm_parcel_bottom_sendout_btn);
        BuyForMePendingMallPayDetailActivity mall = next(pending, BuyForMePendingMallPayDetailActivity.class);
        TextView mallTotal = mall.findViewById(R.id.mall_order_check_total_tv);
        // This total is shown without the "Ks " prefix that the pending detail uses.
        waitFor("the mall order's total", () -> mallTotal.getText().toString().equals("9700"));
        mall.findViewById(R.id.mall_order_pay_btn).performClick();
        assertPays(mall, 8, "902");
    }

    @Test
    public void pendingTotalChargesEachSellersDeliveryOnce() {
        // two goods of one seller paid in the cart (the cart's own tests drive those screens)
        String a = field(post("/v1/cart/cart/add-goods", "uid=1&num_iid=1006&number=1&shipping=1"), "id");
        // Both cart lines use shipping=1, and pay-goods joins them into one order whose id comes
        // back in data.payinfo.ids.
        String b = field(post("/v1/cart/cart/add-goods", "uid=1&num_iid=1007&number=1&shipping=1"), "id");
        String ids = JSON.parseObject(post("/v1/cart/cart/pay-goods", "uid=1&cartids=" + a + "," + b))
                .getJSONObject("data").getJSONObject("payinfo").getString("ids");
        BuyForMePendingPaymentActivity pending = open(BuyForMePendingPaymentActivity.class, "extra_type", "1");
        // 2400 + 3600 and the seller's delivery fee 800 once, as the payment asks
        View order = row(list(pending, R.id.erv_pending_payment), "BFM" + ids);
        // The list row shows "Ks:6800" while the detail shows "Ks 6800", so both formats are
        // checked. The row text is the assertion message, so a failure prints what the row did
        // show.
        assertTrue(text(order), text(order).contains("Ks:6800"));
        click(order, R.id.bfm_hsv_ll);
        TextView total = next(pending, BuyForMePendingDetailActivity.class).findViewById(R.id.id_pending_detail_total_cost_tv);
        waitFor("the order's total", () -> total.getText().toString().equals("Ks 6800"));
    }

    @Test
    public void cancellingTheLastPendingOrderLeavesNothingToPay() throws Exception {
        // A fresh user has none of the seeded orders, so cancelling its single cart order leaves
        // the pending list empty.
        String uid = MemberJobsTest.newUser("pp");
        server.user(uid, "phone", "0912345678");
        String line = field(post("/v1/cart/cart/add-goods", "uid=" + uid + "&num_iid=1006&number=1&shipping=1"), "id");
        post("/v1/cart/cart/pay-goods", "uid=" + uid + "&cartids=" + line);
        BuyForMePendingPaymentActivity pending = open(BuyForMePendingPaymentActivity.class, "extra_type", "1");
        RecyclerView rv = list(pending, R.id.erv_pending_payment);
        click(row(rv, "BFM"), R.id.item_bfm_parcel_bottom_hold_release_btn);
        okDialog();
        // Being shown, bfm_no_orders_rlayout marks the empty state.
        waitFor("no orders", () -> pending.findViewById(R.id.bfm_no_orders_rlayout).isShown());
        // Select-all and submit on the empty list must start nothing; null from
        // getNextStartedActivity proves that no payment screen opened.
        pending.findViewById(R.id.bfm_parcel_list_select_all_cb).performClick();
        pending.findViewById(R.id.bfm_parcel_list_sub_btn).performClick();
        idle();
        assertNull(shadowOf(pending).getNextStartedActivity());
    }

    @Test
    public void problemOrdersAreConfirmedPaidOrRefunded() {
        // extra_type "2" lists problem orders 905 to 907, and each one gets a different outcome
        // below.
        BuyForMeProblemOrderActivity problems = open(BuyForMeProblemOrderActivity.class, "extra_type", "2");
        RecyclerView rv = list(problems, R.id.prom_order_rv);
        // Confirming 905 starts payment with pay_type 4 for that order.
        click(row(rv, "Order ID: 905"), R.id.item_bfm_delivery_bottom_pay_btn);
        BuyForMeProblemOrderDetailActivity pay = next(problems, BuyForMeProblemOrderDetailActivity.class);
        pay.findViewById(R.id.bfm_prom_order_detail_pay_confirm_btn).performClick();
        assertPays(pay, 4, "905");

        // For 906 the same confirm button shows "Change confirmed" and closes the detail instead
        // of starting payment.
        click(row(rv, "Order ID: 906"), R.id.item_bfm_delivery_bottom_pay_btn);
        BuyForMeProblemOrderDetailActivity confirm = next(problems, BuyForMeProblemOrderDetailActivity.class);
        confirm.findViewById(R.id.bfm_prom_order_detail_pay_confirm_btn).performClick();
        toast("Change confirmed");
        assertTrue(confirm.isFinishing());

        // 907 goes through the invoice button and a dialog, and the toast mentions the balance.
        click(row(rv, "Order ID: 907"), R.id.item_bfm_delivery_invoice_btn);
        okDialog();
        toast("to your balance");
        // A newly opened list shows 905 still there, because only its payment screen was opened,
        // while 906 and 907 are gone.
        RecyclerView again = list(open(BuyForMeProblemOrderActivity.class, "extra_type", "2"), R.id.prom_order_rv);
        waitFor("the list without the handled orders", () -> find(again, "Order ID: 905") != null && find(again, "Order ID: 906") == null && find(again, "Order ID: 907") == null);
    }

    @Test
    public void warehouseConfirmsVasAndSubmitsADeliveryToPay() throws Exception {
        // extra_type "3" opens the same screen on the warehouse orders.
        BuyForMeProblemOrderActivity warehouse = open(BuyForMeProblemOrderActivity.class, "extra_type", "3");
        RecyclerView rv = list(warehouse, R.id.prom_order_rv);
        click(row(rv, "Order ID: 908"), R.id.item_bfm_delivery_bottom_vas_btn);
        okDialog();
        toast("Value-added service confirmed");
        SwipeRefreshLayout reload = warehouse.findViewById(R.id.prom_order_srl);
        // Confirming the service reloads the list, so rows are searched only after the swipe
        // refresh ends and the checked box belongs to the new rows.
        waitFor("the reloaded list", () -> !reload.isRefreshing());
        click(row(rv, "Order ID: 909"), R.id.id_order_cb);
        // Submitting the checked order 909 opens the submit web screen with parcelids "909".
        warehouse.findViewById(R.id.bfm_parcel_list_sub_btn).performClick();
        BuyForMeSubmitOrderWebActivity web = next(warehouse, BuyForMeSubmitOrderWebActivity.class);
        assertEquals("909", web.getIntent().getStringExtra("parcelids"));
        idle();
        // what the page does in a browser: post the orders, then hand its delivery id to the app
        String page = post("/web/delivery", "uid=1&orderids=909");
        // Takes the delivery id out of the page source: "deliveryid:'1203'" gives "1203". The
        // assertion prints the page when the pattern is missing.
        Matcher m = Pattern.compile("deliveryid:'(\\d+)'").matcher(page);
        assertTrue(page, m.find());
        // The bridge class is never named; reflection finds callHandler(String, String) on
        // whatever object is registered as WebViewJavascriptBridge.
        Object bridge = shadowOf((WebView) web.findViewById(R.id.bfm_submit_order_wv)).getJavascriptInterface("WebViewJavascriptBridge");
        bridge.getClass().getMethod("callHandler", String.class, String.class).invoke(bridge, "submitdelivery", "{\"deliveryid\":\"" + m.group(1) + "\"}");
        idle();
        // The handler must start PaymentActivity with pay_type 3 and the delivery id as pay_ids.
        assertPays(web, 3, m.group(1));
    }

    @Test
    public void deliveryIsTrackedReceivedAndReviewed() {
        BuyForMeTempDeliveryActivity deliveries = start(BuyForMeTempDeliveryActivity.class, null);
        RecyclerView rv = list(deliveries, R.id.erv_delivery);
        // Delivery 801's row opens its parcel detail, and that detail must list the LED goods.
        click(row(rv, "801"), R.id.bfm_hsv_ll);
        BuyForMeParcelDetailActivity parcel = next(deliveries, BuyForMeParcelDetailActivity.class);
        row(list(parcel, R.id.parcel_detail_rv), "LED");
        // btn_qingdan opens the invoice page for the same delivery id, "801".
        click(row(rv, "801"), R.id.btn_qingdan);
        assertEquals("801", next(deliveries, BuyForMeDeliveryInvoiceWebActivity.class).getIntent().getStringExtra("delivery_id"));

        // a review before the receipt is refused and the screen stays open
        ShipForMeReviewActivity early = start(ShipForMeReviewActivity.class, new Intent().putExtra("delivery_id", "801").putExtra("is_bfm", true));
        early.findViewById(R.id.review_confirm_btn).performClick();
        // When isRefreshing turns false, the review request has been answered.
        waitFor("the refusal", () -> !((android.support.v4.widget.SwipeRefreshLayout) early.findViewById(R.id.sfm_review_srl)).isRefreshing());
        assertFalse(early.isFinishing());

        click(row(rv, "801"), R.id.btn_confirm_received);
        okDialog();
        // The review screen opens only after the receipt request returns, so later() waits for it
        // before taking it.
        ShipForMeReviewActivity rate = later(deliveries, ShipForMeReviewActivity.class);
        ((EditText) rate.findViewById(R.id.complete_remark_et)).setText("Fast and safe");
        rate.findViewById(R.id.review_confirm_btn).performClick();
        toast("Thank you for your review");
        assertTrue(rate.isFinishing());
    }

    @Test
    public void completedAndRefundedOrdersAreBoughtAgainAndDeleted() {
        // type "5" opens the completed list; its first tab shows delivery 802 and its second tab
        // shows order 912.
        BuyForMeCompleteListActivity done = open(BuyForMeCompleteListActivity.class, "type", "5");
        RecyclerView rv = list(done, R.id.bfm_complete_rv);
        row(rv, "802");
        tab(done, R.id.bfm_complete_tl, 1);
        // The row stays after buying again, so it is found once more for the delete.
        click(row(rv, "Order ID: 912"), R.id.btn_buy_again);
        toast("Added to your cart");
        click(row(rv, "Order ID: 912"), R.id.btn_delete);
        okDialog();
        toast("Deleted 1 order");

        BuyForMeRefundedActivity refunded = start(BuyForMeRefundedActivity.class, null);
        RecyclerView rrv = list(refunded, R.id.bfm_refound_list_rv);
        row(rrv, "914");
        // Select-all and delete clear every refunded order, including 914, and leave the
        // empty-state view showing.
        refunded.findViewById(R.id.buy_for_me_refunded_list_select_all_cb).performClick();
        refunded.findViewById(R.id.buy_for_me_refunded_list_delete_btn).performClick();
        waitFor("the empty refund list", () -> refunded.findViewById(R.id.bfm_no_orders_rlayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anOrderPaidInTheCartShowsInProcessing() throws Exception {
        // the cart and payment screens' requests (their own tests drive those screens)
        String cartId = JSON.parseObject(post("/v1/cart/cart/add-goods", "uid=1&num_iid=1006&number=1&shipping=2"))
                .getJSONObject("data").getJSONObject("cartinfo").getString("id");
        // shipping=2 here; the cart id comes from data.cartinfo.id and the new order ids from
        // data.payinfo.ids.
        String ids = JSON.parseObject(post("/v1/cart/cart/pay-goods", "uid=1&cartids=" + cartId))
                .getJSONObject("data").getJSONObject("payinfo").getString("ids");
        // Pays the new order from the balance; the check only looks for the characters 000
        // followed by a quote anywhere in the reply.
        assertTrue(post("/v1/pay/pay/balance", "uid=1&type=1&ids=" + ids).contains("000\""));
        BuyForMeOrderProcessingActivity processing = next(memberEntry(R.id.ll_order_processing), BuyForMeOrderProcessingActivity.class);
        // The new order's id appears in its "Order ID: " label, and its row must show the
        // Purchasing state.
        View row = row(list(processing, R.id.all_order_rv), "Order ID: " + ids);
        assertTrue(text(row).contains("Purchasing"));
    }

    @Test
    public void processingOrdersOpenTheMessageThreadAndBrandAgreement() {
        BuyForMeOrderProcessingActivity processing = next(memberEntry(R.id.ll_order_processing), BuyForMeOrderProcessingActivity.class);
        RecyclerView rv = list(processing, R.id.all_order_rv);
        // Order 904's row is used for both the message thread and the brand agreement.
        View row = row(rv, "Order ID: 904");
        click(row, R.id.item_bfm_delivery_bottom_message_btn);
        ShipForMeMessageActivity thread = next(processing, ShipForMeMessageActivity.class);
        RecyclerView msgs = list(thread, R.id.ticket_message_list_rv);
        row(msgs, "brand agreement");
        ((EditText) thread.findViewById(R.id.ticket_send_text_et)).setText("I agree, please buy it");
        thread.findViewById(R.id.ticket_send_text_btn).performClick();
        // The input field clearing is taken as the sign that the reply was sent.
        waitFor("the sent reply", () -> ((EditText) thread.findViewById(R.id.ticket_send_text_et)).getText().length() == 0);

        // The same row view is tapped again; its review button opens the brand agreement page.
        click(row, R.id.item_bfm_delivery_bottom_review_btn);
        BuyForMeBrandWebActivity brand = next(processing, BuyForMeBrandWebActivity.class);
        // getLastLoadedUrl is null before any load, and String.valueOf turns that into "null", so
        // the check stays false instead of throwing.
        waitFor("the agreement page", () -> String.valueOf(shadowOf((WebView) brand.findViewById(R.id.brand_wv)).getLastLoadedUrl()).endsWith("/web/brand"));
        brand.findViewById(R.id.brand_confirm_btn).performClick();
        toast("Brand agreement accepted");
    }
}
