/*
 * Exercises the member tab and the screens it opens (notices, profile, settings, favourites, web
 * pages and withdrawal) on a Robolectric launcher backed by the shop server. Setup and
 * cross-checks go through api, which posts forms to the server directly, while the screens are
 * driven by clicks and checked through views, toasts and started intents. @Config installs
 * PostingWebView as WebView's shadow for every test here, so pages that post a form can be read
 * back. Several tests pause and resume a controller to make a screen reload from the server, then
 * wait for the refreshed value.
 */
package mm.com.sgshop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import mm.com.sgshop.app.android.index.activity.BannerDetailWebActivity;
import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.android.member.activity.AboutUsActivity;
import mm.com.sgshop.app.android.member.activity.MemberHtmlContentActivity;
import mm.com.sgshop.app.android.member.activity.MemberPersonalProfileActivity;
import mm.com.sgshop.app.android.member.activity.MemberRealNameSettingActivity;
import mm.com.sgshop.app.android.member.activity.MemberSettingActivity;
import mm.com.sgshop.app.android.member.activity.MemberShipTypeSettingActivity;
import mm.com.sgshop.app.android.member.activity.MemberWithDrawActivity;
import mm.com.sgshop.app.android.member.activity.MyFavouriteActivity;
import mm.com.sgshop.app.android.member.activity.WebsiteNoticeListActivity;
import mm.com.sgshop.app.utils.PreferencesUtils;

/** Member centre, profile, about, logout, favourites, web pages, withdraw, notices. */
@Config(shadows = MemberJobsTest.PostingWebView.class)
public class MemberJobsTest extends ShopTestCase {

    /** Setup and checks through the server's API (not the path under test): the whole reply of a form post. */
    static JSONObject api(String path, String form) throws Exception {
        // post comes from ShopTestCase and returns the reply's text, which fastjson parses whole;
        // callers then pick out data fields themselves.
        return JSON.parseObject(post(path, form));
    }

    /** A newly registered user named tag + digits (e-mail name@mail.test, password 123456), logged in. */
    static String newUser(String tag) throws Exception {
        // For example, tag "mc" with nanoTime % 1000000000 = 123456789 gives the name
        // "mc123456789". The uid is read from data.uid of the register reply and stored as the
        // session.
        String name = tag + System.nanoTime() % 1000000000;
        String uid = api("/v1/member/register/create", "username=" + name + "&password=123456&repassword=123456&email=" + name + "@mail.test")
                .getJSONObject("data").getString("uid");
        loginAs(uid);
        return uid;
    }

