/*
 * Shows two column charts, one of mileage and one of fuel consumption, for a month or a year
 * picked by the user. onActivityCreated registers a reply callback on the parent activity, then
 * calls initTime(null). initTime turns a date into the request time and axis name, shows the date,
 * opens the loading dialog and asks the activity for data. A successful reply fills numColums and
 * both value arrays, which initChart then reads for each chart. A tap on the date text opens a
 * picker whose choice calls initTime again. onAttach must set parentActivity and onCreateView must
 * bind the views before onActivityCreated uses them.
 */
package cn.brironia.ui.chart;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.brironia.ContentCallback;
import cn.brironia.R;
import cn.brironia.model.TraceFuelInfo;
import cn.brironia.widgets.PickDateViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleAxisValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleColumnChartValueFormatter;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

import me.dawndew.utils.StringUtils;

public class MothAndYearChartFragment extends Fragment {

    /**
     * The cast in onAttach means a host of any other type fails with a ClassCastException.
     */
    private TraceFuelActivity parentActivity;
    private String xName;
    private String time;
    /**
     * Set from the size of the reply's list, and read by both loops in initChart and by its
     * viewport width.
     */
    private int numColums;
    private float[] datas_trace;
    private float[] datas_fuel;

    @InjectView(R.id.tv_tracefuel_change)
    TextView tvTracefuelChange;
    @InjectView(R.id.chart_fuel)
    ColumnChartView chartFuel;
    @InjectView(R.id.chart_trace)
    ColumnChartView chartTrace;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        parentActivity = (TraceFuelActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tracefuel, null, false);
        // Fields must be bound here, before onActivityCreated, because initTime writes to
        // tvTracefuelChange.
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * A null date means now; the same formatted string is both shown on screen and sent as the
     * time parameter.
     */
    private void initTime(Date date){
        if(date == null){
            date = new Date();
        }
        // curType is read at call time; the activity sets it before creating each new fragment, so
        // each fragment follows the checked radio button.
        if(parentActivity.curType == TraceFuelActivity.TYPE_YEAR){
            time = StringUtils.Date2Year(date);
            xName = "月/年";
        }else {
            time = StringUtils.Date2YearMonth(date);
            xName = "日/月";
        }

        tvTracefuelChange.setText(time);

        // The callback's onSuccess or onFail closes the dialog, so it covers the wait for the reply.
        parentActivity.onLoading();
        parentActivity.getData(parentActivity.curType, time);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The activity keeps one callback, so the newest fragment's registration replaces the
        // previous one, and getData hands whichever is current to the request.
        parentActivity.setHttpCallback(new ContentCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                // A reply that arrives after this fragment was replaced has no views to draw on.
                if (chartTrace == null) return;
                parentActivity.disLoading();
                TraceFuelInfo info = TraceFuelInfo.objectFromData(json);
                List<TraceFuelInfo.ListBean> datas = info.getList();
                // An empty list gives zero columns, and both charts are then drawn with no bars.
                numColums = datas.size();
                datas_trace = new float[numColums];
                datas_fuel = new float[numColums];

                for (int i=0; i<numColums; ++i) {
                    datas_trace[i] = Float.valueOf(datas.get(i).getMileage());

                    datas_fuel[i] = Float.valueOf(datas.get(i).getConsume());
                }
                // Both arrays are filled before either chart is built, since initChart reads them
                // through numColums.
                initTraceChart();
                initFuelChart();
            }

            @Override
            public void onFail() {
                // Failure only closes the dialog, so the charts keep whatever they last showed.
                parentActivity.disLoading();
            }
        });

        initTime(null);
    }

    private void initFuelChart(){
        initChart(datas_fuel, ChartUtils.COLOR_ORANGE, chartFuel, "单位：L");
    }

    private void initTraceChart(){
        initChart(datas_trace, ChartUtils.COLOR_BLUE, chartTrace, "单位：km");
    }



    /**
     * Builds one single-value column per entry, labels the x axis from 1, so index 0 reads "1",
     * and then narrows the visible window so that the chart scrolls.
     */
    private void initChart(float[] items, int color, ColumnChartView chartView, String yName) {

        ArrayList<Column> columns =  new ArrayList<>();
        ArrayList<AxisValue> xx = new ArrayList<>();

        for (int i=0; i<numColums; ++i) {
            xx.add(new AxisValue(i).setLabel(i+1+""));
        }
        for (int i=0; i<numColums; ++i) {
            List<SubcolumnValue> values = new ArrayList<>();
            float v = items[i];
            values.add(new SubcolumnValue(v, color));
            Column column = new Column(values).setFormatter(new SimpleColumnChartValueFormatter(2));
            // Values are printed with 2 decimals, and only above zero, so columns with 0 carry no
            // number.
            if(v > 0)
                column.setHasLabels(true);
            columns.add(column);
        }

        ColumnChartData column_data = new ColumnChartData(columns);
        Axis x = new Axis();
        x.setValues(xx);
        x.setName(xName);
        Axis y = new Axis();
        y.setName(yName);

        x.setFormatter(new SimpleAxisValueFormatter(0));
        column_data.setAxisXBottom(x);
        column_data.setAxisYLeft(y);
        chartView.setColumnChartData(column_data);
        chartView.setZoomEnabled(false);

        Viewport maxVp = chartView.getMaximumViewport();
        // Raising the top by 30% (a tallest bar of 10 gives 13) leaves room above the bars for
        // their value labels.
        chartView.setMaximumViewport(new Viewport(maxVp.left, maxVp.top * 1.3f, maxVp.right, maxVp.bottom));
        // A copy is made so that changing left and right does not alter the maximum viewport just
        // set.
        Viewport maxVp1 = new Viewport(chartView.getMaximumViewport());
        maxVp1.left = 0;
        // This uses integer division: 31 columns give 10 and 12 give 4; 1 or 2 would give 0, so
        // fewer than 3 keep the full width.
        maxVp1.right = numColums < 3 ? maxVp1.right : numColums/3;
        chartView.setCurrentViewport(maxVp1);// can not show all columns at once
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which the onSuccess guard relies on to skip late replies.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.tv_tracefuel_change)
    public void onClick() {
        PickDateViewUtil.showMonthAndYearView(parentActivity, new PickDateViewUtil.OnItemSelectListener<Date>() {
            @Override
            public void onSelected(Date date) {
                initTime(date);
            }
        });
    }
}
