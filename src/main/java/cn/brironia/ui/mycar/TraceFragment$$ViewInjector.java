/*
 * Binds TraceFragment's seven view fields by resource id and clears them again. The fragment's
 * ButterKnife.inject in onCreateView reaches inject before the date listener and plate text use
 * the fields, and reset runs in onDestroyView. Every binding is required, and none adds a click
 * handler.
 */
package cn.brironia.ui.mycar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;
import cn.brironia.widgets.DateChangeLayout;
import cn.brironia.widgets.TwoTextView;

public class TraceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.brironia.ui.mycar.TraceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_trace, "field 'dateTrace'");
    target.dateTrace = (DateChangeLayout) view;
    view = finder.findRequiredView(source, R.id.ttv_trace_carplate, "field 'ttvTraceCarplate'");
    target.ttvTraceCarplate = (TwoTextView) view;
    view = finder.findRequiredView(source, R.id.ttv_trace_avespeed, "field 'ttvTraceAvespeed'");
    target.ttvTraceAvespeed = (TwoTextView) view;
    view = finder.findRequiredView(source, R.id.ttv_trace_daylength, "field 'ttvTraceDaylength'");
    target.ttvTraceDaylength = (TwoTextView) view;
    view = finder.findRequiredView(source, R.id.ttv_trace_dayoil, "field 'ttvTraceDayoil'");
    target.ttvTraceDayoil = (TwoTextView) view;
    // The list and the empty text are bound together because initAdapter always shows one and
    // hides the other.
    view = finder.findRequiredView(source, R.id.recycleView_trace, "field 'recycleViewTrace'");
    target.recycleViewTrace = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_trace_empty, "field 'tvTraceEmpty'");
    target.tvTraceEmpty = (TextView) view;
  }

  public static void reset(cn.brironia.ui.mycar.TraceFragment target) {
    target.dateTrace = null;
    target.ttvTraceCarplate = null;
    target.ttvTraceAvespeed = null;
    target.ttvTraceDaylength = null;
    target.ttvTraceDayoil = null;
    target.recycleViewTrace = null;
    target.tvTraceEmpty = null;
  }
}
