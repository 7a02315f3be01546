/*
 * Binds sixteen FindCarActivity fields to views in its layout and wires six of them to the
 * activity's single onClick, which tells the sources apart by view id. Every lookup is required,
 * so inject must run after the layout has been set. reset nulls the same sixteen fields.
 */
package cn.brironia.ui.mycar;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;

import com.amap.api.maps.MapView;

// Generated code from Butter Knife. Do not modify!
public class FindCarActivity$$ViewInjector {
  /**
   * target is final so that the anonymous listeners below can capture it; source is what the
   * finder searches, which is the activity itself when it calls ButterKnife.inject(this).
   */
  public static void inject(ButterKnife.Finder finder, final FindCarActivity target, Object source) {
    View view;
    // The quoted text names the field, and any bound method, for the finder's error message if
    // this id is absent from the layout.
    view = finder.findRequiredView(source, R.id.mv_findcar, "field 'mvFindcar'");
    // The cast throws ClassCastException if the layout puts a different view type under this id.
    target.mvFindcar = (MapView) view;
    view = finder.findRequiredView(source, R.id.tv_title_mid, "field 'tvTitleMid'");
    target.tvTitleMid = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft' and method 'onClick'");
    target.tvTitleLeft = (TextView) view;
    // The listener forwards the clicked view itself, so onClick can switch on its getId.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvTitleRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_top_findcar, "field 'layout_top_tab'");
    // No cast: the field is a plain View, so any view type works under this id.
    target.layout_top_tab = view;
    view = finder.findRequiredView(source, R.id.tv_fc_top_status, "field 'tvFcTopStatus'");
    target.tvFcTopStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fc_top_speed, "field 'tvFcTopSpeed'");
    target.tvFcTopSpeed = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fc_top_round, "field 'tvFcTopRound'");
    target.tvFcTopRound = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fc_top_oil, "field 'tvFcTopOil'");
    target.tvFcTopOil = (TextView) view;
    view = finder.findRequiredView(source, R.id.cb_fc_traffic, "field 'cbFcTraffic' and method 'onClick'");
    // A CheckBox still toggles its own checked state on click; this listener only adds the call to
    // onClick, which does not read that state.
    target.cbFcTraffic = (CheckBox) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_fc_text, "field 'cbFcText' and method 'onClick'");
    target.cbFcText = (CheckBox) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_fc_car, "field 'tvFcCar' and method 'onClick'");
    target.tvFcCar = (TextView) view;
    // The car, user and bottom navigation views all reach the same onClick as the title and
    // checkboxes, which branches by id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_fc_user, "field 'tvFcUser' and method 'onClick'");
    target.tvFcUser = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_fc_bottom_loc, "field 'tvFcBottomLoc'");
    target.tvFcBottomLoc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fc_bottom_time, "field 'tvFcBottomTime'");
    target.tvFcBottomTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fc_bottom_fc, "field 'tvFcBottomFc' and method 'onClick'");
    target.tvFcBottomFc = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only field references are cleared; the click listeners stay attached to their views and keep
   * holding target.
   */
  public static void reset(FindCarActivity target) {
    target.mvFindcar = null;
    target.tvTitleMid = null;
    target.tvTitleLeft = null;
    target.tvTitleRight = null;
    target.layout_top_tab = null;
    target.tvFcTopStatus = null;
    target.tvFcTopSpeed = null;
    target.tvFcTopRound = null;
    target.tvFcTopOil = null;
    target.cbFcTraffic = null;
    target.cbFcText = null;
    target.tvFcCar = null;
    target.tvFcUser = null;
    target.tvFcBottomLoc = null;
    target.tvFcBottomTime = null;
    target.tvFcBottomFc = null;
  }
}
