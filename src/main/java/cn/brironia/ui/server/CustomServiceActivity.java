/*
 * Customer service screen: the back title closes it, and the call button leads through a confirm
 * dialog and a CALL_PHONE runtime permission request to a direct phone call. EasyPermissions sits
 * between the platform's permission result and the onPermissionsGranted and onPermissionsDenied
 * callbacks implemented here. The other two service buttons are wired up but do nothing.
 */
package cn.brironia.ui.server;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.brironia.R;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class CustomServiceActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    @InjectView(R.id.tv_title_left)
    View viewLeftBackTitle;
    @InjectView(R.id.tv_title_mid)
    TextView tvCenterBackTitle;
    @InjectView(R.id.btn_service_call)
    TextView btnServiceCall;
    @InjectView(R.id.btn_service_wx)
    TextView btnServiceWx;
    @InjectView(R.id.btn_service_qq)
    TextView btnServiceQq;

    /**
     * Request code passed to EasyPermissions and returned in the permission callbacks.
     */
    private static final int CALL_CODE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customservice);
        // Must run after setContentView so the annotated fields are found in the inflated layout;
        // tvCenterBackTitle is used right after.
        ButterKnife.inject(this);
        tvCenterBackTitle.setText(R.string.custom);
    }

    @OnClick({R.id.btn_service_call, R.id.tv_title_left, R.id.btn_service_wx, R.id.btn_service_qq})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_left:
                this.finish();
                break;
            case R.id.btn_service_call:
                showCallDialog();
                break;
            // Clicks on these two buttons arrive here but trigger nothing.
            case R.id.btn_service_wx:
                break;
            case R.id.btn_service_qq:
                break;
            default:
                break;
        }
    }

    private void showCallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("联系客服");
        builder.setMessage("拨打客服电话：\n400-555-0100");
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming the dialog only asks for the permission; the call itself starts in
                // onPermissionsGranted.
                EasyPermissions.requestPermissions(CustomServiceActivity.this, "获取通话权限，以联系客服", CALL_CODE, Manifest.permission.CALL_PHONE);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // ACTION_CALL places the call directly rather than opening the dialer, so it needs the
        // CALL_PHONE permission just granted; requestCode is not checked because CALL_CODE is the
        // only request this class makes.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4005550100"));
        startActivity(intent);
    }

    /**
     * A denial is silent: no message is shown and no call is made.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
