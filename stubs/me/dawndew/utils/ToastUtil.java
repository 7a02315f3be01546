// Stand-in for the app's utility library (me.dawndew.utils, served nowhere): toast helper.
// Shows a short or long android.widget.Toast; call it on the main thread.
package me.dawndew.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String msg) {
        make(context, msg, Toast.LENGTH_SHORT);
    }

    public static void longShow(Context context, String msg) {
        make(context, msg, Toast.LENGTH_LONG);
    }

    private static void make(Context context, String msg, int duration) {
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context, msg, duration).show();
    }
}
