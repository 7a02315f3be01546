/*
 * Binds the six views of the message list fragment by resource id. Clicks on the cancel,
 * select-all and delete labels are routed to the fragment's one onClick handler. reset sets the
 * same six fields back to null, which the fragment's request callbacks check before touching the
 * views.
 */
package cn.brironia.ui.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;

public class MsgListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.brironia.ui.message.MsgListFragment target, Object source) {
    View view;
    // Each lookup fails with the quoted description if the layout lacks the id, so a layout change
    // must keep all six ids.
    view = finder.findRequiredView(source, R.id.tv_msg_null, "field 'tvMsgNull'");
    target.tvMsgNull = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_msglit, "field 'lvMsglit'");
    target.lvMsglit = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_msglist_cancel, "field 'tvMsglistCancel' and method 'onClick'");
    target.tvMsglistCancel = (TextView) view;
    // All three labels share the fragment's onClick, which tells them apart by view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_msglist_allselect, "field 'tvMsglistAllselect' and method 'onClick'");
    target.tvMsglistAllselect = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_msglist_del, "field 'tvMsglistDel' and method 'onClick'");
    target.tvMsglistDel = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_tab_msglist_bottom, "field 'llTabMsglistBottom'");
    target.llTabMsglistBottom = (LinearLayout) view;
  }
  /**
   * Called from the fragment's onDestroyView; after this, async callbacks see null views instead
   * of views from a dead layout.
   */
  public static void reset(cn.brironia.ui.message.MsgListFragment target) {
    target.tvMsgNull = null;
    target.lvMsglit = null;
    target.tvMsglistCancel = null;
    target.tvMsglistAllselect = null;
    target.tvMsglistDel = null;
    target.llTabMsglistBottom = null;
  }
}
