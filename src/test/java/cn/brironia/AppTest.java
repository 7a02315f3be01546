package cn.brironia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.StandInServer;
import cn.brironia.model.User;
import cn.brironia.ui.login.data.LoginInSource;
import cn.brironia.utils.SpUtil;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh stand-in backend per test, pointed at by the saved host as the
 * app's login would set it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String PHONE = "13800000000";
    protected static final String PWD = "123456";

    protected StandInServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        StandInServer.setVerbose(false);
        app = RuntimeEnvironment.getApplication();
        server = new StandInServer().start();
        SpUtil.putHost(app, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds; the server's replies come back on OkHttp's threads. */
    protected void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Waits for the activity to start another one and hands back that intent. */
    protected Intent nextStarted(final Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Logs the demo account in through the app's own login source, which saves what login saves. */
    protected String logIn() throws Exception {
        new LoginInSource(app).login(new User(PHONE, PWD), new ContentCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String token) {
            }

            @Override
            public void onFail() {
            }
        });
        waitFor(() -> SpUtil.getToken(app) != null);
        return SpUtil.getToken(app);
    }
}
