/*
 * Binds DeclareActivity's title views, web view and its container to fields, and sends clicks on
 * the left title to the no-argument onClick. reset nulls the same four fields. Every lookup is
 * required, so inject fails if the layout lacks any of these ids.
 */
package cn.brironia.ui.service;

import android.view.View;

import butterknife.ButterKnife;

import cn.brironia.R;

public class DeclareActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.brironia.ui.service.DeclareActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_mid, "field 'tvTitleMid'");
    target.tvTitleMid = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft' and method 'onClick'");
    target.tvTitleLeft = (android.widget.TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // The view argument is dropped because DeclareActivity's handler takes no parameter.
          target.onClick();
        }
      });
    target.wv = (android.webkit.WebView) finder.findRequiredView(source, R.id.wv, "field 'wv'");
    view = finder.findRequiredView(source, R.id.layout_webview, "field 'layoutWebview'");
    target.layoutWebview = (android.widget.LinearLayout) view;
  }

  public static void reset(cn.brironia.ui.service.DeclareActivity target) {
    target.tvTitleMid = null;
    target.tvTitleLeft = null;
    target.wv = null;
    target.layoutWebview = null;
  }
}
