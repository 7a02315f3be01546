/*
 * Binds the customer service screen's title and button views to the activity's fields and routes
 * their clicks to its onClick. inject looks up each view by id through the finder and stores it on
 * the target. For the back title and the three service buttons it also attaches a listener that
 * forwards the clicked view; reset clears those fields again.
 */
package cn.brironia.ui.server;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;

public class CustomServiceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.brironia.ui.server.CustomServiceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'viewLeftBackTitle' and method 'onClick'");
    target.viewLeftBackTitle = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The middle title is only stored; it gets no click listener.
    target.tvCenterBackTitle = (TextView) finder.findRequiredView(source, R.id.tv_title_mid, "field 'tvCenterBackTitle'");
    view = finder.findRequiredView(source, R.id.btn_service_call, "field 'btnServiceCall' and method 'onClick'");
    // The cast requires btn_service_call in the layout to be a TextView, matching the field type;
    // the same holds for the other two buttons.
    target.btnServiceCall = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_service_wx, "field 'btnServiceWx' and method 'onClick'");
    target.btnServiceWx = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_service_qq, "field 'btnServiceQq' and method 'onClick'");
    target.btnServiceQq = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that inject set, dropping the activity's view references; the listeners are
   * left on the views.
   */
  public static void reset(cn.brironia.ui.server.CustomServiceActivity target) {
    target.viewLeftBackTitle = null;
    target.tvCenterBackTitle = null;
    target.btnServiceCall = null;
    target.btnServiceWx = null;
    target.btnServiceQq = null;
  }
}
