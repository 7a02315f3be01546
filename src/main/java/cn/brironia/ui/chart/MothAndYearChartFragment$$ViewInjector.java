/*
 * Binds the chart fragment's date text and its two column charts to views looked up by id, and
 * clears those bindings again. inject fetches each view through the finder, casts it to its
 * field's type and routes taps on the date text to the fragment's onClick. reset nulls the same
 * three fields.
 */
package cn.brironia.ui.chart;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;

import lecho.lib.hellocharts.view.ColumnChartView;

public class MothAndYearChartFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.brironia.ui.chart.MothAndYearChartFragment target, Object source) {
    View view;
    // The description string names the field and method that need this id, and it is used in the
    // error when the view is missing.
    view = finder.findRequiredView(source, R.id.tv_tracefuel_change, "field 'tvTracefuelChange' and method 'onClick'");
    target.tvTracefuelChange = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick();
        }
      });
    target.chartFuel = (ColumnChartView) finder.findRequiredView(source, R.id.chart_fuel, "field 'chartFuel'");
    view = finder.findRequiredView(source, R.id.chart_trace, "field 'chartTrace'");
    target.chartTrace = (ColumnChartView) view;
  }

  /**
   * After this runs, chartTrace is null, which the fragment's HTTP callback checks before drawing.
   */
  public static void reset(cn.brironia.ui.chart.MothAndYearChartFragment target) {
    target.tvTracefuelChange = null;
    target.chartFuel = null;
    target.chartTrace = null;
  }
}
