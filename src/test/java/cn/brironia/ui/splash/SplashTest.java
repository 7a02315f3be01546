package cn.brironia.ui.splash;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import cn.brironia.AppTest;
import cn.brironia.ui.home.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SplashTest extends AppTest {

    @Test
    public void launcherEntryReachesHomeLoggedOut() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch);
        assertEquals(SplashActivity.class, splash.getClass());

        Intent home = nextStarted(splash);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertNull(home.getStringExtra("token"));
    }
}
