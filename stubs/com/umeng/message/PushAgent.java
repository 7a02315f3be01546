// Stand-in for the push SDK's PushAgent (com.umeng.message): the served one needs native libraries
// and a push server. Hands out a device token made once per install and records its settings.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {

    private static final String PREFS = "push_agent";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static PushAgent instance;

    private final Context context;
    private Class<?> pushIntentServiceClass;

    private PushAgent(Context context) {
        this.context = context;
    }

    /** One agent per Application. */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    /** Nothing is sent anywhere. */
    public void onAppStart() {
    }

    /**
     * Hands the device token to callback.onSuccess on the main thread, after this returns. The
     * token (32 hex digits from a random UUID) is made on the first call of an install and kept in
     * the app's SharedPreferences file "push_agent".
     */
    public void register(final IUmengRegisterCallback callback) {
        final String token = getDeviceToken();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    /** The service that gets push messages (through UmengMessageService.onMessage). */
    public void setPushIntentServiceClass(Class<?> serviceClass) {
        pushIntentServiceClass = serviceClass;
    }

    public Class<?> getPushIntentServiceClass() {
        return pushIntentServiceClass;
    }

    /** There is no SDK log to switch. */
    public void setDebugMode(boolean debugMode) {
    }

    public synchronized String getDeviceToken() {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = sp.getString(KEY_DEVICE_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_TOKEN, token).apply();
        }
        return token;
    }
}
