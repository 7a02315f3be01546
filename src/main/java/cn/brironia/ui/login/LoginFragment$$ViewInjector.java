/*
 * Binds LoginFragment's name and password inputs, login button and reset link to their fields by
 * resource id, and reset sets them back to null. Only the reset link gets a click listener here,
 * which calls onClick(); the login button's listener is set in onCreateView. findRequiredView
 * fails with the quoted text when a view is missing.
 */
package cn.brironia.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;

public class LoginFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_login_reget, "field 'tvLoginReget' and method 'onClick'");
    target.tvLoginReget = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.edit_login_name, "field 'editLoginName'");
    target.editLoginName = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_login_pwd, "field 'editLoginPwd'");
    target.editLoginPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_login_btn, "field 'tvLoginBtn'");
    target.tvLoginBtn = (TextView) view;
  }

  public static void reset(LoginFragment target) {
    target.tvLoginReget = null;
    target.editLoginName = null;
    target.editLoginPwd = null;
    target.tvLoginBtn = null;
  }
}
