/*
 * Downloads an update package named by the url extra and opens the system installer on it. The url
 * is resolved through ApiUtil, so a path starting with "/" is fetched from the API host. A worker
 * thread streams the body into update.apk.part, then renames it to update.apk. The result returns
 * to the main thread through the handler, where install or fail clears the downloading flag and
 * stops the service.
 */
package cn.brironia.utils.http;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.dawndew.utils.Loger;
import me.dawndew.utils.ToastUtil;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Started with the extra "url" of a new APK: downloads it on a background thread into the app's
 * own storage as update.apk, hands it to the system installer, then stops. On failure it toasts and
 * stops. A start while a download runs is ignored.
 */
public class UpdateService extends Service {

    public static final String EXTRA_URL = "url";
    private static final String TAG = "UpdateService";
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Set before the thread starts and cleared only in install or fail, both on the main thread,
     * so starts in between are ignored.
     */
    private boolean downloading = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (downloading) {
            // A second start during a download returns without touching it; START_NOT_STICKY keeps
            // the system from restarting a killed service.
            return START_NOT_STICKY;
        }
        String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            fail("下载地址无效");
            return START_NOT_STICKY;
        }
        downloading = true;
        final String apkUrl = ApiUtil.resolveUrl(this, url);
        // The name is fixed, so each download replaces the previous package.
        final File target = new File(getDownloadDir(), "update.apk");
        new Thread() {
            @Override
            public void run() {
                try {
                    download(apkUrl, target);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            install(target);
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    Loger.e(TAG, "download failed: " + e);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            fail("更新下载失败");
                        }
                    });
                }
            }
        }.start();
        return START_NOT_STICKY;
    }

    private File getDownloadDir() {
        // The external files folder can be null when shared storage is unavailable; internal files
        // are then used.
        File dir = getExternalFilesDir(null);
        return dir != null ? dir : getFilesDir();
    }

    private void download(String url, File target) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // Writing to a .part file keeps a half-downloaded body from ever sitting at update.apk.
        File part = new File(target.getPath() + ".part");
        // execute() blocks and throws IOException when the connection fails, so this must run on
        // the worker thread.
        Response response = OkGo.getOkHttpClient().newCall(request).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
        // The old package is deleted first because renameTo can fail onto an existing file, as
        // when update.apk is left from an earlier update.
        if (target.exists() && !target.delete()) {
            throw new IOException("cannot replace " + target);
        }
        if (!part.renameTo(target)) {
            throw new IOException("cannot write " + target);
        }
    }

    private void install(File apk) {
        downloading = false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), APK_TYPE);
        // NEW_TASK is needed to start an activity from a Service context; the read grant lets the
        // installer open the file.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (RuntimeException e) {
            Loger.e(TAG, "installer not started: " + e);
            ToastUtil.show(this, "无法打开安装程序");
        }
        stopSelf();
    }

    private void fail(String msg) {
        downloading = false;
        ToastUtil.show(this, msg);
        stopSelf();
    }
}
