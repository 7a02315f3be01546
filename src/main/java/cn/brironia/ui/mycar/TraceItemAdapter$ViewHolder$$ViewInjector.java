/*
 * Binds the twelve views of one trip row to the fields of a TraceItemAdapter.ViewHolder, and
 * clears them again. inject finds each view by id in source and casts it to the field's type.
 * reset sets every one of those fields back to null.
 */
package cn.brironia.ui.mycar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;
import cn.brironia.widgets.TwoTextView;

public class TraceItemAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, and ButterKnife uses the quoted field name in its
   * error when an id is absent from source, so a layout missing any of these ids fails here rather
   * than at first use. A view whose type does not match its field fails at the cast with
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final TraceItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_trace_time, "field 'tvItemTraceTime'");
    target.tvItemTraceTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.ttv_trace_from, "field 'ttvTraceFrom'");
    target.ttvTraceFrom = (TwoTextView) view;
    view = finder.findRequiredView(source, R.id.ttv_trace_to, "field 'ttvTraceTo'");
    target.ttvTraceTo = (TwoTextView) view;
    view = finder.findRequiredView(source, R.id.ttv_trace_length, "field 'ttvTraceLength'");
    target.ttvTraceLength = (TwoTextView) view;
    view = finder.findRequiredView(source, R.id.ttv_trace_speed, "field 'ttvTraceSpeed'");
    target.ttvTraceSpeed = (TwoTextView) view;
    view = finder.findRequiredView(source, R.id.ttv_trace_speed_up, "field 'ttvTraceSpeedUp'");
    target.ttvTraceSpeedUp = (TwoTextView) view;
    view = finder.findRequiredView(source, R.id.ttv_trace_turn, "field 'ttvTraceTurn'");
    target.ttvTraceTurn = (TwoTextView) view;
    view = finder.findRequiredView(source, R.id.ttv_trace_oil, "field 'ttvTraceOil'");
    target.ttvTraceOil = (TwoTextView) view;
    view = finder.findRequiredView(source, R.id.ttv_trace_time, "field 'ttvTraceTime'");
    target.ttvTraceTime = (TwoTextView) view;
    view = finder.findRequiredView(source, R.id.ttv_trace_speed_down, "field 'ttvTraceSpeedDown'");
    target.ttvTraceSpeedDown = (TwoTextView) view;
    view = finder.findRequiredView(source, R.id.ttv_trace_jude, "field 'ttvTraceJude'");
    target.ttvTraceJude = (TwoTextView) view;
    view = finder.findRequiredView(source, R.id.ll_item_trace, "field 'llItemTrace'");
    target.llItemTrace = (LinearLayout) view;
  }

  /**
   * Nulls the same twelve fields that inject fills, so the holder keeps no reference to the views.
   * After this runs, holder code that touches these fields throws NullPointerException until
   * inject runs again.
   */
  public static void reset(TraceItemAdapter.ViewHolder target) {
    target.tvItemTraceTime = null;
    target.ttvTraceFrom = null;
    target.ttvTraceTo = null;
    target.ttvTraceLength = null;
    target.ttvTraceSpeed = null;
    target.ttvTraceSpeedUp = null;
    target.ttvTraceTurn = null;
    target.ttvTraceOil = null;
    target.ttvTraceTime = null;
    target.ttvTraceSpeedDown = null;
    target.ttvTraceJude = null;
    target.llItemTrace = null;
  }
}
