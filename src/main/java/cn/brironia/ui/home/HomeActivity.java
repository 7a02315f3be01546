/*
 * Home screen that sets up its title bar by whether the inherited token is set, loads the user's
 * header info on every resume, and sends each tile tap to its screen. onCreate sets the layout,
 * binds the views with ButterKnife, then sets up the title bar, in that order, because the title
 * bar code uses the bound views. A successful load in onResume shows or hides the message mark,
 * loads the avatar, stores the monitor flag and may upload the device token through HomeSource.
 */
package cn.brironia.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.brironia.BaseActivity;
import cn.brironia.ContentCallback;
import cn.brironia.R;
import cn.brironia.model.MainContent;
import cn.brironia.ui.carbon.CarbonActivity;
import cn.brironia.ui.chart.EvaluateActivity;
import cn.brironia.ui.health.HealthActivity;
import cn.brironia.ui.home.data.HomeSource;
import cn.brironia.ui.login.LoginActivity;
import cn.brironia.ui.message.MessageActivity;
import cn.brironia.ui.mycar.MyCarActivity;
import cn.brironia.ui.server.MyServiceActivity;
import cn.brironia.ui.server.SecurityActivity;
import cn.brironia.ui.service.DeclareActivity;
import cn.brironia.ui.user.UserActivity;
import cn.brironia.utils.MyApp;
import cn.brironia.utils.SpUtil;
import cn.brironia.utils.http.ApiUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import me.dawndew.utils.ToastUtil;

public class HomeActivity extends BaseActivity {
	@InjectView(R.id.iv_title_home_morepoint)ImageView ivTitleHomeMorepoint;
	@InjectView(R.id.iv_title_home)CircleImageView ivTitleHome;
	@InjectView(R.id.tv_left_title_home)TextView tvLeftTitleHome;
	@InjectView(R.id.tv_right_title_home)TextView tvRightTitleHome;
	@InjectView(R.id.iv_msg_title_home)ImageView ivMsgTitleHome;
	@InjectView(R.id.rl_mycar)TextView rlMycar;
	@InjectView(R.id.layout_c)TextView layoutC;
	@InjectView(R.id.tv_behaivour)TextView tvBehaivour;
	@InjectView(R.id.tv_green_declare)TextView tvGreenDeclare;
	@InjectView(R.id.rl_health)TextView rlHealth;
	@InjectView(R.id.rl_monitor)TextView rlMonitor;
	@InjectView(R.id.rl_insurance)TextView rlInsurance;
	/**
	 * Created in onCreate; onResume relies on it, which holds because onResume runs after
	 * onCreate.
	 */
	private HomeSource mSource;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		ButterKnife.inject(this);
		initTiltebar();
		mSource = new HomeSource(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without a token no request is made, and the title bar stays in its logged-out state.
		if(token!=null){
			mSource.initMainContent(token, new ContentCallback<MainContent>() {
				@Override
				public void onStart() {}
				@Override
				public void onSuccess(MainContent mainContent) {
					// The reply can arrive after the user has left; isFinishing stops view updates
					// on a closing activity.
					if(mainContent != null && !isFinishing()) {
						initInfo(mainContent);
					}
				}
				@Override
				public void onFail() {
				}
			});
		}
	}
	
	private void initInfo(MainContent info) {
		boolean isMsg = info.isMsg_status();
		if (isMsg) {
			ivMsgTitleHome.setVisibility(View.VISIBLE);
		} else {
			ivMsgTitleHome.setVisibility(View.GONE);
		}
		ApiUtil.loadImage(this, info.getImage(), ivTitleHome);
		SpUtil.putIsMonitor(this, info.isSmart_car_status());
		// The device token upload is tried only after a successful home info load, not on a failed
		// one.
		updateDevToken();
	}

	/**
	 * 上传设备token
	 */
	private void updateDevToken() {
		mSource.updateDevToken();
	}
	
	@Override
	protected void setTitle(String title) {
	}
	
	private void initTiltebar() {//初始化标题栏
		// This runs only from onCreate, so the title bar is not rebuilt on resume even if the
		// token changes.
		if (token == null) {//没有token，即：未登录
			ivTitleHome.setVisibility(View.GONE);
			ivTitleHomeMorepoint.setVisibility(View.GONE);
			tvLeftTitleHome.setVisibility(View.VISIBLE);
			tvRightTitleHome.setVisibility(View.GONE);
			/*点击"未登录":跳转到登录页*/
			tvLeftTitleHome.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startActivity(LoginActivity.class);
					finish();
				}
			});
		} else {
			ivTitleHome.setVisibility(View.VISIBLE);
			ivTitleHomeMorepoint.setVisibility(View.VISIBLE);
			tvLeftTitleHome.setVisibility(View.GONE);
			tvRightTitleHome.setVisibility(View.VISIBLE);
			// The left title is not in the @OnClick list, so its listener is set here; when logged
			// in it does nothing.
			tvLeftTitleHome.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

				}
			});
		}
	}

	@OnClick({R.id.tv_green_declare,
        R.id.rl_mycar,
            R.id.layout_c,
            R.id.tv_behaivour,
            R.id.rl_health,
            R.id.rl_monitor,
            R.id.rl_insurance,
            R.id.iv_title_home,
            R.id.tv_right_title_home
	})
	public void onClick(View view) {
		int id=view.getId();
		// When logged out, tapping rl_health, for example, opens LoginActivity and finishes this
		// screen, while tv_green_declare opens DeclareActivity and keeps this screen.
		if(token==null){//未登录
			if(id!=R.id.tv_green_declare){//绿色出行申报除外
				startActivity(LoginActivity.class);
				finish();
			}else{
				startActivity(DeclareActivity.class);
			}
		}else{//已登录
			switch (id){
				case R.id.rl_mycar://我的车
					startActivity(MyCarActivity.class);
					break;
				case R.id.layout_c://车辆碳排放
					startActivity(CarbonActivity.class);
					break;
				case R.id.tv_behaivour://驾驶行为评估
					startActivity(EvaluateActivity.class);
					break;
				case R.id.tv_green_declare://绿色出行申报
					startActivity(DeclareActivity.class);
					break;
				case R.id.rl_health://车辆检测
					startActivity(HealthActivity.class);
					break;
				case R.id.rl_monitor://安全监控
					startActivity(SecurityActivity.class);
					break;
				case R.id.rl_insurance://车险
					startActivity(MyServiceActivity.class);
					break;
				case R.id.iv_title_home://头像->到我的信息页面
					startActivity(UserActivity.class);
					break;
				case R.id.tv_right_title_home://右上->到消息列表
					startActivity(MessageActivity.class);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Time of the last back press that showed the hint; zero means there has been none yet.
	 */
	private long exitTime = 0;
	@Override
	public void onBackPressed() {
		// Starting from zero, the first press shows the hint; a second press within 2000 ms, say
		// 1500 ms later, calls clearActivities instead.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			ToastUtil.show(this,"再按一次退出程序");
			exitTime = System.currentTimeMillis();
		} else {
			MyApp.getInstance().clearActivities();
		}
	}
}
