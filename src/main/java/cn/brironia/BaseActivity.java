package cn.brironia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import cn.brironia.utils.MyApp;
import cn.brironia.utils.SpUtil;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * Activity基类
 */

public abstract class BaseActivity extends AppCompatActivity {

    public ProgressDialog dialog = null;

    public String token;

    public Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set first, because the push call below uses it as its context.
        mContext = this;

        // The token comes from the launching intent's "token" extra, and falls back to SpUtil
        // when the intent carries no such extra (as from a push notification).
        initToken();

        //统计应用启动数据
        PushAgent.getInstance(mContext).onAppStart();
        // Registered with MyApp here and removed in onDestroy. Keep the two calls paired.
        MyApp.getInstance().addActivity(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume here and onPause below must stay paired for every activity.
        MobclickAgent.onResume(this);
    }

    /**
     * 获取 token对象
     */
    private void initToken() {
        if (getIntent() == null || !getIntent().hasExtra("token")) {
            token = SpUtil.getToken(this);
        } else {
            token = getIntent().getStringExtra("token");
        }
    }

    /**
     * Every subclass must supply setTitle(String).
     */
    protected abstract void setTitle(String title);


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(this);
        // disProgress does nothing once the activity is finishing, so a dialog still showing goes here.
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * 显示数据加载中...
     */
    public void showProgress() {
        if (this == null || isFinishing()) return;
        // One dialog is created lazily and then reused. Its message and style are set again on
        // every show.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        dialog.setMessage("正在加载...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
    }

    /**
     * 注销setProgressDialog
     */
    public void disProgress() {
        if (this == null || isFinishing()) return;
        // Dismisses only while the dialog is showing, so repeated calls do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void startActivity(Class c, String keyName, String value) {
        Intent intent = new Intent(this, c);
        // The extra is added only when both key and value are non-null.
        if (keyName != null && value != null) {
            intent.putExtra(keyName, value);
        }
        startActivity(intent);
    }

    public void startActivity(Class c) {
        Intent intent = new Intent(this, c);
        // A token that is null or shorter than 4 characters, such as "" or "abc", is reloaded from
        // SpUtil before it is passed on under "token".
        if (token==null||token.length()<4){
            token = SpUtil.getToken(this);
        }
        intent.putExtra("token", token);
        startActivity(intent);
    }
}
