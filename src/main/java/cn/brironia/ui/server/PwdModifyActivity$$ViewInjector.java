/*
 * Looks up the password-change screen's views by id and stores them in the fields of
 * PwdModifyActivity. Clicks on the back title and on the reset button both go to the activity's
 * single onClick, which tells them apart by view id. reset clears the same six fields.
 */
package cn.brironia.ui.server;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;

public class PwdModifyActivity$$ViewInjector {
  /**
   * findRequiredView fails when the id is absent from source, and the quoted text names the field
   * and method in that failure message. source is the activity's inflated layout, so this must run
   * after setContentView.
   */
  public static void inject(ButterKnife.Finder finder, final cn.brironia.ui.server.PwdModifyActivity target, Object source) {
    View view;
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
    target.tvCenterBackTitle = (TextView) finder.findRequiredView(source, R.id.tv_title_mid, "field 'tvCenterBackTitle'");
    view = finder.findRequiredView(source, R.id.edit_pwd_pre, "field 'editPwdPre'");
    target.editPwdPre = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_pwd_new, "field 'editPwdNew'");
    target.editPwdNew = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_pwd_new_sure, "field 'editPwdNewSure'");
    target.editPwdNewSure = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_pwd_reset, "field 'btnPwdReset' and method 'onClick'");
    target.btnPwdReset = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that inject filled, so the activity no longer holds its views.
   */
  public static void reset(cn.brironia.ui.server.PwdModifyActivity target) {
    target.viewLeftBackTitle = null;
    target.tvCenterBackTitle = null;
    target.editPwdPre = null;
    target.editPwdNew = null;
    target.editPwdNewSure = null;
    target.btnPwdReset = null;
  }
}
