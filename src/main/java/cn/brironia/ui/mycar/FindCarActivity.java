/*
 * Shows a car's last reported position on an AMap view and lets the user jump to the car or to
 * their own location, or start navigation between the two. Launch extras supply token, car id and
 * plate. onResume fetches the car's state through MyCarSource, fills the top and bottom text
 * views, places the car marker and then asks for the street address. Location tracking starts
 * through AMapLocSource only once permissions are held, either in onCreate or in
 * onPermissionsGranted, and is deactivated in onPause. The MapView is forwarded each lifecycle
 * call it needs: create, resume, pause, save and destroy.
 */
package cn.brironia.ui.mycar;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.brironia.BaseActivity;
import cn.brironia.ContentCallback;
import cn.brironia.R;
import cn.brironia.model.FindCarInfo;
import cn.brironia.ui.mycar.data.MyCarSource;
import cn.brironia.ui.mycar.navi.NaviActivity;
import cn.brironia.utils.amap.AMapLocSource;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.List;

import me.dawndew.utils.ToastUtil;

import pub.devrel.easypermissions.EasyPermissions;

public class FindCarActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    // 申请权限的返回码
    public static final int CALL_LOCATION = 1;
    @InjectView(R.id.mv_findcar)
    MapView mvFindcar;
    @InjectView(R.id.tv_title_mid)
    TextView tvTitleMid;
    @InjectView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @InjectView(R.id.tv_title_right)
    TextView tvTitleRight;
    @InjectView(R.id.layout_top_findcar)
    View layout_top_tab;
    @InjectView(R.id.tv_fc_top_status)
    TextView tvFcTopStatus;
    @InjectView(R.id.tv_fc_top_speed)
    TextView tvFcTopSpeed;
    @InjectView(R.id.tv_fc_top_round)
    TextView tvFcTopRound;
    @InjectView(R.id.tv_fc_top_oil)
    TextView tvFcTopOil;
    @InjectView(R.id.cb_fc_traffic)
    CheckBox cbFcTraffic;
    @InjectView(R.id.cb_fc_text)
    CheckBox cbFcText;
    @InjectView(R.id.tv_fc_car)
    TextView tvFcCar;
    @InjectView(R.id.tv_fc_user)
    TextView tvFcUser;
    @InjectView(R.id.tv_fc_bottom_loc)
    TextView tvFcBottomLoc;
    @InjectView(R.id.tv_fc_bottom_time)
    TextView tvFcBottomTime;
    @InjectView(R.id.tv_fc_bottom_fc)
    TextView tvFcBottomFc;
    /**
     * Taken from mvFindcar in onCreate; every marker, camera and traffic call goes through it.
     */
    private AMap map;
    private MyCarSource source;
    private String token;
    private String car_id;
    private String car_plate;
    /**
     * The one car marker on the map; it is replaced on each fetch and destroyed in onDestroy.
     */
    private Marker carMarker;
    /**
     * Holds longitude at [0] and latitude at [1]. It stays null until the first fetch succeeds,
     * which the click handlers test before using it.
     */
    private double[] longlat;
    private AMapLocSource locSource;
    /**
     * Holds latitude at [0] and longitude at [1], the reverse of longlat's order; it is refilled
     * for each navigation launch.
     */
    private double[] mylatlng = new double[2];
    private boolean isFirst = true;

    /**
     * All five must be granted before AMapLocSource is built, so storage and phone-state access
     * are requested together with location.
     */
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findcar);
        ButterKnife.inject(this);
        // The MapView needs the saved state on create, after injection has set mvFindcar and
        // before getMap is called.
        mvFindcar.onCreate(savedInstanceState);
        Intent intent = getIntent();
        token = intent.getStringExtra("token");
        car_id = intent.getStringExtra("car_id");
        car_plate = intent.getStringExtra("car_plate");

        map = mvFindcar.getMap();

        UiSettings uiset = map.getUiSettings();
        // The built-in buttons are hidden; the tv_fc_user and tv_fc_car views move the camera
        // instead.
        uiset.setMyLocationButtonEnabled(false);
        uiset.setZoomControlsEnabled(false);

        // When any permission is missing, the request goes out and locSource stays null until
        // onPermissionsGranted; onPause checks for null for this reason.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            locSource = new AMapLocSource(this, map);
        } else {
            EasyPermissions.requestPermissions(this, "请求定位权限", CALL_LOCATION, permissions);
        }
        tvTitleMid.setText("车辆位置");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvFindcar.onPause();
        if (locSource != null) {
            locSource.deactivate();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mvFindcar.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mvFindcar.onDestroy();
        if(carMarker!=null){
            carMarker.destroy();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        mvFindcar.onResume();

        // A fresh fetch runs on every resume, so returning from navigation refreshes the position
        // and the status.
        source = new MyCarSource(this);
        source.initFindCarInfo(token, car_id, new ContentCallback<FindCarInfo>() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(FindCarInfo carInfo) {
                disProgress();
                // The carstate codes "1", "2" and "3" each map to a label and an icon; any other
                // code gives a null label and icon 0.
                String carstatus = carInfo.getCarstate();
                String staus = getCarStatus(carstatus);
                tvFcTopStatus.setText(staus);
                tvFcTopOil.setText(carInfo.getOilwear());
                tvFcTopRound.setText(carInfo.getEnginespeed());
                tvFcTopSpeed.setText(carInfo.getSpeed());
                tvFcBottomTime.setText(carInfo.getTimes());
                longlat = new double[2];
                longlat[0] = carInfo.getLongitude();
                longlat[1] = carInfo.getLatitude();
                int icon = getCarIcon(carstatus);
                addCarMarker(longlat, icon);
                // The address lookup reads longlat, so it runs only after the step above has set
                // it.
                geoAddr();
            }

            @Override
            public void onFail() {
                disProgress();
            }
        });
    }

    private void geoAddr() {
        // Reverse-geocodes longlat; a failure writes a fixed message into the address line, so
        // stale text from an earlier fetch does not remain.
        source.getAddr(longlat, new ContentCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                tvFcBottomLoc.setText(s);
            }

            @Override
            public void onFail() {
                tvFcBottomLoc.setText("地址解析失败");
            }
        });
    }

    /**
     * Maps a status code to a marker drawable; an unmatched code returns 0.
     */
    private int getCarIcon(String carstatus) {
        int res = 0;
        switch (carstatus) {
            case "1":
                res = R.mipmap.ic_car_on;
                break;
            case "2":
                res = R.mipmap.ic_car_off;
                break;
            case "3":
                res = R.mipmap.ic_car_offline;
                break;
        }
        return res;
    }

    private void addCarMarker(double[] longlat, int res) {
        // LatLng takes latitude first, so the indexes are swapped from longlat's order: longlat
        // {116.4, 39.9} becomes latitude 39.9, longitude 116.4.
        LatLng latlng = new LatLng(longlat[1], longlat[0]);
        BitmapDescriptor bm = BitmapDescriptorFactory.fromResource(res);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.icon(bm).setGps(true).position(latlng).title(car_plate).draggable(false);
        // Each resume fetches the car again, so the marker of the last fetch gives way.
        if (carMarker != null) {
            carMarker.destroy();
        }
        carMarker = map.addMarker(markerOption);
        // Zoom 18 with no tilt or bearing; the car button later uses zoom 16.
        CameraPosition cp = new CameraPosition(latlng, 18, 0, 0);
        // The info window shows the marker's title, which is car_plate.
        carMarker.showInfoWindow();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cp));
    }

    private String getCarStatus(String carstatus) {
        String status = null;
        switch (carstatus) {
            case "1":
                status = "运行";
                break;
            case "2":
                status = "熄火";
                break;
            case "3":
                status = "离线";
                break;
        }
        return status;
    }

    @Override
    protected void setTitle(String title) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @OnClick({R.id.cb_fc_traffic, R.id.cb_fc_text, R.id.tv_fc_car, R.id.tv_fc_user, R.id.tv_fc_bottom_fc,R.id.tv_title_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_fc_traffic:
                // Flips the map's own traffic flag, so the map state, not the checkbox state,
                // decides the result.
                map.setTrafficEnabled(map.isTrafficEnabled() ? false : true);
                break;
            case R.id.cb_fc_text:
                // Toggles the top info panel between shown and gone.
                if (layout_top_tab.getVisibility() == View.VISIBLE) {
                    layout_top_tab.setVisibility(View.GONE);
                } else {
                    layout_top_tab.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_fc_car:
                if (longlat == null) {
                    ToastUtil.show(this, "尚未找到车辆位置！");
                } else {
                    LatLng carLatlng = new LatLng(longlat[1], longlat[0]);
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(carLatlng, 16F));
                    // carMarker is set in the same callback that sets longlat, so it exists
                    // whenever this branch runs.
                    carMarker.showInfoWindow();
                }
                break;
            case R.id.tv_fc_user:
                // getMyLocation is null until the map has an own-location fix.
                Location myloc = map.getMyLocation();
                if(myloc==null){
                    ToastUtil.show(this,"正在定位当前位置！");
                    break;
                }
                LatLng latLng_user = new LatLng(myloc.getLatitude(),myloc.getLongitude());
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng_user, 16F));
                break;
            case R.id.tv_fc_bottom_fc:
                // Navigation needs both ends: the user's location and the car's position. Each
                // missing one stops the launch with its own toast.
                Location loc = map.getMyLocation();
                if (loc == null) {
                    ToastUtil.show(this, "正在定位。。。");
                    break;
                }
                if (longlat == null) {
                    ToastUtil.show(this, "尚未找到车辆位置！");
                    break;
                }
                LatLng latLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                mylatlng[0] = latLng.latitude;
                mylatlng[1] = latLng.longitude;
                // NaviActivity receives "start" as [latitude, longitude] and "end" as the longlat
                // array [longitude, latitude].
                Intent intent = new Intent(this, NaviActivity.class);
                intent.putExtra("start", mylatlng);
                intent.putExtra("end", longlat);
                startActivity(intent);
                break;
            case R.id.tv_title_left:
                onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Builds the location source once the grant arrives, mirroring the granted branch in
        // onCreate.
        locSource = new AMapLocSource(this, map);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
