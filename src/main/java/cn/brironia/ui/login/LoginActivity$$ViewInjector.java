/*
 * Binds the LoginActivity title bar views and login container to their fields by resource id, and
 * reset sets them back to null. findRequiredView fails with the quoted field text when an id is
 * missing from the inflated layout, so the layout and the fields must stay in step.
 */
package cn.brironia.ui.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_mid, "field 'tvTitleMid'");
    target.tvTitleMid = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'");
    target.tvTitleLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvTitleRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.fl_login, "field 'flLogin'");
    target.flLogin = (FrameLayout) view;
  }

  public static void reset(LoginActivity target) {
    target.tvTitleMid = null;
    target.tvTitleLeft = null;
    target.tvTitleRight = null;
    target.flLogin = null;
  }
}
