/*
 * Shows carbon and fuel figures for one car over either a quarter or a single month, in six text
 * cells under a two-button period toggle. The period state lives in the host CarbonActivity,
 * reached through parent: current_year, current_querter and current_month, plus the token and
 * car_id sent with the request. table_type picks the mode, 111 for quarter and 112 for month. A
 * toggle change or a pick in the time popup updates that state and calls lazyLoad, whose response
 * goes through initChart into initTable and refreshes the period label. parent is set in onCreate,
 * before onCreateView registers the listeners that read it.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.brironia.BaseFragment;
import cn.brironia.R;
import cn.brironia.model.CarbonBean_month;
import cn.brironia.utils.http.ApiUtil;
import cn.brironia.widgets.PopupTimeChoiceView;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import me.dawndew.utils.Loger;

import org.json.JSONException;
import org.json.JSONObject;

public class CarbonTableFragment extends BaseFragment {

    @InjectView(R.id.rb_carbon_down_left)
    RadioButton rbCarbonDownLeft;
    @InjectView(R.id.rb_carbon_down_right)
    RadioButton rbCarbonDownRight;
    @InjectView(R.id.rg_carbon_bottom)
    RadioGroup rgCarbonBottom;
    @InjectView(R.id.tv_carbon_down_choice)
    TextView tvCarbonDownChoice;
    @InjectView(R.id.tv_carbon_bottom_1)
    TextView tvCarbonBottom1;
    @InjectView(R.id.tv_carbon_bottom_2)
    TextView tvCarbonBottom2;
    @InjectView(R.id.tv_carbon_bottom_3)
    TextView tvCarbonBottom3;
    @InjectView(R.id.tv_carbon_bottom_4)
    TextView tvCarbonBottom4;
    @InjectView(R.id.tv_carbon_bottom_5)
    TextView tvCarbonBottom5;
    @InjectView(R.id.tv_carbon_bottom_6)
    TextView tvCarbonBottom6;

    /**
     * Cast of the host activity, so onCreate throws ClassCastException if this fragment is hosted
     * by any activity other than CarbonActivity.
     */
    private CarbonActivity parent;
    private int table_type;
    /**
     * Zero-padded month string, written only by lazyLoad and read again by the month labels.
     */
    String month;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         parent = (CarbonActivity) getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_carbon_bottom, null);

        ButterKnife.inject(this, view);
        // Listeners are set after inject because they use the bound fields. The initial check of
        // the left button inside initCheckListener already triggers the first load.
        initCheckListener();

        tvCarbonDownChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupTimeChoiceView popView = new PopupTimeChoiceView(parent, tvCarbonDownChoice);

                popView.changeTime(table_type, new PopupTimeChoiceView.OnPopupTimeSelectListener() {
                    @Override
                    public void onTimeSelect(int position) {
                        // position is zero-based, so the first popup entry maps to quarter or
                        // month 1, stored in whichever field the current mode uses.
                        if (table_type == 111){
                            parent.current_querter = position + 1;
                        }else{
                            parent.current_month =position +1;
                        }
                        lazyLoad();

                    }
                });
            }
        });
        // Shows the quarter label once the view exists, matching the quarter mode chosen in
        // initCheckListener.
        setTimeText(111);

        return view;
    }

    @Override
    protected void lazyLoad() {

        // Pads single-digit months, so current_month 3 becomes "3" and then "03", and the query
        // reads year-03.
        month = parent.current_month+"";
        if (month.length() < 2)
             month = "0" + month;

        String arrayString = "";
        // A quarter spans three months: quarter 2 gives start_time year-04 and end_time year-06. A
        // current_querter outside 1 to 4 matches no case and appends no time range at all.
        if (table_type == 111){   //季度
// 季度时间处理

            switch (parent.current_querter){
                case 1:
                    arrayString += "&start_time=" + parent.current_year + "-01"
                            + "&end_time=" + parent.current_year + "-03";
                    break;
                case 2:
                    arrayString += "&start_time=" + parent.current_year + "-04"
                            + "&end_time=" + parent.current_year + "-06";
                    break;
                case 3:
                    arrayString += "&start_time=" + parent.current_year + "-07"
                            + "&end_time=" + parent.current_year + "-09";
                    break;
                case 4:
                    arrayString += "&start_time=" + parent.current_year + "-10"
                            + "&end_time=" + parent.current_year + "-12";
                    break;
            }
        }else{  //月份
            // Month mode sends the same month as both start and end.
            arrayString += "&start_time=" + parent.current_year + "-" + month
                    + "&end_time=" + parent.current_year + "-" + month;
        }

        HttpParams params = new HttpParams("token", parent.token);

        params.put("car_id",parent.car_id);
        // onFail does nothing, so after a failed request the cells keep their previous values.
        ApiUtil.get(parent, "&app=" + "carbon" +"&act=statistic" + arrayString, params, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String response) {
                initChart(response);
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Expects an object with a "data" member, which Gson maps onto CarbonBean_month. A
     * JSONException is only printed, leaving the table and label unchanged.
     */
    private void initChart(String response) {
        try {
            JSONObject jb = new JSONObject(response);
            JSONObject jb_data = jb.getJSONObject("data");
            CarbonBean_month carbon_month = new Gson().fromJson(jb_data.toString(), CarbonBean_month.class);
            Loger.i("table", carbon_month.toString());
            initTable(carbon_month);
            setTimeText(table_type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each cell gets the raw field value plus a unit suffix: days for the two day counts, kg for
     * carbon and L for oil.
     */
    public void initTable(CarbonBean_month carbon){

        tvCarbonBottom1.setText(carbon.no_travel_days+"天");
        tvCarbonBottom2.setText(carbon.reduce_carbon+"kg");
        tvCarbonBottom3.setText(carbon.reduce_oil+"L");
        tvCarbonBottom4.setText(carbon.travel_days+"天");
        tvCarbonBottom5.setText(carbon.carbon+"kg");
        tvCarbonBottom6.setText(carbon.oil+"L");


    }

    @SuppressLint("ResourceAsColor")
    private void initCheckListener(){
        // The month button only switches the mode and the label; it starts no load by itself.
        rbCarbonDownRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    table_type = 112;
                    // month holds the value from the last lazyLoad, which the initial check of the
                    // left button has already run.
                    tvCarbonDownChoice.setText( parent.current_year + "年  " + month + "月");

                }
            }
        });

        rbCarbonDownLeft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    table_type = 111;
                    tvCarbonDownChoice.setText(parent .current_year + "年  " + querter2String());
          }
                // This sits outside the if, so a load runs on every change of the left button,
                // whether it became checked or unchecked.
                lazyLoad();
            }
        });

        // Fires the listener above, which sets quarter mode and runs the first lazyLoad.
        rbCarbonDownLeft.setChecked(true);

    }
    public void setTimeText(int type){
        switch (type){
            case 111:
                String q = querter2String();
                tvCarbonDownChoice.setText(parent.current_year + "年  " + "第" + q);
                break;
            case 112:
                tvCarbonDownChoice.setText( parent .current_year + "年" + month + "月");
                break;
        }
    }

    /**
     * Maps current_querter 1 to 4 to its quarter name. Any other value returns null, which string
     * concatenation prints as "null".
     */
    private String querter2String(){
        String q = null;
        switch (parent .current_querter){
            case 1:
                q = "一季度";
                break;
            case 2:
                q = "二季度";
                break;
            case 3:
                q = "三季度";
                break;
            case 4:
                q = "四季度";
                break;

        }

        return q;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound views so they are not used or kept after the view is destroyed.
        ButterKnife.reset(this);
    }
}
