/*
 * Hosts the user screens in frame_user. onCreate shows a UserHubFragment carrying the inherited
 * token and attaches a new UserPresenter to it. Other fragments replace it through changeFrag. The
 * left title view goes back, and the public setTitle lets fragments such as InfoEditFragment set
 * the middle title text.
 */
package cn.brironia.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.brironia.BaseActivity;
import cn.brironia.R;
import cn.brironia.ui.user.data.UserSource;

public class UserActivity extends BaseActivity {

    public static final String[] TABS = new String[]{"HUB", "INFO", "EDIT", "SETTING", "ABOUT"};


    @InjectView(R.id.tv_title_mid)
    TextView tvTitleMid;
    @InjectView(R.id.tv_title_left)
    TextView tvTitleLeft;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ButterKnife.inject(this);


        // This listener is set by hand because the injector binds this view without a click
        // handler.
        tvTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // token is not declared in this class and is passed on to the hub fragment under the key
        // "token".
        UserHubFragment fragment = UserHubFragment.newInstance("token", token);
        FragmentManager fm = getSupportFragmentManager();
        // commitAllowingStateLoss commits even after state has been saved, at the risk of losing
        // the change on restore.
        fm.beginTransaction().replace(R.id.frame_user, fragment).commitAllowingStateLoss();
        new UserPresenter(fragment, new UserSource(this));
    }

    public void removeFrag(Fragment f) {

        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setTitle(String title) {

        // tvTitleMid is only bound after onCreate injects the views, so callers must come after
        // that point.
        tvTitleMid.setText(title);

    }

    /**
     * With flag true, the replacement is added to the back stack under tag, so back returns to the
     * previous fragment. With flag false, the previous fragment is replaced with no back entry.
     */
    public void changeFrag(Fragment to, String tag, boolean flag) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (flag) {
            //放到回退栈
            ft.replace(R.id.frame_user, to).addToBackStack(tag).commitAllowingStateLoss();
        } else {
            ft.replace(R.id.frame_user, to).commitAllowingStateLoss();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
