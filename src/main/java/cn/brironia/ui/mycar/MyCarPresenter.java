/*
 * Connects the car screen's view to MyCarSource. The constructor registers itself with the view
 * through setPresenter, and that is what lets the view call back. getCarInfo fetches the car data
 * and fans it out to the view's setters. It also starts a separate address lookup from the car's
 * coordinates. showPopView builds parallel plate and id lists from the cars the source holds, and
 * a chosen index becomes a loadData call.
 */
package cn.brironia.ui.mycar;

import cn.brironia.ContentCallback;
import cn.brironia.model.CarInfo;
import cn.brironia.model.MyCarInfo;
import cn.brironia.ui.mycar.data.MyCarSource;
import cn.brironia.utils.PopViewListSelect;

import java.util.ArrayList;
import java.util.List;

import me.dawndew.utils.Loger;

public class MyCarPresenter implements MyCarContract.Presenter {
    MyCarContract.View mView;
    MyCarSource source;

    /**
     * The view receives this presenter during construction, before any other method can run.
     */
    MyCarPresenter(MyCarContract.View mView, MyCarSource source) {
        this.mView = mView;
        this.source = source;
        mView.setPresenter(this);
    }

    @Override
    public void getCarInfo(String token,String carId) {
        // Progress is shown when the request starts and hidden on both success and failure.
        source.initCarInfo(token,carId,new ContentCallback<MyCarInfo>() {
            @Override
            public void onStart() {
                mView.showProgress();
            }

            @Override
            public void onSuccess(MyCarInfo myCarInfo) {
                mView.disProgress();
                //实体类
                MyCarInfo.CarDataBean car = myCarInfo.getCarData();
                //车牌号
                String carplate = car.getCar_plate();
                Loger.a("car---0",car.getAddress());

                // The address request starts before the other setters run. Its result arrives
                // through its own callback, so the address may appear after the other fields.
                getAddr(car.getAddress());
                mView.setCarPlate(carplate);
                //车品牌
                mView.setCarBrand(car.getCar_brand_id());
                //车型号
                mView.setCarModel(car.getCar_model_id());
                //车系
                mView.setCarStyle(car.getCar_style_id());
                //车logo
                mView.setLogo(car.getLogo());
                //IMEI码
                mView.setIMEI(car.getSerial_id());
                //里程数显示
                mView.setTotalLength(car.getTravel().getTotal_mileage()+"");
                //平均油耗
                mView.setAveOil(car.getTravel().getAvg_consume()+"");
                //时间显示
                mView.setTime(car.getTimes());
            }

            @Override
            public void onFail() {
                // ApiUtil toasts the server's message or the network failure.
                mView.disProgress();
            }
        });
    }

    //获取地址信息
    @Override
    public void getAddr(final String latlng) {

        // The input must be two numbers joined by a comma, and they keep their order. For example
        // "116.4,39.9" becomes {116.4, 39.9}. With no comma, strs[1] throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        String[] strs = latlng.split(",");
        double[] longlat = new double[]{Double.parseDouble(strs[0]),Double.parseDouble(strs[1])};
        source.getAddr(longlat,new ContentCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                mView.setAddr(s);
            }

            @Override
            public void onFail() {
                // Shown in place of the address, as the find-car screen does; no retry.
                mView.setAddr("地址解析失败");
            }
        });
    }

    @Override
    public void showPopView() {

        // A null list shows nothing, while an empty list still opens an empty popup.
        List<CarInfo> carInfos = source.getCarIds();
        if(carInfos != null){
            // Both lists are filled in the same loop, so a popup position is also an index into
            // ids. For example, picking the second plate loads ids.get(1).
            final List<String> plates = new ArrayList<String>();
            final List<String> ids = new ArrayList<String>();
            for(int i =0;i<carInfos.size();i++){
                plates.add(carInfos.get(i).getCar_plate());
                ids.add(carInfos.get(i).getCar_id());
            }
            mView.showPopView(plates,new PopViewListSelect.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    mView.loadData(ids.get(position));
                }
            });
        }
    }


    /**
     * Left empty; this presenter does its work only when the view calls it.
     */
    @Override
    public void start() {

    }
}
