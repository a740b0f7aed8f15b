/*
 * Drives the login, Facebook sign-in, registration and password-recovery screens under Robolectric
 * against the shop server, and checks toasts, started activities and the preferences the app
 * saves. Helpers create fresh accounts by posting straight to the server's register endpoint, type
 * credentials into the forms, and hand a Graph /me answer to the screen's own anonymous callback
 * by reflection, because no real Facebook login runs. The tests share state through
 * PreferencesUtils. Most begin with loginAs("") so no uid is stored, and they read uid, email and
 * other keys back once a screen has saved them.
 */
package mm.com.sgshop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.facebook.FacebookActivity;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.android.login.FacebookLoginBindActivity;
import mm.com.sgshop.app.android.login.ForgetPasswordActivity;
import mm.com.sgshop.app.android.login.LoginActivity;
import mm.com.sgshop.app.android.login.RegisterActivity;
import mm.com.sgshop.app.android.login.RegisterDetailActivity;
import mm.com.sgshop.app.android.login.ResetPasswordActivity;
import mm.com.sgshop.app.android.member.activity.RegisterPrivacyPolicyActivity;
import mm.com.sgshop.app.utils.PreferencesUtils;

/** Log in, Facebook login and bind, register, forgot and reset password. */
public class LoginJobsTest extends ShopTestCase {
    /**
     * Reads a key from the application's preferences, where the login and registration screens
     * store the session; assertions use it to see what a screen saved.
     */
    static String pref(String key) {
        return PreferencesUtils.getString(RuntimeEnvironment.getApplication(), key);
    }

    /**
     * After loginAs("") this gives the empty string, which the refusal test relies on when it
     * checks that a wrong password stores nothing.
     */
    static String uid() {
        return pref("uid");
    }

    /**
     * Gives a 9-digit number when nanoTime is non-negative, so names, e-mails and phones are new
     * in each run. For example, nanoTime 1234567890123 leaves remainder 667890123, plus 100000000
     * gives 767890123; the phone "09" + n is then 11 digits.
     */
    static String fresh() {
        return String.valueOf(100000000 + System.nanoTime() % 900000000);
    }

    /** A new account user{n} / 123456 (email user{n}@mail.test, phone 09{n}) made through the stand-in. */
    static String newUser() throws Exception {
        // The account's username, e-mail and phone all come from this one number, so callers keep
        // only n and rebuild each of them.
        String n = fresh();
        FormBody form = new FormBody.Builder().add("username", "user" + n).add("password", "123456").add("repassword", "123456")
                .add("email", "user" + n + "@mail.test").add("phone", "09" + n).build();
        // The reply is closed without being read, so a refused registration is not caught here; it
        // only shows up later, when the test tries to log in or bind with the account.
        new OkHttpClient().newCall(new Request.Builder().url(SGConstants.urls.SERVER_URL + "/v1/member/register/create").post(form).build()).execute().close();
        // Returns the digits, not the username; callers prepend "user" themselves.
        return n;
    }

    /**
     * Facebook's servers are not reachable: hands the screen's Graph /me callback the answer Facebook
     * gives after a login (HTTP 200, the user's id, name and email).
     */
    static void facebookAnswers(Activity a, String fbid) throws Exception {
        // The fields a Graph /me answer carries after login; the e-mail is derived from the id, so
        // each id has its own address.
        JSONObject me = new JSONObject().put("id", fbid).put("name", "FB User").put("email", fbid + "@fb.test");
        // A connection that reports HTTP 200 and does nothing on connect or disconnect, so a
        // GraphResponse can be built without any network.
        HttpURLConnection ok = new HttpURLConnection(new URL("https://graph.facebook.com/me")) {
            @Override public int getResponseCode() { return 200; }
            @Override public void connect() {}
            @Override public void disconnect() {}
            @Override public boolean usingProxy() { return false; }
        };
        // The constructor taking request, connection, raw body and parsed JSON is not public, so
        // it is opened by reflection; the request is passed as null.
        Constructor<GraphResponse> rc = GraphResponse.class.getDeclaredConstructor(GraphRequest.class, HttpURLConnection.class, String.class, JSONObject.class);
        rc.setAccessible(true);
        GraphResponse response = rc.newInstance(null, ok, me.toString(), me);
        // Loads the activity's anonymous inner classes in order ($1, $2, …) until one implements
        // GraphJSONObjectCallback. The first match wins. If no class matches, Class.forName throws
        // ClassNotFoundException, which fails the test.
        for (int i = 1; ; i++) {
            Class<?> c = Class.forName(a.getClass().getName() + "$" + i, true, a.getClass().getClassLoader());
            if (GraphRequest.GraphJSONObjectCallback.class.isAssignableFrom(c)) {
                // Uses the first declared constructor with the activity as its only argument, the
                // form an anonymous class inside an instance method takes, so the callback runs
                // against this very screen.
                Constructor<?> k = c.getDeclaredConstructors()[0];
                k.setAccessible(true);
                ((GraphRequest.GraphJSONObjectCallback) k.newInstance(a)).onCompleted(me, response);
                return;
            }
        }
    }

