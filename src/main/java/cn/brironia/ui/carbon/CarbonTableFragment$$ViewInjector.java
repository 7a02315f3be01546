/*
 * Binds the ten widget fields of CarbonTableFragment to views found by resource id in a given
 * source, and clears them again. ButterKnife.inject and ButterKnife.reset in the fragment reach
 * these two methods. inject must run before the fragment touches any of these fields, and reset
 * leaves every one of them null once the view is gone.
 */
package cn.brironia.ui.carbon;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;

public class CarbonTableFragment$$ViewInjector {
    /**
     * Each lookup uses findRequiredView, which fails instead of returning null when the id is
     * absent, and the quoted text names the field in that failure. The view is then cast to the
     * field's widget type, so a layout view of another type throws ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final cn.brironia.ui.carbon.CarbonTableFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rb_carbon_down_left, "field 'rbCarbonDownLeft'");
        target.rbCarbonDownLeft = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.rb_carbon_down_right, "field 'rbCarbonDownRight'");
        target.rbCarbonDownRight = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.rg_carbon_bottom, "field 'rgCarbonBottom'");
        target.rgCarbonBottom = (RadioGroup) view;
        view = finder.findRequiredView(source, R.id.tv_carbon_down_choice, "field 'tvCarbonDownChoice'");
        target.tvCarbonDownChoice = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_carbon_bottom_1, "field 'tvCarbonBottom1'");
        target.tvCarbonBottom1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_carbon_bottom_2, "field 'tvCarbonBottom2'");
        target.tvCarbonBottom2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_carbon_bottom_3, "field 'tvCarbonBottom3'");
        target.tvCarbonBottom3 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_carbon_bottom_4, "field 'tvCarbonBottom4'");
        target.tvCarbonBottom4 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_carbon_bottom_5, "field 'tvCarbonBottom5'");
        target.tvCarbonBottom5 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_carbon_bottom_6, "field 'tvCarbonBottom6'");
        target.tvCarbonBottom6 = (TextView) view;
    }

    /**
     * Nulls exactly the fields that inject set, so the fragment keeps no references to the views
     * of a destroyed layout.
     */
    public static void reset(cn.brironia.ui.carbon.CarbonTableFragment target) {
        target.rbCarbonDownLeft = null;
        target.rbCarbonDownRight = null;
        target.rgCarbonBottom = null;
        target.tvCarbonDownChoice = null;
        target.tvCarbonBottom1 = null;
        target.tvCarbonBottom2 = null;
        target.tvCarbonBottom3 = null;
        target.tvCarbonBottom4 = null;
        target.tvCarbonBottom5 = null;
        target.tvCarbonBottom6 = null;
    }
}
