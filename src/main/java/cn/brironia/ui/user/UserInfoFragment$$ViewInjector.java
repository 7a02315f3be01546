/*
 * Binds the user detail layout to UserInfoFragment. inject finds each view by id in source and
 * casts it into the matching ItemLayout field. For the head, name, nickname, email and sex rows it
 * adds a listener that passes the clicked view to the fragment's onClick(View), which tells the
 * rows apart by id. reset clears all six fields.
 */
package cn.brironia.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import cn.brironia.R;

public class UserInfoFragment$$ViewInjector {
  /**
   * target is final because each listener keeps it and calls it on later clicks.
   */
  public static void inject(ButterKnife.Finder finder, final cn.brironia.ui.user.UserInfoFragment target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, and the error names the field and method given
    // here, so each of these ids must be in the layout.
    view = finder.findRequiredView(source, R.id.item_user_info_head, "field 'itemUserInfoHead' and method 'onClick'");
    target.itemUserInfoHead = (cn.brironia.widgets.ItemLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_user_info_name, "field 'itemUserInfoName' and method 'onClick'");
    target.itemUserInfoName = (cn.brironia.widgets.ItemLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_user_info_nickname, "field 'itemUserInfoNickname' and method 'onClick'");
    target.itemUserInfoNickname = (cn.brironia.widgets.ItemLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_user_info_email, "field 'itemUserInfoEmail' and method 'onClick'");
    target.itemUserInfoEmail = (cn.brironia.widgets.ItemLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_user_info_sex, "field 'itemUserInfoSex' and method 'onClick'");
    target.itemUserInfoSex = (cn.brironia.widgets.ItemLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The phone row is bound with no listener, so tapping it starts no edit.
    target.itemUserInfoPhone = (cn.brironia.widgets.ItemLayout) finder.findRequiredView(source, R.id.item_user_info_phone, "field 'itemUserInfoPhone'");
  }

  /**
   * Nulls the six fields but leaves the listeners attached to the views.
   */
  public static void reset(cn.brironia.ui.user.UserInfoFragment target) {
    target.itemUserInfoHead = null;
    target.itemUserInfoName = null;
    target.itemUserInfoNickname = null;
    target.itemUserInfoEmail = null;
    target.itemUserInfoSex = null;
    target.itemUserInfoPhone = null;
  }
}
