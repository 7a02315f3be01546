/*
 * Receives pushed messages through Umeng's message service and turns each one into a custom-layout
 * notification. The message body is parsed into a UMessage, and its custom field picks a bundled
 * alert sound. The notification vibrates and repeats that sound. Each notification takes the
 * current NOTIFYID and records it in ids, and the counter then moves on so earlier notifications
 * are kept. From onCreate until onDestroy the service also listens to the accelerometer, and a
 * strong reading on any axis cancels every recorded notification.
 */
package cn.brironia.utils.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import cn.brironia.R;
import cn.brironia.ui.home.HomeActivity;

import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;

import me.dawndew.utils.Loger;
import me.dawndew.utils.StringUtils;

import org.json.JSONObject;

public class MyPushIntentService extends UmengMessageService implements
        SensorEventListener {
    /**
     * Next notification ID, starting at 111; it is raised only after showNotification returns, so
     * a failed message does not use up an ID.
     */
    public int NOTIFYID = 111;
    PowerManager.WakeLock wakeLock;
    PowerManager pm;
    /**
     * Set in onCreate and used both to post notifications and to cancel them on a shake.
     */
    NotificationManager mNotificationManager;
    //   sm为传感器管理对象
    private SensorManager sm;
    //    已显示通知的ID
    private ArrayList<Integer> ids=new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Registers this service for accelerometer readings at the normal rate; onDestroy removes
        // the registration.
        sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onMessage(Context context, Intent intent) {

        try {
            // The "body" extra holds the message as JSON text; text that does not parse throws
            // here, and the catch below then skips the notification.
            String message = intent.getStringExtra("body");
            UMessage msg = new UMessage(new JSONObject(message));
            // The custom field is the alert kind, for example "tow", and selects the sound below.
            String warn = msg.custom;
            Loger.e("----warn----",warn);
            // Stays -1 when custom is none of the four keys, and the sound URI then ends in "/-1".
            // A null custom makes the switch throw; the catch below logs it and no notification is
            // shown.
            int sound = -1;
            switch (warn) {
                case "vibrate":
                    // Each case stores a raw resource ID, which showNotification appends to an
                    // android.resource URI to play that file.
                    sound = R.raw.vibrate;
                    break;
                case "engine_on":
                    sound = R.raw.engine_on;
                    break;
                case "tow":
                    sound = R.raw.tow;
                    break;
                case "low_voltage":
                    sound = R.raw.voltage;
                    break;
            }
            showNotification(context, msg, warn, sound);
            NOTIFYID++;
            boolean isClickOrDismissed = true;
            if(isClickOrDismissed) {
                //自定义消息的点击统计
                UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
            } else {
                //自定义消息的忽略统计
                UTrack.getInstance(getApplicationContext()).trackMsgDismissed(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the notification_view layout with the title, the text, the posting time and the
     * warning icon, and makes a tap open HomeActivity with extra msg="update".
     */
    public void showNotification(Context context, UMessage msg, String warn, int sound) {
        NotificationCompat.Builder builder=new NotificationCompat.Builder(context);

        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
        String time = StringUtils.FormatMiliTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        myNotificationView.setTextViewText(R.id.notification_text_time, time);
        myNotificationView.setImageViewResource(R.id.notification_small_icon, R.mipmap.ic_warn);
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("msg","update");
        // With SINGLE_TOP, a HomeActivity already at the top receives this intent through
        // onNewIntent instead of being started again.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
        // PendingIntent, whose extras are replaced by the latest intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContent(myNotificationView);
        builder.setContentTitle(msg.title)
                .setContentText(msg.text)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_warn)
                .setTicker(msg.ticker)
                .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + sound))
                .setAutoCancel(true).setContentIntent(pendingIntent);
        Notification mNotification = builder.build();
        mNotification.contentView = myNotificationView;
        // Starts at once, vibrates 400 ms, pauses 500 ms, then vibrates 800 ms.
        mNotification.vibrate = new long[]{0, 400, 500, 800};
        // Added to the flags the builder set, so auto-cancel stays. Insistent makes the sound
        // repeat until the notification is cancelled.
        mNotification.flags |= Notification.FLAG_INSISTENT;
        mNotificationManager.notify(NOTIFYID, mNotification);
        // Recording the ID lets a later shake cancel this notification.
        ids.add(NOTIFYID);


    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;
//        values[0]:X轴，values[1]：Y轴，values[2]：Z轴
        final int disdanceX = 16;
        final int disdanceY = 16;
        final int disdanceZ = 16;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // 摇动手机时清除已显示的通知
            if (Math.abs(values[0]) > disdanceX || Math.abs(values[1]) > disdanceY || Math.abs(values[2]) > disdanceZ) {
                Loger.i("-=---event" ,sensorType+"");
                for (int id:ids) {
                    mNotificationManager.cancel(id);
                }
                // Clearing the list keeps a later shake from cancelling the same IDs again.
                ids.clear();
            }
        }
    }

    @Override
    public void onAccuracyChanged (Sensor sensor,int accuracy){

    }

    @Override
    public void onDestroy() {
        sm.unregisterListener(this);
        super.onDestroy();
    }
}
