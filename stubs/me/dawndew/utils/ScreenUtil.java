// Stand-in for the app's utility library (me.dawndew.utils, served nowhere): screen unit helper.
// Converts dp to pixels with the display density.
package me.dawndew.utils;

import android.content.Context;

public class ScreenUtil {

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
