/*
 * Binds the seventeen views of HealthActivity's layout to its annotated fields and clears them
 * again. inject looks each view up by resource id through the ButterKnife finder, casts it to the
 * field's widget type and stores it on the target; reset sets the same fields back to null.
 * ButterKnife.inject(this) in HealthActivity.onCreate reaches inject, so the fields can be used
 * only after that call, which in turn needs the layout to be inflated first.
 */
package cn.brironia.ui.health;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;

public class HealthActivity$$ViewInjector {
    /**
     * source is what the finder searches, here the activity itself. Each lookup is required, so a
     * missing id fails with the quoted field description in the error rather than leaving a null
     * field. A view of another widget type fails at its cast with ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final cn.brironia.ui.health.HealthActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title_mid, "field 'tvTitleMid'");
        target.tvTitleMid = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'");
        target.tvTitleLeft = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_health_carNum, "field 'tvHealthCarNum'");
        target.tvHealthCarNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.img_healthcar, "field 'imgHealthcar'");
        target.imgHealthcar = (ImageView) view;
        view = finder.findRequiredView(source, R.id.img_healthresult, "field 'imgHealthresult'");
        target.imgHealthresult = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_health_statr, "field 'tvHealthStatr'");
        target.tvHealthStatr = (TextView) view;
        view = finder.findRequiredView(source, R.id.fl_img, "field 'flImg'");
        target.flImg = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.tv_health_resutl_total, "field 'tvHealthResutlTotal'");
        target.tvHealthResutlTotal = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_health_result, "field 'tvHealthResult'");
        target.tvHealthResult = (TextView) view;
        // Each progress bar is paired with the TextView after it; HealthActivity later indexes
        // both pairs in this same order: error, pull, charge, water.
        view = finder.findRequiredView(source, R.id.probar_error, "field 'probarError'");
        target.probarError = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.tv_health_error, "field 'tvHealthError'");
        target.tvHealthError = (TextView) view;
        view = finder.findRequiredView(source, R.id.probar_pull, "field 'probarPull'");
        target.probarPull = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.tv_health_pull, "field 'tvHealthPull'");
        target.tvHealthPull = (TextView) view;
        view = finder.findRequiredView(source, R.id.probar_charge, "field 'probarCharge'");
        target.probarCharge = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.tv_health_charge, "field 'tvHealthCharge'");
        target.tvHealthCharge = (TextView) view;
        view = finder.findRequiredView(source, R.id.probar_water, "field 'probarWater'");
        target.probarWater = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.tv_health_water, "field 'tvHealthWater'");
        target.tvHealthWater = (TextView) view;
    }

    /**
     * Nulls every field that inject set, so the target stops holding the views; any use of these
     * fields after this throws NullPointerException until inject runs again.
     */
    public static void reset(cn.brironia.ui.health.HealthActivity target) {
        target.tvTitleMid = null;
        target.tvTitleLeft = null;
        target.tvHealthCarNum = null;
        target.imgHealthcar = null;
        target.imgHealthresult = null;
        target.tvHealthStatr = null;
        target.flImg = null;
        target.tvHealthResutlTotal = null;
        target.tvHealthResult = null;
        target.probarError = null;
        target.tvHealthError = null;
        target.probarPull = null;
        target.tvHealthPull = null;
        target.probarCharge = null;
        target.tvHealthCharge = null;
        target.probarWater = null;
        target.tvHealthWater = null;
    }
}
