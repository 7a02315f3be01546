/*
 * Binds RegetFragment's account, new-password and code inputs and its two buttons to their fields
 * by resource id, and reset sets all five back to null. Both buttons get listeners that call the
 * same onClick(View) with the clicked view, so the fragment can tell them apart by id.
 * findRequiredView fails with the quoted text when a view is missing from the layout.
 */
package cn.brironia.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;
import cn.brironia.widgets.ClearEditText;

public class RegetFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegetFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_reget_name, "field 'editRegetName'");
    target.editRegetName = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.edit_reget_pwd, "field 'editRegetPwd'");
    target.editRegetPwd = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.edit_reget_auth, "field 'editRegetAuth'");
    target.editRegetAuth = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.tv_reget_auth, "field 'tvRegetAuth' and method 'onClick'");
    target.tvRegetAuth = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.onClick(
            view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_reget_btn, "field 'tvRegetBtn' and method 'onClick'");
    target.tvRegetBtn = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.onClick(
            view);
        }
      });
  }

  /**
   * Runs when the fragment's view is destroyed; the fields stay null until the next inject.
   */
  public static void reset(RegetFragment target) {
    target.editRegetName = null;
    target.editRegetPwd = null;
    target.editRegetAuth = null;
    target.tvRegetAuth = null;
    target.tvRegetBtn = null;
  }
}
