/*
 * Shows one car's trips for one day, lets the user step the day or pick a date, and opens track
 * playback for a tapped trip. current_time starts at the attach time and moves with the arrows or
 * the date picker. Each change asks the presenter for that day's data, which comes back through
 * the setters and initAdapter. newInstance puts the token, id and plate in the arguments. The
 * presenter must be set before onCreateView, which calls it with no null check.
 */
package cn.brironia.ui.mycar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.brironia.BaseFragment;
import cn.brironia.R;
import cn.brironia.model.TraceInfo;
import cn.brironia.ui.mycar.trackplay.TrackActivity;
import cn.brironia.widgets.DateChangeLayout;
import cn.brironia.widgets.PickDateViewUtil;
import cn.brironia.widgets.TwoTextView;

import java.util.Date;
import java.util.List;

import me.dawndew.utils.Loger;
import me.dawndew.utils.StringUtils;
import me.dawndew.utils.ToastUtil;

public class TraceFragment extends BaseFragment implements TraceContract.View{
    /**
     * The host is kept as a MyCarActivity. It serves as the context for the dialog, adapter, date
     * picker and intents.
     */
    private MyCarActivity parent;
    private TraceContract.Presenter presenter;
    private ProgressDialog progressBar;

    /**
     * Holds the shown day's time in milliseconds since the epoch. It is reset to now only in
     * onAttach, so it keeps its value when the view is recreated while the fragment stays
     * attached.
     */
    private long current_time;
    @InjectView(R.id.date_trace)
    DateChangeLayout dateTrace;
    @InjectView(R.id.ttv_trace_carplate)
    TwoTextView ttvTraceCarplate;
    @InjectView(R.id.ttv_trace_avespeed)
    TwoTextView ttvTraceAvespeed;
    @InjectView(R.id.ttv_trace_daylength)
    TwoTextView ttvTraceDaylength;
    @InjectView(R.id.ttv_trace_dayoil)
    TwoTextView ttvTraceDayoil;
    @InjectView(R.id.recycleView_trace)
    RecyclerView recycleViewTrace;
    private String token;
    private String car_id;
    private String car_plate;
    @InjectView(R.id.tv_trace_empty)
    TextView tvTraceEmpty;




    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        parent = (MyCarActivity) activity;
        current_time = System.currentTimeMillis();
    }

    @Override
    protected void lazyLoad() {

    }

    public static TraceFragment newInstance(String token,String car_id,String car_plate) {
        Bundle args = new Bundle();
        args.putString("token",token);
        args.putString("car_id",car_id);
        args.putString("car_plate",car_plate);
        TraceFragment fragment = new TraceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_trace,null);
        // The arguments are read once per view creation, so these values stay fixed for the life
        // of the view.
        token = getArguments().getString("token");
        car_id = getArguments().getString("car_id");
        car_plate = getArguments().getString("car_plate");

        // Injection has to come before setCarplate and the listener setup, since both use bound
        // fields.
        ButterKnife.inject(this,v);

        //初始化数据

        presenter.getTracInfo(token,car_id,current_time);

        // The plate comes from the arguments and is shown straight away, without waiting for the
        // server reply.
        setCarplate(car_plate);
        Loger.a("--carplate",car_plate);
        //跳转
        dateTrace.setOnDateChageClickListener(new DateChangeLayout.OnDateChangeClickListener() {
            @Override
            public void onDateDownClick() {
                // One step is 60*60*24*1000 = 86,400,000 ms, which fits in an int before it is
                // added to the long. For example, 1,000,000,000,000 becomes 999,913,600,000.
                current_time = current_time - 60*60*24*1000;
                presenter.getTracInfo(token,car_id,current_time);
            }

            @Override
            public void onDateClick() {
                PickDateViewUtil.showMothYearAndDayView(parent, new PickDateViewUtil.OnItemSelectListener<Date>() {
                    @Override
                    public void onSelected(Date date) {
                        // The picked date replaces the time entirely, and later arrow steps start
                        // from it.
                        current_time = date.getTime();
                        presenter.getTracInfo(token,car_id,current_time);

                    }
                });

            }

            @Override
            public void onDateUpClick() {
                current_time = current_time + 60*60*24*1000;
                presenter.getTracInfo(token,car_id,current_time);
            }
        });
        return v;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void setDateText(String date) {
        dateTrace.setDateText(date);
    }

    @Override
    public void setCarplate(String carplate) {
        ttvTraceCarplate.setRightText(carplate);
    }

    @Override
    public void setDayLength(String length) {
        ttvTraceDaylength.setRightText(length);
    }

    @Override
    public void setAveSpeed(String speed) {
        ttvTraceAvespeed.setRightText(speed);
    }

    @Override
    public void setDayOil(String oil) {
        ttvTraceDayoil.setRightText(oil);
    }

    @Override
    public void initAdapter(List<TraceInfo.ListBean> items) {
        // A null list and an empty list are treated the same: the empty text is shown and the list
        // is hidden.
        if(items!=null && items.size()>0){
            recycleViewTrace.setVisibility(View.VISIBLE);
            tvTraceEmpty.setVisibility(View.GONE);
            // A new layout manager and adapter are set for every result, so earlier trips are
            // dropped, not merged.
            recycleViewTrace.setLayoutManager(new LinearLayoutManager(parent));
            TraceItemAdapter adapter = new TraceItemAdapter(parent);
            recycleViewTrace.setAdapter(adapter);
            adapter.addItem(items);
            adapter.setOnItemClickListener(new TraceItemAdapter.ViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(TraceInfo.ListBean bean) {

                    //更新开始时间结束时间--我们需要操作的信息
                    String date = dateTrace.getDate();
                    // Each trip's start and end are its times of day joined to the shown date text
                    // with a space. StringUtils.getTimeStamp turns them into timestamps, which are
                    // sent on as strings.
                    String startTime = date +" "+bean.getStartTime();
                    startTime = StringUtils.getTimeStamp(startTime)+"";
                    String endTime = date  + " "+bean.getEndTime();
                    endTime = StringUtils.getTimeStamp(endTime)+"";
                    //要求传递进行值
                    Intent args = new Intent(parent,TrackActivity.class);
                    args.putExtra("token",token);
                    args.putExtra("car_id",car_id);
                    args.putExtra("startTime",startTime);
                    args.putExtra("endTime",endTime);
                    // The numeric trip values are passed as text by concatenating with "".
                    args.putExtra("length",bean.getTravel()+"");
                    args.putExtra("speed",bean.getAvg_speed()+"");
                    args.putExtra("oil",bean.getOil_wear()+"");
                    args.putExtra("time",bean.getDatetime());

                    parent.startActivity(args);
                }
            });

        } else {
            recycleViewTrace.setVisibility(View.GONE);
            tvTraceEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String e) {
        ToastUtil.show(parent,e);
    }

    @Override
    public void setPresenter(TraceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        // One dialog is created lazily and reused for every request.
        if(progressBar==null){
            progressBar = new ProgressDialog(parent);
        }
        progressBar.show();
    }

    @Override
    public void disProgress() {
        // Dismissing is skipped when no dialog was ever created or when the host is finishing.
        if(progressBar!=null && !parent.isFinishing()){
            progressBar.dismiss();
        }
    }
}
