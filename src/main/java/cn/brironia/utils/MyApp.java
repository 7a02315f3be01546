/*
 * Application class that sets up networking, logging and push registration at startup. It also
 * keeps a static list of open activities so they can all be finished at once. The push callback
 * compares each registration token with the stored one and records any change in preferences.
 */
package cn.brironia.utils;

import android.app.Activity;
import android.app.Application;

import cn.brironia.utils.push.MyPushIntentService;

import com.lzy.okgo.OkGo;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.LinkedList;
import java.util.List;

import me.dawndew.utils.Loger;

public class MyApp extends Application {

    /**
     * Static, so the system-created application and the separate instance that getInstance returns
     * share the same list.
     */
    private static List<Activity> mList = new LinkedList<>();

    private static class SingletonHolder {
        public static final MyApp INSTANCE = new MyApp();
    }

    public static MyApp getInstance() {
        return SingletonHolder.INSTANCE;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // OkGo is initialised here, before push registration starts or any screen can issue a
        // request.
        OkGo.init(this);
        Loger.init(false);
        initPush();
    }


    private void initPush() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String token) {
                Loger.e("app push token", token);
                String device_Token = SpUtil.getDevToken(MyApp.this);
                // Example: with stored token A and new token B, B is saved and the changed flag is
                // set to true. When the two match nothing is written, and an earlier true flag
                // stays set.
                if (device_Token == null || !device_Token.equals(token)) {
                    SpUtil.putDevToken(MyApp.this, token);
                    SpUtil.putIsDevTokenChanged(MyApp.this, true);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });

        mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
        mPushAgent.setDebugMode(false);
    }


    /**
     * 把Activity加入到List集合中
     *
     * @param activity
     */
    public void addActivity(Activity activity) {

        mList.add(activity);
    }

    /**
     * 从List集合中移除该Activity
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        try {
            mList.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearActivities() {
        // Finished activities are gathered first and removed after the loop, because removing from
        // mList while iterating it would throw ConcurrentModificationException. Null entries stay
        // in the list.
        List<Activity> deleList = new LinkedList<>();
        try {
            for (Activity act : mList) {
                if (act != null) {
                    act.finish();
                    deleList.add(act);
                }
            }
            mList.removeAll(deleList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
