/*
 * Checks the launcher path from SplashActivity into Home against the backend server. Without a
 * saved token, Home gets no token. A saved token is refreshed, with the version and notice each
 * requested once and the car data saved, and is then passed on. A refused token or a notice
 * without a message still leads to Home. A newer version on Wi-Fi shows an update dialog whose
 * confirm button starts UpdateService instead of Home. launch() opens the package's resolved
 * launch intent, and onWifi() gives the connectivity shadow an active Wi-Fi network.
 */
package cn.brironia.ui.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.brironia.AppTest;
import cn.brironia.R;
import cn.brironia.ui.home.HomeActivity;
import cn.brironia.utils.SpUtil;
import cn.brironia.utils.http.UpdateService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTest {

    private Activity launch() throws Exception {
        // Resolving the launch intent from the package manager means the test also covers that
        // SplashActivity is the manifest's launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(launch);
    }

    private void onWifi() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The arguments are: detailed state CONNECTED, type TYPE_WIFI, subtype 0, available true,
        // state CONNECTED.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void launcherEntryReachesHomeLoggedOut() throws Exception {
        Activity splash = launch();
        assertEquals(SplashActivity.class, splash.getClass());

        Intent home = nextStarted(splash);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // No token extra is what makes Home open logged out.
        assertNull(home.getStringExtra("token"));
    }

    @Test
    public void savedTokenIsRefreshedAndHomeOpensWithIt() throws Exception {
        onWifi();
        String token = server.issueToken(PHONE);
        SpUtil.putToken(app, token);

        Intent home = nextStarted(launch());
        // Each count is exactly one, so the splash must not repeat these requests.
        assertEquals(1, server.count("index/get_lasted_version"));
        assertEquals(1, server.count("index/get_home_notice"));
        assertEquals(token, home.getStringExtra("token"));
        assertFalse(SpUtil.isNocar(app));
        // the refreshed car list is where the plate falls back to
        assertEquals("浙A8B215", SpUtil.getCarPlate(app));
        Activity opened = open(home);
        // The right title is expected to show when Home opens with a token.
        assertEquals(View.VISIBLE, opened.findViewById(R.id.tv_right_title_home).getVisibility());
    }

    @Test
    public void noticeWithoutItsMessageStillOpensHome() throws Exception {
        // The server replies with a notice whose message is null.
        server.setNotice(null);
        Intent home = nextStarted(launch());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void refusedTokenOpensHomeLoggedOut() throws Exception {
        String token = server.issueToken(PHONE);
        SpUtil.putToken(app, token);
        server.expireToken(token);

        Activity home = open(nextStarted(launch()));
        // A visible left title and a hidden avatar are what Home shows when it has no token.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_left_title_home).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_title_home).getVisibility());
    }

    @Test
    public void newerVersionOnWifiOffersUpdateThatStartsTheDownload() throws Exception {
        onWifi();
        server.setLatestVersion(9, "修复若干问题");

        Activity splash = launch();
        // The dialog appears only after the version reply arrives, so this polls for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        // The message is a fixed prefix, a newline, then the notes passed to setLatestVersion.
        assertEquals("更新内容：\n修复若干问题", message.getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The service start follows the click asynchronously.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals(server.apkUrl(), service.getStringExtra("url"));
        // No activity started: accepting the update keeps the splash from moving on to Home.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