    /**
     * Only types and clicks. Checks made on the client show their toast at once, but a request to
     * the server has to be awaited by the caller.
     */
    static void logIn(LoginActivity login, String name, String pwd) {
        type(login, R.id.login_username_et, name);
        type(login, R.id.login_pwd_et, pwd);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void memberTabLogsInWithNameAndPassword() {
        // Clearing the uid makes the member tab send the user to LoginActivity instead of showing
        // the member page.
        loginAs("");
        SGIndexActivity index = start(SGIndexActivity.class, null);
        index.findViewById(R.id.index_member_rl).performClick();
        LoginActivity login = next(index, LoginActivity.class);
        logIn(login, "demo", "123456");
        waitFor("login", login::isFinishing);
        assertEquals("Login successful", ShadowToast.getTextOfLatestToast());
        // The seeded "demo" account has uid 1; its e-mail and the JPush registration id must also
        // be stored after a successful login.
        assertEquals("1", uid());
        assertEquals("demo@mail.test", pref("email"));
        assertEquals(JPushInterface.getRegistrationID(login), pref("jiguang_id"));
        // Once logged in, the member tab opens in place, so the launcher starts no further
        // activity.
        index.findViewById(R.id.index_member_rl).performClick();
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void loginRefusesEmptyNameShortPasswordAndWrongPassword() {
        loginAs("");
        LoginActivity login = start(LoginActivity.class, null);
        // An empty name is refused on the client, so the toast can be checked at once with no
        // wait.
        logIn(login, "", "123456");
        assertEquals(login.getString(R.string.user_name_tip_text), ShadowToast.getTextOfLatestToast());
        // A three-character password is refused on the client as well; only the third try reaches
        // the server and needs waitFor.
        logIn(login, "demo", "123");
        assertEquals(login.getString(R.string.pwd_tip_text), ShadowToast.getTextOfLatestToast());
        logIn(login, "demo", "999999");
        waitFor("refusal", () -> "Wrong username or password".equals(ShadowToast.getTextOfLatestToast()));
        // The refused login leaves the session empty and keeps the login screen open.
        assertEquals("", uid());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void facebookLoginOfABoundAccountOpensTheTabs() throws Exception {
        loginAs("");
        LoginActivity login = start(LoginActivity.class, null);
        // The Facebook button starts FacebookActivity. The test does not complete that screen and
        // instead feeds the Graph answer straight to the callback.
        login.findViewById(R.id.login_fb_rv).performClick();
        assertEquals(FacebookActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // fb2002 is already bound to the account with uid 2, so the bind check logs in and
        // finishes the screen.
        facebookAnswers(login, "fb2002");
        waitFor("checkfbbind", login::isFinishing);
        next(login, SGIndexActivity.class);
        assertEquals("2", uid());
    }

    @Test
    public void facebookLoginOfANewIdBindsItToAnAccount() throws Exception {
        loginAs("");
        // The id is new to the server because it carries this run's fresh digits, so the bind
        // check finds no account for it.
        String n = newUser(), fbid = "fb" + n;
        LoginActivity login = start(LoginActivity.class, null);
        facebookAnswers(login, fbid);
        // An unbound id opens the bind screen instead of finishing the login, so the wait ends
        // once a start is queued.
        waitFor("checkfbbind", () -> shadowOf(login).peekNextStartedActivity() != null);
        FacebookLoginBindActivity bind = next(login, FacebookLoginBindActivity.class);
        // This account is already bound to another Facebook id, so the server refuses it with the
        // message awaited below.
        type(bind, R.id.et_account, "mary");
        type(bind, R.id.et_pwd, "123456");
        bind.findViewById(R.id.btn_bind).performClick();
        waitFor("refusal", () -> "This account is already bound to Facebook".equals(ShadowToast.getTextOfLatestToast()));
        // Only the account field changes; the password typed before stays, which matches the
        // newUser password.
        type(bind, R.id.et_account, "user" + n);
        bind.findViewById(R.id.btn_bind).performClick();
        waitFor("fbbind", bind::isFinishing);
        next(bind, SGIndexActivity.class);
        // Keeps the uid the bind logged in with, to compare after a fresh Facebook login.
        String newUid = uid();
        // the id now logs that account in
        loginAs("");
        // A second login with the same id now finishes directly with that uid, which shows the
        // binding was stored on the server.
        LoginActivity again = start(LoginActivity.class, null);
        facebookAnswers(again, fbid);
        waitFor("checkfbbind", again::isFinishing);
        assertEquals(newUid, uid());
    }

    /** RegisterActivity → RegisterDetailActivity → create and log in → both screens and the login close. */
    static void register(LoginActivity login, String n, String fbid) throws Exception {
        // The intent is peeked before next() consumes it, because the same intent is needed later
        // to return register's result to the login screen.
        login.findViewById(R.id.tv_register_account).performClick();
        Intent toRegister = shadowOf(login).peekNextStartedActivity();
        RegisterActivity register = next(login, RegisterActivity.class);
        // With a Facebook id the register screen first gets a Graph answer, and its Facebook row
        // must then be hidden; the id is bound when the account is created.
        if (fbid != null) {
            facebookAnswers(register, fbid);
            assertEquals(View.GONE, register.findViewById(R.id.rv_facebook).getVisibility());
        }
        type(register, R.id.et_phone, "09" + n);
        // Without the terms checkbox, the next button is refused with a toast, as the validation
        // test checks.
        register.findViewById(R.id.cb_terms).performClick();
        register.findViewById(R.id.btn_next).performClick();
        // Kept for the same reason as toRegister: Robolectric returns no result until
        // receiveResult gets the starting intent.
        Intent toDetail = shadowOf(register).peekNextStartedActivity();
        RegisterDetailActivity detail = next(register, RegisterDetailActivity.class);
        type(detail, R.id.et_user_name, "user" + n);
        type(detail, R.id.et_email, "user" + n + "@mail.test");
        type(detail, R.id.et_password, "abc123");
        type(detail, R.id.et_password_again, "abc123");
        detail.findViewById(R.id.btn_submit).performClick();
        waitFor("create and login", detail::isFinishing);
        // Results go back by hand, innermost first. The detail screen's result makes register
        // finish, and only then is register's own result code read and given to login, which
        // finishes in turn.
        shadowOf(register).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(register.isFinishing());
        shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerCreatesTheAccountAndLogsIn() throws Exception {
        loginAs("");
        String n = fresh();
        register(start(LoginActivity.class, null), n, null);
        // Registration stores the username and phone in preferences as it logs in.
        assertEquals("user" + n, pref("username"));
        assertEquals("09" + n, pref("phone"));
        // Logs out and back in with the password chosen on the detail screen, which shows the
        // account was created with "abc123".
        loginAs("");
        LoginActivity login = start(LoginActivity.class, null);
        logIn(login, "user" + n, "abc123");
        waitFor("login", login::isFinishing);
    }

    @Test
    public void registerWithFacebookBindsTheNewAccount() throws Exception {
        loginAs("");
        String n = fresh();
        // The Facebook id is given to the register screen, so the new account is created bound to
        // it.
        register(start(LoginActivity.class, null), n, "fb" + n);
        String newUid = uid();
        loginAs("");
        LoginActivity login = start(LoginActivity.class, null);
        // A Facebook login with the same id must land on the account registration just created.
        facebookAnswers(login, "fb" + n);
        waitFor("checkfbbind", login::isFinishing);
        assertEquals(newUid, uid());
    }

    @Test
    public void registerNeedsAPhoneTheTermsAndAFreeName() {
        RegisterActivity register = start(RegisterActivity.class, null);
        // An empty phone is refused first, and an unticked terms box second; both checks happen on
        // the client, so their toasts are checked with no wait.
        register.findViewById(R.id.btn_next).performClick();
        assertEquals(register.getString(R.string.input_correct_phone), ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_phone, "09" + fresh());
        register.findViewById(R.id.btn_next).performClick();
        assertEquals(register.getString(R.string.pls_follow_protocol_tip_text), ShadowToast.getTextOfLatestToast());
        // The privacy link opens a page showing the register_privacy_text string.
        register.findViewById(R.id.tv_privacy).performClick();
        RegisterPrivacyPolicyActivity privacy = next(register, RegisterPrivacyPolicyActivity.class);
        assertEquals(register.getString(R.string.register_privacy_text), ((TextView) privacy.findViewById(R.id.tv_register_text)).getText().toString());

        // Starts the detail screen directly, with the phone extra the register screen would
        // normally pass.
        Intent intent = new Intent().putExtra(RegisterDetailActivity.EXTRA_MAIL_PHONE, "09" + fresh());
        RegisterDetailActivity detail = start(RegisterDetailActivity.class, intent);
        type(detail, R.id.et_user_name, "demo");
        type(detail, R.id.et_email, "other@mail.test");
        type(detail, R.id.et_password, "abc123");
        // The two passwords differ by one character, which is refused on the client; the matching
        // pair then reaches the server, where "demo" is already taken.
        type(detail, R.id.et_password_again, "abc124");
        detail.findViewById(R.id.btn_submit).performClick();
        assertEquals(detail.getString(R.string.passwd_equal), ShadowToast.getTextOfLatestToast());
        type(detail, R.id.et_password_again, "abc123");
        detail.findViewById(R.id.btn_submit).performClick();
        waitFor("refusal", () -> "Already registered: demo".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSentCode() throws Exception {
        loginAs("");
        String n = newUser();
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.login_forget_pwd_tv).performClick();
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        // An address the server has no account for is refused before any code is sent.
        type(forget, R.id.et_email_phone, "nobody@mail.test");
        forget.findViewById(R.id.btn).performClick();
        waitFor("refusal", () -> "Account not found".equals(ShadowToast.getTextOfLatestToast()));

        // With this flag on, the app logs the code it receives; the flag is switched back off
        // right after, so later tests do not log codes. The log is cleared first, so only this
        // request's lines are searched.
        SGConstants.isShowVertifCode = true;
        ShadowLog.clear();
        type(forget, R.id.et_email_phone, "user" + n + "@mail.test");
        forget.findViewById(R.id.btn).performClick();
        waitFor("code sent", () -> forget.findViewById(R.id.rl_code).getVisibility() == View.VISIBLE);
        SGConstants.isShowVertifCode = false;
        // Takes the first message under tag "tag" that contains the marker text; the code is its
        // last six characters, so a line ending in "482913" yields "482913".
        String log = ShadowLog.getLogsForTag("tag").stream().filter(l -> l.msg.contains("验证码")).findFirst().get().msg;
        String code = log.substring(log.length() - 6);
        // A leading "x" makes the code wrong; the mismatch is found on the client and shows the
        // wrong_code toast at once.
        type(forget, R.id.et_code, "x" + code);
        forget.findViewById(R.id.btn).performClick();
        assertEquals(forget.getString(R.string.wrong_code), ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_code, code);
        forget.findViewById(R.id.btn).performClick();

        // The correct code opens the reset screen at once, with no wait.
        ResetPasswordActivity reset = next(forget, ResetPasswordActivity.class);
        type(reset, R.id.password, "new789");
        // Passwords differing by one character are refused on the client before the matching pair
        // is sent.
        type(reset, R.id.password_again, "new788");
        reset.findViewById(R.id.btn_submit).performClick();
        assertEquals(reset.getString(R.string.the_two_passwords_are_not_the_same), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.password_again, "new789");
        reset.findViewById(R.id.btn_submit).performClick();
        waitFor("reset", reset::isFinishing);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());

        // The login screen stayed open underneath, so the old password is tried first and refused,
        // then the new one logs in.
        logIn(login, "user" + n, "123456");
        waitFor("refusal", () -> "Wrong username or password".equals(ShadowToast.getTextOfLatestToast()));
        logIn(login, "user" + n, "new789");
        waitFor("login", login::isFinishing);
    }
}
