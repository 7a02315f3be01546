/*
 * Hosts the carbon statistics screen: it injects its views, fills in the title, and records the
 * current year, month and quarter and the stored car id. It then places a chart fragment and a
 * table fragment into two frame containers. The chart fragment reads car_id and current_year from
 * this activity and, once its request succeeds, calls initView to fill the summary texts and level
 * icon. Injection has to happen before initData, because initData writes to the injected title
 * view.
 */
package cn.brironia.ui.carbon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.brironia.BaseActivity;
import cn.brironia.R;
import cn.brironia.model.CarbonBean_year;
import cn.brironia.utils.SpUtil;

import java.util.Calendar;

public class CarbonActivity extends BaseActivity {

    @InjectView(R.id.tv_title_mid)
    TextView tvTitleMid;
    @InjectView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @InjectView(R.id.tv_join_days)
    TextView tvJoinDays;
    @InjectView(R.id.tv_cb_total_day_stay)
    TextView tvCbTotalDayStay;
    @InjectView(R.id.tv_cb_total_day_out)
    TextView tvCbTotalDayOut;
    @InjectView(R.id.frag_carbon_chart)
    FrameLayout fragCarbonChart;
    @InjectView(R.id.tv_carbon_level_ico)
    TextView tvCarbonLevelIco;
    @InjectView(R.id.tv_carbon_level)
    TextView tvCarbonLevel;
    @InjectView(R.id.tv_carbon_level_rule)
    TextView tvCarbonLevelRule;
    @InjectView(R.id.ic_carbon_fuel)
    TextView icCarbonFuel;
    @InjectView(R.id.tv_carbon_reduce_oil)
    TextView tvCarbonReduceOil;
    @InjectView(R.id.frag_carbon_table)
    FrameLayout fragCarbonTable;

    /**
     * Assigned in initData before either addFragment call, so addFragment must not run before
     * initData.
     */
    private FragmentManager fragmentManager;
    public String car_id;

    /**
     * These public fields are set in initData before the fragments are added, so the fragments can
     * read them from their host.
     */
    public int current_year;
    public int current_month;
    public int current_querter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carbon);
        ButterKnife.inject(this);

        initData();
    }

    private void initData() {

        tvTitleMid.setText("绿色出行");

        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added to get a month from 1 to 12.
        int m = c.get(Calendar.MONTH) + 1;
        current_year = c.get(Calendar.YEAR);
        current_month = m;
        // Maps months to quarters in groups of three: month 5 gives (5 - 1) / 3 + 1 = 2, and month
        // 12 gives 11 / 3 + 1 = 4.
        current_querter = (m - 1) / 3 + 1;

        fragmentManager = getSupportFragmentManager();
        car_id = SpUtil.getCarId(this);

        CarbonChartFragment carbonchart = new CarbonChartFragment();
        CarbonTableFragment carbontable = new CarbonTableFragment();

        addFragment(R.id.frag_carbon_chart, carbonchart);
        addFragment(R.id.frag_carbon_table, carbontable);
    }

    public void addFragment(int id, Fragment fragment) {
        // commitAllowingStateLoss does not throw if the activity state has already been saved; in
        // that case the transaction can be lost on restore.
        fragmentManager.beginTransaction().add(id, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void setTitle(String title) {
    }

    /**
     * Called by the chart fragment with the parsed year summary. Day counts get a day suffix and
     * the oil figure gets a litre suffix.
     */
    public void initView(CarbonBean_year carBean) {

        tvJoinDays.setText(carBean.days + "天");
        tvCbTotalDayStay.setText(carBean.no_travel_days + "天");
        tvCbTotalDayOut.setText(carBean.travel_days + "天");
        // Only the level strings "1" to "4" choose a label and icon. Any other value falls through
        // and leaves the level text and icon as they were.
        switch (carBean.carbon_level) {
            case "1":
                tvCarbonLevel.setText("低碳代表");
                tvCarbonLevelIco.setBackgroundResource(R.mipmap.ic_level_1);
                break;
            case "2":
                tvCarbonLevel.setText("节能先锋");
                tvCarbonLevelIco.setBackgroundResource(R.mipmap.ic_level_2);
                break;
            case "3":
                tvCarbonLevel.setText("绿色大使");
                tvCarbonLevelIco.setBackgroundResource(R.mipmap.ic_level_3);
                break;
            case "4":
                tvCarbonLevel.setText("环保明星");
                tvCarbonLevelIco.setBackgroundResource(R.mipmap.ic_level_4);
                break;
            default:
                break;
        }
        tvCarbonReduceOil.setText(carBean.reduce_oil + "L");
    }

    @OnClick(R.id.tv_title_left)
    public void onClick() {
        this.finish();
    }
}
