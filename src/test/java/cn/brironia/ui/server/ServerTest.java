/*
 * Tests screens reached from Home and its user hub: settings with the trace privacy switch,
 * password change, safety monitoring, customer service calls, feedback and my services. Each test
 * logs in against the test server and moves between screens by clicking a view, then launching the
 * intent that click started. It checks both what the views show and what the server recorded or
 * stored. Dialogs are answered by clicking their buttons and then idling the main looper, so work
 * posted by the click handlers has run before any assertion.
 */
package cn.brironia.ui.server;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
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

public class ServerTest extends AppTest {

    /** Logs in and opens Home as login does, once its content (and so the monitor flag) is in. */
    private HomeActivity home() throws Exception {
        String token = logIn();
        HomeActivity home = open(new Intent(app, HomeActivity.class).putExtra("token", token));
        // Home counts as ready once member/get_login_info has been called exactly once and the
        // monitor flag is set locally.
        waitFor(() -> server.count("member/get_login_info") == 1 && SpUtil.isMonitor(app));
        return home;
    }

    /** Taps a view and opens the screen it starts. */
    private <T extends Activity> T tap(Activity from, int id) throws Exception {
        // nextStarted yields the intent the click started, and open launches that screen.
        from.findViewById(id).performClick();
        return open(nextStarted(from));
    }

