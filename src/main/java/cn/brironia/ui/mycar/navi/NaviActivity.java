/*
 * Starts turn-by-turn navigation between two points passed in the intent as double arrays. It
 * builds the base activity's start and end NaviLatLng from them, then attaches the navigation view
 * with this activity as its listener.
 */
package cn.brironia.ui.mycar.navi;

import android.os.Bundle;

import butterknife.ButterKnife;

import cn.brironia.R;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;

public class NaviActivity extends BaseNaviActivity {

    double[] start, end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi);
        ButterKnife.inject(this);
        start = (double[]) getIntent().getSerializableExtra("start");
        end = (double[]) getIntent().getSerializableExtra("end");
        mStartLatlng = new NaviLatLng(start[0], start[1]);
        // The end array is read in the opposite order to the start array: end {a, b} becomes
        // NaviLatLng(b, a), while start {a, b} becomes NaviLatLng(a, b).
        mEndLatlng = new NaviLatLng(end[1], end[0]);
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        // The map view needs this forwarded onCreate, with the saved state, before it can draw.
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
    }
}
