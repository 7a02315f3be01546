/*
 * Binds the views of SettingActivity's layout to its fields, and routes clicks on three of them to
 * its single onClick(View) method. reset clears the same five fields. inject has to run after the
 * layout is set, because each lookup goes through findRequiredView. SettingActivity calls it
 * through ButterKnife.inject(this) right after setContentView.
 */
package cn.brironia.ui.server;

import android.view.View;

import butterknife.ButterKnife;

import cn.brironia.R;

public class SettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.brironia.ui.server.SettingActivity target, Object source) {
    View view;
    // The left title view is kept as a plain View, so no cast is needed. Its click goes to the
    // same handler, which switches on the view id.
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'viewLeftBackTitle' and method 'onClick'");
    target.viewLeftBackTitle = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvCenterBackTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_title_mid, "field 'tvCenterBackTitle'");
    view = finder.findRequiredView(source, R.id.fl_modify_password, "field 'flModifyPassword' and method 'onClick'");
    target.flModifyPassword = (android.widget.TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // A Switch toggles itself on click before this listener forwards to onClick, so the handler
    // sees the new checked state.
    view = finder.findRequiredView(source, R.id.switch_private, "field 'switchPrivate' and method 'onClick'");
    target.switchPrivate = (android.widget.Switch) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvMycarTipPrivate = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_mycar_tip_private, "field 'tvMycarTipPrivate'");
  }

  /**
   * Nulls the five fields that inject set, dropping the activity's references to the views. The
   * click listeners stay attached to the views.
   */
  public static void reset(cn.brironia.ui.server.SettingActivity target) {
    target.viewLeftBackTitle = null;
    target.tvCenterBackTitle = null;
    target.flModifyPassword = null;
    target.switchPrivate = null;
    target.tvMycarTipPrivate = null;
  }
}
