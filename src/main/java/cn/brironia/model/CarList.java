package cn.brironia.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * 用户的车辆列表, stored as "{list:[...]}".
 */

public class CarList {

    private List<CarInfo> list;

    /**
     * Gson reads the stored text leniently, so the unquoted list key is accepted.
     */
    public static CarList objectFromData(String str) {
        return new Gson().fromJson(str, CarList.class);
    }

    public List<CarInfo> getList() {
        return list;
    }
}
