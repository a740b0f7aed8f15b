/*
 * Tests push messages (the list, the message view and its problem-order link) and support tickets,
 * from creation with pictures to replies and closing. Before each test, storage permission and a
 * mounted external storage are set up so the picture paths can run. Ticket tests chain helpers:
 * memberTab logs in and opens the tab, tickets opens the submit screen, department, sheet and
 * answer fill the form and its pictures. showTab and openRow find a ticket by its unique title and
 * open its detail screen, whose message adapter thread returns.
 */
package mm.com.sgshop.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import mm.com.sgshop.app.android.baiduyun_message.activity.NotificationActivity;
import mm.com.sgshop.app.android.baiduyun_message.activity.PushMessageListActivity;
import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.android.login.LoginActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeProblemOrderActivity;
import mm.com.sgshop.app.android.ticket.activity.MemberSubmitTicketActivity;
import mm.com.sgshop.app.android.ticket.activity.TicketDetailActivity;
import mm.com.sgshop.app.android.ticket.activity.TicketSeePicActivity;

/** Push messages (list, message view, problem-order link) and support tickets. */
public class MessageJobsTest extends ShopTestCase {

    /**
     * Runs before every test here, so both picture sources (camera and album) can proceed.
     */
    @Before
    public void allowPictures() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Logs uid in, starts the launcher and opens the member tab. */
    private static SGIndexActivity memberTab(String uid) {
        loginAs(uid);
        SGIndexActivity home = start(SGIndexActivity.class, null);
        home.findViewById(R.id.index_member_rl).performClick();
        // Idling the main looper runs the tab switch the click posted, before the caller looks for
        // member views.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static RecyclerArrayAdapter<?> pushes(PushMessageListActivity list) {
        return (RecyclerArrayAdapter<?>) ((EasyRecyclerView) list.findViewById(R.id.erv_delivery)).getRecyclerView().getAdapter();
    }

