/*
 * Opens the address passed in the "url" extra inside a WebView under a custom title bar. The bar
 * starts with "用户协议" and then switches to the page's own title. The back arrow and the system back
 * key both walk back through the WebView history before closing the activity. Without the extra
 * the page stays blank.
 */
package cn.brironia.ui.server;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brironia.BaseActivity;
import cn.brironia.R;

/**
 * Shows the page given in the "url" extra, such as the user agreement from the app assets.
 */
public class WebViewActivity extends BaseActivity {

    TextView tvTitleMid;
    TextView tvTitleLeft;
    WebView wv;
    LinearLayout layoutWebview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        tvTitleMid = (TextView) findViewById(R.id.tv_title_mid);
        tvTitleLeft = (TextView) findViewById(R.id.tv_title_left);
        wv = (WebView) findViewById(R.id.wv);
        layoutWebview = (LinearLayout) findViewById(R.id.layout_webview);

        // This default title stays until the page reports its own.
        tvTitleMid.setText("用户协议");
        tvTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow goes through onBackPressed so that it gets the same history handling
                // as the back key.
                onBackPressed();
            }
        });

        // Links open inside this WebView.
        wv.setWebViewClient(new WebViewClient());
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A page without a <title> reports its address, which is not shown.
                if (!TextUtils.isEmpty(title) && !title.contains("://")) {
                    setTitle(title);
                }
            }
        });

        String url = getIntent().getStringExtra("url");
        if (url != null) {
            wv.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (wv.canGoBack()) {
            wv.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is taken out of its container before it is destroyed; any exception is
        // dropped so super.onDestroy still runs.
        try {
            layoutWebview.removeAllViews();
            wv.destroy();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Titles go to the custom title bar instead of the window title.
     */
    @Override
    protected void setTitle(String title) {
        tvTitleMid.setText(title);
    }
}
