// Stand-in for the app's utility library (me.dawndew.utils, served nowhere): SharedPreferences helper.
// init picks the file; put/get/clear then work on that one file.
package me.dawndew.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {

    private static SharedPreferences sp;

    /**
     * Selects the preferences file every later call reads and writes.
     */
    public static void init(Context context, String name) {
        Context app = context.getApplicationContext();
        sp = (app != null ? app : context).getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key.
     */
    public static void put(String key, String value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, value).apply();
        }
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * The stored string, or null when the key is absent.
     */
    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    /**
     * The stored flag, or false when the key is absent.
     */
    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }

    private static SharedPreferences prefs() {
        if (sp == null) {
            throw new IllegalStateException("PreferencesUtil.init(Context, String) was not called");
        }
        return sp;
    }
}
