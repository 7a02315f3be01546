/*
 * About screen that shows the installed version name and goes back when the title arrow is tapped.
 * It also opens the bundled protocol page in WebViewActivity. On request, it asks the server for
 * the latest version and offers an update dialog. The request matches the one
 * SplashSource.checkUpdate makes but has no WiFi condition. Cancel in the dialog does nothing
 * beyond closing it.
 */
package cn.brironia.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.brironia.BaseActivity;
import cn.brironia.R;
import cn.brironia.ui.server.WebViewActivity;
import cn.brironia.utils.http.ApiUtil;
import cn.brironia.utils.http.UpdateService;

import com.lzy.okgo.model.HttpParams;

import me.dawndew.utils.AppUtils;
import me.dawndew.utils.Loger;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity {

    /**
     * These fields are package-private because AboutActivity$$ViewInjector assigns them directly.
     */
    @InjectView(R.id.tv_title_mid)
    TextView tvTitleMid;
    @InjectView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @InjectView(R.id.tv_update)
    TextView tvUpdate;
    @InjectView(R.id.tv_about_verison)
    TextView tvAboutVerison;
    @InjectView(R.id.tv_about_protocol)
    TextView tvAboutProtocol;

    private AlertDialog updateDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // This must follow setContentView, since binding looks the views up in the layout just
        // set.
        ButterKnife.inject(this);

        tvTitleMid.setText("关于");
        PackageManager packageManager = getPackageManager();
        try {
            // Flag 0 asks for no extra package data; only versionName is needed. If the exception
            // is thrown, the version view keeps its layout text.
            String version = packageManager.getPackageInfo(getPackageName(), 0).versionName;
            tvAboutVerison.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void setTitle(String title) {

    }



    @OnClick({R.id.tv_title_left, R.id.tv_update, R.id.tv_about_protocol})
    public void onClick(View view) {

        // One handler serves all three clickable views, so the view id picks the action.
        switch (view.getId()) {
            case R.id.tv_title_left:
                onBackPressed();
                break;
            case R.id.tv_update:

                checkUpdate();

                break;

            case R.id.tv_about_protocol:

                // The local asset page is passed under the key "url".
                startActivity(WebViewActivity.class, "url", "file:////android_asset/protocol.html");

                break;

        }

    }

    /**
     * 检测程序更新
     */
    private void checkUpdate() {
        // Progress is shown here and hidden in both the success and failure callbacks.
        showProgress();
        int cur_ver_code = AppUtils.getVersionCode(this);
        ApiUtil.get(this, "&app=index&act=get_lasted_version", new HttpParams("version", "" + cur_ver_code), new ApiUtil.Callback() {
            @Override
            public void onSuccess(String json) {
                // Progress is hidden before parsing, so it goes away even when the JSON is bad.
                disProgress();

                try {
                    JSONObject jb = new JSONObject(json);
                    String msg = jb.optString("msg");
                    String apkurl = jb.optString("url");
                    Loger.a("update: ", msg + "\n" + apkurl);

                    // The dialog appears for any parseable response, and missing keys give empty
                    // strings.
                    showUpdateDailog(msg, apkurl);

                } catch (JSONException e) {
                    // Bad JSON ends the check silently, with no dialog and no message.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail() {
                disProgress();
            }
        });

    }

    public void showUpdateDailog(String msg, final String url) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("检测到新版本")
                .setMessage("更新内容：\n" + msg)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // UpdateService receives the download address under the extra "url", the
                        // same key the splash screen uses.
                        Intent in = new Intent(mContext, UpdateService.class);
                        in.putExtra("url", url);
                        mContext.startService(in);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // The default cancelable settings apply, so back or a touch outside closes the dialog just
        // as cancel does.
        updateDialog = builder.create();
        updateDialog.show();
    }

}
