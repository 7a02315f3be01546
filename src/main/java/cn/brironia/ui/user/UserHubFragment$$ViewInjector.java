/*
 * Binds the user hub layout to UserHubFragment. inject looks up each view by its id in source
 * through the finder and casts it into the fragment's field. For clickable views it also attaches
 * a listener that forwards the click to the fragment. The feedback row calls the no-argument
 * onClick. The other clickable views call onClick(View), which tells them apart by view id. reset
 * nulls the fields that inject filled.
 */
package cn.brironia.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import cn.brironia.R;

public class UserHubFragment$$ViewInjector {
  /**
   * target is final because the anonymous listeners keep it and call it on every later click, long
   * after inject returns.
   */
  public static void inject(ButterKnife.Finder finder, final cn.brironia.ui.user.UserHubFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the text names the field and
    // method in that error, so every view listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.btn_userhub_exit, "field 'btnUserhubExit' and method 'onClick'");
    target.btnUserhubExit = (android.widget.Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_user_hub_feedback, "field 'itemUserHubFeedback' and method 'onClick'");
    target.itemUserHubFeedback = (cn.brironia.widgets.ItemLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    // The head image is only stored in its field; it gets no click listener.
    target.ivUserHubHead = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_user_hub_head, "field 'ivUserHubHead'");
    view = finder.findRequiredView(source, R.id.tv_user_hub_name, "field 'tvUserHubName'");
    target.tvUserHubName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_hub_phone, "field 'tvUserHubPhone'");
    target.tvUserHubPhone = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.item_user_hub_set, "field 'itemUserHubSet' and method 'onClick'");
    target.itemUserHubSet = (cn.brironia.widgets.ItemLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_user_hub_custom, "field 'itemUserHubCustom' and method 'onClick'");
    target.itemUserHubCustom = (cn.brironia.widgets.ItemLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_user_hub_mycar, "field 'itemUserHubMycar' and method 'onClick'");
    target.itemUserHubMycar = (cn.brironia.widgets.ItemLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_user_hub_about, "field 'itemUserHubAbout' and method 'onClick'");
    target.itemUserHubAbout = (cn.brironia.widgets.ItemLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The head row has a click listener but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.item_user_hub_head, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the nine fields that inject fills; the listeners stay attached to the views themselves.
   */
  public static void reset(cn.brironia.ui.user.UserHubFragment target) {
    target.btnUserhubExit = null;
    target.itemUserHubFeedback = null;
    target.ivUserHubHead = null;
    target.tvUserHubName = null;
    target.tvUserHubPhone = null;
    target.itemUserHubSet = null;
    target.itemUserHubCustom = null;
    target.itemUserHubMycar = null;
    target.itemUserHubAbout = null;
  }
}
