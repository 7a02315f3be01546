/*
 * Declares what the trace screen and its presenter exchange. The view takes a date label, a plate,
 * daily totals and a list of trips, and shows errors. The presenter turns a millisecond time into
 * date text and fetches trace info for a token, car id and time.
 */
package cn.brironia.ui.mycar;

import cn.brironia.BasePresenter;
import cn.brironia.BaseView;
import cn.brironia.model.TraceInfo;

import java.util.List;

public class TraceContract {
    public interface View extends  BaseView<Presenter> {

        void setDateText(String date);

        void setCarplate(String carplate);

        void setDayLength(String length);

        void setAveSpeed(String speed);

        void setDayOil(String oil);

        void initAdapter(List<TraceInfo.ListBean> list);

        void showError(String e);
    }

    public interface Presenter extends BasePresenter{

        String initDate(long current_time);

        void getTracInfo(String token,String car_id,long current_time);
    }
}
