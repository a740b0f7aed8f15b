/*
 * Drives the member settings screens end to end under Robolectric against the test server. Each
 * test opens a screen from a settings row through fromSettings, types into fields and clicks
 * buttons, follows each activity that gets started, and then checks the result in two places: in
 * the UI (toasts, list counts, switch states) and on the server through api and profile. Setup
 * creates a fresh user whose uid every server query carries, and turns on the static flag that
 * shows verification codes as toasts. Codes are read in two ways: enterCode takes them from the
 * toast, and codeOf reads the screen's validateCode field.
 */
package mm.com.sgshop.app;

import static mm.com.sgshop.app.MemberJobsTest.api;
import static mm.com.sgshop.app.MemberJobsTest.follow;
import static mm.com.sgshop.app.MemberJobsTest.newUser;
import static mm.com.sgshop.app.MemberJobsTest.pick;
import static mm.com.sgshop.app.MemberJobsTest.started;
import static mm.com.sgshop.app.MemberJobsTest.positive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.rey.material.widget.Switch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.android.member.activity.MemberAddEmialActivit;
import mm.com.sgshop.app.android.member.activity.MemberChangeDefaultEmailActivity;
import mm.com.sgshop.app.android.member.activity.MemberMYAddMailAddressActivity;
import mm.com.sgshop.app.android.member.activity.MemberMailAddressActivity;
import mm.com.sgshop.app.android.member.activity.MemberNewContactPhoneActivity;
import mm.com.sgshop.app.android.member.activity.MemberNewPasswordActivity;
import mm.com.sgshop.app.android.member.activity.MemberNotificationSettingActivity;
import mm.com.sgshop.app.android.member.activity.MemberPartnerBankCardActivity;
import mm.com.sgshop.app.android.member.activity.MemberSettingActivity;
import mm.com.sgshop.app.android.member.activity.MemberUpdateEmailActivity;
import mm.com.sgshop.app.android.member.activity.MemberValidateCodeActivity;
import mm.com.sgshop.app.android.shipforme.activity.ChnAddressActivity;
import mm.com.sgshop.app.model.Member.MemberEmailBean;
import mm.com.sgshop.app.model.Member.MemberMYMailBean;

/** Passwords and contact number, e-mails, mailing addresses, reminders, card binding. */
public class SettingsJobsTest extends ShopTestCase {
    /**
     * Set before each test from newUser; profile and every direct server call pass it as the uid
     * parameter, and the contact-number test builds its phone numbers from it.
     */
    String uid;

    /** A new user on the settings screen; the codes the server sends show as toasts (the app's debug switch). */
    @Before
    public void newUserAndCodesShown() throws Exception {
        // A user per test keeps changed passwords, e-mails and addresses from carrying into other
        // tests.
        uid = newUser("st");
        SGConstants.isShowVertifCode = true;
    }

    /**
     * The flag is a static field that lives for the whole test process, so it must be reset here
     * or it would stay on for tests of other classes.
     */
    @After
    public void codesHidden() {
        SGConstants.isShowVertifCode = false;
    }

    /** The screen opened by the settings row id. */
    static <T extends Activity> ActivityController<T> fromSettings(int id, Class<T> type) {
        // The settings screen gets no intent extras; clicking the row makes its listener start the
        // target screen, and follow takes that started activity as type T.
        MemberSettingActivity s = start(MemberSettingActivity.class, null);
        s.findViewById(id).performClick();
        return follow(s, type);
    }

    /** A field of the user's profile on the server. */
    String profile(String key) throws Exception {
        // Reads the profile response's data object and returns the field named by key, so
        // assertions compare against what the server stored rather than what the screen shows.
        return api("/v1/member/baseinfo/profile", "uid=" + uid).getJSONObject("data").getString(key);
    }

    /** Asks the validate screen for a code sent to name and types it: the next screen opens. */
    static void enterCode(MemberValidateCodeActivity v, String name) {
        // The first field takes the address the code is sent to, either an e-mail or a phone
        // number.
        type(v, R.id.contact_number_et, name);
        v.findViewById(R.id.contact_submit_btn).performClick();
        // Only a toast of exactly six digits counts, which skips any other toast shown while the
        // request is pending; the code appears as a toast only because setup set the debug flag.
        waitFor("the code", () -> toast() != null && toast().matches("\\d{6}"));
        String code = toast();
        // A wrong code is typed first, the real code with one digit appended (123456 becomes
        // 1234561), to prove the screen rejects it with the verification_Code toast.
        type(v, R.id.contact_number_validate_et, code + "1");
        v.findViewById(R.id.contact_next_btn).performClick();
        assertEquals(v.getString(R.string.verification_Code), toast());
        // The correct code then opens the next screen, and callers pick it up with follow.
        type(v, R.id.contact_number_validate_et, code);
        v.findViewById(R.id.contact_next_btn).performClick();
    }

