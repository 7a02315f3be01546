// Stand-in for the HTTP helper library's entry point (com.lzy.okgo.OkGo, served nowhere): one shared
// okhttp3 client and plain GET / form POST / multipart POST calls over it.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkGo {

    private static Context context;
    private static OkHttpClient client;

    /**
     * What a call hands back, on an okhttp worker thread: the HTTP code and body text of any reply,
     * or the failure (no connection, bad URL, unreadable file part...).
     */
    public interface ResultCallback {
        void onResponse(int code, String body);

        void onError(Exception e);
    }

    public static void init(Application app) {
        context = app;
        getOkHttpClient();
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * GET url with each text param appended as "&k=v" (percent-encoded UTF-8, space as %20; "?"
     * first when the url has none). File parts cannot go in a GET and are ignored.
     */
    public static void get(String url, HttpParams params, ResultCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(appendQuery(url, params)).get().build();
        } catch (RuntimeException e) {
            callback.onError(e);
            return;
        }
        enqueue(request, callback);
    }

    /**
     * POST to url: a url-encoded form of the text params, or a multipart form when any file part
     * is present.
     */
    public static void post(String url, HttpParams params, ResultCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).post(body(params)).build();
        } catch (RuntimeException e) {
            callback.onError(e);
            return;
        }
        enqueue(request, callback);
    }

    public static String appendQuery(String url, HttpParams params) {
        if (params == null || params.urlParamsMap.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        boolean first = url.indexOf('?') < 0;
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            sb.append(first ? '?' : '&').append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            first = false;
        }
        return sb.toString();
    }

    private static RequestBody body(HttpParams params) {
        if (params != null && !params.fileParamsMap.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, HttpParams.FileWrapper> e : params.fileParamsMap.entrySet()) {
                HttpParams.FileWrapper fw = e.getValue();
                multipart.addFormDataPart(e.getKey(), fw.fileName, RequestBody.create(fw.contentType, fw.file));
            }
            return multipart.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
        }
        return form.build();
    }

    private static void enqueue(Request request, final ResultCallback callback) {
        getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try {
                    ResponseBody body = response.body();
                    text = body == null ? "" : body.string();
                } catch (IOException e) {
                    callback.onError(e);
                    return;
                } finally {
                    response.close();
                }
                callback.onResponse(response.code(), text);
            }
        });
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
