/*
 * Loads a vehicle's recorded track for a time range and hands the points to the view twice: once
 * as data and once as a polyline colored by speed. getTrackInfo drives the flow. The source's
 * callback fills the shared array_latlng and array_speed fields in reversed order, converting each
 * "lng,lat" string from GPS to the map's coordinates, and speedToColors then maps each speed to
 * one of five colors. getAngleList, getAngle and getSlope turn consecutive points into one
 * rotation angle per point for the car marker.
 */
package cn.brironia.ui.mycar.trackplay;

import android.graphics.Color;
import android.util.SparseArray;

import cn.brironia.ContentCallback;
import cn.brironia.model.TrackPlayInfo;
import cn.brironia.ui.mycar.data.MyCarSource;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrackPresenter implements TrackContract.Presenter {
    MyCarSource mSource;
    TrackContract.View mView;
    /**
     * Converted track points, reversed so that index k matches key k in array_speed; a new list is
     * built on every successful load, and that same list is passed to the view.
     */
    private ArrayList<LatLng> array_latlng;
    private SparseArray<Double> array_speed;
    /**
     * Five speed bands, picked by speedToColors from the slowest (index 0) to the fastest (index
     * 4).
     */
    private int[] colors = {Color.parseColor("#FF0000"), Color.parseColor("#FFFF26") , Color.parseColor("#00FF00"),
            Color.parseColor("#0000FF"), Color.parseColor("#A426FF") };

    public TrackPresenter( MyCarSource source,TrackContract.View view) {
        mSource=source;
        mView = view;
        // Registers this presenter with the view so the view can call back into it.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getTrackInfo(String token,String car_id, String startTime, String endTime) {
        mSource.initTrackInfo(token,car_id,startTime,endTime, new ContentCallback<TrackPlayInfo>() {

            @Override
            public void onStart() {
                mView.showProgress();
            }

            @Override
            public void onSuccess(TrackPlayInfo trackPlayInfo) {
                mView.disProgress();
                List<TrackPlayInfo.ListBean> list_beans = trackPlayInfo.getList();
                int size = list_beans.size();
                array_latlng = new ArrayList<>(size);
                array_speed = new SparseArray<>(size);
                for(int i = 0 ;i < size; i++ ) {
                    TrackPlayInfo.ListBean bean = list_beans.get(i);
                    array_latlng.add(i,stringToLatLng(bean.getLonlat()));
                    // Speeds are stored under mirrored keys so they line up with the points after
                    // the reverse below; e.g. with size 3, the bean at 0 is keyed 2, and its point
                    // also ends up at index 2.
                    array_speed.put(size - 1 - i,bean.getSpeed());
                }
                Collections.reverse(array_latlng);
                mView.initData(array_latlng);

                //draw track
                PolylineOptions lineOptions = new PolylineOptions();
                // One color per point, in the same reversed order as array_latlng.
                ArrayList<Integer> colors = speedToColors(array_speed);
                lineOptions.addAll(array_latlng)
                        .colorValues(colors)
                        .width(15);
                mView.drawTrack(lineOptions);
            }

            @Override
            public void onFail() {
                // Failure only hides the progress indicator; neither field is touched and nothing
                // is sent to the view.
                mView.disProgress();

            }
        });
    }

    public LatLng stringToLatLng(String lonLat){
        // Expects "longitude,latitude"; e.g. "116.4,39.9" gives latitude 39.9 and longitude 116.4
        // before conversion.
        String[] strs = lonLat.split(",");
        double lat = Double.parseDouble(strs[1]);
        double lng = Double.parseDouble(strs[0]);
        LatLng latLng=new LatLng(lat,lng);

        // The converter needs a Context, which it takes from the source, and it treats the input
        // as GPS coordinates.
        CoordinateConverter converter=new CoordinateConverter(mSource.getContext());
        converter.coord(latLng);//传入LatLng对象
        converter.from(CoordinateConverter.CoordType.GPS);// CoordType:指定传入的坐标系
        LatLng desLatLng = converter.convert();

        return desLatLng;
    }

    @Override
    public ArrayList<Double> getAngleList(ArrayList<LatLng> data) {

        // An empty list still yields one entry, 0.0, because the loop bound becomes -1.
        ArrayList<Double> array_angle = new ArrayList<>(data.size());
        // One angle per point: 0 for the first, then for each later point the leg that reaches it.
        array_angle.add(0.0);
        for(int i = 0; i< data.size()-1; i++){
           double angle= getAngle(data.get(i),data.get(i+1));
           array_angle.add(angle);
        }
        return array_angle;
    }

    /**
     * 利用两个数据点的坐标为车标计算旋转角度
     */
    private double getAngle(LatLng fromPoint, LatLng toPoint) {
        // Equal longitudes give the MAX_VALUE sentinel, which is handled apart: 0 when the
        // latitude rises, and 180 otherwise, including identical points.
        double slope = getSlope(fromPoint, toPoint);
        if (slope == Double.MAX_VALUE) {
            if (toPoint.latitude > fromPoint.latitude) {
                return 0;
            } else {
                return 180;
            }
        }
        float deltAngle = 0;
        // When the latitude change and the slope have opposite signs, 180 is added, moving the
        // result into the half-turn that atan alone cannot reach.
        if ((toPoint.latitude - fromPoint.latitude) * slope < 0) {
            deltAngle = 180;
        }
        double radio = Math.atan(slope);
        // The -90 here and the +90 below cancel, so the result is atan in degrees plus deltAngle;
        // e.g. from (0,0) to latitude 1, longitude -1 the slope is -1, atan gives -45, deltAngle
        // is 180 and the angle is 135.
        double rotateAngle = 180 * (radio / Math.PI) + deltAngle - 90;
        return rotateAngle+90;
    }

    /**
     * 计算斜率
     */
    private double getSlope(LatLng fromPoint, LatLng toPoint) {
        // Equal longitudes would divide by zero, so Double.MAX_VALUE marks that case for getAngle.
        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        }
        double slope = ((toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude));
        return slope;

    }

    private ArrayList<Integer> speedToColors(SparseArray<Double> datas){
        int size = datas.size();
        ArrayList<Integer> list_colors = new ArrayList<>(size);
        for(int i = 0; i < size;i++){
            // Keys run from 0 to size-1 because getTrackInfo fills every index in that range.
            double speed = datas.get(i);
            // Bands include their upper bound: 30 gets colors[0], 30.5 gets colors[1], 75 gets
            // colors[2], and anything above 120 gets colors[4].
            if(speed <= 30){
                list_colors.add(i,colors[0]);
            }
            if(30 < speed && speed <= 60){
                list_colors.add(i,colors[1]);
            }
            if(60< speed && speed <= 90){
                list_colors.add(i,colors[2]);
            }
            if(90<speed && speed <= 120){
                list_colors.add(i,colors[3]);
            }
            if(120<speed){
                list_colors.add(i,colors[4]);
            }
        }
        return list_colors;
    }
}
