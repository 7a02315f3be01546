/*
 * Shows the signed-in user's profile summary and a menu of rows that open other screens, acting as
 * the view side of UserContract. onCreateView binds the views, sets the host title and asks the
 * presenter for the user info with the token from the arguments. The presenter answers through
 * setUserInfo, which keeps the info and fills the head image, nickname and phone. Clicks start
 * activities, push UserInfoFragment or confirm log-out, which sends the token to the presenter's
 * exit, and exit() here has MyApp clear its activities.
 */
package cn.brironia.ui.user;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.brironia.BaseActivity;
import cn.brironia.R;
import cn.brironia.model.UserInfo;
import cn.brironia.ui.mycar.MyCarActivity;
import cn.brironia.ui.server.CustomServiceActivity;
import cn.brironia.ui.server.FeedbackActivity;
import cn.brironia.ui.server.SettingActivity;
import cn.brironia.ui.user.data.UserSource;
import cn.brironia.utils.MyApp;
import cn.brironia.utils.SpUtil;
import cn.brironia.widgets.ItemLayout;

import com.squareup.picasso.Picasso;

/**
 * 个人资料页
 * 包含个人资料，以及一些选项功能
 */
public class UserHubFragment extends Fragment implements UserContract.View {
    @InjectView(R.id.iv_user_hub_head)//用户头像
            ImageView ivUserHubHead;
    @InjectView(R.id.tv_user_hub_name)//姓名
            TextView tvUserHubName;
    @InjectView(R.id.tv_user_hub_phone)//电话
            TextView tvUserHubPhone;
    @InjectView(R.id.item_user_hub_set)//设置
            ItemLayout itemUserHubSet;
    @InjectView(R.id.item_user_hub_custom)//客服
            ItemLayout itemUserHubCustom;
    @InjectView(R.id.item_user_hub_mycar)//我的车辆
            ItemLayout itemUserHubMycar;
    @InjectView(R.id.item_user_hub_about)//关于
            ItemLayout itemUserHubAbout;
    @InjectView(R.id.btn_userhub_exit)//退出登录
            Button btnUserhubExit;
    @InjectView(R.id.item_user_hub_feedback)//反馈
            ItemLayout itemUserHubFeedback;

    public static final String TAG = "UserHub";
    /**
     * Read from the "token" argument in onCreate and null when there are no arguments; it is sent
     * with both the info request and the log-out request.
     */
    private String token;
    /**
     * Set in onAttach; onCreateView and the click handlers use it, so the host must be a
     * UserActivity.
     */
    private UserActivity parent;
    private UserContract.Presenter mPresenter;
    /**
     * Null until setUserInfo has run, and the head row does nothing while it is null.
     */
    private UserInfo mInfo;//用户信息对象

    public UserHubFragment() {
      parent= (UserActivity) getActivity();
    }

    /**
     * Stores one string under key, but onCreate only reads "token". For example,
     * newInstance("token", "abc") gives token "abc", while any other key leaves token null.
     */
    public static UserHubFragment newInstance(String key, String value) {
        UserHubFragment fragment = new UserHubFragment();
        Bundle args = new Bundle();
        args.putString(key, value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            token = getArguments().getString("token");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_hub, container, false);
        // Binding comes first so the fields exist before anything fills them. mPresenter must
        // already be set through setPresenter, and parent through onAttach, since both are used
        // right after.
        ButterKnife.inject(this, view);
        parent.setTitle(getString(R.string.tv_user_hub));
        mPresenter.getUserInfo(token);// 请求数据

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        parent= (UserActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    // 判断是否加载
    @Override
    public boolean isActive() {
        // isAdded is false before attach and after detach; setHeadImage uses this to skip loading
        // when there is no host context.
        return isAdded();
    }

    // 设置用户信息
    @Override
    public void setUserInfo(UserInfo info) {
        initUserInfo(info);// 获取到的信息放到mInfo
        // The hub shows only nickname, phone and image from the nested user bean; the real name is
        // not used on this page.
        UserInfo.UserInfoBean bean = info.getUser_info();
        setHeadImage(bean.getImage());
        setName(bean.getNickname());
        setPhone(bean.getPhone());
    }

    // 退出登录
    @Override
    public void exit() {
        MyApp.getInstance().clearActivities();
    }

    // 设置头像
    public void setHeadImage(String url) {
        if (!isActive()) {
            return;
        }
        // Picasso loads the url into the head view asynchronously and shows R.mipmap.user if the
        // load fails.
        Picasso.with(getContext()).load(url).error(R.mipmap.user).into(ivUserHubHead);
    }

    public void setName(String name) {
        tvUserHubName.setText(name);
    }

    public void setPhone(String phone) {
        tvUserHubPhone.setText(phone);
    }

    @Override
    public void setPresenter(UserContract.Presenter presenter) {
        // Must be called before onCreateView, which uses the presenter at once to request the
        // info.
        mPresenter = presenter;
    }


    /**
     * Both progress calls are passed to the host activity, which must be a BaseActivity for the
     * cast to hold.
     */
    @Override
    public void showProgress() {
        ((BaseActivity) getActivity()).showProgress();
    }

    @Override
    public void disProgress() {
        ((BaseActivity) getActivity()).disProgress();
    }

    public void initUserInfo(UserInfo info) {
        mInfo = info;
    }

    /**
     * The feedback row is not in this list; it is handled by the no-argument onClick below.
     */
    @OnClick({
            R.id.item_user_hub_head,
            R.id.item_user_hub_set,
            R.id.item_user_hub_mycar,
            R.id.item_user_hub_about,
            R.id.item_user_hub_custom,
            R.id.btn_userhub_exit
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_user_hub_head:
                // Until the info has arrived, tapping the head does nothing.
                if (mInfo != null) {
                    UserInfoFragment infoFragment = UserInfoFragment.newInstance(mInfo);
                    parent.changeFrag(infoFragment, UserInfoFragment.TAG, true);
                    // The presenter is built with the new fragment as its view and a data source
                    // over the host; the object is not kept in this fragment.
                    new UserPresenter(infoFragment,new UserSource(parent));
                }
                break;
            case R.id.item_user_hub_set:
                parent.startActivity(SettingActivity.class);
                break;
            case R.id.item_user_hub_custom:
                parent.startActivity(CustomServiceActivity.class);
                break;
            case R.id.item_user_hub_mycar:
                // The car screen opens only when SpUtil.isNocar reports false for this host.
                if (!SpUtil.isNocar(parent)) {
                    parent.startActivity(MyCarActivity.class);
                }
                break;
            case R.id.item_user_hub_about:
                parent.startActivity(AboutActivity.class);
                break;
            case R.id.btn_userhub_exit:
                isToExitDialog();
                break;
        }
    }

    // 显示是否退出对话框
    private void isToExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.btn_logoff));
        builder.setMessage(getResources().getString(R.string.tip_exit));
        // Confirming sends the log-out request with the same token used to load the info. The
        // empty negative listener means cancel just closes the dialog.
        builder.setPositiveButton(getResources().getString(R.string.tv_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 发送退出请求
                        mPresenter.exit(token);
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.tv_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which stay null until the next onCreateView binds them
        // again, so the view setters need a live view.
        ButterKnife.reset(this);
    }

    /**
     * Wired only to the feedback row, which opens the feedback activity on the host.
     */
    @OnClick(R.id.item_user_hub_feedback)
    public void onClick() {
        parent.startActivity(FeedbackActivity.class);
    }

}
