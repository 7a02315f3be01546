/*
 * Checks Home's tiles in both login states. With no token, each guarded tile redirects to login
 * and Home finishes; only the declare tile opens directly, and no login-info request is sent. With
 * a token, Home loads the user's status from the server, and each tile starts its own screen
 * carrying that same token. nextStarted yields one started intent per click, so every click must
 * start exactly one activity.
 */
package cn.brironia.ui.home;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.brironia.AppTest;
import cn.brironia.R;
import cn.brironia.ui.carbon.CarbonActivity;
import cn.brironia.ui.chart.EvaluateActivity;
import cn.brironia.ui.health.HealthActivity;
import cn.brironia.ui.login.LoginActivity;
import cn.brironia.ui.message.MessageActivity;
import cn.brironia.ui.mycar.MyCarActivity;
import cn.brironia.ui.server.MyServiceActivity;
import cn.brironia.ui.server.SecurityActivity;
import cn.brironia.ui.service.DeclareActivity;
import cn.brironia.ui.user.UserActivity;
import cn.brironia.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTest {

    @Test
    public void loggedOutEveryTileButDeclareLeadsToLogin() throws Exception {
        HomeActivity home = open(new Intent(app, HomeActivity.class));
        int[] tiles = {R.id.tv_left_title_home, R.id.rl_mycar, R.id.layout_c, R.id.tv_behaivour,
                R.id.rl_health, R.id.rl_monitor, R.id.rl_insurance};
        for (int id : tiles) {
            home.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        }
        // Redirecting to login also finishes Home, but its views still answer clicks afterwards.
        assertTrue(home.isFinishing());
        home.findViewById(R.id.tv_green_declare).performClick();
        Intent declare = nextStarted(home);
        assertEquals(DeclareActivity.class.getName(), declare.getComponent().getClassName());
        // The declare screen is opened without a token extra when logged out.
        assertNull(declare.getStringExtra("token"));
        // No status request is made without a token.
        assertEquals(0, server.count("member/get_login_info"));
    }

    @Test
    public void loggedInShowsStatusOpensEachScreenWithTokenAndBackTwiceExits() throws Exception {
        final String token = logIn();
        final HomeActivity home = open(new Intent(app, HomeActivity.class).putExtra("token", token));
        // The message icon appears only once the login-info reply is handled, and the monitor flag
        // in SpUtil is set from that same reply.
        waitFor(() -> home.findViewById(R.id.iv_msg_title_home).getVisibility() == View.VISIBLE);
        assertTrue(SpUtil.isMonitor(app));
        // the avatar the reply names is fetched from the server
        waitFor(() -> server.requests().contains("/files/avatar-default.png"));

        // Each pair holds a view id to click and the activity class it must start. They are held
        // as Object[], hence the casts in the loop.
        Object[][] tiles = {{R.id.rl_mycar, MyCarActivity.class}, {R.id.layout_c, CarbonActivity.class},
                {R.id.tv_behaivour, EvaluateActivity.class}, {R.id.tv_green_declare, DeclareActivity.class},
                {R.id.rl_health, HealthActivity.class}, {R.id.rl_monitor, SecurityActivity.class},
                {R.id.rl_insurance, MyServiceActivity.class}, {R.id.iv_title_home, UserActivity.class},
                {R.id.tv_right_title_home, MessageActivity.class}};
        for (Object[] tile : tiles) {
            home.findViewById((Integer) tile[0]).performClick();
            Intent next = nextStarted(home);
            assertEquals(((Class<?>) tile[1]).getName(), next.getComponent().getClassName());
            assertEquals(token, next.getStringExtra("token"));
        }

        // The first back press only shows the toast. A second back press right after it finishes
        // Home.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
