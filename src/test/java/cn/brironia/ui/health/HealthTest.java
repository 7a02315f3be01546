/*
 * Exercises the health-check screen reached from Home and compares what it shows with the server's
 * own answer, which ask() fetches directly with the logged-in token and car id. Each test logs in
 * through home(), taps the health tile and opens the intent Home started. tapCheck pauses the
 * choreographer and slows animators so that the check's spinner only advances as the simulated
 * clock moves. It then steps the main looper in 20 ms slices until a condition holds. runCheck
 * takes "the fourth item has text" as the sign that the whole check has finished.
 */
package cn.brironia.ui.health;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import cn.brironia.AppTest;
import cn.brironia.R;
import cn.brironia.ui.home.HomeActivity;
import cn.brironia.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HealthTest extends AppTest {
    /**
     * Parallel arrays: ITEMS[i] is the result view for the server's list key FIELDS[i]. ITEMS[3]
     * must stay the item that finishes last, because runCheck waits on it.
     */
    private static final int[] ITEMS = {R.id.tv_health_error, R.id.tv_health_pull, R.id.tv_health_charge, R.id.tv_health_water};
    private static final String[] FIELDS = {"fault", "discharge", "voltage", "idie"};

    @Test
    public void checkRunsOnServerAndIsShownAgainOnReopen() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.rl_health).performClick();
        HealthActivity h = open(nextStarted(home));
        runCheck(h);
        // Exactly one check request was sent. This is asserted before ask() below adds its own
        // request to the count.
        assertEquals(1, server.count("car/testing"));

        JSONObject list = ask().getJSONObject("list");
        boolean allGood = true;
        for (int i = 0; i < 4; i++) {
            String code = list.getString(FIELDS[i]);
            allGood &= code.equals("y");
            // The codes map as follows: "y" gives 正常, "n" gives 异常, and any other value gives the
            // no-data label. For example, fault "y" and discharge "n" give allGood false, so the
            // total reads 车况异常.
            assertEquals(code.equals("y") ? "正常" : code.equals("n") ? "异常" : "未能检测到数据", text(h, ITEMS[i]));
        }
        assertEquals(allGood ? "车况很好" : "车况异常", text(h, R.id.tv_health_resutl_total));
        assertEquals(list.getString("car_plate"), text(h, R.id.tv_health_carNum));
        String time = text(h, R.id.tv_health_result);
        assertTrue(time, time.startsWith("最后一次检测时间："));

        // Opening the screen again without tapping must restore the stored result. The items,
        // plate and time must all equal what the first screen showed.
        home.findViewById(R.id.rl_health).performClick();
        HealthActivity again = open(nextStarted(home));
        for (int id : ITEMS) {
            assertEquals(text(h, id), text(again, id));
        }
        assertEquals(list.getString("car_plate"), text(again, R.id.tv_health_carNum));
        assertEquals(time, text(again, R.id.tv_health_result));
        // Once a check is over, a tap starts the next one.
        runCheck(h);
    }

    @Test
    public void failedCheckStopsTheSpinnerAndEarlyStopIsSafe() throws Exception {
        // Covers an activity stopped before any check, spinner or request exists; it must not
        // throw.
        Robolectric.buildActivity(HealthActivity.class).create().start().stop();
        HomeActivity home = home();
        home.findViewById(R.id.rl_health).performClick();
        HealthActivity h = open(nextStarted(home));
        // An expired token makes the check request fail. The wait ends once isstar drops, and the
        // spinner must have been stopped by then too.
        server.expireToken(SpUtil.getToken(app));
        tapCheck(h, () -> !h.isstar);
        assertFalse("spinner stopped", h.anim_reslush.isRunning());
    }

    @Test
    public void verdictComesFromTheNewCheckNotTheLastOne() throws Exception {
        HomeActivity home = home();
        // Stores the current car's server result as the last check and then switches to car 1002.
        // The reopened screen therefore first shows that stale result, with charge abnormal. A new
        // check for 1002 must replace every item with 正常.
        SpUtil.putHealthinfo(app, ask().toString());
        SpUtil.putCarId(app, "1002");
        home.findViewById(R.id.rl_health).performClick();
        HealthActivity h = open(nextStarted(home));
        assertEquals("异常", text(h, R.id.tv_health_charge));
        runCheck(h);
        for (int id : ITEMS) {
            assertEquals("正常", text(h, id));
        }
        assertEquals("车况很好", text(h, R.id.tv_health_resutl_total));
    }

    private HomeActivity home() throws Exception {
        // Home gets the token as an extra, as it would after a real login.
        return open(new Intent(app, HomeActivity.class).putExtra("token", logIn()));
    }

    /** Taps to check; the items finish one after another, about two seconds each. */
    private void runCheck(HealthActivity h) throws Exception {
        tapCheck(h, () -> !text(h, ITEMS[3]).isEmpty());
    }

    /** Taps to check and runs the clock until done holds. */
    private void tapCheck(HealthActivity h, Callable<Boolean> done) throws Exception {
        // The spinner repeats forever on a device, but Robolectric cuts it to two turns and runs
        // them out at once, and its end stops the check. So frames run only as the clock moves,
        // one per pass, and the spinner is slowed as the animator duration scale setting does.
        ShadowChoreographer.setPaused(true);
        ValueAnimator.setDurationScale(1000f);
        h.findViewById(R.id.fl_img).performClick();
        // The tap must clear the items synchronously. Otherwise the wait below could end on the
        // previous check's text.
        assertEquals("a new check clears the items", "", text(h, ITEMS[3]));
        // The 20 s bound is wall-clock time. Each pass advances the looper 20 ms and also sleeps
        // 20 ms, so replies arriving on other threads can land. The final assertion reports a
        // timeout instead of looping forever.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("check finished", done.call());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The server's own check of the logged-in car. */
    private JSONObject ask() throws Exception {
        // Sends the same request the app makes. The parameters start with "&" because baseUrl
        // already carries a query string.
        URL url = new URL(server.baseUrl() + "&app=car&act=testing&token=" + SpUtil.getToken(app) + "&car_id=" + SpUtil.getCarId(app));
        try (Scanner s = new Scanner(url.openStream(), "UTF-8")) {
            // The "\\A" delimiter makes next() return the whole body as one token.
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }
}
