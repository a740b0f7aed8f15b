/*
 * Drives the ship-for-me screens under Robolectric against the test server: order submission from
 * the home popup, the order hub and its lists, delivery submission, returns, reviews and
 * value-added services. Rows are found in EasyRecyclerView lists by the visible text of their
 * views, and buttons in a row are clicked before dialogs are confirmed with ok. Started activities
 * are taken with next, or with later when the start arrives after a server reply. Server state is
 * then checked through api and http. submitDelivery plays the part of the delivery web page, and
 * assertPays checks the payment intent that follows.
 */
package mm.com.sgshop.app;

import static mm.com.sgshop.app.MemberJobsTest.api;
import static mm.com.sgshop.app.MemberJobsTest.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.android.pay.activity.PaymentActivity;
import mm.com.sgshop.app.android.shipforme.activity.*;
import mm.com.sgshop.app.utils.StringUtils;

/**
 * Ship-for-me introduction, China address and order submission (from the home header popup) and the
 * ship-for-me orders and parcels, whose hub ShipForMeOrderStatusActivity the member overlay of the introduction opens.
 * Nothing in the app starts ShipForMeSubitOrderActivity, so its test starts it directly (with the intent its caller
 * would build); the other order tests start the hub directly.
 */
public class ShipForMeJobsTest extends ShopTestCase {

