/*
 * Hosts the car screens in one frame. On first creation it adds a MyCarFragment paired with a
 * MyCarPresenter; on recreation it pairs the restored fragments with new presenters. switchView
 * stacks further fragments on top, each with a back-stack entry.
 */
package cn.brironia.ui.mycar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.brironia.BaseActivity;
import cn.brironia.R;
import cn.brironia.ui.mycar.data.MyCarSource;
import cn.brironia.utils.SpUtil;

public class MyCarActivity extends BaseActivity{
    @InjectView(R.id.tv_title_mid)
    TextView tvTitleMid;
    @InjectView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @InjectView(R.id.tv_title_right)
    TextView tvTitleRight;
    @InjectView(R.id.frame_mycar)
    FrameLayout frameMycar;
    private String car_id;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycar);
        ButterKnife.inject(this);
        // The car id is read from SpUtil storage, not from the launching intent.
        car_id = SpUtil.getCarId(mContext);
        tvTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if (savedInstanceState != null) {
            // Recreated (e.g. after rotation): the fragment manager has brought back the fragments,
            // but not their presenters.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                // No reference to either presenter is kept here; a new MyCarSource is made for
                // each one.
                if (f instanceof MyCarFragment) new MyCarPresenter((MyCarFragment) f, new MyCarSource(this));
                if (f instanceof TraceFragment) new TracePresenter((TraceFragment) f, new MyCarSource(this));
            }
            // Returning here keeps a second MyCarFragment from being added on top of the restored
            // one.
            return;
        }
        MyCarFragment fragment = MyCarFragment.newInstance( token,car_id);
        new MyCarPresenter(fragment,new MyCarSource(this));
        getSupportFragmentManager().beginTransaction().add(R.id.frame_mycar,fragment).commit();
    }
    public void switchView(Fragment fragment){
        // add, not replace, keeps the fragment beneath alive, and back press pops the entry.
        // commitAllowingStateLoss lets this run after state is saved, at the risk of the
        // transaction being lost on recreation.
        getSupportFragmentManager().beginTransaction().add(R.id.frame_mycar,fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
    @Override
    protected void setTitle(String title) {
        // Shows the given title in the middle title view.
        tvTitleMid.setText(title);
    }
}
