/*
 * Replays a car's recorded route on an AMap map. onCreate reads the token, car id and time range
 * from the intent and asks a TrackPresenter to load the track. The results come back through
 * drawTrack, which draws the line, start and end markers and a hidden car marker, and through
 * initData, which stores the points and their headings. The play checkbox toggles isPlay and
 * starts a background thread that posts one point index every 400 ms to MyHandler, which moves the
 * marker on the main thread. isPlay and playThread are volatile because that thread reads them
 * while the UI thread changes them.
 */
package cn.brironia.ui.mycar.trackplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.brironia.BaseActivity;
import cn.brironia.R;
import cn.brironia.ui.mycar.data.MyCarSource;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.dawndew.utils.Loger;

public class TrackActivity extends BaseActivity implements TrackContract.View {
    @InjectView(R.id.tv_tab_track_length)
    TextView tvTabTrackLength;
    @InjectView(R.id.tv_tab_track_speed)
    TextView tvTabTrackSpeed;
    @InjectView(R.id.tv_tab_track_oil)
    TextView tvTabTrackOil;
    @InjectView(R.id.tv_tab_track_time)
    TextView tvTabTrackTime;
    @InjectView(R.id.cb_track_play)
    CheckBox cbTrackPlay;
    @InjectView(R.id.tv_title_mid)
    TextView tvTitleMid;
    @InjectView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @InjectView(R.id.tv_title_right)
    TextView tvTitleRight;
    @InjectView(R.id.mapview_track)
    MapView mapviewTrack;
    private TrackContract.Presenter presenter;
    private Intent intent;
    /**
     * One heading per track point, indexed like latLngs_track; moveCarMaker reads both lists with
     * the same index.
     */
    private ArrayList<Double> array_angle;
    private volatile ArrayList<LatLng> latLngs_track;
    private String token, car_id, startTime, endTime;
    private AMap aMap;
    private Marker carMarker;
    private volatile boolean isPlay = false;
    /**
     * The latest playback thread; an older one still sleeping stops when it sees another here.
     */
    private volatile Thread playThread;
    /**
     * Cached point count; it bounds the playback loop and marks the last index, which ends
     * playback.
     */
    private int latlngs_num;

    private int current_num = 0;//记录地图上绘制的LatLng