    /**
     * The view holder exists only after the scroll has been laid out, so it is awaited before its
     * view is returned.
     */
    private static View row(Activity a, int rvId, int position) {
        RecyclerView rv = ((EasyRecyclerView) a.findViewById(rvId)).getRecyclerView();
        rv.scrollToPosition(position);
        waitFor("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void memberReadsMessageAndFollowsProblemOrderLink() {
        SGIndexActivity home = memberTab("1");
        home.findViewById(R.id.member_notifi_entrance_iv).performClick();
        PushMessageListActivity list = next(home, PushMessageListActivity.class);
        RecyclerArrayAdapter<?> adapter = pushes(list);
        // uid 1 has four messages on the server.
        waitFor("messages of uid 1", () -> adapter.getAllData().size() == 4);
        // the load-more footer asks for page 2, which is empty: loading ends with the same 4 rows
        int moreFooter = adapter.getItemViewType(4);
        ((EasyRecyclerView) list.findViewById(R.id.erv_delivery)).scrollToPosition(4);
        waitFor("page 2 answered", () -> adapter.getItemViewType(adapter.getItemCount() - 1) != moreFooter);
        // The empty page two adds no rows.
        assertEquals(4, adapter.getAllData().size());

        View first = row(list, R.id.erv_delivery, 0);
        assertEquals("Problematic order", ((TextView) first.findViewById(R.id.message_title)).getText().toString());
        // The marker shown for an unread message; after the message is opened, the reloaded list
        // shows it GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.message_lift_iv).getVisibility());
        first.findViewById(R.id.content).performClick();
        NotificationActivity note = next(list, NotificationActivity.class);
        TextView text = note.findViewById(R.id.message_notification_content);
        // The content becomes a Spanned once the message view has rendered it with its link.
        waitFor("message view", () -> text.getText() instanceof Spanned);
        assertEquals("Problematic order", ((TextView) note.findViewById(R.id.message_notification_title)).getText().toString());
        Spanned msg = (Spanned) text.getText();
        ClickableSpan[] links = msg.getSpans(0, msg.length(), ClickableSpan.class);
        assertEquals("problematic order", msg.subSequence(msg.getSpanStart(links[0]), msg.getSpanEnd(links[0])).toString());
        // Clicking the link opens the problem-order list with extra_type "2".
        links[0].onClick(text);
        Intent problems = shadowOf(note).getNextStartedActivity();
        assertEquals(BuyForMeProblemOrderActivity.class.getName(), problems.getComponent().getClassName());
        assertEquals("2", problems.getStringExtra("extra_type"));

        // the server now answers the message as read
        PushMessageListActivity again = start(PushMessageListActivity.class, null);
        waitFor("messages again", () -> pushes(again).getAllData().size() == 4);
        assertEquals(View.GONE, row(again, R.id.erv_delivery, 0).findViewById(R.id.message_lift_iv).getVisibility());
    }

    @Test
    public void loggedOutMessageCentreSendsToLogin() {
        // With no session, the message list finishes at once and starts LoginActivity.
        loginAs("");
        PushMessageListActivity list = start(PushMessageListActivity.class, null);
        assertTrue(list.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- tickets

    private static MemberSubmitTicketActivity tickets(String uid) {
        SGIndexActivity home = memberTab(uid);
        home.findViewById(R.id.ll_submit_enquiry).performClick();
        return next(home, MemberSubmitTicketActivity.class);
    }

    /** Chooses department position in the wheel dialog the department row opens. */
    private static void department(MemberSubmitTicketActivity a, int position) {
        a.findViewById(R.id.ticket_create_depart_rl).performClick();
        AlertDialog wheel = ShadowAlertDialog.getLatestAlertDialog();
        // Clicks the list row at position, then confirms and idles the looper; in the tests,
        // position 1 sets the department text "Buy For Me".
        wheel.getListView().performItemClick(null, position, position);
        wheel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks camera (0) or album (1) in the bottom sheet the picture button opened. */
    private static void sheet(int position) {
        Dialog d = ShadowDialog.getLatestDialog();
        GridView grid = d.findViewById(R.id.bottom_sheet_gridview);
        // The grid click passes the child view, position and adapter id, as a real tap would; 0 is
        // camera and 1 is album.
        grid.performItemClick(grid.getChildAt(position), position, grid.getAdapter().getItemId(position));
    }

    /** Answers the picture request the activity started last, as the gallery or camera would. */
    private static void answer(Activity a, Intent data) {
        // Takes the intent the activity started for a result and returns RESULT_OK with data to
        // it.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    /** Shows tab page and waits until its list holds a row whose content is title; returns that position. */
    private static int showTab(MemberSubmitTicketActivity a, int page, int listId, String title) {
        ((ViewPager) a.findViewById(R.id.ticket_vp)).setCurrentItem(page);
        // at is a one-element array so the lambda can record the index it found.
        ListView lv = a.findViewById(listId);
        int[] at = {-1};
        waitFor(title + " in tab " + page, () -> {
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                // Each row view is built with no recycled view, only to read its content text.
                View v = lv.getAdapter().getView(i, null, lv);
                // The assignment stores i and the comparison is then true, ending the wait with
                // the position recorded.
                if (title.equals(((TextView) v.findViewById(R.id.item_ticket_content_tv)).getText().toString())) return (at[0] = i) >= 0;
            }
            return false;
        });
        return at[0];
    }

    private static TicketDetailActivity openRow(MemberSubmitTicketActivity a, int listId, int position) {
        ListView lv = a.findViewById(listId);
        // A row click with no view; position and id are both the row index.
        lv.performItemClick(null, position, position);
        return next(a, TicketDetailActivity.class);
    }

    private static RecyclerArrayAdapter<Map<String, String>> thread(TicketDetailActivity d) {
        // The adapter holds one map per thread entry; the tests read keys such as content, photo
        // and issend.
        @SuppressWarnings("unchecked")
        RecyclerArrayAdapter<Map<String, String>> a = (RecyclerArrayAdapter<Map<String, String>>)
                ((EasyRecyclerView) d.findViewById(R.id.ticket_message_list_rv)).getRecyclerView().getAdapter();
        return a;
    }

    @Test
    public void enquiryWithAlbumPhotoShowsUnderProcessingAndTakesCameraReply() throws Exception {
        MemberSubmitTicketActivity a = tickets("1");
        // nanoTime makes the title unique among tickets earlier tests left, so showTab finds this
        // one.
        String title = "Parcel damaged " + System.nanoTime();
        department(a, 1);
        assertEquals("Buy For Me", ((TextView) a.findViewById(R.id.ticket_create_depart_tv)).getText().toString());
        type(a, R.id.ticket_create_title_et, title);
        type(a, R.id.ticket_create_content_et, "The box was broken");
        type(a, R.id.ticket_create_name_et, "ORD1001");
        File photo = new File(a.getCacheDir(), "album.jpg");
        Files.write(photo.toPath(), "album photo bytes".getBytes());
        ViewGroup pics = a.findViewById(R.id.ticket_pic_select_ll);
        // The first child of the picture row is the add button; an added picture makes two
        // children, and a successful submit clears the form back to one.
        pics.getChildAt(0).performClick();
        sheet(1);
        answer(a, new Intent().setData(Uri.fromFile(photo)));
        waitFor("picture added", () -> pics.getChildCount() == 2);
        a.findViewById(R.id.ticket_create_submit_btn).performClick();
        waitFor("ticket created", () -> a.getString(R.string.add_successful).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) a.findViewById(R.id.ticket_create_title_et)).getText().toString());
        assertEquals(1, pics.getChildCount());

        TicketDetailActivity d = openRow(a, R.id.ticket_process_lv, showTab(a, 1, R.id.ticket_process_lv, title));
        // The new thread holds two entries, the text and the uploaded picture.
        waitFor("thread", () -> thread(d).getAllData().size() == 2);
        assertEquals("The box was broken", thread(d).getItem(0).get("content"));
        String url = thread(d).getItem(1).get("photo");
        // The server serves the photo back byte for byte as written to the cache file.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
        row(d, R.id.ticket_message_list_rv, 1).findViewById(R.id.item_ticket_content_right_iv).performClick();
        assertEquals(url, next(d, TicketSeePicActivity.class).getIntent().getStringExtra(TicketSeePicActivity.EXTRA_PIC_URL));

        d.findViewById(R.id.ticket_send_img_ib).performClick();
        sheet(0);
        Intent shot = new Intent();
        shot.putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        answer(d, shot);
        // The camera reply is added as the third entry; the wait reads this same map until issend
        // becomes "1".
        Map<String, String> sent = thread(d).getItem(2);
        waitFor("reply sent", () -> "1".equals(sent.get("issend")));

        TicketDetailActivity again = start(TicketDetailActivity.class, d.getIntent());
        waitFor("thread with reply", () -> thread(again).getAllData().size() == 3);
        assertTrue(thread(again).getItem(2).get("photo").startsWith(url.substring(0, url.lastIndexOf('/'))));
    }

    @Test
    public void closedEnquiryMovesToResolvedAndTakesNoReply() {
        MemberSubmitTicketActivity a = tickets("2");
        String title = "Refund question " + System.nanoTime();
        // Department 3 and no picture; this ticket is closed below.
        department(a, 3);
        type(a, R.id.ticket_create_title_et, title);
        type(a, R.id.ticket_create_content_et, "When is my refund paid?");
        a.findViewById(R.id.ticket_create_submit_btn).performClick();
        waitFor("ticket created", () -> a.getString(R.string.add_successful).equals(ShadowToast.getTextOfLatestToast()));

        int at = showTab(a, 1, R.id.ticket_process_lv, title);
        ListView processing = a.findViewById(R.id.ticket_process_lv);
        // The count before closing; the row must leave the processing tab, so the count drops by
        // one.
        int before = processing.getAdapter().getCount();
        // The long-click listener is called directly; its confirm dialog is a support-library
        // AlertDialog.
        processing.getOnItemLongClickListener().onItemLongClick(processing, null, at, at);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("row closed", () -> processing.getAdapter().getCount() == before - 1);

        TicketDetailActivity d = openRow(a, R.id.ticket_resolved_lv, showTab(a, 2, R.id.ticket_resolved_lv, title));
        waitFor("thread", () -> thread(d).getAllData().size() == 1);
        // A resolved ticket shows only its first message and hides the reply bar.
        assertEquals(View.GONE, d.findViewById(R.id.ticket_message_Rv).getVisibility());
    }

    @Test
    public void enquiryNeedsDepartmentTitleContentAndALogin() {
        MemberSubmitTicketActivity a = tickets("2");
        View submit = a.findViewById(R.id.ticket_create_submit_btn);
        // With no department chosen, submit opens the department wheel instead of sending.
        // Confirming it lets the next submit reach the title check, then the content check.
        submit.performClick();
        AlertDialog wheel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.department_text), shadowOf(wheel).getTitle().toString());
        wheel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        submit.performClick();
        assertEquals(a.getString(R.string.create_enquiry_title_tips), ShadowToast.getTextOfLatestToast());
        type(a, R.id.ticket_create_title_et, "Only a title");
        submit.performClick();
        assertEquals(a.getString(R.string.create_enquiry_content_tips), ShadowToast.getTextOfLatestToast());

        // the session ended meanwhile: the server refuses and the form keeps its text
        type(a, R.id.ticket_create_content_et, "Some content");
        // The session is cleared while the form is full. Toasts are reset, so the null check below
        // shows that the refusal showed no toast at all.
        loginAs("");
        ShadowToast.reset();
        submit.performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        // The wait dialog hides once the refusal has arrived; the typed title must still be in the
        // form.
        waitFor("refusal", () -> !wait.isShowing());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals("Only a title", ((TextView) a.findViewById(R.id.ticket_create_title_et)).getText().toString());
    }
}
