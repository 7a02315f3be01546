/*
 * Tests the register fragment of LoginActivity against the test server. openRegister() switches to
 * the form, getCode() asks for an SMS code for NEW, and register() fills both passwords and the
 * code before tapping the register button. A registration succeeds only with a valid phone,
 * matching passwords of valid length, the server's code and the ticked agreement. The first test
 * then logs in with the new account.
 */
package cn.brironia.ui.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.brironia.AppTest;
import cn.brironia.R;
import cn.brironia.ui.home.HomeActivity;
import cn.brironia.ui.server.WebViewActivity;
import cn.brironia.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTest {
    /**
     * A number with no account at the start: hasAccount is false for it, and after registering its
     * car list is empty.
     */
    private static final String NEW = "13700000001";

    private LoginActivity screen;

    private void openRegister() throws Exception {
        screen = open(new Intent(app, LoginActivity.class));
        screen.findViewById(R.id.tv_title_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The title confirms the register form, not the login form, is showing.
        assertEquals("注册", ((TextView) screen.findViewById(R.id.tv_title_mid)).getText().toString());
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    private void getCode() throws Exception {
        type(R.id.edit_regist_name, NEW);
        click(R.id.tv_regist_auth);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog must be closed once the code reply is handled.
        assertFalse(screen.dialog.isShowing());
    }

    private void register(String pwd, String confirm, String code) throws Exception {
        type(R.id.edit_regist_pwd, pwd);
        type(R.id.edit_regist_pwd_confirm, confirm);
        type(R.id.edit_regist_auth, code);
        click(R.id.tv_regist_btn);
    }

    @Test
    public void registerWithCodeAndAgreementThenLogIn() throws Exception {
        openRegister();
        getCode();
        click(R.id.tv_protol);
        Intent page = nextStarted(screen);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The agreement link opens the protocol page from the app's assets in the web view screen.
        assertEquals("file:////android_asset/protocol.html", page.getStringExtra("url"));

        // The agreement is not ticked yet, so the error toast shows and no register request is
        // sent.
        register("abc12345", "abc12345", server.smsCode(NEW));
        assertEquals(app.getString(R.string.error_protol), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.count("member/register"));
        // The fields still hold the values that register() typed, so only the tick and a second
        // tap are needed.
        click(R.id.rb_regist);
        click(R.id.tv_regist_btn);
        waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.dialog.isShowing());
        assertTrue(server.checkPassword(NEW, "abc12345"));

        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        type(R.id.edit_login_name, NEW);
        type(R.id.edit_login_pwd, "abc12345");
        click(R.id.tv_login_btn);
        assertEquals(HomeActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // The new account has no cars, so the no-car flag is set on login.
        assertTrue(SpUtil.isNocar(app)); // its car list came back empty
    }

    @Test
    public void badPhoneMismatchedConfirmationOrWrongCodeRegistersNothing() throws Exception {
        openRegister();
        // "12345" is too short for a phone number, so the field is marked and no SMS request goes
        // out.
        type(R.id.edit_regist_name, "12345");
        click(R.id.tv_regist_auth);
        assertEquals("请输入正确的手机号", ((EditText) screen.findViewById(R.id.edit_regist_name)).getError().toString());
        assertEquals(0, server.count("member/fp_send_sms"));

        getCode();
        click(R.id.rb_regist);
        // A 3-character confirmation gets the length error, not the mismatch error, so length is
        // checked first.
        register("abc12345", "abc", server.smsCode(NEW));
        assertEquals("密码长度为6-16位",
                ((EditText) screen.findViewById(R.id.edit_regist_pwd_confirm)).getError().toString());
        assertEquals(0, server.count("member/register"));

        // Equal length but different text gets the mismatch error on the confirmation field.
        register("abc12345", "abc12399", server.smsCode(NEW));
        assertEquals("两次密码不一致，重新确认",
                ((EditText) screen.findViewById(R.id.edit_regist_pwd_confirm)).getError().toString());
        assertEquals(0, server.count("member/register"));
        // Picks a code sure to differ from the real one: "000000", unless that is the real code,
        // in which case "111111".
        String wrong = server.smsCode(NEW).equals("000000") ? "111111" : "000000";
        register("abc12345", "abc12345", wrong);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.dialog.isShowing());
        // A refused code creates no account.
        assertFalse(server.hasAccount(NEW));
    }
}
