/*
 * Tests LoginActivity's phone and password form. submit() fills both fields and taps the login
 * button, and error() reads a field's error text. A successful login stores the token, car id, car
 * list and host in SpUtil, starts Home with the token and finishes. Invalid input is marked on the
 * fields without any request, while a refusal from the server shows its message as a toast. The
 * last test recreates the activity with the register fragment showing.
 */
package cn.brironia.ui.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.brironia.AppTest;
import cn.brironia.R;
import cn.brironia.ui.home.HomeActivity;
import cn.brironia.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /**
     * Set by each test before submit() or error() is used.
     */
    private LoginActivity screen;

    private void submit(String phone, String pwd) {
        ((EditText) screen.findViewById(R.id.edit_login_name)).setText(phone);
        ((EditText) screen.findViewById(R.id.edit_login_pwd)).setText(pwd);
        screen.findViewById(R.id.tv_login_btn).performClick();
    }

    private String error(int id) {
        CharSequence e = ((EditText) screen.findViewById(id)).getError();
        // Returns null when no error is set, so the assertions can check for its absence.
        return e == null ? null : e.toString();
    }

    @Test
    public void loginSavesTheAccountAndOpensHomeLoggedIn() throws Exception {
        SpUtil.putHost(app, server.baseUrl().replace("127.0.0.1", "localhost"));
        screen = open(new Intent(app, LoginActivity.class));
        submit(PHONE, PWD);

        Intent home = nextStarted(screen);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        String token = SpUtil.getToken(app);
        assertEquals(token, home.getStringExtra("token"));
        assertTrue(server.isTokenValid(token));
        assertFalse(SpUtil.isNocar(app));
        assertEquals("1001", SpUtil.getCarId(app));
        // The car list is kept as the raw reply text, starting with an unquoted list key and car
        // 1001 first.
        assertTrue(SpUtil.getCarList(app).startsWith("{list:[{\"car_id\":\"1001\""));
        assertEquals(server.baseUrl(), SpUtil.getHost(app));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void badInputIsMarkedAndARefusalShowsTheServersMessage() throws Exception {
        screen = open(new Intent(app, LoginActivity.class));
        // "1380000" has only 7 digits and is rejected as a phone number. "123" is shorter than the
        // 6 to 16 characters allowed.
        submit("1380000", PWD);
        assertEquals("请输入正确的手机号", error(R.id.edit_login_name));
        submit(PHONE, "123");
        assertEquals("密码长度为6-16位", error(R.id.edit_login_pwd));
        // Neither invalid submission reached the login endpoint.
        assertEquals(0, server.count("member/regin"));

        // The password length is valid but wrong for the account. The reply is asynchronous, hence
        // the wait for the toast.
        submit(PHONE, "654321");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SpUtil.getToken(app));
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void screensRestoredAfterRecreationKeepWorking() throws Exception {
        // setup() creates, starts and resumes the activity. The title's right button opens the
        // register fragment, and idle() commits that transaction.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        c.get().findViewById(R.id.tv_title_right).performClick(); // register
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() rebuilds the activity from its saved state. Exactly one fragment means the
        // register form was restored without a duplicate.
        screen = c.recreate().get();
        assertEquals(1, screen.getSupportFragmentManager().getFragments().size());
        ((EditText) screen.findViewById(R.id.edit_regist_name)).setText("1380000");
        screen.findViewById(R.id.tv_regist_auth).performClick();
        assertEquals("请输入正确的手机号", error(R.id.edit_regist_name));

        // Back pops to the login form, whose validation must still work after recreation.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        submit("1380000", PWD);
        assertEquals("请输入正确的手机号", error(R.id.edit_login_name));
    }
}
