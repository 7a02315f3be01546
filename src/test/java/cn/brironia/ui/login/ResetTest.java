/*
 * Tests the password-reset fragment of LoginActivity. getCode() opens the form from the login
 * screen, asks for a code for PHONE and waits until the server has issued one. It returns the code
 * button so its countdown can be checked. submit() types the code and the new password and taps
 * reset. A correct code changes the password, which then logs in, while a wrong code leaves PWD in
 * force.
 */
package cn.brironia.ui.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.brironia.AppTest;
import cn.brironia.R;
import cn.brironia.ui.home.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResetTest extends AppTest {

    private LoginActivity screen;

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private TextView getCode() throws Exception {
        screen = open(new Intent(app, LoginActivity.class));
        screen.findViewById(R.id.tv_login_reget).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("找回密码", ((TextView) screen.findViewById(R.id.tv_title_mid)).getText().toString());
        type(R.id.edit_reget_name, PHONE);
        TextView codeButton = screen.findViewById(R.id.tv_reget_auth);
        codeButton.performClick();
        // Waits on the server side, since the code's arrival is what matters here and not the
        // toast.
        waitFor(() -> server.smsCode(PHONE) != null);
        return codeButton;
    }

    private void submit(String code, String pwd) {
        type(R.id.edit_reget_auth, code);
        type(R.id.edit_reget_pwd, pwd);
        screen.findViewById(R.id.tv_reget_btn).performClick();
    }

    @Test
    public void codeWithCountdownThenNewPasswordLogsIn() throws Exception {
        TextView codeButton = getCode();
        // Right after a code is sent, the button shows a countdown and cannot be clicked. After 61
        // s of simulated time it is back to its label and clickable, so the countdown lasts at
        // most that long.
        assertTrue(codeButton.getText().toString().endsWith("s后,再获取"));
        assertFalse(codeButton.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isClickable());

        submit(server.smsCode(PHONE), "654321");
        waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server now accepts the new password.
        assertTrue(server.checkPassword(PHONE, "654321"));

        // Back returns to the login form, where the new password starts Home.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        type(R.id.edit_login_name, PHONE);
        type(R.id.edit_login_pwd, "654321");
        screen.findViewById(R.id.tv_login_btn).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void wrongCodeKeepsTheOldPassword() throws Exception {
        getCode();
        submit(server.smsCode(PHONE).equals("000000") ? "111111" : "000000", "654321");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The old password still works after the refused code.
        assertTrue(server.checkPassword(PHONE, PWD));
    }
}
