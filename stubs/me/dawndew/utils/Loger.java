// Stand-in for the app's utility library (me.dawndew.utils, served nowhere): logging helper.
// Writes through android.util.Log, and only after init(true).
package me.dawndew.utils;

import android.util.Log;

public class Loger {

    private static final String TAG = "Loger";
    private static boolean enabled = false;

    public static void init(boolean enable) {
        enabled = enable;
    }

    public static void e(String tag, Object msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void i(String tag, Object msg) {
        print(Log.INFO, tag, msg);
    }

    public static void d(String tag, Object msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void a(String tag, Object msg) {
        print(Log.ASSERT, tag, msg);
    }

    public static void i(String msg) {
        print(Log.INFO, TAG, msg);
    }

    public static void d(String msg) {
        print(Log.DEBUG, TAG, msg);
    }

    private static void print(int priority, String tag, Object msg) {
        if (!enabled) {
            return;
        }
        Log.println(priority, tag == null ? TAG : tag, String.valueOf(msg));
    }
}
