/*
 * Robolectric tests of the account flows reached from the main screen: logging in, a failed login,
 * registering, the checks done while registering, resetting a password both signed out and signed
 * in, and logging out. Each test uses its own phone numbers, because every test in the JVM shares
 * one StubServer. Server calls are counted before an action and compared afterwards. Helpers walk
 * the screens: mineTab, openLogin and openSettings reach the start screens, and enterCode and
 * reset drive the code and password steps. Each new screen is followed with TestSupport.next.
 * Answers are awaited with idleUntil, on the server's call log, on toasts or on a screen
 * finishing.
 */
package com.brirobex.live.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;


import com.brirobex.basic.utils.PasswordEncryptor;
import com.brirobex.live.MainActivity;
import com.brirobex.live.R;
import com.brirobex.live.TestSupport;
import com.brirobex.live.auth.LoginActivity;
import com.brirobex.live.auth.NextStepActivity;
import com.brirobex.live.auth.RegisterAndFindPwActivity;
import com.brirobex.live.auth.SetPasswordActivity;
import com.brirobex.live.auth.wigdet.GoLoginDialog;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.mine.SettingActivity;
import com.brirobex.live.mine.fragment.MineFragment;
import com.brirobex.live.mine.wigdet.SecurityCodeView;
import com.brirobex.live.server.StubServer;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs from the program's start: log in, register, reset the password, log out (Mine tab -> login / settings). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {


    /**
     * Clicks the Mine tab, then waits, because the fragment and its view are added asynchronously.
     */
    private static MineFragment mineTab(MainActivity main) {
        main.findViewById(R.id.rl_mine).performClick();
        final MineFragment[] tab = new MineFragment[1];
        TestSupport.idleUntil("the Mine tab", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MineFragment && f.isVisible()) tab[0] = (MineFragment) f;
            }
            // The visible MineFragment alone is not enough; the nickname view must exist too,
            // since the helpers below click views in the header.
            return tab[0] != null && main.findViewById(R.id.tv_mine_nickname) != null;
        });
        return tab[0];
    }

    /** waits for the Mine header to show {@code name} (it is redrawn when eb_login_success arrives) */
    private static void assertHeaderShows(MainActivity main, String name) {
        TestSupport.idleUntil("the header showing " + name, () -> {
            TextView nickname = (TextView) main.findViewById(R.id.tv_mine_nickname);
            return nickname != null && name.equals(nickname.getText().toString());
        });
    }

    /** forgets what the activity started so far (MainActivity's permission request at start) */
    private static void drainStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) ;
    }

    /** Mine tab -> the header's avatar -> the login screen */
    private static LoginActivity openLogin(MainActivity main) {
        mineTab(main);
        // Without draining, TestSupport.next would return an intent queued earlier instead of the
        // one this click starts.
        drainStarted(main);
        main.findViewById(R.id.iv_avatar_login).performClick();
        return TestSupport.next(main);
    }

    /** Mine tab -> its settings row -> the settings screen */
    private static SettingActivity openSettings(MainActivity main) {
        mineTab(main);
        drainStarted(main);
        // Assumes the settings row is child 3; the next line checks its title, so a changed row
        // order fails there instead of opening another screen.
        View settingsRow = ((ListView) main.findViewById(R.id.lv_mine)).getChildAt(3);
        assertEquals(main.getString(R.string.setting), ((TextView) settingsRow.findViewById(R.id.tv_item_title)).getText().toString());
        settingsRow.findViewById(R.id.rl_item_content).performClick();
        return TestSupport.next(main);
    }

    /** a click, then the main looper's post that re-arms ButterKnife's debounce */
    private static void click(View view) {
        view.performClick();
        // Without the idle, a second click on the same view could be dropped by the debounce.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Reads the text from the app's own toast layout; returns null when no toast has been
        // shown yet.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_common_toast_msg)).getText().toString();
    }

    private static long calls(StubServer server, String path) {
        // Exact path match, so each count covers one endpoint only.
        return server.calls().stream().filter(p -> p.equals(path)).count();
    }

    /** the code screen: types the SMS code the stand-in recorded, then "next" (verifySms) opens the set-password screen */
    private static SetPasswordActivity enterCode(StubServer server, RegisterAndFindPwActivity from, String phone) {
        NextStepActivity next = TestSupport.next(from);
        // The code recorded by StubServer is checked against SecurityCodeView.CODE_LENGTH first,
        // so a full-length code is what enables the next button.
        String code = server.lastSmsCode(phone);
        assertEquals(SecurityCodeView.CODE_LENGTH, code.length());
        ((SecurityCodeView) next.findViewById(R.id.ac_next_step_edit_layout)).getEditText().setText(code);
        // The next button is enabled only once a full code has been entered.
        assertTrue(next.findViewById(R.id.ac_register_next_bt).isEnabled());
        click(next.findViewById(R.id.ac_register_next_bt));
        return TestSupport.next(next);
    }

    @Test
    public void logInFromTheMineTab() throws Exception {
        StubServer server = TestSupport.server();
        // addUser returns the new user's uid, which is compared with the stored uid after login.
        String uid = server.addUser("13801000001", PasswordEncryptor.encrypt("pass001"), "小明");
        MainActivity main = TestSupport.launchApp();
        LoginActivity login = openLogin(main);
        // Counted after the login screen opens, so openapp calls made during launch are not
        // counted.
        long openApps = calls(server, "/mobile/experience/openapp");

        type(login, R.id.ac_login_phone_num_et, "13801000001");
        type(login, R.id.ac_login_password_et, "pass001");
        click(login.findViewById(R.id.ac_login_login_bt));
        // A successful login finishes the login screen; a refused one leaves it open.
        TestSupport.idleUntil("the login", login::isFinishing);

        assertTrue(UserPrefs.isLogin());
        assertEquals(uid, UserPrefs.getUid());
        assertEquals("小明", UserPrefs.getNickName());
        assertNotNull(UserPrefs.getAccessToken());
        // The local token expiry is stored as a time in the future.
        assertTrue(UserPrefs.getAccessTokenExpiresLocal() > System.currentTimeMillis());
        // A successful login leads to an openapp call.
        TestSupport.idleUntil("openApp", () -> calls(server, "/mobile/experience/openapp") > openApps);
        assertHeaderShows(main, "小明");
    }

    @Test
    public void loginButtonNeedsBothFieldsAndAWrongPasswordShowsTheServersMessage() throws Exception {
        StubServer server = TestSupport.server();
        server.addUser("13801000002", PasswordEncryptor.encrypt("pass002"), "u02");
        LoginActivity login = openLogin(TestSupport.launchApp());
        View button = login.findViewById(R.id.ac_login_login_bt);

        type(login, R.id.ac_login_phone_num_et, "13801000002");
        // The phone alone is not enough; the button stays disabled until the password is filled in
        // too.
        assertFalse(button.isEnabled());
        type(login, R.id.ac_login_password_et, "wrong");
        assertTrue(button.isEnabled());
        click(button);
        TestSupport.idleUntil("the answer", () -> toast() != null);
        // The server's refusal text is shown as a toast, and the user stays logged out.
        assertEquals("密码错误", toast());
        assertFalse(UserPrefs.isLogin());
        assertFalse(login.isFinishing());

        type(login, R.id.ac_login_phone_num_et, "13801000098");
        click(button);
        // Waits for the exact text, because until the new answer arrives the latest toast is still
        // the previous one.
        TestSupport.idleUntil("the second answer", () -> "该账号未注册".equals(toast()));
        assertFalse(UserPrefs.isLogin());
    }

    @Test
    public void registerAPhoneAndBeSignedIn() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity main = TestSupport.launchApp();
        LoginActivity login = openLogin(main);
        click(login.findViewById(R.id.ac_login_regitster_bt));
        RegisterAndFindPwActivity register = TestSupport.next(login);

        type(register, R.id.ac_register_phone_et, "13801000003");
        click(register.findViewById(R.id.ac_register_next_bt));
        SetPasswordActivity setPassword = enterCode(server, register, "13801000003");
        // This title marks the registration path; the reset path shows 重置密码 on the same screen.
        assertEquals("设置密码", ((TextView) setPassword.findViewById(R.id.set_password_title)).getText().toString());
        type(setPassword, R.id.set_password_et, "newpass3");
        setPassword.findViewById(R.id.set_password_bt).performClick();
        TestSupport.idleUntil("the registration", setPassword::isFinishing);

        String uid = server.uidOf("13801000003");
        assertEquals(uid, UserPrefs.getUid());
        assertTrue(UserPrefs.isLogin());
        // Registering also finishes the login screen that opened registration.
        assertTrue(login.isFinishing());
        // The register screen closes later, after the openApp call, so this waits instead of
        // asserting at once.
        TestSupport.idleUntil("the register screen closing after openApp", register::isFinishing);
        // The server stores exactly what PasswordEncryptor makes of the chosen password.
        assertEquals(PasswordEncryptor.encrypt("newpass3"), server.user(uid).get("password").getAsString());
        assertHeaderShows(main, server.user(uid).get("nickName").getAsString());
    }

    @Test
    public void registerChecksThePhoneTheKnownAccountAndTheCode() throws Exception {
        StubServer server = TestSupport.server();
        server.addUser("13801000004", PasswordEncryptor.encrypt("pass004"), "u04");
        LoginActivity login = openLogin(TestSupport.launchApp());
        click(login.findViewById(R.id.ac_login_regitster_bt));
        RegisterAndFindPwActivity register = TestSupport.next(login);

        // 10 digits: refused on the phone, nothing sent
        long sent = calls(server, "/mobile/user/sendSms");
        // Ten digits are refused on the phone: the toast shows phone_err_text and the sendSms
        // count does not change.
        type(register, R.id.ac_register_phone_et, "1380100000");
        click(register.findViewById(R.id.ac_register_next_bt));
        assertEquals(register.getString(R.string.phone_err_text), toast());
        assertEquals(sent, calls(server, "/mobile/user/sendSms"));

        // already registered: the go-to-login dialog, whose "去登录" closes the screen
        type(register, R.id.ac_register_phone_et, "13801000004");
        click(register.findViewById(R.id.ac_register_next_bt));
        TestSupport.idleUntil("the dialog", () -> ShadowDialog.getLatestDialog() instanceof GoLoginDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicks the 去登录 button named in the comment above, which closes the register screen.
        click(dialog.findViewById(R.id.dialog_stay_tv));
        assertTrue(register.isFinishing());

        // a wrong code is refused with the server's message; the countdown runs meanwhile
        click(login.findViewById(R.id.ac_login_regitster_bt));
        register = TestSupport.next(login);
        type(register, R.id.ac_register_phone_et, "13801000005");
        click(register.findViewById(R.id.ac_register_next_bt));
        NextStepActivity next = TestSupport.next(register);
        TextView timer = (TextView) next.findViewById(R.id.ac_next_step_timer_tv);
        // Waits until the timer text ends with retry_text; the timer stays disabled while the
        // countdown runs.
        TestSupport.idleUntil("the countdown", () -> timer.getText().toString().endsWith(next.getString(R.string.retry_text)));
        assertFalse(timer.isEnabled());
        SecurityCodeView code = (SecurityCodeView) next.findViewById(R.id.ac_next_step_edit_layout);
        // Five digits are too few, so the next button stays disabled.
        code.getEditText().setText("12345");
        assertFalse(next.findViewById(R.id.ac_register_next_bt).isEnabled());
        String right = server.lastSmsCode("13801000005");
        // Picks a six-digit code that differs from the recorded one: if the recorded code is
        // 000000, 111111 is entered, otherwise 000000.
        code.getEditText().setText(right.equals("000000") ? "111111" : "000000");
        click(next.findViewById(R.id.ac_register_next_bt));
        TestSupport.idleUntil("the refusal", () -> "验证码错误".equals(toast()));
        // The refused code starts no activity and creates no account.
        assertNull(shadowOf(next).getNextStartedActivity());
        assertNull(server.uidOf("13801000005"));
    }

    /** the reset's phone screen -> its SMS code -> the new password, sent */
    private static SetPasswordActivity reset(StubServer server, RegisterAndFindPwActivity find, String phone, String password) {
        // Returns right after the set-password click without waiting; callers follow the next
        // screen themselves.
        type(find, R.id.ac_register_phone_et, phone);
        click(find.findViewById(R.id.ac_register_next_bt));
        SetPasswordActivity setPassword = enterCode(server, find, phone);
        type(setPassword, R.id.set_password_et, password);
        setPassword.findViewById(R.id.set_password_bt).performClick();
        return setPassword;
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithTheNewOne() throws Exception {
        StubServer server = TestSupport.server();
        server.addUser("13801000006", PasswordEncryptor.encrypt("old006"), "u06");
        LoginActivity login = openLogin(TestSupport.launchApp());
        click(login.findViewById(R.id.ac_login_find_password_tv));
        RegisterAndFindPwActivity find = TestSupport.next(login);

        SetPasswordActivity setPassword = reset(server, find, "13801000006", "new006");
        assertEquals("重置密码", ((TextView) setPassword.findViewById(R.id.set_password_title)).getText().toString());
        // The reset opens a new login screen and leaves the user signed out.
        LoginActivity again = TestSupport.next(setPassword);
        assertTrue(setPassword.isFinishing());
        assertFalse(UserPrefs.isLogin());

        // The phone used for the reset is already filled in on the new login screen.
        assertEquals("13801000006", ((TextView) again.findViewById(R.id.ac_login_phone_num_et)).getText().toString());
        type(again, R.id.ac_login_password_et, "new006");
        click(again.findViewById(R.id.ac_login_login_bt));
        TestSupport.idleUntil("the login", UserPrefs::isLogin);
        assertEquals(server.uidOf("13801000006"), UserPrefs.getUid());
    }

    @Test
    public void resettingThePasswordWhileSignedInEndsTheSession() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity main = TestSupport.launchApp();
        // Signs in before opening settings, so the reset starts from inside a session.
        TestSupport.loginAs("13801000008");
        SettingActivity settings = openSettings(main);
        click(settings.findViewById(R.id.ll_set_editpwd));
        RegisterAndFindPwActivity find = TestSupport.next(settings);
        SetPasswordActivity setPassword = reset(server, find, "13801000008", "new008");
        // The reset ends the session: the login screen opens and the Mine header goes back to its
        // signed-out text.
        assertTrue(TestSupport.next(setPassword) instanceof LoginActivity);
        assertFalse(UserPrefs.isLogin());
        assertHeaderShows(main, "登录/注册");
    }

    @Test
    public void logOutFromSettings() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity main = TestSupport.launchApp();
        TestSupport.loginAs("13801000007");
        SettingActivity settings = openSettings(main);
        long logouts = calls(server, "/mobile/oauth2/logout");
        long visits = calls(server, "/mobile/user/lastVisitDate/update");

        // cancel keeps the account
        settings.findViewById(R.id.btn_set_logout).performClick();
        // Cancel in the logout dialog keeps the user signed in.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_logoutdialog_cancel).performClick();
        assertTrue(UserPrefs.isLogin());

        settings.findViewById(R.id.btn_set_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_logoutdialog_ok).performClick();
        // Confirming the logout signs the user out at once; the server calls follow, so they are
        // awaited below.
        assertFalse(UserPrefs.isLogin());
        assertTrue(settings.isFinishing());
        TestSupport.idleUntil("logout and last visit", () -> calls(server, "/mobile/oauth2/logout") > logouts
                && calls(server, "/mobile/user/lastVisitDate/update") > visits);
        assertHeaderShows(main, "登录/注册");
        // This view is hidden once the user is signed out.
        assertEquals(View.GONE, main.findViewById(R.id.tv_mine_qd).getVisibility());
    }
}
