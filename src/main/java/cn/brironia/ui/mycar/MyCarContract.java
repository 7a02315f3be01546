/*
 * Pairs the car-info screen's View, which displays car fields, an address, an error or a pick
 * list, with the Presenter that loads car info by token and car id, resolves an address from a
 * location string and opens the pick list. Both interfaces are package-private.
 */
package cn.brironia.ui.mycar;

import cn.brironia.BasePresenter;
import cn.brironia.BaseView;
import cn.brironia.utils.PopViewListSelect;

import java.util.List;

public class MyCarContract {
    interface View extends BaseView<Presenter>{
        void setCarStyle(String style);
        void setCarBrand(String brand);
        void setCarModel(String model);
        void setIMEI(String imei);
        void setCarPlate(String plate);
        void setTotalLength(String totalLength);
        void setTime(String time);
        void setAveOil(String aveOil);
        void setLogo(String logo);
        void setAddr(String addr);
        void loadData(String carId);
        void showError(String msg);
        /**
         * Shows the given strings as options; the listener receives the user's pick.
         */
        void showPopView(List<String> ps,PopViewListSelect.OnItemClickListener listener);
    }
    interface Presenter extends BasePresenter{
        void getCarInfo(String token,String carId);
        void getAddr(String location);
        void showPopView();
    }
}