    /**
     * The handler is created during construction on the main thread, so its messages, and with
     * them every marker move, are handled on that thread's looper.
     */
    private MyHandler myHandler = new MyHandler(this);


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_track);
        ButterKnife.inject(this);
        // MapView needs its onCreate with the saved state before getMap returns a usable map.
        mapviewTrack.onCreate(savedInstanceState);
        aMap = mapviewTrack.getMap();
        intent = getIntent();
        presenter = new TrackPresenter(new MyCarSource(this), this);
        if (intent != null) {
            token = intent.getStringExtra("token");
            car_id = intent.getStringExtra("car_id");
            startTime = intent.getStringExtra("startTime");
            endTime = intent.getStringExtra("endTime");
            Log.d("params", car_id + "\n" + startTime);
            // The request only starts the load; the track arrives later through drawTrack and
            // initData.
            presenter.getTrackInfo(token, car_id, startTime, endTime);
            initTabView();
        }
    }

    /**
     * 必须重写以下方法
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapviewTrack.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapviewTrack.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapviewTrack.onPause();
        // Clearing the flag makes the running loop stop at its next check, within one 400 ms
        // sleep.
        isPlay = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapviewTrack.onDestroy();
        // carMarker stays null if drawTrack never ran, so it is checked first.
        if (carMarker != null)
            carMarker.destroy();
    }

    @Override
    public void initTabView() {
        if (intent != null) {
            tvTabTrackTime.setText(intent.getStringExtra("time"));
            tvTabTrackOil.setText(intent.getStringExtra("oil"));
            tvTabTrackLength.setText(intent.getStringExtra("length"));
            tvTabTrackSpeed.setText(intent.getStringExtra("speed"));
        }
        setTitle("轨迹回放");
    }

    @Override
    public void setTime(String time) {

    }

    @Override
    public void drawTrack(PolylineOptions lineOption) {
        // At least one point is required: an empty line throws here. With a single point, start
        // and end are the same point.
        LatLng start = lineOption.getPoints().get(0);
        LatLng end = lineOption.getPoints().get(lineOption.getPoints().size() - 1);

        aMap.addPolyline(lineOption);

        MarkerOptions options_start = new MarkerOptions().position(start).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_star));
        MarkerOptions options_end = new MarkerOptions().position(end).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_end));
        aMap.addMarker(options_end);
        aMap.addMarker(options_start);

        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(start)
                .include(end).build();
        // Fits both endpoints on screen with 16 pixels of padding; only the endpoints are
        // included, so middle parts of the route can fall outside the view.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 16));

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.setFlat(true);
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car_on)).position(start);
        carMarker = aMap.addMarker(markerOptions);
        // Hidden until playTrack shows it at the start of playback.
        carMarker.setVisible(false);
    }

    /**
     * @param index 轨迹播放   起始点
     */
    public void playTrack(final int index) {
        // The marker is shown even when no thread starts, as when the click has just cleared
        // isPlay or no track has loaded.
        carMarker.setVisible(true);
        if (latLngs_track != null && isPlay) {
            playThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Each pass posts index i and then sleeps 400 ms, so ten points played from
                    // index 0 take about four seconds.
                    for (int i = index; i < latlngs_num; i++) {
                        // A newer play thread takes over from this one.
                        if (!isPlay || playThread != this)
                            break;
                        Message msg = myHandler.obtainMessage();
                        msg.what = i;
                        myHandler.sendMessage(msg);
                        try {
                            // An interrupt is only logged and the loop carries on to the next
                            // point.
                            Thread.sleep(400);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            playThread.start();
        }
    }

    /**
     * Runs on the main thread for each posted index. current_num records where a later restart
     * resumes.
     */
    private void moveCarMaker(int index) {
        current_num = index;
        double angle = array_angle.get(index);// 设置角度
        carMarker.setRotateAngle((float) angle);    //此方向为逆时针

        LatLng current_latLng = latLngs_track.get(index);
        carMarker.setPosition(current_latLng);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(current_latLng, 16));

        // Reaching the last index hides the marker and clears isPlay, so the loop breaks before
        // posting anything more.
        if (index == latlngs_num - 1) {
            carMarker.setVisible(false);
            isPlay = false;
        }
    }

    @Override
    public void initData(ArrayList<LatLng> array_latlng) {
        // Called with the loaded points; playback uses the count and the presenter's per-point
        // angles computed here.
        latLngs_track = array_latlng;
        latlngs_num = latLngs_track.size();
        array_angle = presenter.getAngleList(latLngs_track);
        Loger.i("init num", latLngs_track.size());
    }

    @Override
    public void setPresenter(TrackContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void setTitle(String title) {
        tvTitleMid.setText(title);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void disProgress() {

    }

    /**
     * The right title view is bound here but has no case, so its clicks reach default.
     */
    @OnClick({R.id.cb_track_play, R.id.tv_title_left, R.id.tv_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_track_play:
                // The car marker exists only once drawTrack has run, so there is nothing to play yet.
                if (carMarker == null) {
                    cbTrackPlay.setChecked(false);
                    break;
                }
                isPlay = !isPlay;
                // The loop's last posted index is the last point, so reaching it rewinds playback
                // to the start.
                if (current_num == latlngs_num - 1) {
                    current_num = 0;
                }
                // Resumes from the last index the handler processed. If playback was paused after
                // index 7, index 7 is posted again first. On the click that clears isPlay, no new
                // thread starts and the running one stops.
                playTrack(current_num);
                break;
            case R.id.tv_title_left:
                finish();
                break;
            default:
                break;
        }
    }


    //回放线程Handler
    class MyHandler extends Handler {
        /**
         * 定义一个WeakReference类型的Activity
         */
        private final WeakReference<Activity> mActivity;

        public MyHandler(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            System.out.println(msg);
            if (mActivity.get() != null) {
                moveCarMaker(msg.what);
            }
        }
    }

}
