/*
 * Drives the driving-evaluation screen and its mileage-and-fuel detail screen after the app's real
 * login. What is shown is checked against the test server's own JSON for the same token and car
 * id. One test steps the evaluated day back, picks a day through the date dialog, steps forward,
 * toggles score against level and follows the detail button. Another switches the detail charts
 * from month to year and feeds in a late month reply. scoreBands checks the static score-to-band
 * mapping directly, and a failed load must still close the progress dialog.
 */
package cn.brironia.ui.chart;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import cn.brironia.AppTest;
import cn.brironia.ContentCallback;
import cn.brironia.R;
import cn.brironia.ui.home.HomeActivity;
import cn.brironia.utils.SpUtil;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.view.ColumnChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChartTest extends AppTest {
    /**
     * Must stay ascending, since assertDay finds a band's index in it by binary search.
     */
    private static final int[] BANDS = {0, 20, 40, 50, 60, 70, 80, 90, 100};
    /**
     * Parallel to BANDS: the string for each band, with 0 meaning band 0 shows no level text.
     */
    private static final int[] LEVELS = {0, R.string.tv_behavior_level_a, R.string.tv_behavior_level_b,
            R.string.tv_behavior_level_c, R.string.tv_behavior_level_d, R.string.tv_behavior_level_e,
            R.string.tv_behavior_level_f, R.string.tv_behavior_level_g, R.string.tv_behavior_level_h};

    @Test
    public void dayScoreSteppedPickedAndFlipped() throws Exception {
        EvaluateActivity a = openEvaluate();
        Calendar day = Calendar.getInstance();
        String score = assertDay(a, day);

        a.findViewById(R.id.tv_date_down).performClick();
        // The down arrow moves one day back, e.g. today to yesterday.
        day.add(Calendar.DAY_OF_MONTH, -1);
        assertDay(a, day);
        a.findViewById(R.id.tv_date_chose).performClick();
        // The dialog then picks the day before that, two days before today.
        day.add(Calendar.DAY_OF_MONTH, -1);
        pickDate((DatePickerDialog) ShadowDialog.getLatestDialog(), day);
        assertDay(a, day);
        a.findViewById(R.id.tv_date_up).performClick();
        // The up arrow returns to yesterday.
        day.add(Calendar.DAY_OF_MONTH, 1);
        score = assertDay(a, day);

        TextView rank = a.findViewById(R.id.tv_eva_rank);
        String level = rank.getText().toString();
        // This button puts the numeric score in the rank text; tapping ev restores the level
        // string.
        a.findViewById(R.id.btn_beh_source).performClick();
        assertEquals(score, rank.getText().toString());
        a.findViewById(R.id.ev).performClick();
        assertEquals(level, rank.getText().toString());

        a.findViewById(R.id.btn_evalu_detail).performClick();
        Intent next = nextStarted(a);
        assertEquals(TraceFuelActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the saved token as its extra.
        assertEquals(SpUtil.getToken(app), next.getStringExtra("token"));
    }

    @Test
    public void scoreBands() {
        String[] scores = {null, "null", "0", "-5", "0.1", "59.9", "60", "69.9", "70", "79.9", "80", "84.9", "85",
                "89.9", "90", "94.9", "95", "99.9", "100", "120"};
        // Parallel to scores; e.g. "59.9" falls in band 20 while "60" starts band 40, and null,
        // "null" or negatives give 0.
        int[] bands = {0, 0, 0, 0, 20, 20, 40, 40, 50, 50, 60, 60, 70, 70, 80, 80, 90, 90, 100, 90};
        for (int i = 0; i < scores.length; i++) {
            // The score string is the failure message, naming the case that broke.
            assertEquals(scores[i], bands[i], EvaluateActivity.getSource(scores[i]));
        }
    }

    @Test
    public void mileageAndFuelByMonthAndYear() throws Exception {
        EvaluateActivity e = openEvaluate();
        e.findViewById(R.id.btn_evalu_detail).performClick();
        TraceFuelActivity t = open(nextStarted(e));
        Calendar now = Calendar.getInstance();
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM", Locale.US);
        assertCharts(t, "mnths", month.format(now.getTime()));
        fragmentView(t).findViewById(R.id.tv_tracefuel_change).performClick();
        Calendar picked = Calendar.getInstance();
        // Five months back from now, so the month label must change.
        picked.add(Calendar.MONTH, -5);
        pickDate((DatePickerDialog) ShadowDialog.getLatestDialog(), picked);
        assertCharts(t, "mnths", month.format(picked.getTime()));
        // Keeps the month fragment's callback so a reply can be delivered after the switch.
        ContentCallback<String> monthCallback = t.callback;

        t.findViewById(R.id.rb_year).performClick();
        assertCharts(t, "year", "" + now.get(Calendar.YEAR));
        // A month reply that comes after the switch is dropped by the replaced fragment.
        monthCallback.onSuccess(ask("&app=statistics&act=mnths&time=" + month.format(now.getTime())).toString());
        assertCharts(t, "year", "" + now.get(Calendar.YEAR));
    }

    @Test
    public void failedDayLoadClosesTheProgress() throws Exception {
        EvaluateActivity a = openEvaluate();
        assertDay(a, Calendar.getInstance());
        server.expireToken(SpUtil.getToken(app));
        a.findViewById(R.id.tv_date_down).performClick();
        // Asserted without waiting: the progress dialog opens as soon as the load starts.
        assertTrue(a.dialog.isShowing());
        // The expired token makes the load fail, which must close the dialog.
        waitFor(() -> !a.dialog.isShowing());
    }

    private EvaluateActivity openEvaluate() throws Exception {
        String token = logIn();
        HomeActivity home = open(new Intent(app, HomeActivity.class).putExtra("token", token));
        home.findViewById(R.id.tv_behaivour).performClick();
        return open(nextStarted(home));
    }

    /**
     * Sets the dialog's date and presses its positive button, as a user confirming would.
     */
    private static void pickDate(DatePickerDialog dialog, Calendar c) {
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits for the day's reply and checks the grid, rating and level against the server's; hands back the score. */
    private String assertDay(EvaluateActivity a, Calendar day) throws Exception {
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        GridView grid = a.findViewById(R.id.gd_eva);
        TextView dateText = a.findViewById(R.id.tv_date_chose);
        JSONObject d = ask("&app=plan&time=" + date).getJSONObject("list");
        // Expected first grid cell: the day-length label and the mileage in km, each wrapped in
        // newlines.
        String first = "\n" + a.getString(R.string.tv_day_length) + "\n" + d.getString("mileage") + "km\n";
        // Waits until the date label and the first cell both match this day, so an adapter still
        // holding an earlier reply does not pass.
        waitFor(() -> grid.getAdapter() != null && date.equals(dateText.getText().toString())
                && first.equals(grid.getAdapter().getItem(0)));
        // Nine cells; cell 3 holds the acceleration count and cell 8 the night hours.
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals("\n" + a.getString(R.string.tv_list_accel) + "\n" + d.getString("acceleration")
                + a.getString(R.string.tv_count_ci) + "\n", grid.getAdapter().getItem(3));
        assertEquals("\n" + a.getString(R.string.tv_behavior_night_time) + "\n" + d.getString("nights") + " H\n",
                grid.getAdapter().getItem(8));
        int band = EvaluateActivity.getSource(d.getString("score"));
        assertEquals(band, ((RatingBar) a.findViewById(R.id.ratbar_driver)).getProgress());
        // E.g. band 50 is at index 3, giving tv_behavior_level_c.
        int level = LEVELS[java.util.Arrays.binarySearch(BANDS, band)];
        String shown = ((TextView) a.findViewById(R.id.tv_eva_rank)).getText().toString();
        if (level == 0) {
            assertEquals("", shown);
        } else {
            assertEquals(a.getString(level), shown);
        }
        return d.getString("score");
    }

    private static View fragmentView(TraceFuelActivity t) {
        // Looked up on every call because switching between month and year replaces the fragment.
        return t.getSupportFragmentManager().findFragmentById(R.id.frag_tracefuel_chart).getView();
    }

    private void assertCharts(TraceFuelActivity t, String act, String time) throws Exception {
        JSONArray list = ask("&app=statistics&act=" + act + "&time=" + time).getJSONArray("list");
        List<Float> km = new ArrayList<>();
        List<Float> litres = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            km.add(Float.valueOf(list.getJSONObject(i).getString("mileage")));
            litres.add(Float.valueOf(list.getJSONObject(i).getString("consume")));
        }
        // Both charts must match the server's list in order, one column per entry.
        waitFor(() -> km.equals(columns(fragmentView(t), R.id.chart_trace))
                && litres.equals(columns(fragmentView(t), R.id.chart_fuel)));
        assertEquals(time, ((TextView) fragmentView(t).findViewById(R.id.tv_tracefuel_change)).getText().toString());
    }

    private static List<Float> columns(View fragment, int chart) {
        List<Float> values = new ArrayList<>();
        // A fragment without a view yields an empty list, so waitFor keeps polling until the view
        // exists.
        if (fragment != null) {
            for (Column c : ((ColumnChartView) fragment.findViewById(chart)).getColumnChartData().getColumns()) {
                // Each column holds one value, the entry's mileage or consumption.
                values.add(c.getValues().get(0).getValue());
            }
        }
        return values;
    }

    /** The server's own answer for the logged-in car. */
    private JSONObject ask(String path) throws Exception {
        // Appends the saved token and car id so the answer matches what the screen loads.
        URL url = new URL(server.baseUrl() + path + "&token=" + SpUtil.getToken(app) + "&car_id=" + SpUtil.getCarId(app));
        try (Scanner s = new Scanner(url.openStream(), "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }
}
