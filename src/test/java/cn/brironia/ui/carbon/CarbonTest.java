/*
 * Drives the carbon screen through the app's real login and home navigation against the test
 * server. Each shown value is checked against the server's own JSON, fetched with the same saved
 * token and car id. Tests cover the summary and level, the twelve-month line chart with its two
 * series, the quarter and month table chosen through the popup list, and Java serialization of the
 * parsed bean. Anything that arrives over the network is awaited with waitFor before asserting.
 */
package cn.brironia.ui.carbon;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;

import cn.brironia.AppTest;
import cn.brironia.R;
import cn.brironia.model.CarbonBean;
import cn.brironia.model.CarbonBean_year;
import cn.brironia.ui.home.HomeActivity;
import cn.brironia.utils.SpUtil;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarbonTest extends AppTest {
    /**
     * Level 1 to 4 maps to index level - 1 here and in ICONS.
     */
    private static final String[] TITLES = {"低碳代表", "节能先锋", "绿色大使", "环保明星"};
    private static final int[] ICONS = {R.mipmap.ic_level_1, R.mipmap.ic_level_2, R.mipmap.ic_level_3, R.mipmap.ic_level_4};
    /**
     * The screen's label puts 第 before these and two spaces after the year.
     */
    private static final String[] QUARTERS = {"一季度", "二季度", "三季度", "四季度"};
    private final int year = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Calendar months are 0-based, so one is added: May gives 5.
     */
    private final int month = Calendar.getInstance().get(Calendar.MONTH) + 1;

    @Test
    public void summaryAndTwelveMonthChartBySeries() throws Exception {
        CarbonActivity a = openCarbon();
        // The account reply arrives asynchronously; a non-empty join-days text marks it as
        // applied.
        waitFor(() -> text(a, R.id.tv_join_days).length() > 0);
        JSONObject data = ask("&app=carbon&act=account").getJSONObject("data");
        JSONObject h = data.getJSONObject("history_data");
        assertEquals(h.getString("days") + "天", text(a, R.id.tv_join_days));
        assertEquals(h.getString("no_travel_days") + "天", text(a, R.id.tv_cb_total_day_stay));
        assertEquals(h.getString("travel_days") + "天", text(a, R.id.tv_cb_total_day_out));
        assertEquals(h.getString("reduce_oil") + "L", text(a, R.id.tv_carbon_reduce_oil));
        assertLevel(a, h.getInt("carbon_level"));

        JSONObject lately = data.getJSONObject("lately_month_data");
        RadioButton left = a.findViewById(R.id.rb_carbon_left);
        RadioButton right = a.findViewById(R.id.rb_carbon_right);
        assertTrue(left.isChecked());
        assertEquals("碳减排", left.getText().toString());
        assertSeries(a, lately.getJSONArray("carbon_reduce_chart_data"), "carbon_reduce");
        // The emissions series is checked right after the click with no wait, so the chart is
        // redrawn from data already loaded.
        right.performClick();
        assertEquals("碳排放", right.getText().toString());
        assertSeries(a, lately.getJSONArray("carbon_chart_data"), "carbon");
    }

    @Test
    public void eachLevelHasItsTitleAndIcon() throws Exception {
        CarbonActivity a = Robolectric.buildActivity(CarbonActivity.class).setup().get();
        for (int level = 1; level <= 4; level++) {
            // Calls initView directly with a hand-built year bean, so each level is checked
            // without the server.
            a.initView(new Gson().fromJson("{days:'9',no_travel_days:'4',travel_days:'5',reduce_oil:'1.5',carbon_level:'"
                    + level + "'}", CarbonBean_year.class));
            assertLevel(a, level);
        }
    }

    @Test
    public void tableShowsTheChosenQuarterOrMonth() throws Exception {
        CarbonActivity a = openCarbon();
        // Quarter of the current month: month 5 gives 4 / 3 + 1 = 2, so the table spans months 4
        // to 6.
        int q = (month - 1) / 3 + 1;
        waitFor(() -> text(a, R.id.tv_carbon_bottom_1).length() > 0);
        assertEquals(year + "年  第" + QUARTERS[q - 1], text(a, R.id.tv_carbon_down_choice));
        assertTable(a, 3 * q - 2, 3 * q);

        a.findViewById(R.id.rb_carbon_down_right).performClick();
        waitFor(() -> text(a, R.id.tv_carbon_down_choice).equals(year + "年" + two(month) + "月"));
        assertTable(a, month, month);
        // Any month other than the current one, so the label must change: January picks 2, other
        // months the one before.
        int other = month == 1 ? 2 : month - 1;
        // Popup rows are 0-based, so month m is row m - 1.
        pick(a, other - 1);
        waitFor(() -> text(a, R.id.tv_carbon_down_choice).equals(year + "年" + two(other) + "月"));
        assertTable(a, other, other);
    }

    @Test
    public void quarterCoversItsThreeMonthsAndMonthIsPadded() throws Exception {
        CarbonActivity a = openCarbon();
        waitFor(() -> text(a, R.id.tv_carbon_bottom_1).length() > 0);
        for (int q = 1; q <= 4; q++) {
            pick(a, q - 1);
            String label = year + "年  第" + QUARTERS[q - 1];
            waitFor(() -> text(a, R.id.tv_carbon_down_choice).equals(label));
            assertTable(a, 3 * q - 2, 3 * q);
        }
        a.findViewById(R.id.rb_carbon_down_right).performClick();
        waitFor(() -> text(a, R.id.tv_carbon_down_choice).equals(year + "年" + two(month) + "月"));
        for (int m = 1; m <= 12; m++) {
            pick(a, m - 1);
            String label = year + "年" + two(m) + "月";
            waitFor(() -> text(a, R.id.tv_carbon_down_choice).equals(label));
            assertTable(a, m, m);
        }
    }

    @Test
    public void yearBeanWithItsDataCanBeSerialized() throws Exception {
        // Gson reads this relaxed JSON with unquoted names and single quotes, filling every nested
        // part the round trip then checks.
        CarbonBean bean = new Gson().fromJson("{status:200,data:{car_id:248,lately_month_data:{carbon_chart_data:"
                + "[{date:'2017-01',carbon:'14.34'}],carbon_reduce_chart_data:[{date:'2017-01',carbon_reduce:'13.24'}]},"
                + "month_data:{level:5},current_month_data:{driver_days:11},history_data:{days:30}}}", CarbonBean.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(bean);
        CarbonBean back = (CarbonBean) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("13.24", back.getData().getLately_month_data().getCarbon_reduce_chart_data().get(0).getCarbon_reduce());
        assertEquals(5, back.getData().getMonth_data().getLevel());
        assertEquals(11, back.getData().getCurrent_month_data().getDriver_days());
        assertEquals(30, back.getData().getHistory_data().getDays());
    }

    /**
     * Logs in, opens home with the token extra, taps the carbon entry and starts the activity that
     * tap requested.
     */
    private CarbonActivity openCarbon() throws Exception {
        String token = logIn();
        HomeActivity home = open(new Intent(app, HomeActivity.class).putExtra("token", token));
        home.findViewById(R.id.layout_c).performClick();
        return open(nextStarted(home));
    }

    private void pick(CarbonActivity a, int position) {
        a.findViewById(R.id.tv_carbon_down_choice).performClick();
        // The popup is the latest one the shadow application saw, opened by the click just above.
        ListView list = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_time_choice);
        // Runs the list's item listener as a tap on that row would.
        list.performItemClick(null, position, position);
    }

    private void assertLevel(CarbonActivity a, int level) {
        assertEquals(TITLES[level - 1], text(a, R.id.tv_carbon_level));
        // The icon is checked by the resource id its background drawable was created from.
        assertEquals(ICONS[level - 1],
                shadowOf(a.findViewById(R.id.tv_carbon_level_ico).getBackground()).getCreatedFromResId());
    }

    private void assertSeries(CarbonActivity a, JSONArray months, String key) throws Exception {
        // The first chart line carries the twelve-point series and the second a single marker
        // point.
        List<Line> lines = ((LineChartView) a.findViewById(R.id.chart_carbon)).getLineChartData().getLines();
        List<PointValue> points = lines.get(0).getValues();
        assertEquals(12, points.size());
        for (int i = 0; i < 12; i++) {
            assertEquals(i + 1, points.get(i).getX(), 0);
            assertEquals(months.getJSONObject(i).getDouble(key), points.get(i).getY(), 0.001);
        }
        PointValue mark = lines.get(1).getValues().get(0);
        // The marker sits on the current month, at that month's series value.
        assertEquals(month, mark.getX(), 0);
        assertEquals(points.get(month - 1).getY(), mark.getY(), 0);
    }

    private void assertTable(Activity a, int from, int to) throws Exception {
        // Months are padded to two digits, so quarter 2 asks for start month 04 and end month 06
        // of the current year.
        JSONObject d = ask("&app=carbon&act=statistic&start_time=" + year + "-" + two(from)
                + "&end_time=" + year + "-" + two(to)).getJSONObject("data");
        assertEquals(d.getString("no_travel_days") + "天", text(a, R.id.tv_carbon_bottom_1));
        assertEquals(d.getString("reduce_carbon") + "kg", text(a, R.id.tv_carbon_bottom_2));
        assertEquals(d.getString("reduce_oil") + "L", text(a, R.id.tv_carbon_bottom_3));
        assertEquals(d.getString("travel_days") + "天", text(a, R.id.tv_carbon_bottom_4));
        assertEquals(d.getString("carbon") + "kg", text(a, R.id.tv_carbon_bottom_5));
        assertEquals(d.getString("oil") + "L", text(a, R.id.tv_carbon_bottom_6));
    }

    private static String two(int n) {
        // Zero-pads single digits: 3 gives "03", 11 stays "11".
        return n < 10 ? "0" + n : "" + n;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The server's own answer for the logged-in car. */
    private JSONObject ask(String path) throws Exception {
        // Appends the saved token and car id, so the answer is for the same car the screen loads.
        URL url = new URL(server.baseUrl() + path + "&token=" + SpUtil.getToken(app) + "&car_id=" + SpUtil.getCarId(app));
        try (Scanner s = new Scanner(url.openStream(), "UTF-8")) {
            // The \A delimiter makes the whole stream one token, read as one JSON object.
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }
}
