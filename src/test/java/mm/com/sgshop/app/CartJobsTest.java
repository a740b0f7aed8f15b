/*
 * Drives the cart screens under Robolectric against a running shop server, whose base URL comes
 * from the system property sgshop.server.url. Each test registers a fresh user, logs in, and seeds
 * cart lines in one of two ways: by tapping through the colour/size screens, or by posting
 * straight to add-goods as those screens do. It then opens the launcher's cart tab and waits for
 * the list to settle. From there it reads goods rows and totals off the views and checks the
 * server's cart again by posting to the cart endpoint. Helpers such as loginAs, start, next,
 * waitFor, post, field and text come from ShopTestCase.
 */
package mm.com.sgshop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.android.member.activity.MemberValidateCodeActivity;
import mm.com.sgshop.app.android.pay.activity.PaymentActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeCheckOrderInfomationActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeColorSizeActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeColorSizeAlibabaNewActivity;
import mm.com.sgshop.app.android.shopping.activity.GoodsDetailActivity;
import mm.com.sgshop.app.model.buyforme.BuyForMeAddToCartBean;

/** Colour/size and add to cart, cart and checkout (China and Alibaba goods). A phone-sized screen shows the cart rows. */
@Config(qualifiers = "h1000dp")
public class CartJobsTest extends ShopTestCase {
    /**
     * Counts the users made by newUser over the whole run. Callers build their phone number from
     * it before newUser increments it, so a count of 0 gives 0977000100, and the next call moves
     * on to 101.
     */
    private static int users;

    @Test
    public void pickColourSizeAndAddToCart() {
        loginAs(newUser("0977000" + (100 + users)));
        Intent i = new Intent().putExtra(GoodsDetailActivity.EXTRA_URL, api("/item.htm?id=1001"));
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, i);
        TextView title = detail.findViewById(R.id.goods_detail_title_tv);
        // The title is filled only after the goods answer arrives, so a non-empty title is the
        // sign that the buttons can be used.
        waitFor("goods detail", () -> title.length() > 0);
        detail.findViewById(R.id.add_cart_ll).performClick();
        BuyForMeColorSizeActivity pick = next(detail, BuyForMeColorSizeActivity.class);
        ViewGroup rows = pick.findViewById(R.id.choose_goods_ll);
        // Goods 1001 has two property rows, each with its own tag group.
        assertEquals(2, rows.getChildCount());

        // Submitting before any tag is picked must be refused with the no-selection toast.
        pick.findViewById(R.id.bfm_goods_choose_submit_btn).performClick();
        assertEquals(pick.getString(R.string.cart_no_select_text), ShadowToast.getTextOfLatestToast());
        for (int r = 0; r < 2; r++) {
            ViewGroup tags = rows.getChildAt(r).findViewById(R.id.goods_choose_fl);
            // Tapping the first tag and then the second in one row checks single choice. As
            // TagFlowLayout does when max_select is 1, the second tap should deselect the first
            // tag rather than add to the selection.
            tags.getChildAt(0).performClick();
            tags.getChildAt(1).performClick();
            // The row's tag layout is looked up again after the taps, so the check reads the views
            // the row holds now.
            ViewGroup now = rows.getChildAt(r).findViewById(R.id.goods_choose_fl);
            assertTrue("single choice", !now.getChildAt(0).isSelected() && now.getChildAt(1).isSelected());
        }
        // One tap on plus takes the quantity from 1 to 2, which the cart row later shows as "x 2".
        pick.findViewById(R.id.bfm_color_size_amount_plus_tv).performClick();
        pick.findViewById(R.id.bfm_goods_choose_submit_btn).performClick();
        // The screen finishing marks the end of the add; only then is the toast read.
        waitFor("added", pick::isFinishing);
        assertEquals("Added to cart", ShadowToast.getTextOfLatestToast());

