/*
 * Hosts the car-edit screen. It inflates the layout, injects the title views and places a
 * CarEditFragment in the fl_login container. Fragments then swap within that container through
 * switchView. The public car_info arrays are shared state: CarEditFragment reads them on resume,
 * sends them on save and clears them after a successful update.
 */
package cn.brironia.ui.mycar.edit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.brironia.BaseActivity;
import cn.brironia.R;

public class CarEditActivity extends BaseActivity {

    /**
     * Three slots read by CarEditFragment: index 0 is sent as car_brand_id, 1 as car_model_id and
     * 2 as car_style_id, and the names array holds the matching labels.
     */
    public String[] car_info_name = new String[3];    //品牌车型
    public String[] car_info_id = new String[3];      //id

    @InjectView(R.id.tv_title_mid)
    TextView tvTitleMid;
    @InjectView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @InjectView(R.id.fl_login)
    FrameLayout flLogin;

    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        fragmentManager = getSupportFragmentManager();
        // commitAllowingStateLoss lets this transaction go through even if the activity state has
        // already been saved, instead of throwing.
        fragmentManager.beginTransaction().add(R.id.fl_login, new CarEditFragment()).commitAllowingStateLoss();
    }

    /**
     * With isback true the replacement goes on the back stack, so back restores the previous
     * fragment; with false the old fragment is replaced with no way back.
     */
    public void switchView(Fragment fragment, boolean isback) {
        if (isback) {
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.replace(R.id.fl_login, fragment).addToBackStack(null).commitAllowingStateLoss();
        } else {
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.replace(R.id.fl_login, fragment).commitAllowingStateLoss();
        }
    }
    @Override
    protected void setTitle(String title) {
        tvTitleMid.setText(title);
    }

    /**
     * onBackPressed first pops a back-stack entry if there is one, such as the list fragment, and
     * only otherwise closes the activity.
     */
    @OnClick(R.id.tv_title_left)
    public void onClick() {
        onBackPressed();
    }
}
