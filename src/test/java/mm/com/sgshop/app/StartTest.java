/*
 * Each test starts SGIndexActivity under Robolectric against the shop server from ShopTestCase and
 * checks which screen, dialog or file follows. ShopTestCase's @Before marks the guide as seen, so
 * the launcher opens the tabs unless a test sets is_first_in back to true before starting. next
 * pops the last started intent and fails unless it names the expected class. A server setting a
 * test changes is put back in finally, so later tests see the default.
 */
package mm.com.sgshop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.android.login.LoginActivity;
import mm.com.sgshop.app.android.member.activity.GuideLoginActivity;
import mm.com.sgshop.app.android.shopping.activity.GoodsDetailActivity;
import mm.com.sgshop.app.utils.PreferencesUtils;

/** Start and tabs, version check, clipboard link, first-run guide. */
public class StartTest extends ShopTestCase {

    @Test
    public void launcherShowsHomeGoodsAndSendsLoginTabsToLogin() {
        // No uid is stored in this test, so the tabs behave as logged out.
        SGIndexActivity activity = start(SGIndexActivity.class, null);
        RecyclerView goods = activity.findViewById(R.id.id_goods_gv);
        // The goods list fills only after the server's reply arrives on another thread, hence the
        // wait.
        waitFor("new goods from the server", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0);

        activity.findViewById(R.id.index_cart_rl).performClick();
        // next consumes this intent, so the member tab's click below is checked on its own.
        next(activity, LoginActivity.class);
        activity.findViewById(R.id.index_member_rl).performClick();
        next(activity, LoginActivity.class);
    }

    @Test
    public void firstRunShowsTheGuideWhichLeadsToTheTabs() {
        Context app = RuntimeEnvironment.getApplication();
        // Overrides the base class's @Before value for this test only.
        PreferencesUtils.putBoolean(app, "is_first_in", true);
        SGIndexActivity index = start(SGIndexActivity.class, null);
        // On a first run the launcher finishes itself as it starts the guide.
        assertTrue(index.isFinishing());
        GuideLoginActivity guide = next(index, GuideLoginActivity.class);
        guide.findViewById(R.id.btn_login).performClick();
        // The guide's button clears the flag, so the launch that follows goes to the tabs.
        assertFalse(PreferencesUtils.getBoolean(app, "is_first_in", true));
        next(guide, SGIndexActivity.class);
    }

    @Test
    public void newerServerVersionOffersTheUpdateAndDownloadsIt() {
        // The server now reports a version newer than the app's, which makes the launcher offer an
        // update.
        server.setting("appVersion", "1.1");
        try {
            // Without this permission the download could not write to external storage.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            SGIndexActivity activity = start(SGIndexActivity.class, null);
            waitFor("the update dialog", () -> activity.getFragmentManager().findFragmentByTag("updateConfirmFragment") != null);
            DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("updateConfirmFragment");
            TextView version = dialog.getDialog().findViewById(R.id.tv_version_name);
            assertTrue(version.getText().toString().contains("1.1"));

            dialog.getDialog().findViewById(R.id.btn_ok).performClick();
            NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            // The progress notification's channel stays; the notification goes when the download ends.
            waitFor("the whole download", () -> nm.getNotificationChannel("1") != null
                    && shadowOf(nm).getAllNotifications().isEmpty());
            // The stand-in's package is not signed as this app, so it is deleted and not installed.
            assertTrue(new File(Environment.getExternalStorageDirectory(), "hkx").isDirectory());
            assertFalse(new File(Environment.getExternalStorageDirectory(), "hkx/sgshop-1.1.apk").exists());
            // No installer activity is started for the deleted package.
            assertNull(shadowOf(activity).peekNextStartedActivity());
        } finally {
            // Runs even when an assertion fails, so other tests are not offered an update.
            server.setting("appVersion", "1.0");
        }
    }

    @Test
    public void copiedShareCodeOpensItsGoods() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The share code sits between ¥ marks inside ordinary text, and the launcher reads it from
        // the clipboard at start.
        cm.setPrimaryClip(ClipData.newPlainText("share", "Look ¥Tx8kQm2pLw¥ at this"));
        SGIndexActivity activity = start(SGIndexActivity.class, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog sends a request for the code, and the detail screen opens only
        // when the reply arrives.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("goods detail", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(GoodsDetailActivity.class.getName(), shadowOf(activity).peekNextStartedActivity().getComponent().getClassName());
        // The detail URL must point at goods id 1001.
        assertTrue(shadowOf(activity).peekNextStartedActivity().getStringExtra(GoodsDetailActivity.EXTRA_URL).endsWith("id=1001"));
    }
}
