/*
 * Defines the view and presenter contract for track playback. The presenter loads a car's track
 * for a time range and computes per-point angles; the view receives the tab text, the drawn route
 * and the point list.
 */
package cn.brironia.ui.mycar.trackplay;

import cn.brironia.BasePresenter;
import cn.brironia.BaseView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;

public class TrackContract {

    public interface View extends BaseView<Presenter> {

        void initTabView();

        void setTime(String time);//轨迹回放的时间进度

        void drawTrack(PolylineOptions lineOption);//绘制线路（包括起、终点）

        void initData(ArrayList<LatLng> array_latlng);//初始化latlng数据

    }

    public interface Presenter extends BasePresenter {

        void getTrackInfo(String token, String car_id, String startTime, String endTime);

        /**
         * TrackActivity uses the result as the car marker's rotation for each point, read with the
         * same index as the points.
         */
        ArrayList<Double> getAngleList(ArrayList<LatLng> latlng);

    }
}
