package mm.com.sgshop.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import mm.com.sgshop.app.http.RequestManager;
import mm.com.sgshop.app.utils.PreferencesUtils;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import shopserver.ShopServer;

/**
 * Base of the app's tests: one shop-server stand-in per test JVM on a free port, which the app's
 * server setting (system property sgshop.server.url) points at, and helpers to drive the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {
    static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Outside hosts the code names (suggest.taobao.com, ...) go to a closed local port and fail
        // as offline; 127.* bypasses proxies (http.nonProxyHosts), so the stand-in is reached directly.
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", "9");
        }
        if (System.getProperty("sgshop.server.url") == null) {
            server = ShopServer.start(0);
            System.setProperty("sgshop.server.url", server.url());
        }
    }

    /** The first-run guide has been seen, so the launcher opens the tab host (GuideTest covers the guide). */
    @Before
    public void guideSeen() {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "is_first_in", false);
    }

    /**
     * Lets the app's requests still in flight answer within this test: a reply posted to the main
     * looper after the test has ended would otherwise run during the next test's setup.
     */
    @After
    public void requestsAnswered() throws Exception {
        Field field = RequestManager.class.getDeclaredField("CLIENT");
        field.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) field.get(null)).dispatcher();
        waitFor("requests answered", () -> {
            if (calls.runningCallsCount() > 0) return false;
            idle();
            return calls.runningCallsCount() == 0;
        });
    }

    /** Runs what is posted to the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs the seeded user in the way LoginParser does: the stored uid. */
    public static void loginAs(String uid) {
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "uid", uid);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }

    /** The activity that the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return start(type, intent);
    }

    /** Setup and checks through the server's API (not the path under test): the body of a form post. */
    public static String post(String path, String form) {
        return http(System.getProperty("sgshop.server.url") + path, form);
    }

    /** The body of a POST (form) or GET (null) of url, as a web view would load it. */
    public static String http(String url, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (form != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The text value of key in a JSON reply. */
    public static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\":\"([^\"]*)\"").matcher(json);
        if (!m.find()) throw new AssertionError(key + " not in " + json);
        return m.group(1);
    }

    /** The laid-out row at position of a RecyclerView. */
    public static View row(RecyclerView rv, int position) {
        waitFor("row " + position, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        rv.scrollToPosition(position);
        waitFor("layout of row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the latest toast contains text. */
    public static void toast(String text) {
        waitFor("toast " + text, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text));
    }
}
