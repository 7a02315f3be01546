/*
 * Requests car data from the server and turns coordinates into addresses, delivering results
 * through ContentCallback. The request methods share one pattern: send token and car_id plus any
 * extra fields, call onStart before the request, parse the reply with Gson into the model class
 * for onSuccess, and pass failures on to onFail. initCarInfo also saves the plate through SpUtil
 * and keeps the reply's idData text. getCarIds parses that text, so it returns null until an
 * initCarInfo reply with idData has arrived.
 */
package cn.brironia.ui.mycar.data;

import android.content.Context;

import cn.brironia.ContentCallback;
import cn.brironia.model.CarInfo;
import cn.brironia.model.FindCarInfo;
import cn.brironia.model.MyCarInfo;
import cn.brironia.model.TraceInfo;
import cn.brironia.model.TrackPlayInfo;
import cn.brironia.utils.SpUtil;
import cn.brironia.utils.amap.AmapGeoHelper;
import cn.brironia.utils.http.ApiUtil;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import me.dawndew.utils.Loger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCarSource{
    private Context mContext;
    /**
     * Raw text of the idData value from the last successful initCarInfo reply. It is null until
     * then, or when that reply has no idData, and is parsed by getCarIds.
     */
    private String carIdList;
    public MyCarSource(Context context){
        mContext=context;
    }
    public void initCarInfo(final String token,final String carId,final ContentCallback<MyCarInfo> callback){
        HttpParams params = new HttpParams("token", token);
        params.put("car_id", carId);
        // onStart runs before the request is sent, so a caller's progress display appears before
        // any reply.
        callback.onStart();
        ApiUtil.get(mContext, "&app=car&act=car_id", params, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    MyCarInfo carInfo = gson.fromJson(json, MyCarInfo.class);
                    String carplate = carInfo.getCarData().getCar_plate();
                    // The plate is saved before onSuccess is called.
                    SpUtil.putCarPlate(mContext,carplate);
                    // A reply without idData leaves carIdList null, so getCarIds gives null and
                    // no switch popup shows; the car itself is still passed on.
                    carIdList=new JSONObject(json).optString("idData", null);
                    callback.onSuccess(carInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }


    /**
     * The date is sent unchanged; TracePresenter passes it as yyyy-MM-dd text.
     */
    public void initTraceInfo(final String token, final String carId, String date, final ContentCallback<TraceInfo> callback){
        HttpParams params = new HttpParams("token", token);
        params.put("car_id", carId);
        params.put("date", date);
        callback.onStart();
        ApiUtil.get(mContext, "&app=car&act=history", params, new ApiUtil.Callback() {

            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                TraceInfo traceInfo = gson.fromJson(json, TraceInfo.class);
                callback.onSuccess(traceInfo);
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }

    /**
     * Sends the start and end times as given and parses the reply as TrackPlayInfo.
     */
    public void initTrackInfo(String token,String car_id,String startTime,String endTime,
                              final ContentCallback<TrackPlayInfo> callback){
        HttpParams params = new HttpParams("token", token);
        params.put("car_id", car_id);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        callback.onStart();
        ApiUtil.get(mContext, "&app=car&act=gps", params, new ApiUtil.Callback() {

            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                TrackPlayInfo traceInfo = gson.fromJson(json, TrackPlayInfo.class);
                callback.onSuccess(traceInfo);
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }

    /**
     * Parses carIdList as a JSON array of objects into a new list; each object needs car_id and
     * car_plate. Text of three characters or fewer returns null, so "[]", of length 2, gives null
     * rather than an empty list. A missing key or text that is not an array throws JSONException,
     * which is caught, and the whole result is then null.
     */
    public List<CarInfo> getCarIds(){
        if(carIdList!=null&&carIdList.length()>3){
            try {
                Loger.d("carids",carIdList);
                List<CarInfo> list=new ArrayList<>();
                JSONArray jsonArray=new JSONArray(carIdList);
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject obj=   jsonArray.getJSONObject(i);
                    String car_id=obj.getString("car_id");
                    String car_plate=  obj.getString("car_plate");
                    CarInfo carInfo=new CarInfo();
                    carInfo.setCar_id(car_id);
                    carInfo.setCar_plate(car_plate);
                    list.add(carInfo);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Unlike the request methods, this never calls onStart or onFail; both outcomes of
     * AmapGeoHelper.initReGeo reach callback.onSuccess.
     */
    public void getAddr(double[] longlat, final ContentCallback<String> callback){
        AmapGeoHelper.initReGeo(mContext, longlat, new AmapGeoHelper.OnReGeoCallback() {
            @Override
            public void onSuccess(String addr) {
                callback.onSuccess(addr);
            }

            @Override
            public void onError(String e) {
                // the error text is passed on in place of the address
                callback.onSuccess(e);
            }
        });
    }


    /**
     * Follows the same pattern as initCarInfo without saving anything, and parses the reply as
     * FindCarInfo.
     */
    public void initFindCarInfo(String token,String car_id,final ContentCallback<FindCarInfo> callback){
        HttpParams params = new HttpParams("token", token);
        params.put("car_id", car_id);
        callback.onStart();
        ApiUtil.get(mContext, "&app=car&act=carsearch", params, new ApiUtil.Callback() {

            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                FindCarInfo carInfo = gson.fromJson(json, FindCarInfo.class);
                callback.onSuccess(carInfo);
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }

    /**
     * Returns the context given at construction, which every request and lookup here uses.
     */
    public Context getContext(){
        return mContext;
    }

    /**
     * Declares a start/success/error callback with an untyped result and an error text, whereas
     * ContentCallback's onFail carries no detail.
     */
    public interface GetHttpCallback{
        void  onStart();
        void onSuccess(Object object);
        void onError(String error);
    }
}