        View line = cartLines(openCart(), 1).get(0);
        assertEquals("x 2", text(line, R.id.item_bfm_cartorder_amount_tv));
        assertEquals("Ks 9000", text(line, R.id.item_bfm_cartorder_price_tv));
        // The type text must list both picked properties, each as label, colon, value and
        // semicolon, in either order.
        assertTrue(text(line, R.id.item_bfm_cart_goods_type_tv).matches("颜色:\\S+;尺码:\\S+;|尺码:\\S+;颜色:\\S+;"));
    }

    @Test
    public void checkoutMakesOrdersAndOpensPayment() {
        // Each test gets its own user, so cart contents never carry over between tests.
        String uid = newUser("0977100" + (100 + users));
        loginAs(uid);
        // Both lines are posted with the care fee on (sgcarefee=1), which the totals below
        // include.
        addLine(uid, "1003", "1", "sgcarefee=1");
        addLine(uid, "1004", "5", "sgcarefee=1");
        SGIndexActivity home = openCart();
        // Both rows must be shown before the submit button is tried against the loaded cart.
        cartLines(home, 2);
        // Submitting with nothing ticked must be refused with the select-goods toast.
        home.findViewById(R.id.bfm_cart_sub_btn).performClick();
        assertEquals(home.getString(R.string.pls_select_goods_text), ShadowToast.getTextOfLatestToast());
        // Select-all ticks both lines, which gives the total worked out below.
        home.findViewById(R.id.bfm_cart_select_all_cb).performClick();
        // one seller: goods 16500 + 5 x 24000, SG care 3% of each (495 and 3600) in Ks 50, the seller's highest express 2000
        assertEquals("Ks 142600", ((TextView) home.findViewById(R.id.bfm_cart_total_price_tv)).getText().toString());

        home.findViewById(R.id.bfm_cart_sub_btn).performClick();
        BuyForMeCheckOrderInfomationActivity check = next(home, BuyForMeCheckOrderInfomationActivity.class);
        // The pay button's presence is taken as the sign that the checkout answer is laid out.
        waitFor("checkout totals", () -> check.findViewById(R.id.bfm_check_order_pay_btn) != null);
        // The checkout repeats the total with two decimals. The care figure 4100 is 500 + 3600,
        // because 495 goes up to the next multiple of 50. Then 136500 of goods + 4100 + 2000
        // express gives 142600.
        assertEquals("Ks 142600.00", text(check, R.id.bfm_check_total_tv));
        assertEquals("Ks 4100.00", text(check, R.id.bfm_check_total_sgcare_tv));
        assertEquals("Pre-order: ships from the seller within 15 days", text(check, R.id.bfm_goods_yugou_tv));
        check.findViewById(R.id.bfm_goods_yugou_choose_switch).performClick();
        check.findViewById(R.id.bfm_check_order_pay_btn).performClick();
        waitFor("payment", check::isFinishing);
        // Payment is not started; the intent meant for PaymentActivity is read instead, with a
        // pay_type of 1 and pay_ids made only of digits.
        Intent pay = shadowOf(check).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("pay_type", 0));
        assertTrue(pay.getStringExtra("pay_ids").matches("\\d+"));
        // Placing the orders must empty the server cart, which shows as an empty cartlist in the
        // cart reply.
        assertTrue("cart emptied", post("/v1/cart/cart", "uid=" + uid).contains("\"cartlist\":[]"));
    }

    @Test
    public void editQuantityThenDeleteLine() {
        String uid = newUser("0977200" + (100 + users));
        loginAs(uid);
        // The line carries its property key, colour text and original title, as the colour/size
        // screen posts them, so the edit screen can rebuild both rows from it.
        addLine(uid, "1002", "1", "property_key=100:1002;101:1003&color=颜色:蓝色;尺码:M;&title=宽松印花T恤");
        SGIndexActivity home = openCart();
        // Tapping the row's main area opens the colour/size screen for editing that line.
        cartLines(home, 1).get(0).findViewById(R.id.item_bfm_cart_main_ll).performClick();
        BuyForMeColorSizeActivity edit = next(home, BuyForMeColorSizeActivity.class);
        ViewGroup rows = edit.findViewById(R.id.choose_goods_ll);
        // The rows come from a server request, so the test waits for both before reading the
        // quantity and unit price.
        waitFor("cart line's goods", () -> rows.getChildCount() == 2);
        assertEquals("1", text(edit, R.id.bfm_color_size_amount_tv));
        assertEquals("7500", text(edit, R.id.bfm_goods_choose_sgprice_tv));
        edit.findViewById(R.id.bfm_color_size_amount_plus_tv).performClick();
        edit.findViewById(R.id.bfm_goods_choose_submit_btn).performClick();
        waitFor("updated", edit::isFinishing);
        assertEquals("Cart updated", ShadowToast.getTextOfLatestToast());
        // Saving an edit must keep the line's translated title on the server, so the cart reply is
        // searched for the English goodsName_trans.
        assertTrue("English title kept", post("/v1/cart/cart", "uid=" + uid).contains("\"goodsName_trans\":\"Loose printed T-shirt\""));

        // The cart tab is opened again so the row is read after the update rather than from the
        // first load.
        home = openCart();
        View line = cartLines(home, 1).get(0);
        assertEquals("x 2", text(line, R.id.item_bfm_cartorder_amount_tv));
        // Delete asks for confirmation. The positive button of the latest dialog confirms it, and
        // the server cart is then polled until it is empty.
        line.findViewById(R.id.cart_delete_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("deleted", () -> post("/v1/cart/cart", "uid=" + uid).contains("\"cartlist\":[]"));
    }

    @Test
    public void checkoutWithoutPhoneAsksForPhoneFirst() {
        // An empty phone registers a user without a phone number, which is what sends checkout to
        // phone validation.
        String uid = newUser("");
        loginAs(uid);
        // The checkout screen is started directly. Its goods_list extra holds one bean that
        // carries only the cart line id, and extra_is_alibaba is "0".
        BuyForMeAddToCartBean line = new BuyForMeAddToCartBean();
        line.setId(addLine(uid, "1006", "2", "sgcarefee=0"));
        ArrayList<BuyForMeAddToCartBean> list = new ArrayList<>();
        list.add(line);
        Intent i = new Intent().putExtra("goods_list", list).putExtra("extra_is_alibaba", "0");
        BuyForMeCheckOrderInfomationActivity check = start(BuyForMeCheckOrderInfomationActivity.class, i);
        waitFor("checkout totals", () -> check.findViewById(R.id.bfm_check_order_pay_btn) != null);
        check.findViewById(R.id.bfm_check_order_pay_btn).performClick();
        // Pay must start MemberValidateCodeActivity with start_type 3 instead of payment.
        Intent phone = shadowOf(check).getNextStartedActivity();
        assertEquals(MemberValidateCodeActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals(3, phone.getIntExtra("start_type", 0));
        // Goods 1006 still being in the cart shows that no order was placed before a phone was
        // given.
        assertTrue("no order made", post("/v1/cart/cart", "uid=" + uid).contains("\"num_iid\":\"1006\""));
    }

    @Test
    public void alibabaCartPricesByTierEditsAndDeletesAll() {
        String uid = newUser("0977300" + (100 + users));
        loginAs(uid);
        // Two SKUs of goods 1009, with 3 and 7 pieces (10 together), are URL-encoded as the item
        // parameter.
        String item = "&item=" + enc("{\"100901\":{\"number\":\"3\",\"color\":\"100:1001\"},\"100902\":{\"number\":\"7\",\"color\":\"100:1002\"}}");
        // Adding a single piece must be refused; the test only checks that the reply contains the
        // code 130102002.
        assertTrue("below the first tier", post("/v1/cart/cart/add-goods", "uid=" + uid + "&num_iid=1009&shopType=6&item="
                + enc("{\"100901\":{\"number\":\"1\"}}")).contains("130102002"));
        // cartid=0 adds new lines, and the number of 10 matches the sum of the two SKUs.
        addLine(uid, "1009", "10", "shopType=6&cartid=0" + item);
        SGIndexActivity home = openCart();
        // These shopType=6 lines are listed under their own tab, chosen by this button.
        home.findViewById(R.id.cart_alibaba_rb).performClick();
        List<View> lines = cartLines(home, 2);
        assertEquals("Ks 2700", text(lines.get(0), R.id.item_bfm_cartorder_price_tv));
        // Ticking one row is enough for the total to cover its whole seller group: 10 × 2700 =
        // 27000, plus 600 express, gives 27600.
        lines.get(0).findViewById(R.id.item_bfm_cart_order_cb).performClick();
        // the whole seller group: 10 x 2700 (the tier of 10 reached) + express 600
        assertEquals("Ks 27600", ((TextView) home.findViewById(R.id.bfm_cart_total_price_tv)).getText().toString());

        cartLines(home, 2).get(1).findViewById(R.id.item_bfm_cart_main_ll).performClick();
        BuyForMeColorSizeAlibabaNewActivity edit = next(home, BuyForMeColorSizeAlibabaNewActivity.class);
        // The edit screen loads the cart quantities asynchronously, and a total of 10 means both
        // SKUs are in.
        waitFor("cart quantities", () -> text(edit, R.id.tv_total_quantity).equals("10"));
        assertEquals("the tier of 10 reached", "Ks 2700", text(edit, R.id.tv_goods_price));
        assertEquals("Ks 600", text(edit, R.id.tv_delivery_fee));
        // The first SKU row holds the 3 pieces; one plus takes it to 4.
        View sku = row(edit.findViewById(R.id.rv_goods_select), 0);
        assertEquals("3", text(sku, R.id.bfm_color_size_amount_tv));
        sku.findViewById(R.id.bfm_color_size_amount_plus_tv).performClick();
        edit.findViewById(R.id.bfm_goods_choose_submit_btn).performClick();
        waitFor("saved", edit::isFinishing);
        String cart = post("/v1/cart/cart", "uid=" + uid + "&shopType=6");
        // The server must now hold 4 and 7, not 3 and 7 with 4 more added, which shows that saving
        // replaced the SKU quantities.
        assertTrue("replaced, not added", cart.contains("\"number\":\"4\"") && cart.contains("\"number\":\"7\""));

        // Deleting one row, once confirmed, removes every SKU of goods 1009, so the cart is polled
        // until 1009 is gone.
        cartLines(home, 2).get(0).findViewById(R.id.cart_delete_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("all SKUs deleted", () -> !post("/v1/cart/cart", "uid=" + uid + "&shopType=6").contains("1009"));
    }

    private static String api(String path) {
        // Every request and goods link is built on the base URL given to the test run as a system
        // property.
        return System.getProperty("sgshop.server.url") + path;
    }

    /** Registers a user (phone may be empty) through the server and answers the uid. */
    private static String newUser(String phone) {
        // The name is "cart" followed by the low eight digits of nanoTime and then the running
        // count; users is incremented here, after callers have read it for their phone.
        String name = "cart" + System.nanoTime() % 100000000 + (users++);
        // The password is fixed and sent again as the confirmation, and the uid field of the reply
        // is returned.
        return field(post("/v1/member/register/create", "username=" + name + "&password=123456&repassword=123456&phone=" + phone), "uid");
    }

    /** A cart line added through the server as the colour/size screens send it. */
    private static String addLine(String uid, String goods, String number, String extra) {
        // shipping=0 and the given number are always sent, extra supplies the rest, and the id
        // field of the reply is the new cart line's id.
        return field(post("/v1/cart/cart/add-goods", "uid=" + uid + "&num_iid=" + goods + "&number=" + number + "&shipping=0&" + extra), "id");
    }

    private static String enc(String s) {
        try {
            // Java always supports UTF-8, so the catch exists only to satisfy the checked
            // exception.
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The launcher's cart tab (the user is logged in), once its first (China) answer is in. */
    private static SGIndexActivity openCart() {
        // The launcher starts with no intent, and its cart tab is chosen by tapping the tab
        // button.
        SGIndexActivity home = start(SGIndexActivity.class, null);
        home.findViewById(R.id.index_cart_rl).performClick();
        // The list's inner RecyclerView sits inside a SwipeRefreshLayout, and the cart counts as
        // loaded once that layout has stopped refreshing.
        waitFor("cart loaded", () -> home.findViewById(R.id.cart_list_rv) != null
                && !((SwipeRefreshLayout) ((EasyRecyclerView) home.findViewById(R.id.cart_list_rv)).getRecyclerView().getParent()).isRefreshing());
        return home;
    }

    /** The goods rows of every seller shown by the cart list, once there are n. */
    private static List<View> cartLines(SGIndexActivity home, int n) {
        List<View> lines = new ArrayList<>();
        // Polls until exactly n goods rows are shown. The list is cleared on each try so that rows
        // from earlier tries are not counted again.
        waitFor(n + " cart lines", () -> {
            lines.clear();
            EasyRecyclerView list = home.findViewById(R.id.cart_list_rv);
            if (list == null) return false;
            RecyclerView rv = list.getRecyclerView();
            for (int s = 0; s < rv.getChildCount(); s++) {
                // Each seller item keeps its goods rows in this container; items without one add
                // nothing.
                ViewGroup goods = rv.getChildAt(s).findViewById(R.id.bfm_cart_order_container_ll);
                for (int g = 0; goods != null && g < goods.getChildCount(); g++) lines.add(goods.getChildAt(g));
            }
            return lines.size() == n;
        });
        return lines;
    }
}