    /** The user hub's item, reached from Home's avatar. */
    private <T extends Activity> T hubItem(int item) throws Exception {
        // Home's avatar opens the hub, and the chosen hub item opens its target screen.
        return tap(tap(home(), R.id.iv_title_home), item);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean checked(Activity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    /** The open dialog's button, as the user taps it. */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the work the click posted to the main looper before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsTogglesTracePrivacyAfterConfirmAndOpensPasswordChange() throws Exception {
        final SettingActivity set = hubItem(R.id.item_user_hub_set);
        // Waits for the single car/come load to finish and its loading dialog to close.
        waitFor(() -> server.count("car/come") == 1 && !set.dialog.isShowing());
        assertTrue(checked(set, R.id.switch_private));
        assertEquals(set.getString(R.string.tip_private_trace_on), text(set, R.id.tv_mycar_tip_private));

        // Flipping the switch opens a confirmation dialog instead of changing the setting at once.
        set.findViewById(R.id.switch_private).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(set.getString(R.string.tip_trace_warn_off),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.onBackPressed();
        assertTrue(ask.isShowing()); // back can't leave the switch flipped against the server
        // Cancelling leaves the switch on and sends nothing to the server.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(checked(set, R.id.switch_private));

        set.findViewById(R.id.switch_private).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Confirming sends car/switchs, and the server then marks the car's trace as "2".
        waitFor(() -> "2".equals(server.traceMark(SpUtil.getCarId(app))));
        waitFor(() -> set.getString(R.string.tip_private_trace_off).equals(text(set, R.id.tv_mycar_tip_private)));
        assertFalse(checked(set, R.id.switch_private));
        // Only one switch request so far, which shows the cancelled attempt sent none.
        assertEquals(1, server.count("car/switchs"));

        server.expireToken(SpUtil.getToken(app)); // a refused switch leaves it as it was
        set.findViewById(R.id.switch_private).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The request still goes out (count 2), but the switch stays unchecked.
        waitFor(() -> server.count("car/switchs") == 2 && !checked(set, R.id.switch_private));
        assertEquals(set.getString(R.string.tip_private_trace_off), text(set, R.id.tv_mycar_tip_private));

        set.findViewById(R.id.fl_modify_password).performClick();
        assertEquals(PwdModifyActivity.class.getName(), nextStarted(set).getComponent().getClassName());
    }

    /**
     * Sets the old, new and confirm fields, then taps reset.
     */
    private static void fill(Activity a, String old, String pwd, String again) {
        ((TextView) a.findViewById(R.id.edit_pwd_pre)).setText(old);
        ((TextView) a.findViewById(R.id.edit_pwd_new)).setText(pwd);
        ((TextView) a.findViewById(R.id.edit_pwd_new_sure)).setText(again);
        a.findViewById(R.id.btn_pwd_reset).performClick();
    }

    private PwdModifyActivity pwdScreen() throws Exception {
        return tap(hubItem(R.id.item_user_hub_set), R.id.fl_modify_password);
    }

    @Test
    public void changedPasswordReplacesTheOldOne() throws Exception {
        PwdModifyActivity pwd = pwdScreen();
        // PWD is the current password from login, so the server accepts the change.
        fill(pwd, PWD, "654321", "654321");
        waitFor(() -> server.checkPassword(PHONE, "654321"));
        assertFalse(server.checkPassword(PHONE, PWD));
        waitFor(() -> "修改成功,请用新密码重新登录！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void passwordChangeRejectsBadInputAndAWrongOldPassword() throws Exception {
        final PwdModifyActivity pwd = pwdScreen();
        // Mismatched new passwords are caught locally and reported on the confirm field.
        fill(pwd, PWD, "654321", "654322");
        assertEquals("两次密码不一致，重新确认", ((TextView) pwd.findViewById(R.id.edit_pwd_new_sure)).getError().toString());
        // A 3-character password breaks the 6–16 length rule and is reported on the new-password
        // field.
        fill(pwd, PWD, "123", "123");
        assertEquals("密码长度为6-16位", ((TextView) pwd.findViewById(R.id.edit_pwd_new)).getError().toString());
        // Neither invalid form reached member/upss.
        assertEquals(0, server.count("member/upss"));

        // A well-formed request with a wrong old password does reach the server, which refuses it.
        fill(pwd, "000000", "654321", "654321");
        waitFor(() -> server.count("member/upss") == 1 && !pwd.dialog.isShowing());
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(server.checkPassword(PHONE, PWD));
    }

    @Test
    public void safetyMonitoringSavesEachSettingAndReadsItBack() throws Exception {
        HomeActivity home = home();
        final SecurityActivity sec = tap(home, R.id.rl_monitor);
        // Level "3级" showing means the stored settings have finished loading.
        waitFor(() -> "3级".equals(text(sec, R.id.tv_parking_change)));
        assertTrue(checked(sec, R.id.sb_security_firing) && checked(sec, R.id.sb_security_drag));
        assertTrue(!checked(sec, R.id.sb_security_out) && checked(sec, R.id.sb_security_low_voltage));

        // Turning firing from on to off stores "0" for engine_on.
        sec.findViewById(R.id.sb_security_firing).performClick();
        waitFor(() -> "0".equals(server.alarm(PHONE, "engine_on")));
        // Turning out from off to on stores "1" for pullout_obd.
        sec.findViewById(R.id.sb_security_out).performClick();
        waitFor(() -> "1".equals(server.alarm(PHONE, "pullout_obd")));
        sec.findViewById(R.id.tv_parking_change).performClick();
        ListView levels = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_carpalte);
        // Choosing position 5 sets vibrate to "5" and shows "5级".
        levels.performItemClick(levels.getAdapter().getView(5, null, levels), 5, 5);
        waitFor(() -> "5级".equals(text(sec, R.id.tv_parking_change)));
        assertEquals("5", server.alarm(PHONE, "vibrate"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // A newly opened screen reads the saved values back from the server.
        final SecurityActivity again = tap(home, R.id.rl_monitor);
        waitFor(() -> "5级".equals(text(again, R.id.tv_parking_change)));
        assertTrue(!checked(again, R.id.sb_security_firing) && checked(again, R.id.sb_security_out));

        again.findViewById(R.id.sb_security_main).performClick();
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // as in settings
        answer(DialogInterface.BUTTON_POSITIVE);
        // Turning the main switch off clears smart car status and sets low_voltage, tow and
        // pullout_obd to "0".
        waitFor(() -> !server.smartCarStatus(PHONE) && "0".equals(server.alarm(PHONE, "low_voltage")));
        waitFor(() -> "0".equals(server.alarm(PHONE, "tow")) && "0".equals(server.alarm(PHONE, "pullout_obd")));
        assertFalse(SpUtil.isMonitor(app));
        // The drag switch ends unchecked and disabled.
        assertFalse(checked(again, R.id.sb_security_drag) || again.findViewById(R.id.sb_security_drag).isEnabled());
    }

    @Test
    public void safetyMonitoringStillSendsChangesAfterItsSettingsFailedToLoad() throws Exception {
        HomeActivity home = home();
        // With the server stopped, the screen's initial load fails.
        server.stop();
        final SecurityActivity sec = tap(home, R.id.rl_monitor);
        // The loading dialog still closes after the failed load.
        waitFor(() -> !sec.dialog.isShowing());
        // Restarts the server and stores its base URL so the next request reaches it.
        SpUtil.putHost(app, server.start().baseUrl());
        sec.findViewById(R.id.sb_security_out).performClick();
        waitFor(() -> "1".equals(server.alarm(PHONE, "pullout_obd")));
    }

    @Test
    public void customServiceCallsOnlyWithPhonePermission() throws Exception {
        CustomServiceActivity cs = hubItem(R.id.item_user_hub_custom);
        // The first pass denies the phone permission and the second grants it.
        for (int result : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            cs.findViewById(R.id.btn_service_call).performClick();
            // The call must be confirmed before any permission request is made.
            answer(DialogInterface.BUTTON_POSITIVE);
            ShadowActivity.PermissionsRequest ask = shadowOf(cs).getLastRequestedPermission();
            assertEquals(Manifest.permission.CALL_PHONE, ask.requestedPermissions[0]);
            shadowOf(cs).getNextStartedActivity(); // the system's permission dialog
            // The started permission screen is discarded above, so later checks see only what the
            // service screen starts.
            if (result == PackageManager.PERMISSION_GRANTED) {
                // The permission is granted before the result is delivered, so a permission check
                // made when calling passes.
                shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
            }
            cs.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{result});
            if (result == PackageManager.PERMISSION_DENIED) {
                // A denied permission starts nothing.
                assertNull(shadowOf(cs).getNextStartedActivity());
            }
        }
        // Only the granted pass starts a call, to the service number.
        Intent call = shadowOf(cs).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4005550100", call.getDataString());
    }

    @Test
    public void feedbackRejectsBlankKeeps200CharactersAndIsStored() throws Exception {
        final FeedbackActivity fb = hubItem(R.id.item_user_hub_feedback);
        TextView input = (TextView) fb.findViewById(R.id.et_feedback);
        // Whitespace-only input counts as blank.
        input.setText("   ");
        fb.findViewById(R.id.btn_feedback).performClick();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());

        // 250 characters are cut to 200 by the input, and the counter shows "200/200".
        input.setText(new String(new char[250]).replace('\0', '好'));
        assertEquals(200, input.getText().length());
        assertEquals("200/200", text(fb, R.id.tv_count_feedback));
        input.setText("导航偶尔定位不准");
        fb.findViewById(R.id.btn_feedback).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the submitted text is stored; the blank attempt left nothing on the server.
        assertEquals("[导航偶尔定位不准]", server.feedback().toString());
        // The input is cleared after a successful submit.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void myServicesOpensItsPage() throws Exception {
        // Home's rl_insurance row opens the my services page, which loads its page URL into the
        // web view.
        MyServiceActivity page = tap(home(), R.id.rl_insurance);
        assertEquals("我的服务", text(page, R.id.tv_title_mid));
        assertEquals("http://myservices.example/", shadowOf(page.wv).getLastLoadedUrl());
    }
}
