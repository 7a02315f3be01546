/*
 * Binds the message overview's three category labels and three indicator images by resource id.
 * Clicks on all three labels go to the fragment's onClick. reset sets the six fields back to null.
 */
package cn.brironia.ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;

public class MsgMainFragement$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.brironia.ui.message.MsgMainFragement target, Object source) {
    View view;
    // Each lookup fails with the quoted description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.tv_msg_sys, "field 'tvMsgSys' and method 'onClick'");
    target.tvMsgSys = (TextView) view;
    // The three labels share one onClick, which chooses the list type by view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_msg_warn, "field 'tvMsgWarn' and method 'onClick'");
    target.tvMsgWarn = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_msg_new, "field 'tvMsgNew' and method 'onClick'");
    target.tvMsgNew = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_sysmsg_on, "field 'ivSysmsgOn'");
    target.ivSysmsgOn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_syswarn_on, "field 'ivSyswarnOn'");
    target.ivSyswarnOn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_sysnews_on, "field 'ivSysnewsOn'");
    target.ivSysnewsOn = (ImageView) view;
  }
  /**
   * Called from the fragment's onDestroyView.
   */
  public static void reset(cn.brironia.ui.message.MsgMainFragement target) {
    target.tvMsgSys = null;
    target.tvMsgWarn = null;
    target.tvMsgNew = null;
    target.ivSysmsgOn = null;
    target.ivSyswarnOn = null;
    target.ivSysnewsOn = null;
  }
}
