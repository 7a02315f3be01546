/*
 * Generated Butter Knife binder for MsgDetailFragemnt. inject finds the title, time and detail
 * text views by id in source and casts them into the fragment's fields, failing with the quoted
 * description if one is missing. reset clears them once the view is destroyed.
 */
package cn.brironia.ui.message;

import butterknife.ButterKnife;

import cn.brironia.R;

// Generated code from Butter Knife. Do not modify!
public class MsgDetailFragemnt$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final MsgDetailFragemnt target, Object source) {
    android.view.View view;
    view = finder.findRequiredView(source, R.id.tv_title_msgdetail, "field 'tvTitleMsgdetail'");
    target.tvTitleMsgdetail = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time_msg, "field 'tvTimeMsg'");
    target.tvTimeMsg = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_detail_msg, "field 'tvDetailMsg'");
    target.tvDetailMsg = (android.widget.TextView) view;
  }

  public static void reset(MsgDetailFragemnt target) {
    target.tvTitleMsgdetail = null;
    target.tvTimeMsg = null;
    target.tvDetailMsg = null;
  }
}
