/*
 * Shows one car's details and lets the user switch cars, open the find-car and trace screens, or
 * edit the car. newInstance stores the token and car id in the arguments, and onAttach keeps the
 * host MyCarActivity. onCreateView inflates and binds the views, then onResume reads the arguments
 * and calls loadData, which asks the presenter for car info. The presenter pushes each value back
 * through the setters. setPresenter must run before onResume, because loadData and the plate click
 * call the presenter with no null check.
 */
package cn.brironia.ui.mycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.brironia.BaseFragment;
import cn.brironia.R;
import cn.brironia.ui.mycar.data.MyCarSource;
import cn.brironia.ui.mycar.edit.CarEditActivity;
import cn.brironia.utils.PopViewListSelect;
import cn.brironia.utils.SpUtil;

import com.squareup.picasso.Picasso;

import java.util.List;

import me.dawndew.utils.ToastUtil;

public class MyCarFragment extends BaseFragment implements MyCarContract.View {
    @InjectView(R.id.iv_mc_car)
    ImageView ivMcCar;
    @InjectView(R.id.tv_mc_carbrand)
    TextView tvMcCarbrand;
    @InjectView(R.id.tv_mc_carplate)
    TextView tvMcCarplate;

    @InjectView(R.id.tv_mc_imei)
    TextView tvMcImei;
    @InjectView(R.id.tv_mc_totallength)
    TextView tvMcTotallength;
    @InjectView(R.id.tv_mc_aveoil)
    TextView tvMcAveoil;
    @InjectView(R.id.tv_mc_time)
    TextView tvMcTime;
    @InjectView(R.id.tv_mc_addr)
    TextView tvMcAddr;
    @InjectView(R.id.btn_mc_fc)
    Button btnMcFc;
    @InjectView(R.id.btn_mc_trace)
    Button btnMcTrace;
    /**
     * token and car_id are refilled from the arguments on every onResume. car_plate is set only by
     * setCarPlate, so it stays null until the first car info arrives.
     */
    private String token;
    private String car_id;
    private MyCarContract.Presenter presenter;
    private String car_plate;
    private MyCarActivity parent;


    @InjectView(R.id.tv_mc_carmodel)
    TextView tvMcCarmodel;
    @InjectView(R.id.tv_mc_carstyle)
    TextView tvMcCarstyle;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a MyCarActivity; any other host throws
        // ClassCastException here. The typed reference is needed for setTitle, switchView and
        // startActivity(Class).
        parent = (MyCarActivity) activity;
    }

    @Override
    protected void lazyLoad() {

    }

    public static MyCarFragment newInstance(String token,String car_id) {
        Bundle args = new Bundle();
        args.putString("token",token);
        args.putString("car_id",car_id);
        MyCarFragment fragment = new MyCarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is inflated with no parent, then bound at once, so the fields exist before
        // the title is set or any setter runs.
        View view = inflater.inflate(R.layout.fragment_mycar,null);
        ButterKnife.inject(this, view);
        //设置标题
        parent.setTitle("我的爱车");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //取出传递过来的参数
        token = getArguments().getString("token");
        car_id = getArguments().getString("car_id");
        // This runs on every resume, so coming back from the find-car or edit screen reloads the
        // car. The arguments hold the last chosen id, because loadData writes it back.
        loadData(car_id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This matches the inject call in onCreateView and nulls the bound fields through the
        // generated reset.
        ButterKnife.reset(this);
    }

    //产生点击事件
    @OnClick({R.id.btn_mc_fc ,R.id.btn_mc_trace,R.id.tv_mc_carplate})
    public void onClick(View view) {
        // Dispatches by view id. Find-car starts an activity with the token, id and plate as
        // extras. Trace builds a TraceFragment, creates a TracePresenter for it, and has the host
        // swap the fragment in. The plate text asks the presenter to list the cars.
        switch (view.getId()){
            case R.id.btn_mc_fc:
                Intent intent = new Intent(parent,FindCarActivity.class);
                intent.putExtra("token",token);
                intent.putExtra("car_id",car_id);
                intent.putExtra("car_plate",car_plate);

                startActivity(intent);
                break;
            case R.id.btn_mc_trace:
                TraceFragment traceFragment = TraceFragment.newInstance(token,car_id,car_plate);
                // The presenter object is not kept here. It is only constructed with the new
                // fragment and a fresh MyCarSource bound to the host.
                new TracePresenter(traceFragment,new MyCarSource(parent));
                parent.switchView(traceFragment);
                break;
            case R.id.tv_mc_carplate:
                presenter.showPopView();
                break;
        }
    }


    @Override
    public void loadData(String carId) {

        // Keeps three copies of the id in step: the field used by the click handlers, the
        // arguments read by the next onResume, and the value saved through SpUtil. A plate chosen
        // in the popup therefore survives later resumes.
        car_id = carId;
        getArguments().putString("car_id", carId);
        SpUtil.putCarId(parent, carId);
        // Uses the token field, which onResume reads from the arguments.
        presenter.getCarInfo(token,carId);
    }

    @Override
    public void showPopView(List<String> items, PopViewListSelect.OnItemClickListener listener) {
        // A new popup is built on each call, anchored on the plate text. The presenter's listener
        // turns the chosen index back into a car id.
        PopViewListSelect pop = new PopViewListSelect(parent,items,tvMcCarplate);
        pop.setOnItemClickListener(listener);
        pop.showPopView();

    }


    @Override
    public void setCarPlate(String carplate) {
        // The plate is kept in a field because the click handlers forward it to the find-car and
        // trace screens.
        car_plate = carplate;
        tvMcCarplate.setText(carplate);
    }

    @Override
    public void setCarBrand(String brand) {
        tvMcCarbrand.setText(brand);

    }
    @Override
    public void setCarModel(String model) {
        tvMcCarmodel.setText(model);

    }

    @Override
    public void setLogo(String url) {
        // Picasso loads the logo into the image view asynchronously and shows the launcher icon if
        // the load fails.
        Picasso.with(parent).load(url).error(R.mipmap.ic_launcher).into(ivMcCar);
    }

    @Override
    public void setCarStyle(String style) {
        tvMcCarstyle.setText(style);

    }

    @Override
    public void setIMEI(String imei) {
        tvMcImei.setText(imei);
    }

    @Override
    public void setTotalLength(String length) {
        tvMcTotallength.setText(length);

    }

    @Override
    public void setAveOil(String oil) {
        tvMcAveoil.setText(oil);

    }

    @Override
    public void setTime(String time) {
        tvMcTime.setText(time);

    }

    @Override
    public void setAddr(String addr) {
        tvMcAddr.setText(addr);

    }

    @Override
    public void showError(String e) {
        // Errors appear as toasts on the host activity.
        ToastUtil.show(parent,e);
    }

    @Override
    public void setPresenter(MyCarContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void disProgress() {

    }

    @OnClick(R.id.tv_mycar_edit)
    public void onClick() {
        // Starts CarEditActivity through the host's class-taking helper. When the user returns,
        // onResume reloads the car data.
        parent.startActivity(CarEditActivity.class);
    }
}
