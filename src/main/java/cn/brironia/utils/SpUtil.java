/*
 * Static accessors over one preferences store that holds the session token, host, account,
 * selected car data, device push token and a few flags. Each method reruns init with the same
 * store name before a single PreferencesUtil read or write, so callers need only a Context.
 * getCarPlate adds a fallback to the stored car list JSON, and clear wipes the store and then
 * rewrites the token key.
 */
package cn.brironia.utils;

import android.content.Context;

import me.dawndew.utils.PreferencesUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpUtil {

    /**
     * These key strings are the names stored in preferences; changing one means values saved under
     * the old name are no longer found.
     */
    public static final String KEY_TOKEN = "token";
    public static final String KEY_HOST = "host";
    public static final String KEY_ACCOUNT = "phone";
    public static final String KEY_IS_NOCAR = "is_no_car";
    public static final String KEY_CAR_ID = "car_id";
    public static final String KEY_CAR_PLATE = "car_plate";
    public static final String KEY_CAR_LIST = "car_list";
    public static final String KEY_IS_MONITOR = "is_monitor";
    public static final String KEY_HEALTHINFO = "healthinfo";
    public static final String KEY_DEV_TOKEN = "dev_token";
    public static final String KEY_IS_DEV_TOKEN_CHANGED = "dev_token_changed";

    public static void putIsDevTokenChanged(Context context, boolean isChanged) {
        init(context);
        PreferencesUtil.put(KEY_IS_DEV_TOKEN_CHANGED, isChanged);
    }

    /**
     * MyApp sets this to true when the push token changes; writing false is left to callers of
     * putIsDevTokenChanged.
     */
    public static boolean getIsDevTokenChanged(Context context) {
        init(context);
        return PreferencesUtil.getBoolean(KEY_IS_DEV_TOKEN_CHANGED);
    }


    public static void putDevToken(Context context, String devToken) {
        init(context);
        PreferencesUtil.put(KEY_DEV_TOKEN, devToken);
    }

    public static String getDevToken(Context context) {
        init(context);
        return PreferencesUtil.getString(KEY_DEV_TOKEN);
    }


    //    当前登录用户的token值
    public static void putToken(Context context, String token) {
        init(context);
        PreferencesUtil.put(KEY_TOKEN, token);
    }

    //    当前登录用户的token值
    public static String getToken(Context context) {
        init(context);
        return PreferencesUtil.getString(KEY_TOKEN);
    }


    public static void putHost(Context context, String host) {
        init(context);
        PreferencesUtil.put(KEY_HOST, host);
    }

    public static String getHost(Context context) {
        init(context);
        return PreferencesUtil.getString(KEY_HOST);
    }

    //  当前登录的用户名
    public static void putAccount(Context context, String account) {
        init(context);
        PreferencesUtil.put(KEY_ACCOUNT, account);
    }

    //  当前登录的用户名
    public static String getAccount(Context context) {
        init(context);
        return PreferencesUtil.getString(KEY_ACCOUNT);
    }


    //    当前登录用户是否没有绑定车辆
    public static void putIsNocar(Context context, boolean isNoCar) {
        init(context);
        PreferencesUtil.put(KEY_IS_NOCAR, isNoCar);
    }

    // 是否没有绑定车辆
    public static boolean isNocar(Context context) {
        init(context);
        return PreferencesUtil.getBoolean(KEY_IS_NOCAR);
    }


    //    当前选中车辆的车ID
    public static void putCarId(Context context, String carid) {
        init(context);
        PreferencesUtil.put(KEY_CAR_ID, carid);
    }

    //    得到当前选中车辆的车ID
    public static String getCarId(Context context) {
        init(context);
        return PreferencesUtil.getString(KEY_CAR_ID);
    }


    //     当前选中车辆的车牌
    public static void putCarPlate(Context context, String carPlate) {
        init(context);
        PreferencesUtil.put(KEY_CAR_PLATE, carPlate);
    }

    //     得到当前选中车辆的车牌，没有时取车辆列表中第一辆车的车牌
    public static String getCarPlate(Context context) {
        init(context);
        String carPlate = PreferencesUtil.getString(KEY_CAR_PLATE);
        // A plate shorter than two characters counts as absent. Example: with one character stored
        // and a car list of {"list":[{"car_plate":"AB123"}]}, the first entry's AB123 is returned.
        // Nothing is written back, so the fallback repeats on every call.
        if (carPlate == null || carPlate.length() < 2) {
            String carlist = getCarList(context);
            try {
                // A JSONException, such as from an empty list or a missing car_plate field, is
                // only logged, and the short or null stored value is returned.
                JSONArray jsonArray = new JSONObject(carlist).getJSONArray("list");
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                carPlate = jsonObject.getString("car_plate");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return carPlate;
        } else {
            return carPlate;
        }

    }

    //     关联的车辆信息列表
    public static void putCarList(Context context, String carlist) {
        init(context);
        PreferencesUtil.put(KEY_CAR_LIST, carlist);
    }

    //     关联的车辆信息列表
    public static String getCarList(Context context) {
        init(context);
        return PreferencesUtil.getString(KEY_CAR_LIST);
    }


    // 是否有绑定监控设备
    public static void putIsMonitor(Context context, boolean hasMonitor) {
        init(context);
        PreferencesUtil.put(KEY_IS_MONITOR, hasMonitor);
    }

    // 是否有绑定监控设备
    public static boolean isMonitor(Context context) {
        init(context);
        return PreferencesUtil.getBoolean(KEY_IS_MONITOR);
    }


    //    当前选中车辆的healtinfo
    public static void putHealthinfo(Context context, String info) {
        init(context);
        PreferencesUtil.put(KEY_HEALTHINFO, info);
    }

    //    当前选中车辆的healtinfo
    public static String getHealthinfo(Context context) {
        init(context);
        return PreferencesUtil.getString(KEY_HEALTHINFO);
    }


    //清除缓存数据
    public static void clear(Context context) {
        init(context);
        // Called after a successful logout (UserSource) or password change (PwdModifyActivity).
        // The token key is also written as null after clear().
        PreferencesUtil.clear();
        PreferencesUtil.put(KEY_TOKEN, null);
    }


    private static void init(Context context) {
        // Every key in this class lives in this one named store, and clear() runs against the same
        // store.
        PreferencesUtil.init(context, "cn.belldatagreen");
    }

}
