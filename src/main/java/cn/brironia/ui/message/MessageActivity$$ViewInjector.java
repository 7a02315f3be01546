/*
 * Generated Butter Knife binder for MessageActivity. inject finds each required view in source by
 * id and assigns it to the matching field, and it wires the left title view's click to
 * target.onClick. findRequiredView fails with the quoted description when an id is missing from
 * the layout. reset nulls the same three fields.
 */
package cn.brironia.ui.message;

import android.view.View;

import butterknife.ButterKnife;

import cn.brironia.R;

// Generated code from Butter Knife. Do not modify!
public class MessageActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final MessageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'viewLeftBackTitle' and method 'onClick'");
    target.viewLeftBackTitle = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title_mid, "field 'tvCenterBackTitle'");
    target.tvCenterBackTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.layout_person, "field 'layoutPerson'");
    target.layoutPerson = (android.widget.FrameLayout) view;
  }

  public static void reset(MessageActivity target) {
    target.viewLeftBackTitle = null;
    target.tvCenterBackTitle = null;
    target.layoutPerson = null;
  }
}
