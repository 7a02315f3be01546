/*
 * Loads one day of trips for a car and passes the results to the view. getTracInfo turns the
 * millisecond time into a yyyy-MM-dd date, which initDate also shows on the view. It then asks
 * MyCarSource for that day's trace. On success it fills the view's day totals and trip list; on
 * failure it empties them.
 */
package cn.brironia.ui.mycar;

import cn.brironia.ContentCallback;
import cn.brironia.model.TraceInfo;
import cn.brironia.ui.mycar.data.MyCarSource;

import me.dawndew.utils.Loger;
import me.dawndew.utils.StringUtils;

public class TracePresenter implements TraceContract.Presenter {
    TraceContract.View mView;
    MyCarSource source;

    public TracePresenter(TraceContract.View mView,MyCarSource source) {
        this.mView = mView;
        this.source=source;
        // Registers itself on the view during construction, so the view has its presenter as soon
        // as this object exists.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getTracInfo(String token, String car_id, long datetime) {
        String date=initDate(datetime);
        Loger.e("trace  date",date);
        source.initTraceInfo(token, car_id, date, new ContentCallback<TraceInfo>() {
            @Override
            public void onStart() {
                mView.showProgress();
            }

            @Override
            public void onSuccess(TraceInfo traceInfo) {
                mView.disProgress();
                TraceInfo.TotalBean total= traceInfo.getTotal();
                // Each day total is shown with its unit appended as text; an average speed of 42
                // becomes "42km/h".
                mView.setAveSpeed(total.getAvg_speed()+"km/h");
                mView.setDayLength(total.getMileage()+"km");
                mView.setDayOil(total.getAvg_oil()+"L");
                mView.initAdapter(traceInfo.getList());
            }

            @Override
            public void onFail() {
                mView.disProgress();
                // No figures to show, so the labels are emptied.
                mView.setAveSpeed("");
                mView.setDayLength("");
                mView.setDayOil("");
                mView.initAdapter(null);
            }
        });
    }

    @Override
    public String initDate(long date) {
        String time = StringUtils.FormatMiliTime(date, "yyyy-MM-dd");
        mView.setDateText(time);
        return  time;
    }
}
