/*
 * Shows one day's driving-behaviour summary for a car: a score ring, a rating bar, a rank text and
 * a grid of nine metric cells. A date bar steps the day back or forward or opens a picker.
 * onCreate stamps the current time, initView binds the views and takes car_id and car_plate from
 * SpUtil, and initData then requests the plan data for the chosen day. initJson parses the "list"
 * member into CarBhBean and showDetail fills the views. getSource turns the raw score into a band
 * and getStar turns the band into a level text; tapping the ring or its icon switches the rank
 * text between the two.
 */
package cn.brironia.ui.chart;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.brironia.BaseActivity;
import cn.brironia.R;
import cn.brironia.model.CarBhBean;
import cn.brironia.utils.SpUtil;
import cn.brironia.utils.http.ApiUtil;
import cn.brironia.widgets.CircleView;
import cn.brironia.widgets.DateChangeLayout;
import cn.brironia.widgets.PickDateViewUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;

import me.dawndew.utils.Loger;
import me.dawndew.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The activity itself, kept as a Context for lookups and for the adapter and date picker.
     */
    private Context context = this;

    private String car_id;
    private String car_plate;

    private TextView tv_carNum;
    private TextView btn_detail;
    private ImageView iv_evalu_driver;
    private RatingBar ratingBar_driver;
    private TextView tv_rank;

    private long time;
    /**
     * true shows the raw score in tv_rank and false shows the level text. showDetail reads it, so
     * the chosen mode survives a reload.
     */
    private boolean isToucher = false;
    private String source;
    private String ratstar;
    private int progress;
    private CircleView eva_view;


    private GridView gd_eva;
    private DateChangeLayout dateChangeLayout;
    private CarBhBean cbb;
    private EvaAdapter adapter_eva;

    private TextView title_text;
    private View left_btn;
    private ArrayList<String> datas = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);

        // The first load is for the current moment; every later load takes the day from this
        // field.
        time = System.currentTimeMillis();

        initView();
        initData(time);


    }

    @Override
    protected void setTitle(String title) {

    }



    //数据获取
    private void initData(final long selectedTime) {
        showProgress();
        // The day is sent as the formatted selectedTime, and the same value goes into initJson, so
        // the date bar shows the day that was requested.
        String url = "&app=plan&token=" + token + "&car_id=" + car_id + "&time=" + StringUtils.FormatMiliTime(selectedTime,null);

        ApiUtil.get(this, url, null, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String response) {
                // disProgress runs after initJson, so the spinner stays up until the views are
                // filled.
                initJson(response,selectedTime);
                disProgress();
            }

            @Override
            public void onFail() {
                disProgress();
            }

        });

    }

    private void initJson(String response, long selectedTime) {
        try {
            JSONObject jb = new JSONObject(response);

            Gson gson = new GsonBuilder().serializeNulls().create();

            // The string under "list" is parsed into CarBhBean. A JSONException is only printed,
            // and the views keep the previous day's data.
            cbb = gson.fromJson(jb.getString("list"), CarBhBean.class);

            //设置日期
            dateChangeLayout.setDateText(StringUtils.FormatMiliTime(selectedTime,null));
            // Skips view updates when the activity is already finishing, since a response can
            // arrive after the user has left.
            if (!isFinishing()) {
                showDetail(cbb);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    protected void showDetail(CarBhBean cb) {

        // Clearing stops a second load from adding another nine cells after the ones already built
        // below.
        if (datas != null) {
            datas.clear();
        }

        //添加数据
        datas.add("\n" + getResources().getString(R.string.tv_day_length) + "\n" + cb.getMileage() + "km" + "\n");
        datas.add("\n" + getResources().getString(R.string.tv_day_oil) + "\n" + cb.getConsume() + "L" + "\n");
        datas.add("\n" + getResources().getString(R.string.tv_list_speed) + "\n" + cb.getAvg_speed() + "km/h" + "\n");
        datas.add("\n" + getResources().getString(R.string.tv_list_accel) + "\n" + cb.getAcceleration() + getResources().getString(R.string.tv_count_ci)+ "\n");
        datas.add("\n" + getResources().getString(R.string.tv_list_decel) + "\n" + cb.getDeceleration() + getResources().getString(R.string.tv_count_ci) + "\n");
        datas.add("\n" + getResources().getString(R.string.tv_list_turn) + "\n" + cb.getTurn() + getResources().getString(R.string.tv_count_ci) + "\n");
        datas.add("\n" + getResources().getString(R.string.tv_behavior_tried) + "\n" + cb.getAtigue() + getResources().getString(R.string.tv_count_ci) + "\n");
        datas.add("\n" + getResources().getString(R.string.tv_behavior_speed_over) + "\n" + cb.getOverspeed() + getResources().getString(R.string.tv_count_ci) + "\n");
        datas.add("\n" + getResources().getString(R.string.tv_behavior_night_time) + "\n" + cb.getNights() + " H" +"\n");

        Loger.i("time", cb.getTime());

        //轮廓分数
        source = cb.getScore();
        // Score text becomes a band, then a level: "87.5" gives band 70 and the level text for 70.
        // The ring and the rating bar both show the band on a 0 to 100 scale.
        progress = getSource(source);
        ratstar = getStar(progress);
        eva_view.setProgress(progress);
        ratingBar_driver.setMax(100);
        ratingBar_driver.setProgress(progress);
        tv_rank.setText(isToucher ? source : ratstar);

        //GirdView显示数据
        adapter_eva = new EvaAdapter(context);
        adapter_eva.addAllItems(datas);
        gd_eva.setAdapter(adapter_eva);

    }


    private void initView() {

        View title = findViewById(R.id.title_evaluate);
        title_text = (TextView) title.findViewById(R.id.tv_title_mid);
        left_btn = title.findViewById(R.id.tv_title_left);
        dateChangeLayout = (DateChangeLayout) findViewById(R.id.date_evaluate);

        eva_view = (CircleView)findViewById(R.id.ev);
        tv_carNum = (TextView) findViewById(R.id.tv_eva_carNum);
        btn_detail = (TextView) findViewById(R.id.btn_evalu_detail);
        iv_evalu_driver = (ImageView) findViewById(R.id.btn_beh_source);
        ratingBar_driver = (RatingBar) findViewById(R.id.ratbar_driver);
        tv_rank = (TextView) findViewById(R.id.tv_eva_rank);

        // car_id and car_plate are assigned nowhere else in this class, so here they are always
        // read from SpUtil.
        if (car_id == null) {
            car_id = SpUtil.getCarId(context);
        }
        if (car_plate == null) {
            car_plate = SpUtil.getCarPlate(this);

        }
        tv_carNum.setText(car_plate);
        gd_eva = (GridView) findViewById(R.id.gd_eva);

        tv_rank.setOnClickListener(this);
        iv_evalu_driver.setOnClickListener(this);
        left_btn.setOnClickListener(this);
        btn_detail.setOnClickListener(this);
        eva_view.setOnClickListener(this);

        dateChangeLayout.setDateText(StringUtils.FormatMiliTime(time, null));
        dateChangeLayout.setOnDateChageClickListener(new DateChangeLayout.OnDateChangeClickListener() {
            @Override
            public void onDateDownClick() {
                // One day is 1000*60*60*24 = 86,400,000 ms, which fits in int before it is taken
                // from the long time. Each step moves relative to the day shown now.
                time = time-(1000*60*60*24);
                initData(time);
            }


            @Override
            public void onDateClick() {

                PickDateViewUtil.showMothYearAndDayView(context, new PickDateViewUtil.OnItemSelectListener<Date>() {
                    @Override
                    public void onSelected(Date date) {
                        // The picked date's full time value replaces time outright.
                        time = date.getTime();
                        initData(time);
                    }
                });
            }

            @Override
            public void onDateUpClick() {
                time = time+(1000*60*60*24);
                initData(time);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        title_text.setText(getResources().getString(R.string.tv_behavior));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The ring and the icon share one toggle. Each tap flips isToucher, switches tv_rank
            // between raw score and level, and sets the icon on or off to match.
            case R.id.ev:
            case R.id.btn_beh_source:
                if (isToucher == false) {
                    tv_rank.setText(source);
                    iv_evalu_driver.setImageResource(R.mipmap.ic_behavior_on);
                    isToucher = true;
                } else {
                    tv_rank.setText(ratstar);
                    iv_evalu_driver.setImageResource(R.mipmap.ic_behavior_off);
                    isToucher = false;
                }
                break;
            case R.id.btn_evalu_detail:
                startActivity(TraceFuelActivity.class);
                break;
            case R.id.tv_title_left:
                onBackPressed();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    //根据数据获取分数
    public static int getSource(String s) {
        int result = 0;
        // Both a null reference and the literal text "null" give band 0.
        if (s != null && !s.equals("null")) {
            double score = Double.valueOf(s);
            // Scores of zero or below also give band 0.
            if(score > 0 ){
                // Bands follow upper bounds: 59.9 gives 20, 65 gives 40, 82 gives 60 and 94 gives
                // 80.
                result = score < 60d ? 20
                        : (score < 70d ? 40
                        : (score < 80d ? 50
                        : (score < 85d ? 60
                        : (score < 90d ? 70
                        : (score < 95d ? 80
                        : (score == 100d ? 100 : 90))))));}
        }
        return result;
    }

    //根据分数获取等级
    private String getStar(double step) {

        String star = null;

        // Flooring to an int and then comparing as a string means only the exact band values match
        // a case.
        int band = (int) Math.floor(step);

        String key = String.valueOf(band);

        switch (key) {
            case "100":
                star = getResources().getString(R.string.tv_behavior_level_h);
                break;
            case "90":
                star = getResources().getString(R.string.tv_behavior_level_g);
                break;
            case "80":
                star = getResources().getString(R.string.tv_behavior_level_f);
                break;
            case "70":
                star = getResources().getString(R.string.tv_behavior_level_e);
                break;
            case "60":
                star = getResources().getString(R.string.tv_behavior_level_d);
                break;
            case "50":
                star = getResources().getString(R.string.tv_behavior_level_c);
                break;
            case "40":
                star = getResources().getString(R.string.tv_behavior_level_b);
                break;
            case "20":
                star = getResources().getString(R.string.tv_behavior_level_a);
                break;
            // Band 0 and any value not listed return null, which leaves the rank text empty when
            // shown in level mode.
            case "0":
                star = null;
                break;

        }

        return star;
    }


}
