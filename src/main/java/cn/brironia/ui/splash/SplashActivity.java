/*
 * Splash screen that acts as the view for SplashPresenter. Each time it resumes, the presenter
 * runs its update check, then the notice fetch, then the token refresh. The presenter calls back
 * either to show an update dialog or to open HomeActivity. The presenter is built in onCreate, and
 * its constructor calls setPresenter, so mPresenter is assigned twice with the same object. The
 * update dialog is kept in a field so that onStop can dismiss it.
 */
package cn.brironia.ui.splash;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import cn.brironia.BaseActivity;
import cn.brironia.R;
import cn.brironia.ui.home.HomeActivity;
import cn.brironia.ui.splash.data.SplashSource;
import cn.brironia.utils.http.UpdateService;

import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivity implements SplashContract.View {

    /**
     * The dialog's button listeners capture this field, because inside an anonymous listener a
     * bare this would mean the listener itself.
     */
    private Context context = this;
    private SplashContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The presenter must exist before onResume calls start, and onCreate always runs before
        // onResume.
        mPresenter = new SplashPresenter(this, new SplashSource(this));
        MobclickAgent.enableEncrypt(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so coming back to this screen repeats the
        // whole network chain.
        mPresenter.start();
    }

    @Override
    protected void setTitle(String title) {
    }

    private AlertDialog updateDialog;

    @Override
    protected void onStop() {
        super.onStop();
        // A dialog that is still showing is dismissed here so it is not left attached to an
        // activity that has stopped.
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }

    @Override
    public void showUpdateDialog(String msg, final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("检测到新版本")
                .setMessage("更新内容：\n" + msg)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent in = new Intent(context, UpdateService.class);
                        in.putExtra("url", url);
                        context.startService(in);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining the update continues along the path the presenter takes when
                        // no update is found, which ends in toHome.
                        mPresenter.getAlterMsg();
                    }
                });
        updateDialog = builder.create();
        updateDialog.setCanceledOnTouchOutside(false);
        // Neither outside touches nor the back key can close the dialog, so the user must press
        // one of its two buttons.
        updateDialog.setCancelable(false);
        updateDialog.show();
    }

    @Override
    public void toHome(String token, String msg) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("msg_main", msg);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back on the home screen
        // does not return here.
        finish();
    }

    @Override
    public void setPresenter(SplashContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

}
