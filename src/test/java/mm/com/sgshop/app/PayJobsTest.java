/*
 * Tests for paying orders and topping up the balance, each on a new account from payer() with a
 * known balance and payment password. Orders are made with the same cart requests that checkout
 * sends, the screens are driven by clicks, and server state is read back by requests such as the
 * member balance. Steps that a web page or an external payment app would perform are posted to the
 * test server directly. Their result is then fed into the app through the WebView's JavaScript
 * interface or the SDK callback activity. An order counts as paid when its payment screen goes
 * straight to the success screen.
 */
package mm.com.sgshop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.torvivel.payment.sdk.callback.CallbackResultActivity;

import java.lang.reflect.Field;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.android.member.activity.TopPayForActivity;
import mm.com.sgshop.app.android.pay.activity.PayCardInfoActivity;
import mm.com.sgshop.app.android.pay.activity.PayInputPassWordActivity;
import mm.com.sgshop.app.android.pay.activity.PaySuccessActivity;
import mm.com.sgshop.app.android.pay.activity.PayWebActivity;
import mm.com.sgshop.app.android.pay.activity.PaymentActivity;
import mm.com.sgshop.app.android.topup.activity.AC_TopUp123Mpu;
import mm.com.sgshop.app.android.topup.activity.AC_TopUPWavemoney;
import mm.com.sgshop.app.android.topup.activity.TopUpCardChooseActivity;
import mm.com.sgshop.app.android.topup.activity.TopUpIndexActivity;
import mm.com.sgshop.app.android.topup.activity.TopUpWebActivity;

/** Paying an order (balance with payment password, gateway page, saved card, KBZPay) and topping up the balance. */
public class PayJobsTest extends ShopTestCase {
    /**
     * Counter added to the nanoTime digits so that payers created in the same tick still differ.
     */
    private static int users;

