/*
 * Binds MyCarFragment's view fields and click handlers to views found by resource id, and clears
 * those fields again. The fragment's ButterKnife.inject call reaches inject with the inflated view
 * as source. Each lookup goes through the finder's findRequiredView, whose description string
 * names the field or method it serves. The found view is then cast and stored on the target. reset
 * nulls the same twelve fields, so the fragment holds no views once its own view is destroyed.
 */
package cn.brironia.ui.mycar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;

public class MyCarFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.brironia.ui.mycar.MyCarFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_mc_car, "field 'ivMcCar'");
    target.ivMcCar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_mc_carbrand, "field 'tvMcCarbrand'");
    target.tvMcCarbrand = (TextView) view;
    // The plate text is both a field and a click target. Its listener passes the clicked view on,
    // so the fragment's onClick(View) can tell it apart from the two buttons by id.
    view = finder.findRequiredView(source, R.id.tv_mc_carplate, "field 'tvMcCarplate' and method 'onClick'");
    target.tvMcCarplate = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_mc_carmodel, "field 'tvMcCarmodel'");
    target.tvMcCarmodel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mc_imei, "field 'tvMcImei'");
    target.tvMcImei = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mc_totallength, "field 'tvMcTotallength'");
    target.tvMcTotallength = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mc_aveoil, "field 'tvMcAveoil'");
    target.tvMcAveoil = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mc_time, "field 'tvMcTime'");
    target.tvMcTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mc_addr, "field 'tvMcAddr'");
    target.tvMcAddr = (TextView) view;
    // Both buttons share the same onClick(View) as the plate text, so adding a case here also
    // needs a matching id case in the fragment's switch.
    view = finder.findRequiredView(source, R.id.btn_mc_fc, "field 'btnMcFc' and method 'onClick'");
    target.btnMcFc = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_mc_trace, "field 'btnMcTrace' and method 'onClick'");
    target.btnMcTrace = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_mc_carstyle, "field 'tvMcCarstyle'");
    target.tvMcCarstyle = (TextView) view;
    // The edit view is bound only for its click and gets no field, which is why reset has nothing
    // to clear for it. Its listener calls the no-argument onClick instead.
    view = finder.findRequiredView(source, R.id.tv_mycar_edit, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Only fields are cleared here. The listeners set by inject stay on the views.
   */
  public static void reset(cn.brironia.ui.mycar.MyCarFragment target) {
    target.ivMcCar = null;
    target.tvMcCarbrand = null;
    target.tvMcCarplate = null;
    target.tvMcCarmodel = null;
    target.tvMcImei = null;
    target.tvMcTotallength = null;
    target.tvMcAveoil = null;
    target.tvMcTime = null;
    target.tvMcAddr = null;
    target.btnMcFc = null;
    target.btnMcTrace = null;
    target.tvMcCarstyle = null;
  }
}
