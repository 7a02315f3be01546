package cn.brironia.ui.mycar.navi;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.brironia.BaseActivity;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

import me.dawndew.utils.ToastUtil;

/**
 * Drives the navigation engine for a subclass that sets mStartLatlng, mEndLatlng and mAMapNaviView
 * in its own onCreate, after super.onCreate. Once the engine reports it is ready, the drive route
 * from start to end is planned; once the route is planned, GPS guidance starts.
 */
public abstract class BaseNaviActivity extends BaseActivity implements AMapNaviViewListener, AMapNaviListener {

    /** Default route strategy. */
    private static final int STRATEGY_DEFAULT = 0;

    protected AMapNaviView mAMapNaviView;
    protected AMapNavi mAMapNavi;
    protected NaviLatLng mStartLatlng;
    protected NaviLatLng mEndLatlng;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine reports init success later on the main thread, so the subclass has set the
        // points by then.
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAMapNaviView != null) {
            mAMapNaviView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAMapNaviView != null) {
            mAMapNaviView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAMapNaviView != null) {
            mAMapNaviView.onDestroy();
        }
        if (mAMapNavi != null) {
            mAMapNavi.stopNavi();
            mAMapNavi.destroy();
        }
    }

    @Override
    protected void setTitle(String title) {
        super.setTitle((CharSequence) title);
    }

    @Override
    public void onInitNaviSuccess() {
        if (mStartLatlng == null || mEndLatlng == null) {
            ToastUtil.show(this, "缺少导航起点或终点");
            return;
        }
        List<NaviLatLng> start = new ArrayList<>();
        start.add(mStartLatlng);
        List<NaviLatLng> end = new ArrayList<>();
        end.add(mEndLatlng);
        mAMapNavi.calculateDriveRoute(start, end, new ArrayList<NaviLatLng>(), STRATEGY_DEFAULT);
    }

    @Override
    public void onInitNaviFailure() {
        ToastUtil.show(this, "导航初始化失败");
    }

    @Override
    public void onCalculateRouteSuccess() {
        mAMapNavi.startNavi(NaviType.GPS);
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        ToastUtil.show(this, "路线规划失败");
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onNaviCancel() {
        finish();
    }
}
