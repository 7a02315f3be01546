/*
 * Binds the activity's annotated view fields to the views of a layout and later clears them.
 * inject looks up each required view by resource id through the finder, casts it to the field's
 * declared type and stores it in the target. The left title view also gets a click listener that
 * calls the activity's onClick. reset nulls the same twelve fields that inject sets, so the two
 * methods must list the same fields.
 */
package cn.brironia.ui.carbon;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;

public class CarbonActivity$$ViewInjector {
	  /**
	   * Each lookup is required, so a layout without one of these ids fails here rather than
	   * leaving a field null. The quoted text names the field (and method) in that failure
	   * message.
	   */
	  public static void inject(ButterKnife.Finder finder, final CarbonActivity target, Object source) {
	    View view;
	    view = finder.findRequiredView(source, R.id.tv_title_mid, "field 'tvTitleMid'");
	    target.tvTitleMid = (TextView) view;
	    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft' and method 'onClick'");
	    target.tvTitleLeft = (TextView) view;
	    // The anonymous listener captures the final target and ignores the clicked view passed in,
	    // so every tap on the left title calls the same no-argument onClick.
	    view.setOnClickListener(
	      new android.view.View.OnClickListener() {
	        public void onClick(
	          android.view.View p0) {
	          target.onClick();
	        }
	      });
	    view = finder.findRequiredView(source, R.id.tv_join_days, "field 'tvJoinDays'");
	    target.tvJoinDays = (TextView) view;
	    view = finder.findRequiredView(source, R.id.tv_cb_total_day_stay, "field 'tvCbTotalDayStay'");
	    target.tvCbTotalDayStay = (TextView) view;
	    view = finder.findRequiredView(source, R.id.tv_cb_total_day_out, "field 'tvCbTotalDayOut'");
	    target.tvCbTotalDayOut = (TextView) view;
	    view = finder.findRequiredView(source, R.id.frag_carbon_chart, "field 'fragCarbonChart'");
	    // These two views are FrameLayouts rather than TextViews; the activity uses them as
	    // containers for its fragments.
	    target.fragCarbonChart = (FrameLayout) view;
	    view = finder.findRequiredView(source, R.id.tv_carbon_level_ico, "field 'tvCarbonLevelIco'");
	    target.tvCarbonLevelIco = (TextView) view;
	    view = finder.findRequiredView(source, R.id.tv_carbon_level, "field 'tvCarbonLevel'");
	    target.tvCarbonLevel = (TextView) view;
	    view = finder.findRequiredView(source, R.id.tv_carbon_level_rule, "field 'tvCarbonLevelRule'");
	    target.tvCarbonLevelRule = (TextView) view;
	    view = finder.findRequiredView(source, R.id.ic_carbon_fuel, "field 'icCarbonFuel'");
	    target.icCarbonFuel = (TextView) view;
	    view = finder.findRequiredView(source, R.id.tv_carbon_reduce_oil, "field 'tvCarbonReduceOil'");
	    target.tvCarbonReduceOil = (TextView) view;
	    view = finder.findRequiredView(source, R.id.frag_carbon_table, "field 'fragCarbonTable'");
	    target.fragCarbonTable = (FrameLayout) view;
	  }

	  /**
	   * Drops the view references so the activity no longer holds them once its views are
	   * released.
	   */
	  public static void reset(CarbonActivity target) {
	    target.tvTitleMid = null;
	    target.tvTitleLeft = null;
	    target.tvJoinDays = null;
	    target.tvCbTotalDayStay = null;
	    target.tvCbTotalDayOut = null;
	    target.fragCarbonChart = null;
	    target.tvCarbonLevelIco = null;
	    target.tvCarbonLevel = null;
	    target.tvCarbonLevelRule = null;
	    target.icCarbonFuel = null;
	    target.tvCarbonReduceOil = null;
	    target.fragCarbonTable = null;
	  }
	}
