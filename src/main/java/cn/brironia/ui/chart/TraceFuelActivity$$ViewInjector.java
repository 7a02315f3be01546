/*
 * Binds TraceFuelActivity's title views, its month and year radio buttons and the chart container
 * to views found by id. Only the left title view gets a click listener. reset nulls all five
 * fields again.
 */
package cn.brironia.ui.chart;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;

public class TraceFuelActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.brironia.ui.chart.TraceFuelActivity target, Object source) {
    View view;
    // A click on the back text goes to onClick, which finishes the activity.
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'viewLeftBackTitle' and method 'onClick'");
    target.viewLeftBackTitle = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick();
        }
      });
    // The middle title is only bound here; the activity sets its text in onCreate.
    target.tvCenterBackTitle = (TextView) finder.findRequiredView(source, R.id.tv_title_mid, "field 'tvCenterBackTitle'");
    // The month button is the one the activity listens to, so its check state decides which period
    // is loaded.
    view = finder.findRequiredView(source, R.id.rb_moth, "field 'rbMoth'");
    target.rbMoth = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_year, "field 'rbYear'");
    target.rbYear = (RadioButton) view;
    // This container is the one whose content switchView replaces with each new chart fragment.
    view = finder.findRequiredView(source, R.id.frag_tracefuel_chart, "field 'fragChart'");
    target.fragChart = (FrameLayout) view;
  }

  public static void reset(cn.brironia.ui.chart.TraceFuelActivity target) {
    target.viewLeftBackTitle = null;
    target.tvCenterBackTitle = null;
    target.rbMoth = null;
    target.rbYear = null;
    target.fragChart = null;
  }
}