    /** The activity that from started last, created and resumed, with its controller (to resume it again). */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue. setup() runs create, start and
        // resume, and the controller is returned so a test can pause and resume the screen later.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup();
    }

    /** The intent of the screen that a starts next, once a reply has made it start one. */
    static Intent started(Activity a, Class<?> type) {
        // Used where the start follows a server reply, so the intent is awaited before it is taken
        // off the queue.
        waitFor(type.getSimpleName(), () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Opens the list dialog (titled title) of view id once its items have arrived, and picks item. */
    static void pick(Activity a, int id, String title, int item) {
        // The click is repeated inside the wait, because the dialog can only show once its items
        // have loaded. Only a framework AlertDialog with the expected title ends the wait. After
        // the pick, the positive button confirms and the main looper is idled so posted work runs.
        waitFor(title, () -> {
            a.findViewById(id).performClick();
            return ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                    && title.equals(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        });
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Confirms the latest dialog, which must be a support-library AlertDialog, unlike the
     * framework dialogs pick handles.
     */
    static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The web view as host: remembers what a page posted (Robolectric's own web view keeps only loaded URLs). */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Null until a page posts; holds the last posted URL and body.
         */
        String posted;

        @Implementation
        protected void postUrl(String url, byte[] data) {
            // The body is decoded as UTF-8 and joined with "?". For example, ".../web/coupons"
            // with body "uid=42" becomes ".../web/coupons?uid=42", which the check-in test splits
            // at the '?'.
            posted = url + "?" + new String(data, StandardCharsets.UTF_8);
        }
    }

    /** The launcher (with its controller) showing the member tab once its profile has loaded. */
    static ActivityController<SGIndexActivity> memberTab() {
        // Built through a controller, so callers can pause and resume the launcher to make it
        // reload.
        ActivityController<SGIndexActivity> c = Robolectric.buildActivity(SGIndexActivity.class).setup();
        c.get().findViewById(R.id.index_member_rl).performClick();
        // The member page is inflated only after the tab is chosen, so the view may be missing at
        // first. A non-empty name shows the profile reply has arrived.
        waitFor("member profile", () -> c.get().findViewById(R.id.member_un_tv) != null && text(c.get(), R.id.member_un_tv).length() > 0);
        return c;
    }

    @Test
    public void memberCentreShowsTheAccountAndReadNoticesLeaveTheBadge() throws Exception {
        // A brand-new user starts with balance "Ks 0", the silver level and two unread notices.
        String uid = newUser("mc");
        ActivityController<SGIndexActivity> hc = memberTab();
        SGIndexActivity home = hc.get();
        assertTrue(text(home, R.id.member_un_tv).startsWith("mc"));
        assertEquals("Ks 0", text(home, R.id.member_balance_tv));
        assertEquals(home.getString(R.string.silver_txt), text(home, R.id.member_svip_tv));
        assertEquals("2", text(home, R.id.tv_news_num));
        // BASE_URL stays empty until the home reply fills it; the test waits for it before opening
        // a notice, whose page loads in a web view.
        waitFor("home reply", () -> !SGConstants.BASE_URL.isEmpty());

        home.findViewById(R.id.member_news).performClick();
        WebsiteNoticeListActivity list = next(home, WebsiteNoticeListActivity.class);
        RecyclerView rv = ((EasyRecyclerView) list.findViewById(R.id.erv_delivery)).getRecyclerView();
        assertEquals("Thingyan holiday delivery times", ((TextView) row(rv, 0).findViewById(R.id.tv_title)).getText().toString());
        row(rv, 0).findViewById(R.id.content).performClick();
        BannerDetailWebActivity web = next(list, BannerDetailWebActivity.class);
        // The notice page URL carries the notice id and the user's uid; fetching it directly
        // confirms the server serves that notice.
        String url = shadowOf((WebView) web.findViewById(R.id.id_banner_detail_wv)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("web/news?id=2&uid=" + uid));
        assertTrue(http(url, null).contains("Thingyan holiday delivery times"));

        // Pause and resume make the member tab fetch its counts again; with notice 2 read, the
        // badge drops from 2 to 1.
        hc.pause().resume();
        waitFor("one unread notice", () -> "1".equals(text(home, R.id.tv_news_num)));
    }

    @Test
    public void profileEditsAndANewHeadPictureShowWhenTheProfileIsOpenedAgain() throws Exception {
        String uid = newUser("pf");
        SGIndexActivity home = memberTab().get();
        home.findViewById(R.id.icon).performClick();
        // follow keeps the controller, so the profile can be resumed after the edits below.
        ActivityController<MemberPersonalProfileActivity> pc = follow(home, MemberPersonalProfileActivity.class);
        MemberPersonalProfileActivity p = pc.get();
        waitFor("profile", () -> text(p, R.id.profile_user_name_tv).startsWith("pf"));

        p.findViewById(R.id.profile_real_name_rl).performClick();
        MemberRealNameSettingActivity name = next(p, MemberRealNameSettingActivity.class);
        // A name of only whitespace is refused on the client with a toast, before any request.
        type(name, R.id.profile_real_name_et, " ");
        name.findViewById(R.id.header_right_ib_2).performClick();
        assertEquals(name.getString(R.string.real_name_can_not_be_empty), toast());
        type(name, R.id.profile_real_name_et, "Aung Aung");
        name.findViewById(R.id.header_right_ib_2).performClick();
        waitFor("real name saved", name::isFinishing);

        p.findViewById(R.id.profile_ship_rl).performClick();
        MemberShipTypeSettingActivity ship = next(p, MemberShipTypeSettingActivity.class);
        // Picks the economy-sea option; after the reload, the profile shows the matching mipmap,
        // checked by its resource id.
        ship.findViewById(R.id.eco_sea_rl).performClick();
        ship.findViewById(R.id.header_right_ib_2).performClick();
        waitFor("ship type saved", ship::isFinishing);

        // Resuming reloads the profile; the new real name shows once the server reply arrives.
        pc.pause().resume();
        waitFor("new real name", () -> text(p, R.id.profile_real_name_tv).equals("Aung Aung"));
        assertEquals(R.mipmap.economy_sea_pic, shadowOf(((ImageView) p.findViewById(R.id.profile_ship_iv)).getDrawable()).getCreatedFromResId());

        // Storage permission and a mounted external storage are set up before the head-picture
        // dialog is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        p.findViewById(R.id.profile_head_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        Intent camera = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries the bitmap in the "data" extra. The upload is then checked
        // through the server's profile, whose headimg must start with "upload/".
        shadowOf(p).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        waitFor("uploaded head picture", () -> {
            try {
                return api("/v1/member/baseinfo/profile", "uid=" + uid).getJSONObject("data").getString("headimg").startsWith("upload/");
            } catch (Exception e) {
                // The lambda cannot throw a checked exception, so a failed api call becomes an
                // AssertionError that ends the wait.
                throw new AssertionError(e);
            }
        });

        // The current picture path is kept so the album upload can be told apart from the camera
        // upload.
        String head = api("/v1/member/baseinfo/profile", "uid=" + uid).getJSONObject("data").getString("headimg");
        File pic = new File(p.getCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        p.findViewById(R.id.profile_head_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        // The wait ends only when the picture has changed and no thread has a frame in the profile
        // activity's inner classes, so the album worker has finished before the test ends.
        waitFor("album picture uploaded and its worker thread ended", () -> {
            try {
                return !head.equals(api("/v1/member/baseinfo/profile", "uid=" + uid).getJSONObject("data").getString("headimg"))
                        && Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                                .anyMatch(frame -> frame.getClassName().startsWith(MemberPersonalProfileActivity.class.getName() + "$")));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void settingsShowAboutAndLogOutToTheLauncher() {
        loginAs("1");
        SGIndexActivity home = memberTab().get();
        home.findViewById(R.id.member_setting_entrance_iv).performClick();
        MemberSettingActivity s = next(home, MemberSettingActivity.class);
        s.findViewById(R.id.MemberSettingAboutUs).performClick();
        // The about screen shows a version name starting with "v1.".
        assertTrue(text(next(s, AboutUsActivity.class), R.id.tv_version_name).startsWith("v1."));

        s.findViewById(R.id.log_out_ll).performClick();
        positive();
        // The default "x" tells an empty stored uid from a removed key: an empty value gives "", a
        // missing key gives "x".
        assertEquals("", PreferencesUtils.getString(s, "uid", "x"));
        // Logging out restarts the launcher with is_logout set to true, after the server reply, so
        // the start is awaited.
        assertTrue(started(s, SGIndexActivity.class).getBooleanExtra("is_logout", false));
    }

    @Test
    public void favouritesPageDeleteAndOpenTheGoods() throws Exception {
        String uid = newUser("fv");
        // Creates twelve favourites, "Fav 1" to "Fav 12", each with goods URL id=i, so paging (10
        // rows per page) and the ordering can be checked.
        for (int i = 1; i <= 12; i++) {
            api("/v1/member/favourite/create", "uid=" + uid + "&title=Fav+" + i + "&price=2000&img=goods/1001.png&goodsurl=http://shop.test/item.htm?id=" + i);
        }
        SGIndexActivity home = memberTab().get();
        home.findViewById(R.id.ll_my_favourite).performClick();
        MyFavouriteActivity fav = next(home, MyFavouriteActivity.class);
        RecyclerView rv = ((EasyRecyclerView) fav.findViewById(R.id.favourite_rv)).getRecyclerView();
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) rv.getAdapter();
        // The first page holds ten rows while the header shows the total of 12; the newest, "Fav
        // 12", comes first.
        waitFor("first page", () -> adapter.getAllData().size() == 10);
        assertTrue(text(fav, R.id.header_title_tv).endsWith("(12)"));
        assertEquals("Fav 12", ((TextView) row(rv, 0).findViewById(R.id.my_fav_tv)).getText().toString());
        // Scrolling to the last item shows the load-more footer, which asks for page two. This is
        // repeated until both remaining rows have arrived.
        waitFor("second page", () -> {
            rv.scrollToPosition(adapter.getItemCount() - 1); // the more footer asks for the next page
            return adapter.getAllData().size() == 12;
        });
        requestsAnswered(); // a later page asked for by the footer answers with the count from before the delete

        // The price icon of row 0 deletes "Fav 12" after the confirm dialog, leaving 11 rows and
        // "(11)" in the header.
        row(rv, 0).findViewById(R.id.fav_price_iv).performClick();
        positive();
        waitFor("deleted", () -> adapter.getAllData().size() == 11 && text(fav, R.id.header_title_tv).endsWith("(11)"));
        // Row 0 is now "Fav 11", so opening it passes the goods URL with id=11.
        row(rv, 0).findViewById(R.id.my_fav_iv).performClick();
        assertEquals("http://shop.test/item.htm?id=11", shadowOf(fav).getNextStartedActivity().getStringExtra("extra_url"));

        // Reopening the list shows the count the server now holds, 11.
        MyFavouriteActivity again = start(MyFavouriteActivity.class, null);
        waitFor("list opened again", () -> text(again, R.id.header_title_tv).endsWith("(11)"));
    }

    @Test
    public void checkInPointsAndHistoryPagesComeFromTheServer() throws Exception {
        String uid = newUser("ck");
        ActivityController<SGIndexActivity> hc = memberTab();
        SGIndexActivity home = hc.get();
        // The two arrays are parallel: entry i opens a page whose posted URL must end with
        // pages[i] and the user's uid.
        int[] entries = {R.id.ll_sgshop_point, R.id.ll_account_history, R.id.ll_daily_check};
        String[] pages = {"web/coupons", "web/account", "web/daily"};
        String url = null;
        for (int i = 0; i < 3; i++) {
            home.findViewById(entries[i]).performClick();
            MemberHtmlContentActivity page = next(home, MemberHtmlContentActivity.class);
            // Shadow.extract returns the PostingWebView shadow, whose posted field this loop waits
            // on.
            PostingWebView wv = Shadow.extract(page.findViewById(R.id.member_html_content));
            waitFor("page " + pages[i], () -> wv.posted != null);
            assertTrue(wv.posted, wv.posted.endsWith(pages[i] + "?uid=" + uid));
            // After the loop this holds the daily check-in page's URL without its query, which is
            // then posted to directly.
            url = wv.posted.substring(0, wv.posted.indexOf('?'));
        }
        assertTrue(http(url, "uid=" + uid).contains("Check in"));
        // do=checkin answers with the alert for 10 points; resuming the launcher then reloads the
        // points, which must read "10 Points".
        assertTrue(http(url, "uid=" + uid + "&do=checkin").contains("alert('Checked in: +10 points')"));
        hc.pause().resume();
        waitFor("points after the check-in", () -> text(home, R.id.member_points_tv).equals("10 Points"));
    }

    @Test
    public void withdrawalTakesTheAmountFromTheBalance() throws Exception {
        // Gives the new user a balance of 20000 on the server before the withdraw screen reads it.
        server.user(newUser("wd"), "balance", "20000");
        SGIndexActivity home = memberTab().get();
        home.findViewById(R.id.ll_withdraw_money).performClick();
        MemberWithDrawActivity w = next(home, MemberWithDrawActivity.class);
        EditText money = w.findViewById(R.id.withdraw_money_et);
        assertTrue(money.getHint().toString().endsWith("Ks 20000"));
        type(w, R.id.withdraw_account_name_et, "Aung Aung");
        type(w, R.id.withdraw_bank_acc_et, "0271 555");
        type(w, R.id.withdraw_money_et, "5000");
        // Without a bank the form is refused on the client, before any request.
        w.findViewById(R.id.withdraw_sub_btn).performClick();
        assertEquals(w.getString(R.string.withdraw_select_bank), toast());

        // Picks the second entry in the bank dialog, whose name then fills the bank field.
        pick(w, R.id.withdraw_bank_tv, w.getString(R.string.bank_cridit_text), 1);
        assertEquals("AYA Bank", text(w, R.id.withdraw_bank_tv));
        // 20050 exceeds the 20000 balance; the server refuses it, so the toast is awaited.
        type(w, R.id.withdraw_money_et, "20050");
        w.findViewById(R.id.withdraw_sub_btn).performClick();
        waitFor("refused: more than the balance", () -> w.getString(R.string.withdraw_money_tips_fail).equals(toast()));

        type(w, R.id.withdraw_money_et, "5000");
        w.findViewById(R.id.withdraw_sub_btn).performClick();
        // An accepted withdrawal of 5000 leaves 20000 − 5000 = 15000, shown in the amount field's
        // hint.
        waitFor("new balance", () -> money.getHint().toString().endsWith("Ks 15000"));
        assertEquals(w.getString(R.string.withdraw_money_tips_success), toast());

        // the cleared form, its bank too, is filled again for the next withdrawal
        type(w, R.id.withdraw_account_name_et, "Aung Aung");
        type(w, R.id.withdraw_bank_acc_et, "0271 555");
        type(w, R.id.withdraw_money_et, "5000");
        w.findViewById(R.id.withdraw_sub_btn).performClick();
        // The bank was cleared with the rest of the form, so the refill without a bank is refused
        // again.
        assertEquals(w.getString(R.string.withdraw_select_bank), toast());
    }
}