    /**
     * Joins the text of every shown TextView depth-first, each followed by a space; hidden views
     * are skipped, so the text of buttons that are not shown never matches.
     */
    private static String all(View v) {
        String s = v instanceof TextView && v.isShown() ? ((TextView) v).getText() + " " : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += all(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /**
     * A RecyclerView binds holders only near its viewport, so each position is scrolled to and
     * laid out before its holder is read; the first row whose text contains the string is
     * returned, or null when there is no adapter or no match.
     */
    private static View find(RecyclerView rv, String with) {
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(i);
            if (vh != null && all(vh.itemView).contains(with)) return vh.itemView;
        }
        return null;
    }

    private static View row(Activity a, String with) {
        // Parcel screens and order screens keep their list under different ids.
        RecyclerView rv = rv(a, a instanceof ShipForMeParcelListActivity ? R.id.sfm_parcel_list_rv : R.id.sfm_order_list_rv);
        waitFor("a row with " + with, () -> find(rv, with) != null);
        // The search runs again after the wait, which returns the itemView that is bound at that
        // moment.
        return find(rv, with);
    }

    private static void click(View v, int id) {
        // idle runs the work the click posted to the main looper before the caller inspects the
        // result.
        v.findViewById(id).performClick();
        idle();
    }

    private static void click(Activity a, int id) {
        // Searching from the decor view covers the whole window, not only the content view.
        click(a.getWindow().getDecorView(), id);
    }

    private static void check(Activity a, int id) {
        ((CheckBox) a.findViewById(id)).setChecked(true);
    }

    private static boolean dialogShown() {
        // Only a support-library AlertDialog that is showing counts, so the framework wheel
        // dialogs never satisfy this check.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    private static ShipForMeParcelListActivity parcels(String type) {
        return start(ShipForMeParcelListActivity.class, new Intent().putExtra("type", type));
    }

    private static void ok() {
        // The latest dialog may be either a support or a framework AlertDialog, and both expose
        // their positive button the same way.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        idle();
    }

    /** Chooses an item of the wheel dialog just shown. */
    private static void pick(int item) {
        // Selects the wheel item by index, then confirms it with the positive button.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        ok();
    }

    private static <T extends Activity> T later(Activity from, Class<T> type) {
        // Some screens start their next activity only after a server reply, so the test waits
        // until a start is queued before next takes it.
        waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    private static ShipForMeOrderListActivity orders(String type) {
        return start(ShipForMeOrderListActivity.class, new Intent().putExtra("type", type));
    }

    private static RecyclerView rv(Activity a, int id) {
        return ((EasyRecyclerView) a.findViewById(id)).getRecyclerView();
    }

    private static String url(String path) {
        // The test server's base address comes from the sgshop.server.url system property.
        return System.getProperty("sgshop.server.url") + path;
    }

    private static void assertPays(Activity from, int payType, String ids) {
        waitFor("payment", () -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the queued intent; a missing pay_type reads as 0 and
        // fails the check.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(payType, i.getIntExtra("pay_type", 0));
        assertEquals(ids, i.getStringExtra("pay_ids"));
    }

    /** What the delivery page does in a browser: post the choices, then hand its delivery id to the app's bridge. */
    private static String submitDelivery(WebView wv, String form) throws Exception {
        // Posts the user's choices to the delivery page the way the browser form would.
        String page = http(url("/web/zdelivery"), form);
        // The new delivery id is the run of digits inside deliveryid:'...' in the returned page.
        Matcher m = Pattern.compile("deliveryid:'(\\d+)'").matcher(page);
        // The whole page is the failure message, so a page without an id can be read in the test
        // report.
        assertTrue(page, m.find());
        Object bridge = shadowOf(wv).getJavascriptInterface("WebViewJavascriptBridge");
        // The registered bridge object is called through reflection with the handler name and a
        // JSON body carrying the id, just as the page's script would call it.
        bridge.getClass().getMethod("callHandler", String.class, String.class).invoke(bridge, "submitdelivery", "{\"deliveryid\":\"" + m.group(1) + "\"}");
        idle();
        return m.group(1);
    }

    @Test
    public void orderSubmittedFromTheHomePopupShowsInTheHubAndIsEditedAndDeleted() throws Exception {
        // Giving the new user a phone number lets the address screen go on to the order form
        // instead of asking for one.
        server.user(newUser("sfm"), "phone", "0911223344");
        SGIndexActivity home = start(SGIndexActivity.class, null);
        click(home, R.id.search_index_ivselect);
        // The second entry of the home header popup opens the ship-for-me introduction.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llayout02).performClick();
        ShopForMeIntroduceActivity intro = next(home, ShopForMeIntroduceActivity.class);
        WebView page = intro.findViewById(R.id.ship_for_me_index_wv);
        waitFor("intro page", () -> "https://www.store.example/appweb/help?item=shipforme".equals(shadowOf(page).getLastLoadedUrl()));
        click(intro, R.id.ship_for_me_entrance_btn);
        ChnAddressActivity address = next(intro, ChnAddressActivity.class);
        waitFor("address", () -> text(address, R.id.nametv).startsWith("Chen Wei Z"));
        assertEquals("广东省广州市白云区大源北路88号 3号仓", text(address, R.id.areatv));
        click(address, R.id.ship_for_me_submit_enttrance_btn);
        SubmitOrderActivity submit = next(address, SubmitOrderActivity.class);
        // The form needs its six couriers loaded before it is filled in.
        waitFor("couriers", () -> submit.postList.size() == 6);
        submit.findViewById(R.id.ship_for_me_item_url_tv).requestFocus();
        type(submit, R.id.ship_for_me_item_url_tv, url("/item.htm?id=1003"));
        // Moving focus to the order field takes it off the link field, and that focus loss
        // requests the goods info.
        submit.findViewById(R.id.ship_for_me_order_no_tv).requestFocus();
        type(submit, R.id.ship_for_me_order_no_tv, "202406019999999901");
        check(submit, R.id.sfm_from_tb_cb);
        // submitting needs the goods info of the link (asked for when the link field lost focus)
        waitFor("submitted", () -> {
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            if (d == null || !d.isShowing()) submit.findViewById(R.id.ship_for_me_submit_tb_btn).performClick();
            return dialogShown();
        });
        ok();
        // After success, the form clears its order number.
        assertEquals("", text(submit, R.id.ship_for_me_order_no_tv));

        // the orders entry of the ship-for-me member overlay opens the ship-for-me hub
        click(intro, R.id.header_search_ivmessage);
        idle();
        click(intro, R.id.ll_buy_for_me);
        ShipForMeOrderStatusActivity hub = next(intro, ShipForMeOrderStatusActivity.class);
        GridView grid = hub.findViewById(R.id.sfm_status_count_gv);
        // Grid position 1 must count the one order just submitted.
        waitFor("counts", () -> "(1)".equals(((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_sfm_count_grid_tv)).getText()));
        grid.performItemClick(null, 1, 1);
        ShipForMeOrderListActivity list = next(hub, ShipForMeOrderListActivity.class);
        // The second button on the submitted order's row opens the edit screen.
        click(row(list, "Submitted"), R.id.item_ship_for_me_list_btn2);
        OrderDetailActivity edit = next(list, OrderDetailActivity.class);
        type(edit, R.id.ship_for_me_edit_track_no_other_et, "SF900000001");
        click(edit, R.id.sfm_edit_order_comfirm_btn);
        waitFor("saved", edit::isFinishing);
        ShipForMeOrderListActivity c = orders("0");
        // The first button on the row asks to delete the order, and ok confirms it.
        click(row(c, "SF900000001"), R.id.item_ship_for_me_list_btn1);
        ok();
        waitFor("deleted", () -> rv(c, R.id.sfm_order_list_rv).getAdapter().getItemCount() == 0);
    }

    @Test
    public void addressWithoutPhoneAsksForOneAndTheFormsCheckTheirFields() throws Exception {
        newUser("sfmp");
        ChnAddressActivity address = start(ChnAddressActivity.class, null);
        waitFor("address", () -> text(address, R.id.nametv).startsWith("Chen Wei Z"));
        click(address, R.id.ship_for_me_submit_enttrance_btn);
        // A user without a phone is sent to the validate screen with start_type 5 instead of the
        // order form.
        assertEquals(5, shadowOf(address).getNextStartedActivity().getIntExtra("start_type", 0));

        SubmitOrderActivity submit = start(SubmitOrderActivity.class, null);
        waitFor("couriers", () -> submit.postList.size() == 6);
        // a link the server does not know gives no goods info, so the Taobao form refuses it
        submit.findViewById(R.id.ship_for_me_item_url_tv).requestFocus();
        // This address cannot answer, so no goods info is ever loaded for it.
        type(submit, R.id.ship_for_me_item_url_tv, "http://127.0.0.1:1/nothing.htm");
        submit.findViewById(R.id.ship_for_me_order_no_tv).requestFocus();
        type(submit, R.id.ship_for_me_order_no_tv, "202406019999999902");
        click(submit, R.id.ship_for_me_submit_tb_btn);
        toast(submit.getString(R.string.sfm_submit_no_url_tip_text));

        ((ViewPager) submit.findViewById(R.id.ship_for_me_order_vp)).setCurrentItem(1);
        idle();
        View send = submit.findViewById(R.id.ship_for_me_submit_other_btn);
        type(submit, R.id.ship_for_me_url_other_tv, url("/item.htm?id=1002"));
        send.performClick();
        // Without a courier, sending is refused before anything else is checked.
        toast(submit.getString(R.string.sfm_submit_no_express_company_tip_text));
        click(submit, R.id.ship_for_me_post_other_rl);
        pick(1);
        assertEquals("YTO Express", text(submit, R.id.ship_for_me_post_other_tv));
        type(submit, R.id.ship_for_me_track_no_other_tv, "YT900000002");
        send.performClick();
        // The agreement checkbox is the last check before sending.
        toast(submit.getString(R.string.pls_follow_protocol_tip_text));
        check(submit, R.id.sfm_from_other_cb);
        send.performClick();
        waitFor("success dialog", ShipForMeJobsTest::dialogShown);
        ok();
        assertEquals("", text(submit, R.id.ship_for_me_track_no_other_tv));
    }

    @Test
    public void pendingOrdersShowTheirServicesAndAreSubmittedAsADeliveryToPay() throws Exception {
        loginAs("1");
        ShipForMeOrderStatusActivity hub = start(ShipForMeOrderStatusActivity.class, null);
        ((GridView) hub.findViewById(R.id.sfm_status_count_gv)).performItemClick(null, 3, 3);
        ShipForMeOrderListActivity list = next(hub, ShipForMeOrderListActivity.class);
        View r = row(list, "ID:952");
        click(r, R.id.item_ship_for_me_list_vas1);
        // The photo service opens a viewer holding three pictures.
        assertEquals(3, later(list, VasPhotoActivity.class).getIntent().getStringArrayListExtra("pic_list").size());
        click(r, R.id.item_ship_for_me_list_vas2);
        assertEquals(hub.getString(R.string.vas_inpec_text), text(next(list, SFMVasPicActivity.class), R.id.tv_vas));
        click(r, R.id.item_ship_for_me_order_list_top_1_cb);
        // This button starts the delivery submission for the checked orders.
        click(list, R.id.ship_for_me_order_list_delete_btn);
        MYShipForMeSubmitDeliveryActivity web = next(list, MYShipForMeSubmitDeliveryActivity.class);
        assertEquals(Arrays.asList("952"), web.getIntent().getStringArrayListExtra("order_list"));
        idle();
        // The delivery page must offer a shipping type for order 952.
        assertTrue(http(url("/web/zdelivery"), "uid=1&orderids=952").contains("name=\"shiptype\""));
        String id = submitDelivery(web.findViewById(R.id.wv_submit_delivery), "uid=1&orderids=952&shiptype=1&declaration=Toys&sgcarevalue=30700&sgcareselect=1");
        // pay_type 5 pays a delivery, and pay_ids carries the new delivery id.
        assertPays(web, 5, id);
        // the payment screen shows the amount rounded to Ks 50; that is what is charged
        String total = api("/v1/pay/pay/zdelivery", "uid=1&deliveryid=" + id).getJSONObject("data").getJSONObject("payinfo").getString("totalAmount");
        assertEquals(StringUtils.parseMMString(Double.parseDouble(total)) + ".00", total);
        // Paying the delivery from balance with type 14 must return a code that ends in 000.
        assertTrue(api("/v1/pay/pay/balance", "uid=1&type=14&ids=" + id).getString("code").endsWith("000"));
        // Once paid, the parcel appears in parcel list 3.
        row(parcels("3"), "SP952");
    }

    @Test
    public void selfDeclarationIsCostedAndSubmittedToPay() throws Exception {
        loginAs("1");
        ShipForMeSubitOrderActivity declare = start(ShipForMeSubitOrderActivity.class, new Intent()
                .putStringArrayListExtra("order_list", new ArrayList<>(Arrays.asList("953"))).putExtra("is_over_length", false));
        // A total weight of 0.8 kg shows that the order's details have loaded.
        waitFor("declaration", () -> text(declare, R.id.sfm_sub_total_weight_tv).equals("0.8 kg"));
        click(declare, R.id.ship_for_me_sub_next_btn);
        // Going on without a shipping method is refused.
        toast(declare.getString(R.string.please_select_shipmethod_text));
        click(declare, R.id.ship_for_me_sub_post_company_rl);
        pick(3);
        // The declared value feeds the GST part: 5% of 30000 is 1500, which is added to 0.8 × 6000
        // = 4800 to give 6300.
        type(declare, R.id.ship_for_me_sub_value_et, "30000");
        check(declare, R.id.item_ship_for_me_kind_other_cb);
        type(declare, R.id.ship_for_me_kind_other_et, "Phone charger");
        click(declare, R.id.ship_for_me_sub_next_btn);
        ShipForMePendingSubmitActivity costs = next(declare, ShipForMePendingSubmitActivity.class);
        // 0.8 kg sea shipping at 6000 Ks/kg + 5% GST of the declared 30000 Ks
        waitFor("costs", () -> text(costs, R.id.sfm_pending_sub_intership_tv).equals("6300"));
        assertEquals("Sea Shipping", text(costs, R.id.sfm_pending_sub_shipping_method_tv));
        click(costs, R.id.sfm_pending_sub_intership_iv);
        // The fee breakdown lists seven lines.
        assertEquals(7, ((ListView) next(costs, ShipForMePendingSubmitParcelDetailInfoActivity.class).findViewById(R.id.fee_detail_lv)).getAdapter().getCount());
        click(costs, R.id.pending_submit_btn);
        // The pay page is started only after the server accepts the submission.
        ShipForMePayWebActivity pay = later(costs, ShipForMePayWebActivity.class);
        assertEquals("953", pay.getIntent().getStringExtra("extra_orderids"));
        // shiptype 4 and the pack number are sent along with the declaration and the value.
        String id = submitDelivery(pay.findViewById(R.id.sfm_wv), "uid=1&orderids=953&shiptype=4&sgcarevalue=30000&sgcareselect=0&declaration=Phone charger&packno=SP953");
        assertPays(pay, 5, id);
    }

    @Test
    public void problemOrdersContinueOrGoBackToTheSellerForAFee() throws Exception {
        loginAs("1");
        ShipForMeOrderListActivity list = orders("7");
        // The second button continues the problem order, so after ok it leaves list 7.
        click(row(list, "ID:955"), R.id.item_ship_for_me_list_btn2);
        ok();
        waitFor("the continued order to leave", () -> find(rv(list, R.id.sfm_order_list_rv), "ID:955") == null);
        View r = row(list, "ID:954");
        // The third button opens the staff message thread for order 954.
        click(r, R.id.item_ship_for_me_list_btn3);
        ShipForMeMessageActivity msg = next(list, ShipForMeMessageActivity.class);
        waitFor("staff message", () -> all(msg.findViewById(R.id.ticket_message_list_rv)).contains("The box arrived crushed"));
        assertEquals(View.VISIBLE, msg.findViewById(R.id.ticket_message_Rv).getVisibility());
        type(msg, R.id.ticket_send_text_et, "Please send it back");
        click(msg, R.id.ticket_send_text_btn);
        // The input field clears once the reply has been sent.
        waitFor("the reply", () -> text(msg, R.id.ticket_send_text_et).isEmpty());
        // The first button asks to send the order back to the seller.
        click(r, R.id.item_ship_for_me_list_btn1);
        ok();
        ShipForMeReturnedActivity ret = next(list, ShipForMeReturnedActivity.class);
        type(ret, R.id.sfm_return_name_et, "Li Na");
        type(ret, R.id.sfm_return_tel_et, "13800138000");
        type(ret, R.id.sfm_return_address_tv, "No. 5 Seller Road");
        // A two-digit postcode is refused with sfm_return_postcode_error.
        type(ret, R.id.sfm_return_postcode_tv, "51");
        click(ret, R.id.sfm_return_confirm_btn);
        toast(ret.getString(R.string.sfm_return_postcode_error));
        type(ret, R.id.sfm_return_postcode_tv, "510000");
        click(ret, R.id.sfm_return_location_tv);
        // The location dialog's choose button accepts its preselected region.
        ShadowDialog.getLatestDialog().findViewById(R.id.city_choose_tv).performClick();
        assertEquals("广东省 广州市 天河区", ((TextView) ret.findViewById(R.id.sfm_return_location_tv)).getText().toString());
        click(ret, R.id.sfm_return_confirm_btn);
        waitFor("return saved", ret::isFinishing);
        ShipForMeOrderListActivity again = orders("7");
        View pay = row(again, "ID:954");
        // Once the return is saved, the row's first button becomes Pay.
        assertEquals(again.getString(R.string.Pay_text), ((TextView) pay.findViewById(R.id.item_ship_for_me_list_btn1)).getText().toString());
        click(pay, R.id.item_ship_for_me_list_btn1);
        ok();
        // pay_type 6 pays the return fee for the order id itself.
        assertPays(again, 6, "954");
        // Paying the return fee from balance with type 15 must return a code that ends in 000.
        assertTrue(api("/v1/pay/pay/balance", "uid=1&type=15&ids=954").getString("code").endsWith("000"));
        // The paid order moves to list 8.
        row(orders("8"), "ID:954");
    }

    @Test
    public void arrivedParcelIsConfirmedReviewedAndInvoiced() throws Exception {
        loginAs("1");
        // Delivery 771 is reviewed before its receipt is confirmed.
        ShipForMeReviewActivity early = start(ShipForMeReviewActivity.class, new Intent().putExtra("delivery_id", "771"));
        click(early, R.id.review_confirm_btn);
        waitFor("refused review", () -> !((SwipeRefreshLayout) early.findViewById(R.id.sfm_review_srl)).isRefreshing());
        // The server refuses the early review, so the screen stays open.
        assertFalse(early.isFinishing());

        ShipForMeParcelListActivity arrived = parcels("5");
        // The first button on an arrived parcel confirms receipt, and after ok the review screen
        // opens.
        click(row(arrived, "SP956"), R.id.item_sfm_parcel_list_btn1);
        ok();
        ShipForMeReviewActivity review = later(arrived, ShipForMeReviewActivity.class);
        type(review, R.id.complete_remark_et, "Fast and safe");
        click(review, R.id.review_confirm_btn);
        toast("Thank you for your review");

        // The reviewed parcel moves to list 6.
        ShipForMeParcelListActivity done = parcels("6");
        View r = row(done, "SP956");
        click(r, R.id.sfm_parcel_list_detail_iv);
        // The fee detail shows 15100 paid, the same total the invoice page must show.
        assertEquals("15100", text(next(done, ShipForMeParcelFeeDetailActivity.class), R.id.sfm_parcel_fee_paid_amount_tv));
        click(r, R.id.item_sfm_parcel_list_btn1);
        // In list 6, the first button opens the invoice page, and its address is taken from the
        // intent.
        String url = later(done, ShipForMeParcelInvoiceWebActivity.class).getIntent().getStringExtra("invoice_url");
        assertTrue(http(url, "uid=1&deliveryid=771").contains("Total: Ks 15100"));
    }

    @Test
    public void warehouseOrderGetsAnotherValueAddedService() {
        loginAs("1");
        ShipForMeOrderListActivity list = orders("1");
        click(row(list, "ID:951"), R.id.item_ship_for_me_list_btn1);
        ShipForMeAddServiceActivity vas = next(list, ShipForMeAddServiceActivity.class);
        // The photo service the order already has comes checked.
        assertTrue(((CheckBox) vas.findViewById(R.id.sfm_edit_photo_cb)).isChecked());
        check(vas, R.id.sfm_edit_wooden_cb);
        click(vas, R.id.sfm_add_service_confirm_btn);
        waitFor("saved", vas::isFinishing);
        // The added service shows on the order's row once list 1 is reloaded.
        row(orders("1"), "Wooden frame");
    }
}
