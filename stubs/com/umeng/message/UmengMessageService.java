// Stand-in for the push SDK's message service (com.umeng.message): each Intent the service is
// started with is one push message, handed to onMessage; the service then stops when idle.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class UmengMessageService extends Service {

    /**
     * The message's JSON text is the intent's "body" extra.
     */
    public abstract void onMessage(Context context, Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessage(this, intent);
        }
        // Stops only when this is the latest start, so a message still arriving keeps it running.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
