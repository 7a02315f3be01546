package cn.brironia.utils.http;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.brironia.BuildConfig;
import cn.brironia.utils.SpUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.squareup.picasso.Picasso;

import me.dawndew.utils.Loger;
import me.dawndew.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every call to the backend goes through here. The URL is the base (the host saved at login, else
 * BuildConfig.API_HOST, both ending in "?") followed by the path ("&app=..&act=.."); a GET appends
 * its params as "&k=v", a POST sends them as a form, multipart when a file is among them.
 * The reply is a JSON object whose int "status" is 1 when the request was done: only then does
 * onSuccess get the whole body. Otherwise the reply's "der" is toasted and onFail runs; a network
 * error or a body that is not such an object also ends in onFail. Callbacks run on the main thread,
 * and are dropped when the Context is an Activity already destroyed.
 */
public class ApiUtil {

    private static final String TAG = "ApiUtil";
    private static final String NETWORK_FAIL = "网络连接失败，请稍后重试";

    public interface Callback {
        void onSuccess(String body);

        void onFail();
    }

    public static void get(Context ctx, String path, HttpParams params, Callback callback) {
        final String url = getBase(ctx) + path;
        OkGo.get(url, params, reply(ctx, "GET", url, params, callback));
    }

    public static void post(Context ctx, String path, HttpParams params, Callback callback) {
        final String url = getBase(ctx) + path;
        OkGo.post(url, params, reply(ctx, "POST", url, params, callback));
    }

    /**
     * Loads url into iv with Picasso. A null or empty url leaves the view as it is; a url starting
     * with "/" is taken as a path on the API server.
     */
    public static void loadImage(Context ctx, String url, ImageView iv) {
        if (TextUtils.isEmpty(url) || iv == null) {
            return;
        }
        Picasso.with(ctx).load(resolveUrl(ctx, url)).into(iv);
    }

    /**
     * A url starting with "/" gets the scheme and host of the API base put in front.
     */
    static String resolveUrl(Context ctx, String url) {
        if (url == null || !url.startsWith("/")) {
            return url;
        }
        Uri base = Uri.parse(getBase(ctx));
        return base.getScheme() + "://" + base.getEncodedAuthority() + url;
    }

    static String getBase(Context ctx) {
        String host = SpUtil.getHost(ctx);
        return TextUtils.isEmpty(host) ? BuildConfig.API_HOST : host;
    }

    private static OkGo.ResultCallback reply(final Context ctx, final String method, final String url,
                                             final HttpParams params, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        return new OkGo.ResultCallback() {
            @Override
            public void onResponse(final int code, final String body) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        log(method + " " + url + " [" + params + "] -> " + code + " " + body);
                        handleReply(ctx, body, callback);
                    }
                });
            }

            @Override
            public void onError(final Exception e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        log(method + " " + url + " [" + params + "] failed: " + e);
                        if (isGone(ctx)) {
                            return;
                        }
                        ToastUtil.show(toastContext(ctx), NETWORK_FAIL);
                        callback.onFail();
                    }
                });
            }
        };
    }

    private static void handleReply(Context ctx, String body, Callback callback) {
        if (isGone(ctx)) {
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException | NullPointerException e) {
            ToastUtil.show(toastContext(ctx), NETWORK_FAIL);
            callback.onFail();
            return;
        }
        if (json.optInt("status", 0) == 1) {
            callback.onSuccess(body);
        } else {
            String der = json.optString("der");
            if (!TextUtils.isEmpty(der)) {
                ToastUtil.show(toastContext(ctx), der);
            }
            callback.onFail();
        }
    }

    private static boolean isGone(Context ctx) {
        return ctx instanceof Activity && ((Activity) ctx).isDestroyed();
    }

    private static Context toastContext(Context ctx) {
        Context app = ctx.getApplicationContext();
        return app != null ? app : ctx;
    }

    private static void log(String msg) {
        if (BuildConfig.LOG_HTTP_CALLS) {
            Loger.i(TAG, msg);
        }
    }
}
