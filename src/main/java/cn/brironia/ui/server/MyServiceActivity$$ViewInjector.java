/*
 * Binds MyServiceActivity's title views, web view and its container by id. Only the left title
 * gets a click listener, and it calls the activity's no-argument onClick. reset nulls the four
 * fields.
 */
package cn.brironia.ui.server;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brironia.R;

public class MyServiceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.brironia.ui.server.MyServiceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_mid, "field 'tvTitleMid'");
    target.tvTitleMid = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft' and method 'onClick'");
    target.tvTitleLeft = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick();
        }
      });
    // The container is kept so that onDestroy can detach the web view before destroying it.
    target.wv = (WebView) finder.findRequiredView(source, R.id.wv, "field 'wv'");
    view = finder.findRequiredView(source, R.id.layout_webview, "field 'layoutWebview'");
    target.layoutWebview = (LinearLayout) view;
  }

  public static void reset(cn.brironia.ui.server.MyServiceActivity target) {
    target.tvTitleMid = null;
    target.tvTitleLeft = null;
    target.wv = null;
    target.layoutWebview = null;
  }
}
