/*
 * Shows a service web page in a WebView with JavaScript enabled and caching off. Back navigation
 * walks through the page history before closing the screen. tel: links are handed to the system
 * instead of loading in the page.
 */
package cn.brironia.ui.server;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.brironia.BaseActivity;
import cn.brironia.R;

public class MyServiceActivity extends BaseActivity {
  @InjectView(R.id.tv_title_mid)
  TextView tvTitleMid;
  @InjectView(R.id.tv_title_left)
  TextView tvTitleLeft;
  @InjectView(R.id.wv)
  WebView wv;
  @InjectView(R.id.layout_webview)
  LinearLayout layoutWebview;
  String title;
  public static final String url = "http://myservices.example/";

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_webview);
    ButterKnife.inject(this);
    tvTitleMid.setText("我的服务");
    wv.setWebViewClient(new WebViewClient() {

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The url parameter here is the link being followed, which shadows the static field.
        if (url.startsWith("tel:")) {
          //判断是否为电话
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
          //默认处理
          wv.loadUrl(url);
        }
        // Returning true marks every link as handled here, so other links load only through the
        // loadUrl call above.
        return true;
      }
    });
    WebSettings webSettings = wv.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setBuiltInZoomControls(false);
    // Every load fetches from the network rather than the cache.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
    wv.loadUrl(url);

  }

  @OnClick(R.id.tv_title_left)
  public void onClick() {
    onBackPressed();
  }

  /**
   * Both the title's back button and the system back key end up here.
   */
  @Override
  public void onBackPressed() {
    if (wv.canGoBack()) {
      wv.goBack();
    } else {
      this.finish();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    try {
      // Detaches the WebView from its container before destroying it; any exception from either
      // step is ignored, so onDestroy still completes.
      layoutWebview.removeAllViews();
      wv.destroy();
    } catch (Exception e) {
    }
  }

  @Override
  protected void setTitle(String title) {
    // Replaces the text that onCreate set with the given title.
    tvTitleMid.setText(title);
  }
}
