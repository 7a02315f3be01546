/*
 * Tests the my-car area against the test server's two cars, 1001 and 1002. myCar() logs in and
 * opens the overview from Home, trips() opens car 1001's trip list, and the map helpers read AMap
 * markers, polylines and the camera from MapViews. Location comes from a GPS fix set on the shadow
 * LocationManager, and permission answers are delivered by hand. recorder() builds a proxy for
 * presenter contracts that notes each called method's name, and rows() measures the RecyclerView
 * so that it has children to inspect. The tests follow the overview, car switching, find-car and
 * navigation, trips and replay, the presenters, recreation, row rebinding and car editing.
 */
package cn.brironia.ui.mycar;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.maps.model.Marker;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.brironia.AppTest;
import cn.brironia.R;
import cn.brironia.model.TraceInfo;
import cn.brironia.ui.home.HomeActivity;
import cn.brironia.ui.mycar.data.MyCarSource;
import cn.brironia.ui.mycar.trackplay.TrackActivity;
import cn.brironia.ui.mycar.trackplay.TrackContract;
import cn.brironia.ui.mycar.trackplay.TrackPresenter;
import cn.brironia.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCarTest extends AppTest {

    /**
     * The permissions are granted together and handed back together to onRequestPermissionsResult.
     */
    static final String[] PERMS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    /** Logs in, taps Home's "my car" tile and waits for the first car (1001) to show. */
    MyCarActivity myCar() throws Exception {
        String token = logIn();
        Activity home = open(new Intent(app, HomeActivity.class).putExtra("token", token));
        home.findViewById(R.id.rl_mycar).performClick();
        MyCarActivity a = open(nextStarted(home));
        // Car 1001's plate marks the overview as loaded.
        waitFor(() -> "浙A8B215".equals(text(a, R.id.tv_mc_carplate)));
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The right-hand text of a TwoTextView. */
    static String right(View in, int id) {
        // Reads the right-hand text, tv_ttv_b, inside the TwoTextView found by id.
        return ((TextView) in.findViewById(id).findViewById(R.id.tv_ttv_b)).getText().toString();
    }

    static AMap map(Activity a, int id) {
        return ((MapView) a.findViewById(id)).getMap();
    }

    void giveLocation(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        // Sets the fix with the current time as the GPS last known location for the screens to
        // read.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** Opens the trip list of car 1001 from my car and waits for today's load. */
    void trips(MyCarActivity a) throws Exception {
        a.findViewById(R.id.btn_mc_trace).performClick();
        // Ready once the trip fragment exists and the day's total length is filled in.
        waitFor(() -> a.findViewById(R.id.recycleView_trace) != null && !right(a.getWindow().getDecorView(), R.id.ttv_trace_daylength).isEmpty());
    }

    /** The user leaves the screen and comes back to it. */
    static void pauseAndResume(Activity a) {
        // Goes straight from pause to resume, so only onPause and onResume run.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    /** A view of the given contract that only notes the names of the methods called on it. */
    @SuppressWarnings("unchecked")
    static <V> V recorder(Class<V> contract, List<String> calls) {
        // The proxy returns null for every call. This suits void methods; a contract method
        // returning a primitive would fail on unboxing.
        return (V) Proxy.newProxyInstance(contract.getClassLoader(), new Class<?>[]{contract}, (o, m, args) -> {
            calls.add(m.getName());
            return null;
        });
    }

    static RecyclerView rows(Activity a) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycleView_trace);
        // Exact measuring at 1080 by 4000 px and a layout give the RecyclerView real children to
        // read in the test.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    @Test
    public void overviewShowsTheSavedCar() throws Exception {
        MyCarActivity a = myCar();
        assertEquals("我的爱车", text(a, R.id.tv_title_mid));
        assertEquals("101", text(a, R.id.tv_mc_carbrand));
        assertEquals("10101", text(a, R.id.tv_mc_carmodel));
        assertEquals("1010102", text(a, R.id.tv_mc_carstyle));
        assertEquals("860716030011215", text(a, R.id.tv_mc_imei));
        assertEquals("15432.5", text(a, R.id.tv_mc_totallength));
        assertEquals("6.8", text(a, R.id.tv_mc_aveoil));
        // The time shown starts with the current year.
        assertTrue(text(a, R.id.tv_mc_time).startsWith(LocalDate.now().toString().substring(0, 4)));
        // The address is resolved after the rest and is shown as longitude and latitude with six
        // decimals.
        waitFor(() -> text(a, R.id.tv_mc_addr).equals("经度 120.155200, 纬度 30.274100 附近"));
        assertEquals("浙A8B215", SpUtil.getCarPlate(app));
    }

    @Test
    public void switchedCarIsTheCurrentCar() throws Exception {
        MyCarActivity a = myCar();
        a.findViewById(R.id.tv_mc_carplate).performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        ListView lv = (ListView) pop.getContentView().findViewById(R.id.lv_poplistview);
        // The popup lists both cars and is at least two rows tall, so both show.
        assertEquals(2, lv.getAdapter().getCount());
        // tall enough for both rows
        View row = lv.getAdapter().getView(0, null, lv);
        row.measure(0, 0);
        assertTrue(pop.getHeight() >= 2 * row.getMeasuredHeight());
        // Position 1 picks the second car, 1002, which becomes the saved current car.
        lv.performItemClick(null, 1, 1);
        waitFor(() -> "浙A3C907".equals(text(a, R.id.tv_mc_carplate)));
        assertEquals("1020102", text(a, R.id.tv_mc_carstyle));
        assertEquals("1002", SpUtil.getCarId(app));

        a.findViewById(R.id.btn_mc_fc).performClick();
        Intent find = nextStarted(a);
        // Find-car is opened for the picked car and its plate.
        assertEquals("1002", find.getStringExtra("car_id"));
        assertEquals("浙A3C907", find.getStringExtra("car_plate"));

        // the next resume reloads the picked car, not the first one
        ((TextView) a.findViewById(R.id.tv_mc_carplate)).setText("");
        pauseAndResume(a);
        waitFor(() -> !text(a, R.id.tv_mc_carplate).isEmpty());
        assertEquals("浙A3C907", text(a, R.id.tv_mc_carplate));
    }

    @Test
    public void findCarShowsTheCarAndAnswersTheLocationRequest() throws Exception {
        MyCarActivity a = myCar();
        a.findViewById(R.id.btn_mc_fc).performClick();
        FindCarActivity f = open(nextStarted(a));
        AMap map = map(f, R.id.mv_findcar);
        // The screen asks for location as soon as it opens, with its own request code.
        assertEquals(FindCarActivity.CALL_LOCATION, shadowOf(f).getLastRequestedPermission().requestCode);

        waitFor(() -> "熄火".equals(text(f, R.id.tv_fc_top_status)));
        assertEquals("车辆位置", text(f, R.id.tv_title_mid));
        assertEquals("0", text(f, R.id.tv_fc_top_speed));
        assertEquals("0", text(f, R.id.tv_fc_top_round));
        assertEquals("0.0", text(f, R.id.tv_fc_top_oil));
        Marker car = map.getMarkers().get(0);
        // A stopped car gets the off icon and its plate as the marker title.
        assertEquals(R.mipmap.ic_car_off, car.getOptions().getIcon().getResId());
        assertEquals("浙A8B215", car.getOptions().getTitle());
        assertEquals(30.2741, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(120.1552, map.getCameraPosition().target.longitude, 1e-9);
        // The camera centres on the car at zoom 18.
        assertEquals(18f, map.getCameraPosition().zoom, 0);
        waitFor(() -> text(f, R.id.tv_fc_bottom_loc).startsWith("经度 120.155200"));
        // back on the screen, the car is fetched again and its marker replaces the old one
        ((TextView) f.findViewById(R.id.tv_fc_top_status)).setText("");
        pauseAndResume(f);
        waitFor(() -> "熄火".equals(text(f, R.id.tv_fc_top_status)));
        // The reload replaces the marker instead of adding a second one.
        assertEquals(1, map.getMarkers().size());

        f.findViewById(R.id.cb_fc_traffic).performClick();
        assertTrue(map.isTrafficEnabled());
        f.findViewById(R.id.cb_fc_text).performClick();
        assertEquals(View.GONE, f.findViewById(R.id.layout_top_findcar).getVisibility());
        f.findViewById(R.id.tv_fc_user).performClick();
        // With no location yet, the user button only shows a toast.
        assertEquals("正在定位当前位置！", ShadowToast.getTextOfLatestToast());

        // the user grants location, and the system hands the answer back
        giveLocation(30.2500, 120.1700);
        shadowOf(app).grantPermissions(PERMS);
        int[] granted = new int[PERMS.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The permission result is delivered by hand, as the system would after the user grants
        // it.
        f.onRequestPermissionsResult(FindCarActivity.CALL_LOCATION, PERMS, granted);
        waitFor(() -> map.getMyLocation() != null);
        f.findViewById(R.id.tv_fc_user).performClick();
        assertEquals(30.25, map.getCameraPosition().target.latitude, 1e-9);
        // The user button moves the camera to the user's fix at zoom 16, and the car button moves
        // it back to the car.
        assertEquals(16f, map.getCameraPosition().zoom, 0);
        f.findViewById(R.id.tv_fc_car).performClick();
        assertEquals(120.1552, map.getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void navigationRunsFromTheUserToTheCar() throws Exception {
        // Granting the permissions and setting the fix first lets the screen locate the user at
        // once.
        shadowOf(app).grantPermissions(PERMS);
        giveLocation(30.2500, 120.1700);
        MyCarActivity a = myCar();
        a.findViewById(R.id.btn_mc_fc).performClick();
        FindCarActivity f = open(nextStarted(a));
        waitFor(() -> map(f, R.id.mv_findcar).getMyLocation() != null && !text(f, R.id.tv_fc_top_status).isEmpty());
        f.findViewById(R.id.tv_fc_bottom_fc).performClick();
        open(nextStarted(f));
        AMapNavi navi = AMapNavi.getInstance(app);
        waitFor(navi::isNaviStarted);
        // The route runs from the user's fix to the car's position.
        assertEquals(30.25, navi.getRoutePoints().get(0).getLatitude(), 1e-9);
        assertEquals(120.17, navi.getRoutePoints().get(0).getLongitude(), 1e-9);
        assertEquals(30.2741, navi.getRoutePoints().get(1).getLatitude(), 1e-9);
        assertEquals(120.1552, navi.getRoutePoints().get(1).getLongitude(), 1e-9);
    }

    @Test
    public void oneDaysTripsShowTotalsRowsAndTheEmptyLabel() throws Exception {
        MyCarActivity a = myCar();
        trips(a);
        View root = a.getWindow().getDecorView();
        // The trip list opens on today.
        assertEquals(LocalDate.now().toString(), text(a, R.id.tv_date_chose));
        assertEquals("浙A8B215", right(root, R.id.ttv_trace_carplate));
        // Today's totals sum both trips; the speed shows km/h.
        assertEquals("33.3km", right(root, R.id.ttv_trace_daylength));
        assertEquals("2.26L", right(root, R.id.ttv_trace_dayoil));
        assertEquals("26.6km/h", right(root, R.id.ttv_trace_avespeed));
        RecyclerView rv = rows(a);
        assertEquals(2, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(0);
        assertEquals("07:40~08:15", ((TextView) row.findViewById(R.id.tv_item_trace_time)).getText().toString());
        assertEquals("16.4km", right(row, R.id.ttv_trace_length));
        assertEquals("35分钟", right(row, R.id.ttv_trace_time));
        // The destination address is waited for, since addresses resolve after the row is bound.
        waitFor(() -> right(row, R.id.ttv_trace_to).equals("经度 120.215000, 纬度 30.248800 附近"));
        assertEquals("经度 120.155200, 纬度 30.274100 附近", right(row, R.id.ttv_trace_from));

        // a picked day without trips
        a.findViewById(R.id.tv_date_chose).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now().minusDays(3);
        // The dialog takes a 0-based month, hence the minus 1.
        d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> a.findViewById(R.id.tv_trace_empty).getVisibility() == View.VISIBLE);
        assertEquals(day.toString(), text(a, R.id.tv_date_chose));
        // With no trips, the list hides and the empty label shows, with totals at zero.
        assertEquals(View.GONE, rv.getVisibility());
        assertEquals("0.0km", right(root, R.id.ttv_trace_daylength));
    }

    @Test
    public void dayArrowsStepOneDayBackAndForth() throws Exception {
        MyCarActivity a = myCar();
        trips(a);
        // {arrow, days back, trips that day}: today has 2 trips, the day before 1, two days back 2
        int[][] steps = {{R.id.tv_date_down, 1, 1}, {R.id.tv_date_down, 2, 2}, {R.id.tv_date_up, 1, 1}};
        for (int[] step : steps) {
            a.findViewById(step[0]).performClick();
            assertEquals(LocalDate.now().minusDays(step[1]).toString(), text(a, R.id.tv_date_chose));
            // Each arrow tap loads the shown day's trips again, which is then checked by their
            // count.
            waitFor(() -> rows(a).getAdapter().getItemCount() == step[2]);
        }
    }

    @Test
    public void replayDrawsTheTripAndPlaysIt() throws Exception {
        MyCarActivity a = myCar();
        trips(a);
        rows(a).getChildAt(0).findViewById(R.id.ll_item_trace).performClick();
        Activity t = open(nextStarted(a));
        AMap map = map(t, R.id.mapview_track);
        // One polyline marks the replay as drawn.
        waitFor(() -> map.getPolylines().size() == 1);
        assertEquals("轨迹回放", text(t, R.id.tv_title_mid));
        assertEquals("16.4", text(t, R.id.tv_tab_track_length));
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        // The first trip has 7 track points.
        assertEquals(7, line.size());
        // start and end markers, and the hidden car
        Marker end = map.getMarkers().get(0), start = map.getMarkers().get(1), car = map.getMarkers().get(2);
        assertEquals(R.mipmap.ic_star, start.getOptions().getIcon().getResId());
        assertEquals(R.mipmap.ic_end, end.getOptions().getIcon().getResId());
        assertEquals(120.1552, start.getPosition().longitude, 0.01);
        assertEquals(120.2150, end.getPosition().longitude, 0.01);
        // The car marker stays hidden until play.
        assertFalse(car.isVisible());

        t.findViewById(R.id.cb_track_play).performClick();
        // Playing moves the car point by point, checked by it reaching the third point.
        waitFor(() -> line.get(2).equals(car.getPosition()));
        assertTrue(car.isVisible());
        t.findViewById(R.id.cb_track_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LatLng paused = car.getPosition();
        Thread.sleep(900);
        shadowOf(Looper.getMainLooper()).idle();
        // While paused, neither real time nor the looper moves the car.
        assertEquals(paused, car.getPosition());
        t.findViewById(R.id.cb_track_play).performClick();
        // At the last point the car is hidden again.
        waitFor(() -> line.get(line.size() - 1).equals(car.getPosition()) && !car.isVisible());
        // at the end one tap plays it again from the start
        t.findViewById(R.id.cb_track_play).performClick();
        waitFor(() -> line.get(1).equals(car.getPosition()) && car.isVisible());
    }

    @Test
    public void replayColoursEachPointBySpeedBand() throws Exception {
        logIn();
        LocalDate day = LocalDate.now().minusDays(2);
        // The start and end times are sent as millisecond strings.
        long from = java.sql.Timestamp.valueOf(day.atTime(8, 10)).getTime();
        long to = java.sql.Timestamp.valueOf(day.atTime(8, 45)).getTime();
        Activity t = open(new Intent(app, TrackActivity.class)
                .putExtra("token", SpUtil.getToken(app)).putExtra("car_id", "1001")
                .putExtra("startTime", from + "").putExtra("endTime", to + ""));
        AMap map = map(t, R.id.mapview_track);
        waitFor(() -> map.getPolylines().size() == 1);
        // driven at 10, 45, 97, 131, 62, 18 km/h
        assertEquals(Arrays.asList(0xFFFF0000, 0xFFFFFF26, 0xFF0000FF, 0xFFA426FF, 0xFF00FF00, 0xFFFF0000),
                map.getPolylines().get(0).getColorValues());
        assertEquals(120.1552, map.getPolylines().get(0).getPoints().get(0).longitude, 0.01);
    }

    @Test
    public void replayWaitsForItsTrackAndTurnsTheCarAlongEachLeg() throws Exception {
        // the track request is refused, so nothing is drawn: play does nothing
        String token = logIn();
        server.expireToken(token);
        Activity t = open(new Intent(app, TrackActivity.class).putExtra("token", token).putExtra("car_id", "1001"));
        // The expired token makes the track request fail with the expiry toast.
        waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        CheckBox play = (CheckBox) t.findViewById(R.id.cb_track_play);
        play.performClick();
        // Without a track, tapping play does not stay checked.
        assertFalse(play.isChecked());

        // one angle per point: none yet at the start, then the leg that reached it (NE, then NW)
        TrackPresenter p = new TrackPresenter(new MyCarSource(app), recorder(TrackContract.View.class, new ArrayList<>()));
        List<Double> angles = p.getAngleList(new ArrayList<>(Arrays.asList(
                new LatLng(30.0, 120.0), new LatLng(30.5, 120.5), new LatLng(31.0, 120.0))));
        // The list holds one angle per point, so 3 points give 3 angles.
        assertEquals(Arrays.asList(0.0, 45.0, 135.0), angles);
    }

    @Test
    public void carLoadEndsItsProgressOnSuccessAndOnFailure() throws Exception {
        String token = logIn();
        List<String> calls = new ArrayList<>();
        MyCarPresenter p = new MyCarPresenter(recorder(MyCarContract.View.class, calls), new MyCarSource(app));
        p.getCarInfo(token, "1001");
        waitFor(() -> calls.contains("setTime"));
        // Constructing the presenter calls setPresenter; the load then shows and ends its progress
        // before setTime.
        assertEquals(Arrays.asList("setPresenter", "showProgress", "disProgress"), calls.subList(0, 3));
        calls.clear();
        server.expireToken(token);
        p.getCarInfo(token, "1001");
        // A failed load still ends its progress and calls nothing else.
        waitFor(() -> calls.equals(Arrays.asList("showProgress", "disProgress")));
    }

    @Test
    public void recreatedScreenKeepsItsFragmentsWorking() throws Exception {
        String token = logIn();
        ActivityController<MyCarActivity> c = Robolectric.buildActivity(MyCarActivity.class,
                new Intent(app, MyCarActivity.class).putExtra("token", token)).setup();
        waitFor(() -> "浙A8B215".equals(text(c.get(), R.id.tv_mc_carplate)));
        trips(c.get());
        // e.g. the screen turns: the activity is made again from its saved state
        MyCarActivity a = c.recreate().get();
        waitFor(() -> "浙A8B215".equals(text(a, R.id.tv_mc_carplate)) && "33.3km".equals(right(a.getWindow().getDecorView(), R.id.ttv_trace_daylength)));
        // The recreated screen holds exactly 2 fragments, restored rather than added again.
        assertEquals(2, a.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aRowReboundToAnotherTripKeepsOnlyThatTripsAddresses() throws Exception {
        // Gson reads the unquoted keys and single-quoted strings.
        List<TraceInfo.ListBean> trips = new Gson().fromJson("{list:[{start_lnglat:'120.1,30.1',end_lnglat:'120.2,30.2'},"
                + "{start_lnglat:'121.1,31.1',end_lnglat:'121.2,31.2'}]}", TraceInfo.class).getList();
        TraceItemAdapter adapter = new TraceItemAdapter(app);
        adapter.addItem(trips);
        TraceItemAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        // Runs whatever creating the row posted before binding.
        shadowOf(Looper.getMainLooper()).idle();
        // the row is bound to the first trip and, scrolled, to the second before any address comes
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Results for the row's first trip must not be shown once it is bound to the second.
        assertFalse(right(row.itemView, R.id.ttv_trace_from).startsWith("经度 120.1"));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the second trip's addresses end up on the row.
        assertEquals("经度 121.100000, 纬度 31.100000 附近", right(row.itemView, R.id.ttv_trace_from));
        assertEquals("经度 121.200000, 纬度 31.200000 附近", right(row.itemView, R.id.ttv_trace_to));
    }

    @Test
    public void editedCarShowsInTheOverview() throws Exception {
        MyCarActivity a = myCar();
        a.findViewById(R.id.tv_mycar_edit).performClick();
        Activity e = open(nextStarted(a));
        assertEquals("车辆信息修改", text(e, R.id.tv_title_mid));
        e.findViewById(R.id.btn_mycar_edit_save).performClick();
        // Saving with fields empty is refused with a toast.
        assertEquals("信息不能为空！", ShadowToast.getTextOfLatestToast());

        e.findViewById(R.id.tv_mycar_edit_brand).performClick();
        String[] picks = {"青松", "青松 Q7", "2015款 1.6L 手动"};
        // The three picks go brand, series and style in turn. Each list is reloaded, so the loop
        // waits for its adapter before finding the pick by equality.
        for (String pick : picks) {
            waitFor(() -> e.findViewById(R.id.lv_car_list) != null && ((ListView) e.findViewById(R.id.lv_car_list)).getAdapter() != null);
            ListView lv = (ListView) e.findViewById(R.id.lv_car_list);
            int i = 0;
            while (!pick.equals(lv.getAdapter().getItem(i))) {
                i++;
            }
            lv.performItemClick(null, i, i);
        }
        waitFor(() -> text(e, R.id.tv_mycar_edit_brand).equals("品牌车型 ： 青松, 青松 Q7, 2015款 1.6L 手动"));
        ((TextView) e.findViewById(R.id.et_mycar_volume)).setText("1.8");
        e.findViewById(R.id.btn_mycar_edit_save).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server stores style 1020101 and emission 1.8.
        assertEquals("1020101", server.carField("1001", "car_style_id"));
        assertEquals("1.8", server.carField("1001", "emission"));

        MyCarActivity again = open(new Intent(app, MyCarActivity.class).putExtra("token", SpUtil.getToken(app)));
        waitFor(() -> "1020101".equals(text(again, R.id.tv_mc_carstyle)));
        // A fresh overview shows the new style and its brand, 102.
        assertEquals("102", text(again, R.id.tv_mc_carbrand));
    }
}
