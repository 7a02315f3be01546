/*
 * Walks logout end to end. It opens Home logged in, taps its avatar to reach UserActivity, waits
 * for the user info request, then confirms the exit dialog. Once both activities are finishing,
 * the token must be invalid on the server, and the saved token, car list and car id must all be
 * null.
 */
package cn.brironia.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.brironia.AppTest;
import cn.brironia.R;
import cn.brironia.ui.home.HomeActivity;
import cn.brironia.utils.SpUtil;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class LogoutTest extends AppTest {

    @Test
    public void logoutDropsTheTokenClearsSavedDataAndClosesTheApp() throws Exception {
        final String token = logIn();
        final HomeActivity home = open(new Intent(app, HomeActivity.class).putExtra("token", token));
        home.findViewById(R.id.iv_title_home).performClick();
        final UserActivity user = open(nextStarted(home));
        // Waiting for the one info request lets the hub finish loading before exit is tapped.
        waitFor(() -> server.count("member/get_user_info") == 1);

        user.findViewById(R.id.btn_userhub_exit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both activities must finish, not just the user screen.
        waitFor(() -> user.isFinishing() && home.isFinishing());
        assertFalse(server.isTokenValid(token));
        assertNull(SpUtil.getToken(app));
        assertNull(SpUtil.getCarList(app));
        assertNull(SpUtil.getCarId(app));
    }
}
