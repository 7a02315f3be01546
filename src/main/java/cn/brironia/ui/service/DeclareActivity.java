/*
 * Hosts a web page in a WebView under a fixed title. On each resume it loads a URL fetched from
 * the server with the user's token, or the fixed URL when there is no token. Links open in the
 * same WebView, and back steps through its history before closing. The progress indicator follows
 * page-load progress, and cookies are cleared each time the screen stops.
 */
package cn.brironia.ui.service;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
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
import cn.brironia.utils.http.ApiUtil;

import com.lzy.okgo.model.HttpParams;

import me.dawndew.utils.Loger;

import org.json.JSONException;
import org.json.JSONObject;

public class DeclareActivity extends BaseActivity {
    @InjectView(R.id.tv_title_mid)
    TextView tvTitleMid;
    @InjectView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @InjectView(R.id.wv)
    WebView wv;
    @InjectView(R.id.layout_webview)
    LinearLayout layoutWebview;
    public static final String URL = "http://www.declare.example";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.inject(this);
        tvTitleMid.setText("绿色申报");
        initWebView();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning to the screen loads the page again from its
        // start URL.
        if (token != null) {
            Loger.i("wv token", true);
            initURL();
        } else {
            Loger.i("wv token", null);
            wv.loadUrl(URL);
        }
    }

    private void initWebView() {
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Loger.i("wv url", url);
                // Loading the link in this view and returning true keeps navigation inside the app
                // instead of handing it to a browser.
                view.loadUrl(url);
                return true;
            }
        });
        wv.setWebChromeClient(new WebChromeClient() {
            int i = 0;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Called on each progress step, so showProgress runs repeatedly. disProgress
                // closes it once progress reaches 100 or the view is not visible.
                showProgress();
                if (!wv.isShown() || newProgress >= 100) {
                    disProgress();
                }
            }
        });
        WebSettings ws = wv.getSettings();
        ws.setSupportZoom(false);
        ws.setDomStorageEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        // LOAD_NO_CACHE makes every load fetch from the network.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }


    @Override
    protected void setTitle(String title) {

    }

    @OnClick(R.id.tv_title_left)
    public void onClick() {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        // Back first walks the WebView history, so the title's back button and the system back key
        // behave the same.
        if (wv.canGoBack()) {
            wv.goBack();
        } else {
            finish();
        }
    }

    public void initURL() {
        showProgress();
        HttpParams params = new HttpParams("token", token);
        ApiUtil.get(this, "&app=green_travel&act=get_url", params, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    // optString does not throw on a missing key. Progress is not hidden here; the
                    // chrome client closes it when the page finishes loading.
                    String url = object.optString("url");
                    wv.loadUrl(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                disProgress();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // createInstance comes before getInstance so the sync manager exists. Cookies set by the
        // page are removed on every stop and then synced to storage.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    protected void onDestroy() {
        try {
            // The WebView is detached from its container before destroy. Any exception is
            // swallowed so that super.onDestroy still runs.
            layoutWebview.removeAllViews();
            wv.destroy();
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
