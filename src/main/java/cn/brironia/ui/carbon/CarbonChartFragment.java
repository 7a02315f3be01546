/*
 * Requests the carbon account for the host activity's car and plots twelve monthly values as a
 * line chart. The request starts in onCreate. On success, initChart hands the yearly summary to
 * the host's initView, stores up to twelve values for each series, and initNumofPoints copies them
 * and draws. The right radio button chooses the series: checked draws type 0, which comes from
 * data_carbon, and unchecked draws type 1, which comes from data_reduce. The current month is
 * drawn as an extra marker, and the view scrolls to a four-month window ending at that month.
 */
package cn.brironia.ui.carbon;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.brironia.BaseFragment;
import cn.brironia.R;
import cn.brironia.model.CarbonBean_year;
import cn.brironia.utils.http.ApiUtil;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

import me.dawndew.utils.Loger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class CarbonChartFragment extends BaseFragment {

    /**
     * Starts at 1, the CARBON_PULL series. The radio listener updates it, and initChart passes it
     * on, so a redraw after data arrives keeps the chosen series.
     */
    int current_type = 1;

    public static final String X_LABELS = "x";
    public static final String Y_PULLS = "pull";
    public static final String Y_REDUCES = "reduce";
    public static final String DATE = "date";

    String date;
    String[] xLabels;
    float[] yPulls;
    float[] yReduces;

    private RadioButton rb_left;
    private RadioButton rb_right;
    private TextView tv_time_choice;
    private LineChartView chartview;
    private LineChartData chartdata;

    private int numberOfPoints;
    float[] selectedDatas;
    float[] carbondecreasedatas;
    float[] carbonpulldatas;
    private int numbermonth;
    /**
     * Read once in onCreateView to set numbermonth.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Builds the fragment with the given bundle as its arguments.
     */
    public static CarbonChartFragment newInstance(Bundle bundle) {
        CarbonChartFragment fragment = new CarbonChartFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private CarbonActivity parent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a CarbonActivity, because the cast fails otherwise. The request starts
        // here, before the view exists.
        parent = (CarbonActivity) getActivity();
        lazyLoad();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carbon, null);

        rb_left = (RadioButton) view.findViewById(R.id.rb_carbon_left);
        rb_right = (RadioButton) view.findViewById(R.id.rb_carbon_right);
        tv_time_choice = (TextView) view.findViewById(R.id.tv_carbon_time);
        chartview = (LineChartView) view.findViewById(R.id.chart_carbon);

        // Month from 1 to 12. It is used both as the marker's x position and, minus one, as the
        // index into the selected series.
        numbermonth = calendar.get(Calendar.MONTH) + 1;
        tv_time_choice.setText(parent.current_year + "年");
        rb_right.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @SuppressLint("ResourceAsColor")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked selects type 1 (CARBON_PULL) and checked selects type 0
                // (CARBON_DECREARSE); both redraw immediately.
                if (!isChecked) {
                    current_type = 1;
                    generateData(current_type);
                } else {
                    current_type = 0;
                    generateData(current_type);
                }
            }
        });

        rb_left.setChecked(true);
        return view;
    }

    /**
     * These values must match the cases in generateData's switch.
     */
    public static final int CARBON_DECREARSE = 0;
    public static final int CARBON_PULL = 1;

    /**
     * One slot per month. Slots that no response entry fills stay at zero.
     */
    private float data_carbon[] = new float[12];
    private float data_reduce[] = new float[12];

    //初始化点
    private void initNumofPoints(int num, int type) {
        // The count is always twelve, whatever is passed in. Fresh arrays are allocated on each
        // call before copying and drawing.
        numberOfPoints = 12;

        selectedDatas = new float[numberOfPoints];
        carbondecreasedatas = new float[numberOfPoints];
        carbonpulldatas = new float[numberOfPoints];

        generateValues();
        generateData(type);
    }

    //复制接口返回的图表数据
    private void generateValues() {
        // Copies the parsed values, so the chart arrays are separate from the arrays that
        // initChart writes into.
        for (int j = 0; j < numberOfPoints; j++) {
            carbondecreasedatas[j] = data_carbon[j];
            carbonpulldatas[j] = data_reduce[j];
        }
    }

    public void generateData(int type) {
        List<Line> lines = new ArrayList<Line>();

        switch (type) {
            case CARBON_DECREARSE:
                // selectedDatas refers to the selected array, not a copy of it. A type other
                // than 0 or 1 keeps whichever array it held before.
                selectedDatas = carbondecreasedatas;
                break;
            case CARBON_PULL:
                selectedDatas = carbonpulldatas;
                break;
        }

        List<PointValue> values = new ArrayList<PointValue>();
        // Plots months 1 to 12 on x, taking y from index j - 1; for example j = 1 gives the point
        // (1, selectedDatas[0]).
        for (int j = 1; j < numberOfPoints + 1; j++) {
            PointValue pv = new PointValue(j, selectedDatas[j - 1]);
            Loger.i("--chart-point", pv.getY());
            values.add(pv);
        }

        Line line = new Line(values);
        line.setColor(ChartUtils.COLORS[2]);
        line.setShape(ValueShape.CIRCLE);
        line.setHasLabels(true);
        line.setHasPoints(true);
        line.setFilled(true);
        line.setAreaTransparency(50);
        line.setPointRadius(4);

        // Point labels are shown with two decimal digits.
        line.setFormatter(new SimpleLineChartValueFormatter(2));


        // A second line holding a single point at the current month, drawn as a larger diamond on
        // top of the main line. For month 5, it is the point (5, selectedDatas[4]).
        List<PointValue> values1 = new ArrayList<PointValue>();
        values1.add(new PointValue(this.numbermonth, selectedDatas[this.numbermonth - 1]));

        Line line_last = new Line(values1);
        line_last.setShape(ValueShape.DIAMOND);
        line_last.setPointColor(ChartUtils.COLORS[0]);
        line_last.setPointRadius(6);

        line_last.setFormatter(new SimpleLineChartValueFormatter(2));

        lines.add(line);
        lines.add(line_last);

        chartdata = new LineChartData(lines);

        Axis axisX = new Axis();
        List<AxisValue> xs = new ArrayList<AxisValue>();
        for (int i = 1; i < numberOfPoints + 1; i++) {
            xs.add(new AxisValue(i).setLabel("" + i));
        }
        axisX.setValues(xs);

        Axis axisY = new Axis();
        // The y axis is labelled in kilograms, with labels limited to four characters.
        axisY.setName("/kg");
        axisY.setMaxLabelChars(4);
        axisY.setTextSize(10);

        chartdata.setAxisXBottom(axisX);
        chartdata.setAxisYLeft(axisY);

        chartview.setLineChartData(chartdata);
        chartview.setZoomEnabled(false);

        // Starts from the full extent and narrows x to four months ending at the current month.
        // Month 9 gives 6 to 9, and any month up to 4 gives 1 to 4.
        Viewport v = new Viewport(chartview.getMaximumViewport());
        if (this.numbermonth > 4) {
            v.left = this.numbermonth - 3;
            v.right = this.numbermonth;
        } else {
            v.left = 1;
            v.right = 4;
        }
        chartview.setCurrentViewport(v);
    }

    @Override
    protected void lazyLoad() {
        // Sends the host's token and car id, which CarbonActivity sets before it adds this
        // fragment.
        HttpParams params = new HttpParams("token", parent.token);
        params.put("car_id", parent.car_id);

        ApiUtil.get(parent, "&app=carbon&act=account", params, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String json) {
                initChart(json);
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Expects a "data" object containing "history_data", a JSON string for the year bean, and
     * "lately_month_data" with the two chart arrays.
     */
    private void initChart(String response) {
        try {
            JSONObject jb2 = new JSONObject(response).getJSONObject("data");
            Gson gson = new Gson();
            if (jb2 != null) {
                CarbonBean_year bean_year = gson.fromJson(jb2.getString("history_data"), CarbonBean_year.class);
                Loger.i("carbon chart", bean_year.toString());
                // The summary texts on the host are filled before the chart arrays are parsed.
                parent.initView(bean_year);

                JSONObject jb3 = jb2.getJSONObject("lately_month_data");
                JSONArray ja_carbon = jb3.getJSONArray("carbon_chart_data");
                JSONArray ja_reduce = jb3.getJSONArray("carbon_reduce_chart_data");

                if (ja_carbon != null && ja_carbon.length() > 0) {
                    for (int i = 0; i < ja_carbon.length(); i++) {
                        // The "carbon" value arrives as a string and is parsed to a float; entry i
                        // goes into month slot i.
                        data_carbon[i] = Float.parseFloat(ja_carbon.getJSONObject(i).getString("carbon"));
                        Loger.i("chart_carbon", data_carbon[i]);
                    }
                }
                if (ja_reduce != null && ja_reduce.length() > 0) {
                    // Stops at twelve entries, so with 14 entries only the first 12 are stored.
                    for (int i = 0; i < ja_reduce.length() && i < data_reduce.length; i++) {
                        data_reduce[i] = (float) ja_reduce.getJSONObject(i).getDouble("carbon_reduce");
                        Loger.i("chart_carbon_reduce", data_reduce[i]);
                    }
                }
                // Redraws using the series currently selected.
                initNumofPoints(this.numbermonth, current_type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
