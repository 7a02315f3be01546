/*
 * Binds TrackActivity's nine view fields from the given source. The play checkbox and both title
 * views all route their clicks to the activity's single onClick(View), which tells them apart by
 * view id. reset sets all nine fields back to null.
 */
package cn.brironia.ui.mycar.trackplay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;

import com.amap.api.maps.MapView;

public class TrackActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final TrackActivity target, Object source)
    {
        View view = finder.findRequiredView(source, R.id.tv_tab_track_length, "field 'tvTabTrackLength'");
        target.tvTabTrackLength = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_tab_track_speed, "field 'tvTabTrackSpeed'");
        target.tvTabTrackSpeed = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_tab_track_oil, "field 'tvTabTrackOil'");
        target.tvTabTrackOil = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_tab_track_time, "field 'tvTabTrackTime'");
        target.tvTabTrackTime = (TextView) view;
        // The description string names the field and bound method for the error findRequiredView
        // raises if the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.cb_track_play, "field 'cbTrackPlay' and method 'onClick'");
        target.cbTrackPlay = (CheckBox) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The clicked view is passed on so the shared handler can switch on its id.
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title_mid, "field 'tvTitleMid'");
        target.tvTitleMid = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft' and method 'onClick'");
        target.tvTitleLeft = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        // The right title is wired to the same handler; TrackActivity's switch has no case for its
        // id, so a click on it falls through to default and does nothing.
        view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onClick'");
        target.tvTitleRight = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        // The map view is injected like any other view; TrackActivity forwards the lifecycle calls
        // it needs.
        view = finder.findRequiredView(source, R.id.mapview_track, "field 'mapviewTrack'");
        target.mapviewTrack = (MapView) view;
    }

    /**
     * Clears every injected reference; any use of these fields after reset throws
     * NullPointerException.
     */
    public static void reset(TrackActivity target)
    {
        target.tvTabTrackLength = null;
        target.tvTabTrackSpeed = null;
        target.tvTabTrackOil = null;
        target.tvTabTrackTime = null;
        target.cbTrackPlay = null;
        target.tvTitleMid = null;
        target.tvTitleLeft = null;
        target.tvTitleRight = null;
        target.mapviewTrack = null;
    }
}
