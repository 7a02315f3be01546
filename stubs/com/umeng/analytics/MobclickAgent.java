// Stand-in for the analytics SDK's MobclickAgent (com.umeng.analytics): usage statistics with no
// server to send to, so every call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void enableEncrypt(boolean enable) {
    }
}
