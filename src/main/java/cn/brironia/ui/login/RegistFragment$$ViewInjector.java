/*
 * Binds RegistFragment's account, password, confirmation and code inputs, plus the code button,
 * agreement checkbox, terms link and register button, to their fields by resource id; reset sets
 * all eight back to null. No listeners are set here, because the fragment attaches its own in
 * onCreateView. findRequiredView fails with the quoted text when a view is missing, so each id
 * must exist in the inflated layout.
 */
package cn.brironia.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;
import cn.brironia.widgets.ClearEditText;

public class RegistFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegistFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_regist_name, "field 'editRegistName'");
    target.editRegistName = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.edit_regist_pwd, "field 'editRegistPwd'");
    target.editRegistPwd = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.edit_regist_pwd_confirm, "field 'editRegistPwdConfirm'");
    target.editRegistPwdConfirm = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.edit_regist_auth, "field 'editRegistAuth'");
    target.editRegistAuth = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.tv_regist_auth, "field 'tvRegistAuth'");
    target.tvRegistAuth = (TextView) view;
    view = finder.findRequiredView(source, R.id.rb_regist, "field 'rbRegist'");
    target.rbRegist = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.tv_protol, "field 'tvProtol'");
    target.tvProtol = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_regist_btn, "field 'tvRegistBtn'");
    target.tvRegistBtn = (TextView) view;
  }

  /**
   * Runs when the fragment's view is destroyed; the fields stay null until the next inject, so
   * nothing should touch them in between.
   */
  public static void reset(RegistFragment target) {
    target.editRegistName = null;
    target.editRegistPwd = null;
    target.editRegistPwdConfirm = null;
    target.editRegistAuth = null;
    target.tvRegistAuth = null;
    target.rbRegist = null;
    target.tvProtol = null;
    target.tvRegistBtn = null;
  }
}
