/*
 * Tests the message centre and its per-kind lists. openCentre() logs in, taps Home's right title
 * and builds MessageActivity through a controller so its lifecycle can be driven later. Tapping a
 * kind replaces the centre with a list fragment whose ListView pages ten rows at a time and shows
 * a loading footer while more may exist. The touch helpers build real gestures: press() for taps
 * and long presses, scrollDown() for slow drags that trigger the next page, and drag() for
 * gestures with hand-set times that never run the looper. centre and act are shared by a test's
 * helpers and must be set by openCentre() first.
 */
package cn.brironia.ui.message;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.brironia.AppTest;
import cn.brironia.R;
import cn.brironia.ui.home.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTest {
    /**
     * Kept so tests can drive pause, stop and resume on the same activity.
     */
    private ActivityController<MessageActivity> centre;
    private MessageActivity act;

    /** Home's right title, as a logged-in user taps it, up to the loaded message centre. */
    private void openCentre() throws Exception {
        String token = logIn();
        HomeActivity home = open(new Intent(app, HomeActivity.class).putExtra("token", token));
        home.findViewById(R.id.tv_right_title_home).performClick();
        centre = Robolectric.buildActivity(MessageActivity.class, nextStarted(home)).setup();
        act = centre.get();
        // The centre is ready once its system-kind view exists.
        waitFor(() -> act.findViewById(R.id.tv_msg_sys) != null);
    }

    /** Taps a kind in the centre and waits for its first rows. */
    private ListView openList(int kind) throws Exception {
        act.findViewById(kind).performClick();
        // At least one laid-out child means the first page has been shown.
        waitFor(() -> act.findViewById(R.id.lv_msglit) != null
                && ((ListView) act.findViewById(R.id.lv_msglit)).getChildCount() > 0);
        return act.findViewById(R.id.lv_msglit);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static MotionEvent touch(long down, int action, float x, float y) {
        // All events of one gesture share the same down time, while the event time follows the
        // simulated clock as idle() advances it.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    /** A finger put on a row and lifted after holdMs. */
    private static void press(ListView lv, int pos, long holdMs) {
        // ListView only has children for visible rows, so the adapter position is turned into a
        // child index.
        View r = lv.getChildAt(pos - lv.getFirstVisiblePosition());
        float x = r.getLeft() + r.getWidth() / 2f, y = r.getTop() + r.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, x, y));
        // A hold of 800 ms passes the platform's long-press timeout, while 50 ms is read as a tap.
        idle(holdMs);
        lv.dispatchTouchEvent(touch(t, MotionEvent.ACTION_UP, x, y));
        // Lets the click or long-press handling and any fragment change run.
        idle(500);
    }

    /** A slow upward drag over the whole list, lifted where it stops. */
    private static void scrollDown(ListView lv) {
        // The finger starts at h + 5 and moves up h/20 every 50 ms, reaching y 5 after 20 steps.
        // The 1 s rest before lifting leaves no velocity, so the list stops instead of flinging.
        float x = lv.getWidth() / 2f, h = lv.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, x, h + 5));
        for (int i = 1; i <= 20; i++) {
            idle(50);
            lv.dispatchTouchEvent(touch(t, MotionEvent.ACTION_MOVE, x, h + 5 - i * h / 20));
        }
        idle(1000);
        lv.dispatchTouchEvent(touch(t, MotionEvent.ACTION_UP, x, 5));
        idle(100);
    }

    /** A drag up by dy, its events timed by hand so that no reply is let in before the stop. */
    private static void drag(ListView lv, float dy) {
        float x = lv.getWidth() / 2f, y = lv.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 40; i++) { // held still for the last 1.5 s: no fling
            // The first 10 moves each go up dy/10; for example, dy 400 gives 40 px per move. The
            // last 30 moves stay at y - dy.
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x, y - Math.min(i, 10) * dy / 10, 0));
        }
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - dy, 0));
    }

    private static View row(ListView lv, int pos, int id) {
        // Only valid for positions currently on screen.
        return lv.getChildAt(pos - lv.getFirstVisiblePosition()).findViewById(id);
    }

    private static String rowText(ListView lv, int pos, int id) {
        return ((TextView) row(lv, pos, id)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private int rows(ListView lv) {
        // The loading footer counts in the adapter, so it is subtracted to get message rows.
        return lv.getAdapter().getCount() - lv.getFooterViewsCount();
    }

    @Test
    public void centreMarksTheKindsWithUnreadMessages() throws Exception {
        openCentre();
        assertEquals(act.getString(R.string.msg), text(R.id.tv_title_mid));
        // Only the system and alarm kinds have unread messages, and the centre sends one
        // home-message request.
        assertEquals(View.VISIBLE, act.findViewById(R.id.iv_sysmsg_on).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.iv_syswarn_on).getVisibility());
        assertEquals(View.INVISIBLE, act.findViewById(R.id.iv_sysnews_on).getVisibility());
        assertEquals(1, server.count("msg/get_home_msg"));
    }

    @Test
    public void listLoadsTenAPageUntilTheServerHasNoMore() throws Exception {
        openCentre();
        final ListView lv = openList(R.id.tv_msg_warn);
        assertEquals("防盗消息", text(R.id.tv_title_mid));
        // The first page is 10 rows; the second brings 4 more, 14 in all, and so is the last.
        assertEquals(10, rows(lv));
        assertEquals("震动告警", rowText(lv, 0, R.id.tv_msg_title));
        assertTrue(rowText(lv, 0, R.id.tv_msg_time).endsWith("07:12"));
        assertEquals(View.VISIBLE, row(lv, 0, R.id.iv_msg_item_new).getVisibility());

        scrollDown(lv);
        waitFor(() -> rows(lv) == 14);
        // Row 4 is an already-read message, so its new-mark is gone.
        assertEquals(View.GONE, row(lv, 4, R.id.iv_msg_item_new).getVisibility());

        scrollDown(lv);
        // The third request returns nothing. The footer is then removed and the no-more toast
        // shows.
        waitFor(() -> lv.getFooterViewsCount() == 0);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        scrollDown(lv);
        // A further scroll still sends a request, the fourth, but adds no rows.
        waitFor(() -> server.count("msg/get_alarm_msg") == 4);
        assertEquals(14, rows(lv));
    }

    @Test
    public void deleteAllSystemMessagesAfterALongPress() throws Exception {
        openCentre();
        ListView lv = openList(R.id.tv_msg_sys);
        View bar = act.findViewById(R.id.ll_tab_msglist_bottom);
        press(lv, 0, 800);
        // A long press enters delete mode: the bottom bar and the row checkboxes appear.
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("系统消息", text(R.id.tv_title_mid));
        assertEquals(View.VISIBLE, row(lv, 0, R.id.cb_msg_del).getVisibility());
        act.findViewById(R.id.tv_msglist_cancel).performClick();
        idle(100);
        assertEquals(View.GONE, bar.getVisibility());
        // Cancel hides the checkboxes as INVISIBLE and the bar as GONE.
        assertEquals(View.INVISIBLE, row(lv, 0, R.id.cb_msg_del).getVisibility());

        press(lv, 0, 800);
        act.findViewById(R.id.tv_msglist_allselect).performClick();
        idle(100);
        // Select-all ticks every row, down to the third, the last system message.
        assertTrue(((CheckBox) row(lv, 2, R.id.cb_msg_del)).isChecked());
        act.findViewById(R.id.tv_msglist_del).performClick();
        // Waits for both the server deletion and the bar hiding, since the list is updated once
        // the reply is handled.
        waitFor(() -> server.messageIds(PHONE, "sys").isEmpty() && bar.getVisibility() == View.GONE);
        assertEquals(0, rows(lv));
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_msg_null).getVisibility());

        act.onBackPressed();
        idle(500);
        act.findViewById(R.id.tv_msg_sys).performClick();
        // Reopening the now empty kind gets the no-more toast and shows the empty label.
        waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_msg_null).getVisibility());
    }

    @Test
    public void systemMessageOpensItsDetail() throws Exception {
        openCentre();
        ListView lv = openList(R.id.tv_msg_sys);
        press(lv, 0, 50);
        waitFor(() -> act.findViewById(R.id.tv_title_msgdetail) != null);
        assertEquals("消息详情", text(R.id.tv_title_mid));
        assertEquals("系统升级通知", text(R.id.tv_title_msgdetail));
        assertEquals("平台将于本周日凌晨2:00至4:00升级，期间部分功能暂停使用。", text(R.id.tv_detail_msg));
        assertTrue(text(R.id.tv_time_msg).endsWith("09:00"));
    }

    @Test
    public void tappingTheFooterOfAFullPageOpensNothing() throws Exception {
        // 12 extra system messages make the first page full, so the footer sits at position 10.
        for (int i = 0; i < 12; i++) {
            server.addMessage(PHONE, "sys", "通知" + i, "内容" + i);
        }
        openCentre();
        ListView lv = openList(R.id.tv_msg_sys);
        assertEquals(10, rows(lv));
        // Scrolls so that the footer row has a view to press.
        lv.setSelection(9);
        idle(100);
        press(lv, 10, 50);
        // Tapping the footer must not open a detail, and the list stays shown.
        assertNull(act.findViewById(R.id.tv_title_msgdetail));
        assertEquals("系统消息", text(R.id.tv_title_mid));
    }

    @Test
    public void picksAreSentJoinedAndForgottenOnceDeleted() throws Exception {
        openCentre();
        final ListView lv = openList(R.id.tv_msg_warn);
        // Copies the server's ids before deleting. Index 3 is removed before index 1 so the first
        // removal does not shift the second.
        List<String> left = new ArrayList<>(server.messageIds(PHONE, "alarm"));
        press(lv, 0, 800);
        row(lv, 1, R.id.cb_msg_del).performClick();
        row(lv, 3, R.id.cb_msg_del).performClick();
        act.findViewById(R.id.tv_msglist_del).performClick();
        waitFor(() -> rows(lv) == 8);
        left.remove(3);
        left.remove(1);
        assertEquals(left, server.messageIds(PHONE, "alarm"));
        // After rows 1 and 3 are deleted, the former row 2 moves up to row 1.
        assertEquals("点火提醒", rowText(lv, 1, R.id.tv_msg_title));

        press(lv, 0, 800);
        // No row is picked this time, so no request is sent: the old picks are not reused, delete
        // mode ends and 8 rows remain.
        act.findViewById(R.id.tv_msglist_del).performClick();
        idle(500);
        assertEquals(1, server.count("msg/del_alarm_msg"));
        assertEquals(View.GONE, act.findViewById(R.id.ll_tab_msglist_bottom).getVisibility());
        assertEquals(8, rows(lv));
    }

    @Test
    public void listComesBackWholeAfterTheDetailAndAfterLeavingTheApp() throws Exception {
        openCentre();
        press(openList(R.id.tv_msg_sys), 2, 50);
        waitFor(() -> act.findViewById(R.id.tv_title_msgdetail) != null);
        act.onBackPressed();
        waitFor(() -> act.findViewById(R.id.lv_msglit) != null
                && ((ListView) act.findViewById(R.id.lv_msglit)).getChildCount() > 0);
        ListView again = act.findViewById(R.id.lv_msglit);
        // After the detail, the list is rebuilt with all 3 system messages.
        assertEquals(3, rows(again));
        assertEquals("系统升级通知", rowText(again, 0, R.id.tv_msg_title));

        // A full background round trip keeps the list showing rather than returning to the centre.
        centre.pause().stop().start().resume();
        idle(500);
        assertEquals("系统消息", text(R.id.tv_title_mid));
        assertNull(act.findViewById(R.id.tv_msg_sys));
    }

    @Test
    public void stoppingTwiceBeforeThePageArrivesAsksForItOnce() throws Exception {
        openCentre();
        final ListView lv = openList(R.id.tv_msg_warn);
        // Each drag stops half a list down and triggers a page load. Cancelling the dialog lets
        // the second drag happen before the reply arrives.
        drag(lv, lv.getHeight() / 2f);
        act.dialog.cancel(); // a touch outside the spinner, then a second short scroll
        drag(lv, lv.getHeight() / 2f);
        waitFor(() -> rows(lv) >= 14 && !act.dialog.isShowing());
        idle(500);
        // The two stops send only one page request, 2 counting the first page, and the rows are
        // not doubled.
        assertEquals(2, server.count("msg/get_alarm_msg"));
        assertEquals(14, rows(lv));
    }

    @Test
    public void repliesThatComeAfterLeavingTheListAreTakenQuietly() throws Exception {
        openCentre();
        press(openList(R.id.tv_msg_sys), 0, 800);
        act.findViewById(R.id.tv_msglist_allselect).performClick();
        act.findViewById(R.id.tv_msglist_del).performClick();
        // The delete reply arrives after the list has gone and must be handled without touching
        // it.
        act.onBackPressed(); // before the reply
        waitFor(() -> server.messageIds(PHONE, "sys").isEmpty() && !act.dialog.isShowing());

        act.findViewById(R.id.tv_msg_sys).performClick();
        // Commits the list fragment now so that back removes it before its empty-list reply comes.
        act.getSupportFragmentManager().executePendingTransactions();
        act.onBackPressed(); // the empty list's refusal is still to come
        waitFor(() -> server.count("msg/get_sys_msg") == 2 && !act.dialog.isShowing());
        idle(500);
        // The centre is back and visible once both late replies are handled.
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_msg_sys).getVisibility());
    }
}
