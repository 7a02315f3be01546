/*
 * Generated Butter Knife binder for MsgListAdapter.ViewHolder. inject finds the title, delete
 * checkbox, time, new-marker and row views of one inflated row by id and stores them in the
 * holder, failing with the quoted description if any is missing. reset nulls all five fields.
 */
package cn.brironia.ui.message;

import butterknife.ButterKnife;

import cn.brironia.R;

// Generated code from Butter Knife. Do not modify!
public class MsgListAdapter$ViewHolder$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final MsgListAdapter.ViewHolder target, Object source) {
    android.view.View view;
    view = finder.findRequiredView(source, R.id.tv_msg_title, "field 'tvMsgTitle'");
    target.tvMsgTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.cb_msg_del, "field 'cbMsgDel'");
    target.cbMsgDel = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.tv_msg_time, "field 'tvMsgTime'");
    target.tvMsgTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_msg_item_new, "field 'ivMsgNew'");
    target.ivMsgNew = view;
    view = finder.findRequiredView(source, R.id.ll_msg_item, "field 'llMsgItem'");
    target.llMsgItem = view;
  }

  public static void reset(MsgListAdapter.ViewHolder target) {
    target.tvMsgTitle = null;
    target.cbMsgDel = null;
    target.tvMsgTime = null;
    target.ivMsgNew = null;
    target.llMsgItem = null;
  }
}