    /** Screens of earlier tests stay registered and would hear the KBZPay results: a new event bus per test. */
    @Before
    public void freshEventBus() throws Exception {
        // EventBus.getDefault() builds a new bus when the static defaultInstance is null, so
        // clearing that field by reflection drops every subscriber left from earlier tests.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** A fresh logged-in user with a phone, payment password 123456 and this balance. */
    private static String payer(String balance) throws Exception {
        // Takes up to seven low digits of nanoTime, times ten, plus the counter: nanoTime ending
        // in 1234567 with users at 0 gives 12345670, which serves as both the username suffix and
        // phone 0912345670.
        String n = String.valueOf(System.nanoTime() % 10000000 * 10 + users++);
        String uid = field(post("/v1/member/register/create", "username=payer" + n + "&password=123456&repassword=123456&phone=09" + n), "uid");
        // The payment password and balance are written to the server's user record first; loginAs
        // then makes the app act for this user.
        server.user(uid, "paypass", "123456");
        server.user(uid, "balance", balance);
        loginAs(uid);
        return uid;
    }

    private static String balance(String uid) throws Exception {
        // Reads the balance back as a string, so it is compared with strings such as "20000".
        return field(post("/v1/member/baseinfo/info", "uid=" + uid), "balance");
    }

    /** An unpaid order of the user, made through the cart the way checkout makes it. */
    private static String order(String uid) throws Exception {
        // Puts one unit of goods 1007 with shipping 0 into the cart, then pay-goods turns that
        // line into an order whose ids are returned.
        String line = field(post("/v1/cart/cart/add-goods", "uid=" + uid + "&num_iid=1007&number=1&shipping=0"), "id");
        return field(post("/v1/cart/cart/pay-goods", "uid=" + uid + "&cartids=" + line), "ids");
    }

    private static int due(String uid, String id) throws Exception {
        // totalAmount is parsed as a double and truncated, so both "3600.00" and "3600.9" give
        // 3600.
        return (int) Double.parseDouble(field(post("/v1/pay/pay/order", "uid=" + uid + "&ids=" + id), "totalAmount"));
    }

    private static Intent payIntent(int type, String id) {
        return new Intent().putExtra("pay_type", type).putExtra("pay_ids", id);
    }

    /** The payment screen as its callers open it (1: an order from checkout), once amounts and tips are shown. */
    private static PaymentActivity payment(int type, String id) {
        // Built through a controller rather than start(), so another test can keep the controller
        // and destroy the screen later.
        return payment(Robolectric.buildActivity(PaymentActivity.class, payIntent(type, id)));
    }

    /** The payment screen of c, once its pay info and tips have arrived. */
    private static PaymentActivity payment(ActivityController<PaymentActivity> c) {
        // setup() drives the screen through create, start and resume, and the wait ends once
        // payment_ll becomes visible.
        PaymentActivity pay = c.setup().get();
        waitFor("pay info and tips", () -> pay.findViewById(R.id.payment_ll).getVisibility() == View.VISIBLE);
        return pay;
    }

    /** A paid order's payment screen goes straight to the success screen. */
    private static void assertPaid(String id) {
        // Opening payment for an order that is already paid must start PaySuccessActivity, which
        // is how each test confirms the server marked the order paid.
        await(start(PaymentActivity.class, payIntent(1, id)), PaySuccessActivity.class);
    }

    private static <T extends View> T v(Object in, int id) {
        // Searches either an activity or a view, such as a pager page or a button, and casts the
        // result to whatever type the caller expects.
        return in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
    }

    private static void click(Object in, int id) {
        v(in, id).performClick();
        // Drains the main looper so that work posted by the click handler runs before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Object in, int id) {
        return ((TextView) v(in, id)).getText().toString();
    }

    private static void type(Object in, int id, String text) {
        ((EditText) v(in, id)).setText(text);
    }

    private static <T extends Activity> T await(Activity from, Class<T> type) {
        waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /** The preset amount tags of a top-up page, once the tips have arrived. */
    private static ViewGroup tags(Object page) {
        ViewGroup tags = v(page, R.id.id_top_up_tag_flow_layout);
        // Exactly four preset tags mark that the tips have arrived; any other count keeps the wait
        // going.
        waitFor("amounts", () -> tags.getChildCount() == 4);
        return tags;
    }

    /** The gateway page's Pay button (posted as the WebView would), then the page's "payback" call into the app. */
    private static void gatewayPays(Activity web, int webView, String url, String form) throws Exception {
        // Everything after "sn=" is taken as the serial, so sn must be the url's last parameter:
        // "...?x=1&sn=77" gives "77".
        String sn = url.substring(url.indexOf("sn=") + 3);
        // Posts the form that the page's Pay button would send, and the reply must contain the
        // script that calls payback.
        String page = post("/web/gateway/confirm", "sn=" + sn + "&" + form);
        assertTrue(page, page.contains("WebViewJavascriptBridge.callHandler('payback'"));
        Object bridge = shadowOf((WebView) v(web, webView)).getJavascriptInterface("WebViewJavascriptBridge");
        // Calls the registered bridge by reflection, as the page's script would, passing the
        // serial as JSON.
        bridge.getClass().getMethod("callHandler", String.class, String.class).invoke(bridge, "payback", "{\"sn\":\"" + sn + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // After payback the app must start the launcher.
        assertEquals(SGIndexActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    /** With the KBZPay app installed the order is handed to it, KBZPay takes the money and its reply comes back. */
    private static void kbzPays(Activity a, int payButton) throws Exception {
        PackageInfo kbz = new PackageInfo();
        // Registering a package under this name makes the package manager report the payment app
        // as installed.
        kbz.packageName = "com.torvivel.kpaycustomer";
        shadowOf(a.getPackageManager()).installPackage(kbz);
        click(a, payButton);
        waitFor("hand-over", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent app = shadowOf(a).getNextStartedActivity();
        assertEquals("com.torvivel.kpaycustomer", app.getComponent().getPackageName());
        // The order info is URL-encoded because it travels inside a form body, so its own & or =
        // characters cannot split the form; the server must answer SUCCESS.
        assertTrue(post("/kbz/pay", "orderinfo=" + URLEncoder.encode(app.getStringExtra("EXTRA_ORDER_INFO"), "UTF-8")
                + "&sign=" + app.getStringExtra("EXTRA_SIGN")).contains("SUCCESS"));
        // The SDK callback activity is started with EXTRA_RESULT 1, as the payment app's reply
        // would start it.
        start(CallbackResultActivity.class, new Intent().putExtra("EXTRA_RESULT", 1));
    }

    @Test
    public void balancePaymentNeedsThePaymentPassword() throws Exception {
        String uid = payer("20000"), id = order(uid);
        int due = due(uid, id);
        PaymentActivity pay = payment(1, id);
        // The available balance shows the payer's 20000.
        assertEquals("Ks 20000", text(pay, R.id.payment_ava_balance_tv));
        click(pay, R.id.rl_balance_money);
        click(pay, R.id.payment_btn);
        PayInputPassWordActivity pwd = next(pay, PayInputPassWordActivity.class);
        // A wrong password must start nothing and leave the balance unchanged.
        type(pwd, R.id.pay_pwd_et, "654321");
        click(pwd, R.id.pay_sub_btn);
        // When the refresh ends, the server has answered the wrong password.
        waitFor("refused", () -> !((SwipeRefreshLayout) v(pwd, R.id.pay_pwd_srl)).isRefreshing());
        assertNull(shadowOf(pwd).getNextStartedActivity());
        assertEquals("20000", balance(uid));
        type(pwd, R.id.pay_pwd_et, "123456");
        click(pwd, R.id.pay_sub_btn);
        await(pwd, PaySuccessActivity.class);
        // The payment takes exactly the amount due: with 3600 due, the balance reads "16400".
        assertEquals(String.valueOf(20000 - due), balance(uid));
        assertPaid(id);
    }

    @Test
    public void paymentScreenRules() throws Exception {
        String uid = payer("1000");
        PaymentActivity pay = payment(1, order(uid));
        // Paying with no method selected only shows a toast.
        click(pay, R.id.payment_btn);
        toast("Please select a payment method");
        // the order is below the Visa / MasterCard minimum of the tips
        assertFalse(v(pay, R.id.rl_visa).isEnabled());
        // With 1000 in the balance the order costs more, so balance payment is refused and the
        // balance stays "1000".
        click(pay, R.id.rl_balance_money);
        click(pay, R.id.payment_btn);
        toast("Your balance is not enough");
        assertEquals("1000", balance(uid));
    }

    @Test
    public void problemAndMallOrdersShowWhatIsDue() {
        loginAs("1");
        // Uses seeded orders of uid 1: problem order 905 with pay_type 4 shows 1500 due, and mall
        // order 902 with pay_type 8 shows 9700.
        assertEquals("Ks 1500", text(payment(4, "905"), R.id.payment_total_amount_tv));
        assertEquals("Ks 9700", text(payment(8, "902"), R.id.payment_total_amount_tv));
    }

    @Test
    public void onlinePaymentGoesThroughTheGatewayPage() throws Exception {
        // A payer with 0 balance can only pay the order online.
        String uid = payer("0"), id = order(uid);
        int due = due(uid, id);
        PaymentActivity pay = payment(1, id);
        click(pay, R.id.rl_wave_money);
        click(pay, R.id.payment_btn);
        PayWebActivity web = await(pay, PayWebActivity.class);
        String url = web.getIntent().getStringExtra("url");
        // The gateway page adds a 1% fee rounded half up: 3650 due gives 3650 + 37 = 3687.
        assertTrue(post("/" + url, "uid=" + uid + "&onlineselection=7&ids=" + id).contains("Total: Ks " + (due + Math.round(due / 100.0))));
        // This substring keeps the "sn=" prefix, so the form begins with the serial; a confirm
        // with phone "12" must fail.
        assertTrue(post("/web/gateway/confirm", url.substring(url.indexOf("sn=")) + "&uid=" + uid + "&phone=12").contains("Payment failed"));
        gatewayPays(web, R.id.pay_online_wv, url, "uid=" + uid + "&phone=0911222333");
        assertPaid(id);
    }

    @Test
    public void savedCardPaysAndTopsUpWithItsCvv2() throws Exception {
        String uid = payer("0"), id = order(uid);
        // Gives the payer a saved card, which the card screen shows masked.
        server.user(uid, "card", "9503 **** **** 2222");
        PaymentActivity pay = payment(1, id);
        click(pay, R.id.rl_mpu);
        click(pay, R.id.payment_btn);
        PayCardInfoActivity card = await(pay, PayCardInfoActivity.class);
        assertEquals("Card   9503 **** **** 2222", text(card, R.id.top_up_card_no_tv));
        click(card, R.id.card_choose_top_up_btn);
        // Without a CVV2 the button starts nothing.
        assertNull("no CVV2", shadowOf(card).getNextStartedActivity());
        type(card, R.id.top_up_cvv2_et, "123");
        click(card, R.id.card_choose_top_up_btn);
        PayWebActivity web = next(card, PayWebActivity.class);
        assertEquals("9503 **** **** 2222", web.getIntent().getStringExtra("cardno"));
        // The gateway form carries the masked card number and the CVV2.
        gatewayPays(web, R.id.pay_online_wv, web.getIntent().getStringExtra("url"), "uid=" + uid + "&cardno=9503 **** **** 2222&cvv2=123");
        assertPaid(id);

        AC_TopUp123Mpu mpu = start(AC_TopUp123Mpu.class, null);
        // First page of the top-up pager; its tags must load before an amount is typed.
        View tab = ((ViewPager) v(mpu, R.id.vp_topup)).getChildAt(0);
        tags(tab);
        type(tab, R.id.top_up_amount_et, "20000");
        click(tab, R.id.top_up_btn);
        TopUpCardChooseActivity choose = await(mpu, TopUpCardChooseActivity.class);
        // A 20000 top-up totals 20400 with the 2% fee, and the label reads exactly as shown,
        // double colon included.
        assertEquals("Total amount:: Ks20400", text(choose, R.id.card_choose_total_tv));
        type(choose, R.id.top_up_cvv2_et, "321");
        click(choose, R.id.card_choose_top_up_btn);
        TopUpWebActivity top = next(choose, TopUpWebActivity.class);
        gatewayPays(top, R.id.topup_wv, top.getIntent().getStringExtra("base_url"), "uid=" + uid + "&cardno="
                + top.getIntent().getStringExtra("extra_cardno") + "&cvv2=321");
        // The balance gains 20000, not 20400, because the fee is not credited and the earlier card
        // payment left the balance at 0.
        assertEquals("20000", balance(uid));
    }

    @Test
    public void kbzPayTakesOrderAndTopUpInTheKbzPayApp() throws Exception {
        String uid = payer("0"), id = order(uid);
        ActivityController<PaymentActivity> screen = Robolectric.buildActivity(PaymentActivity.class, payIntent(1, id));
        PaymentActivity pay = payment(screen);
        click(pay, R.id.rl_kbz_pay);
        click(pay, R.id.payment_btn);
        // no KBZPay app and no Google Play here
        toast("not find google play");
        // EXTRA_RESULT 3 is followed by the cancelled toast, and nothing is paid.
        start(CallbackResultActivity.class, new Intent().putExtra("EXTRA_RESULT", 3));
        toast("Pay Cancelled");
        kbzPays(pay, R.id.payment_btn);
        // The screen closes once the payment has been checked, and the toast that follows confirms
        // it.
        waitFor("checked order", pay::isFinishing);
        assertEquals("Payment successful", ShadowToast.getTextOfLatestToast());
        screen.destroy(); // as the system does with a finished screen: it leaves the event bus
        assertPaid(id);

        TopUpIndexActivity index = start(TopUpIndexActivity.class, null);
        // The rl_kbz_pay entry on the top-up index opens AC_TopUPWavemoney.
        click(index, R.id.rl_kbz_pay);
        AC_TopUPWavemoney kbz = next(index, AC_TopUPWavemoney.class);
        tags(kbz);
        type(kbz, R.id.top_up_amount_et, "5000");
        kbzPays(kbz, R.id.top_up_btn);
        waitFor("checked top-up", kbz::isFinishing);
        assertEquals("Top up successful", ShadowToast.getTextOfLatestToast());
        // The balance rises by exactly the 5000 entered.
        assertEquals("5000", balance(uid));
    }

    @Test
    public void topUpFromTheMemberTab() throws Exception {
        String uid = payer("0");
        SGIndexActivity home = start(SGIndexActivity.class, null);
        click(home, R.id.index_member_rl);
        click(home, R.id.ll_top_up);
        TopUpIndexActivity index = next(home, TopUpIndexActivity.class);
        click(index, R.id.rl_mpu);
        AC_TopUp123Mpu mpu = next(index, AC_TopUp123Mpu.class);
        ViewPager pager = v(mpu, R.id.vp_topup);
        View tab = pager.getChildAt(0);
        ViewGroup tags = tags(tab);
        // The second tag offers 30000, and the tip states the 2% fee.
        assertEquals("Ks 30000", ((TextView) tags.getChildAt(1)).getText().toString());
        assertEquals("A transaction fee of 2% is added.", text(tab, R.id.top_up_amount_tip_tv));
        click(tab, R.id.top_up_btn);
        // An empty amount and then 12345 are both refused before any screen opens.
        toast("Please enter the top up amount");
        type(tab, R.id.top_up_amount_et, "12345");
        click(tab, R.id.top_up_btn);
        toast("Please enter a valid amount");
        // Tapping the 30000 tag fills in the amount; the gateway screen gets extra_amount "30000"
        // and the balance gains exactly that.
        tags.getChildAt(1).performClick();
        click(tab, R.id.top_up_btn);
        TopUpWebActivity web = await(mpu, TopUpWebActivity.class);
        assertEquals("30000", web.getIntent().getStringExtra("extra_amount"));
        gatewayPays(web, R.id.topup_wv, web.getIntent().getStringExtra("base_url"), "uid=" + uid + "&cardno=9503000011112222&cvv2=123");
        assertEquals("30000", balance(uid));
        // Visa / MasterCard takes at least the minimum of the tips
        pager.setCurrentItem(2);
        View visa = pager.getChildAt(2);
        tags(visa);
        type(visa, R.id.top_up_amount_et, "5000");
        click(visa, R.id.top_up_btn);
        toast("The minimum amount is 10000 Ks");
        type(visa, R.id.top_up_amount_et, "20000.5");
        click(visa, R.id.top_up_btn);
        toast(mpu.getString(R.string.topup_right_money1));
    }

    @Test
    public void bankTransferTopUpIsReported() throws Exception {
        payer("0");
        TopUpIndexActivity index = start(TopUpIndexActivity.class, null);
        click(index, R.id.top_up_bank_rl);
        TopPayForActivity pay = next(index, TopPayForActivity.class);
        click(pay, R.id.top_pay_for_submit_btn);
        toast("Please select a bank");
        // The bank list comes from the server, so the bank field is tapped again on each retry
        // until a chooser with a list is showing.
        waitFor("bank list", () -> {
            click(pay, R.id.top_pay_for_bank_tv);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && d.getListView() != null;
        });
        // Two banks are offered.
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
        // The positive button's own id is button1, and findViewById returns the view itself when
        // the id matches, so click() presses it and drains the looper.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE), android.R.id.button1);
        // Choosing the bank fills in its account number.
        assertEquals("0271 0010 0456 7801", text(pay, R.id.top_pay_for_account_no_tv));
        type(pay, R.id.top_pay_for_amount_et, "20000");
        click(pay, R.id.top_pay_for_submit_btn);
        toast("Please choose the transaction date");
        click(pay, R.id.top_pay_for_date_tv);
        // The date picker's positive button is pressed the same way, keeping its preset date.
        click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE), android.R.id.button1);
        // A transaction number built from nanoTime is new on each run, so only the second submit
        // below counts as a repeat.
        type(pay, R.id.top_pay_for_number_et, "TX" + System.nanoTime());
        click(pay, R.id.top_pay_for_submit_btn);
        toast("Top up of Ks 20000 reported");
        assertTrue(pay.isFinishing());
        // the same transaction reported again
        click(pay, R.id.top_pay_for_submit_btn);
        // The finishing screen still handles the click, and the same transaction number is refused
        // as already reported.
        toast("This transaction has been reported already");
    }
}