    /** The code a screen got for the number or e-mail typed (what the phone or mailbox receives). */
    static String codeOf(Activity a) {
        try {
            // getDeclaredField looks only at the concrete activity class, not its superclasses, so
            // each screen passed in must declare validateCode itself.
            java.lang.reflect.Field f = a.getClass().getDeclaredField("validateCode");
            f.setAccessible(true);
            return (String) f.get(a);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }

    @Test
    public void newLoginPasswordNeedsTheOldOneAndEndsTheLogin() throws Exception {
        MemberValidateCodeActivity v = fromSettings(R.id.MemberSettingChangePassword, MemberValidateCodeActivity.class).get();
        // On the change-password path, the first field takes the current password instead of a
        // code, and submitting goes straight to the new-password screen.
        type(v, R.id.contact_number_et, "123456");
        v.findViewById(R.id.contact_submit_btn).performClick();
        MemberNewPasswordActivity n = follow(v, MemberNewPasswordActivity.class).get();
        type(n, R.id.new_pwd_et, "abc789");
        // A confirmation that differs by one character must be refused with two_password_not
        // before the matching pair is tried.
        type(n, R.id.new_pwd_confirm_et, "abc788");
        n.findViewById(R.id.new_pwd_submit_btn).performClick();
        assertEquals(n.getString(R.string.two_password_not), toast());
        type(n, R.id.new_pwd_confirm_et, "abc789");
        n.findViewById(R.id.new_pwd_submit_btn).performClick();
        // A successful change sends the app to the home screen with is_time_out set, which is how
        // the test sees that the login was ended.
        assertTrue(started(n, SGIndexActivity.class).getBooleanExtra("is_time_out", false));
        // Logs in on the server with the new password; the stored e-mail is the username, and the
        // response code is compared as a string.
        assertEquals("110101000", api("/v1/member/login/login", "username=" + profile("email") + "&password=abc789").getString("code"));
    }

    @Test
    public void paymentPasswordIsSetAfterACodeToTheOwnEmail() throws Exception {
        MemberValidateCodeActivity v = fromSettings(R.id.MemberSettingPaymentPassword, MemberValidateCodeActivity.class).get();
        enterCode(v, profile("email"));
        MemberNewPasswordActivity n = follow(v, MemberNewPasswordActivity.class).get();
        // Four digits fail the length check with password_format even before the confirmation
        // field is looked at.
        type(n, R.id.new_pwd_et, "1122");
        n.findViewById(R.id.new_pwd_submit_btn).performClick();
        assertEquals(n.getString(R.string.password_format), toast());
        type(n, R.id.new_pwd_et, "112233");
        type(n, R.id.new_pwd_confirm_et, "112233");
        n.findViewById(R.id.new_pwd_submit_btn).performClick();
        started(n, MemberSettingActivity.class);
        // The server's check-password call answers pass "1" for the six-digit password just set.
        assertEquals("1", api("/v1/pay/pay/check-password", "uid=" + uid + "&password=112233").getJSONObject("data").getString("pass"));
    }

    @Test
    public void contactNumberWithThePasswordOrAfterCodes() throws Exception {
        MemberValidateCodeActivity v = fromSettings(R.id.MemberSettingChangeMobile, MemberValidateCodeActivity.class).get();
        // Changing the number from settings is unlocked by the password; no code is involved.
        type(v, R.id.contact_number_et, "123456");
        v.findViewById(R.id.contact_submit_btn).performClick();
        MemberNewContactPhoneActivity p = follow(v, MemberNewContactPhoneActivity.class).get();
        // "12" is far too short and must give the format-error toast.
        type(p, R.id.new_contact_number_et, "12");
        p.findViewById(R.id.new_contact_submit_btn).performClick();
        assertEquals(p.getString(R.string.Mobile_phine_number_format_error), toast());
        String phone = "0977" + uid + "01";
        type(p, R.id.new_contact_number_et, phone);
        p.findViewById(R.id.new_contact_submit_btn).performClick();
        started(p, MemberSettingActivity.class);
        assertEquals(phone, profile("phone"));

        // a missing phone asked for by ship-for-me: a code to the e-mail, then one to the new number
        MemberValidateCodeActivity sfm = start(MemberValidateCodeActivity.class, new Intent().putExtra("start_type", 5));
        enterCode(sfm, profile("email"));
        MemberNewContactPhoneActivity p2 = follow(sfm, MemberNewContactPhoneActivity.class).get();
        type(p2, R.id.new_contact_number_et, "0977" + uid + "02");
        p2.findViewById(R.id.new_contact_submit_btn).performClick();
        // The new-number screen gets its own code back from the server asynchronously, so the test
        // waits until codeOf sees a non-empty value.
        waitFor("code for the new number", () -> !codeOf(p2).isEmpty());
        type(p2, R.id.new_contact_number_validate_et, codeOf(p2));
        p2.findViewById(R.id.new_contact_next_btn).performClick();
        // On this path, success returns to the ship-for-me address screen instead of settings.
        started(p2, ChnAddressActivity.class);
        assertEquals("0977" + uid + "02", profile("phone"));
    }

    @Test
    public void emailsAddedMadeMainAndDeleted() throws Exception {
        String main = profile("email"), added = "x" + main;
        ActivityController<MemberUpdateEmailActivity> ec = fromSettings(R.id.MemberSettingEmailChange, MemberUpdateEmailActivity.class);
        MemberUpdateEmailActivity list = ec.get();
        ListView lv = list.findViewById(R.id.member_email_lv);
        // A count of 2 means the header row at position 0 plus the main e-mail at position 1.
        waitFor("main e-mail", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // Clicking the main e-mail row is refused with a toast instead of opening the change
        // screen.
        lv.performItemClick(null, 1, 0);
        assertEquals(list.getString(R.string.modify_main_email_is_forbidden), toast());

        // The adapter builds a fresh header view here, and the click goes to its add-e-mail area.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.header_email_rl).performClick();
        MemberValidateCodeActivity v = follow(list, MemberValidateCodeActivity.class).get();
        enterCode(v, main);
        MemberAddEmialActivit add = follow(v, MemberAddEmialActivit.class).get();
        type(add, R.id.add_email_et, "x@y");
        // "x@y" fails the app's e-mail format check before anything is sent.
        add.findViewById(R.id.add_email_send_btn).performClick();
        assertEquals(add.getString(R.string.email_format_erroe), toast());
        type(add, R.id.add_email_et, added);
        add.findViewById(R.id.add_email_send_btn).performClick();
        waitFor("code for the new e-mail", () -> !codeOf(add).isEmpty());
        type(add, R.id.add_email_validate_et, codeOf(add));
        add.findViewById(R.id.add_email_next_btn).performClick();
        started(add, MemberSettingActivity.class);

        // Pausing and resuming the list screen makes it fetch the e-mails again.
        ec.pause().resume();
        waitFor("two e-mails", () -> lv.getAdapter().getCount() == 3);
        // With two e-mails, position 1 now holds the added address, as the next assert checks.
        lv.performItemClick(null, 1, 0);
        MemberChangeDefaultEmailActivity d = follow(list, MemberChangeDefaultEmailActivity.class).get();
        assertEquals(added, text(d, R.id.email_change_tv));
        ((CheckBox) d.findViewById(R.id.email_set_defautl_cb)).setChecked(true);
        // The header's right button saves the default choice, and the screen finishes once the
        // server has accepted it.
        d.findViewById(R.id.header_right_ib_2).performClick();
        waitFor("main e-mail changed", d::isFinishing);
        assertEquals(added, profile("email"));

        ec.pause().resume();
        // After the swap, the former main address sits at position 1; the wait checks both the
        // count and the bean's e-mail, because the count alone did not change.
        waitFor("old main e-mail listed", () -> lv.getAdapter().getCount() == 3 && main.equals(((MemberEmailBean) lv.getAdapter().getItem(1)).getEmail()));
        // The long-click listener is called directly with a null view, and positive confirms the
        // delete dialog it opens.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 0);
        positive();
        waitFor("deleted", () -> lv.getAdapter().getCount() == 2);
    }

    @Test
    public void mailingAddressesAddEditPickAndDelete() throws Exception {
        ActivityController<MemberMailAddressActivity> mc = fromSettings(R.id.MemberSettingMailChange, MemberMailAddressActivity.class);
        MemberMailAddressActivity list = mc.get();
        ViewGroup root = (ViewGroup) list.findViewById(R.id.member_mail_srl).getParent();
        View empty = root.getChildAt(root.getChildCount() - 1); // add_mail_rl of the screen (the list's header has the same id)
        // The add row is shown only while the user has no address.
        waitFor("no address yet", empty::isShown);
        empty.performClick();
        MemberMYAddMailAddressActivity form = follow(list, MemberMYAddMailAddressActivity.class).get();
        // Saving the empty form is refused on the first required field.
        form.findViewById(R.id.header_right_ib_2).performClick();
        assertEquals("please input First Name", toast());
        type(form, R.id.member_address_firstname_et, "Aung");
        type(form, R.id.member_address_lastname_et, "Min");
        type(form, R.id.member_address_phone1_et, "0912300001");
        type(form, R.id.member_address_address1_et, "12 Pagoda Road");
        // Item 1 of the city and area dialogs is chosen; the assertions below show which names the
        // server stores for them.
        pick(form, R.id.member_address_city_rl, form.getString(R.string.region), 1);
        pick(form, R.id.member_address_area_rl, form.getString(R.string.region), 1);
        ((CheckBox) form.findViewById(R.id.add_address_set_defautl_cb)).setChecked(true);
        form.findViewById(R.id.header_right_ib_2).performClick();
        waitFor("saved", form::isFinishing);

        mc.pause().resume();
        ListView lv = list.findViewById(R.id.member_mail_lv);
        // Two rows means the header plus the one saved address.
        waitFor("one address", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        MemberMYMailBean a = (MemberMYMailBean) lv.getAdapter().getItem(1);
        assertEquals("Mandalay", a.getCity());
        assertEquals("Maha Aungmye", a.getRegion());
        assertEquals("1", a.getChoose());
        // Clicking an existing row opens the same form filled in for editing.
        lv.performItemClick(null, 1, 0);
        MemberMYAddMailAddressActivity edit = follow(list, MemberMYAddMailAddressActivity.class).get();
        type(edit, R.id.member_address_firstname_et, "Aye");
        edit.findViewById(R.id.header_right_ib_2).performClick();
        waitFor("edited", edit::isFinishing);

        // A second, non-default address is created straight on the server so the picker has two to
        // choose from.
        api("/v1/member/address/create", "uid=" + uid + "&firstname=Su&lastname=Su&phone=0912300002&cityid=1&address1=Bahan&choose=0");
        // extra_tag 1 opens the list as a picker: a row click ends the screen with the chosen bean
        // as its result instead of opening the form.
        MemberMailAddressActivity picker = start(MemberMailAddressActivity.class, new Intent().putExtra("extra_tag", 1));
        ListView plv = picker.findViewById(R.id.member_mail_lv);
        waitFor("two addresses", () -> plv.getAdapter() != null && plv.getAdapter().getCount() == 3);
        plv.performItemClick(null, 1, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The edited first name shows that position 1 holds the default address.
        assertEquals("Aye", ((MemberMYMailBean) shadowOf(picker).getResultIntent().getSerializableExtra("select_mail_bean")).getFirstname());

        mc.pause().resume();
        waitFor("two addresses", () -> lv.getAdapter().getCount() == 3);
        // The listener returns false for the default address at position 1, so no delete is
        // offered for it.
        assertFalse(lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 0));
        // Position 2 is the non-default address created on the server, and it can be deleted.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 2, 0);
        positive();
        waitFor("deleted", () -> lv.getAdapter().getCount() == 2);
        // The server's list confirms that exactly one address remains.
        assertEquals(1, api("/v1/member/address/list", "uid=" + uid).getJSONArray("data").size());
    }

    @Test
    public void reminderAndCardSwitchesKeepTheirState() throws Exception {
        MemberNotificationSettingActivity n = fromSettings(R.id.MemberSettingNotificationSettings, MemberNotificationSettingActivity.class).get();
        Switch mail = n.findViewById(R.id.notifi_switch1);
        // The first reminder switch starts checked once the screen has loaded the server's
        // settings.
        waitFor("reminders", mail::isChecked);
        // Unchecking the switch saves at once; the wait polls the server until the first e-mail
        // reminder's state reads "0".
        mail.setChecked(false);
        waitFor("saved", () -> {
            try {
                return "0".equals(api("/v1/member/remind/view", "uid=" + uid).getJSONObject("data").getJSONArray("email").getJSONObject(0).getString("state"));
            } catch (Exception e) {
                // The lambda cannot throw the checked exceptions of api, so they are rethrown as
                // test failures.
                throw new AssertionError(e);
            }
        });
        MemberNotificationSettingActivity again = start(MemberNotificationSettingActivity.class, null);
        // The second switch being checked marks that the fresh screen has loaded the settings, and
        // only then is the first switch's unchecked state meaningful.
        waitFor("reminders again", () -> ((Switch) again.findViewById(R.id.notifi_switch2)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.notifi_switch1)).isChecked());

        MemberPartnerBankCardActivity c = fromSettings(R.id.MemberSettingPartnerBankCard, MemberPartnerBankCardActivity.class).get();
        Switch card = c.findViewById(R.id.part_bank_card__switch);
        // The card status is known once the pull-to-refresh spinner stops.
        waitFor("card status", () -> !((android.support.v4.widget.SwipeRefreshLayout) c.findViewById(R.id.part_bank_card_srl)).isRefreshing());
        assertFalse(card.isChecked());
        // Checking the switch binds the card; success is seen through the bfm_hold_success toast.
        card.setChecked(true);
        waitFor("saved", () -> c.getString(R.string.bfm_hold_success).equals(toast()));
        // A fresh screen must show the card as bound, which proves the state came from the server.
        MemberPartnerBankCardActivity c2 = start(MemberPartnerBankCardActivity.class, null);
        waitFor("bound", () -> ((Switch) c2.findViewById(R.id.part_bank_card__switch)).isChecked());
    }
}
