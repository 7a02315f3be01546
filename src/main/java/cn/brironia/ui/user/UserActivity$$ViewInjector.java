/*
 * Binds UserActivity's middle and left title views into its fields without setting any listeners.
 * reset sets both fields back to null.
 */
package cn.brironia.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import cn.brironia.R;

public class UserActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.brironia.ui.user.UserActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title_mid, "field 'tvTitleMid'");
        target.tvTitleMid = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'");
        target.tvTitleLeft = (android.widget.TextView) view;
    }

    public static void reset(cn.brironia.ui.user.UserActivity target) {
        target.tvTitleMid = null;
        target.tvTitleLeft = null;
    }
}
