/*
 * Tests both ways of replacing the login password, then proves the result with logIn, which drives
 * the login screen and reports whether a session was made. The forgotten-password path asks for an
 * SMS code, checks it, then reveals the new-password fields. The change path checks the current
 * password first and ends the session, landing on the login screen.
 */
package cn.com.garravo.android.ui;

import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The login password forgotten (SMS code, new password) and changed (old and new); after
 * either the backend takes the new password and refuses the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPasswordTest {

    private static final String PHONE = "13800000009";

    /** Logs in on the login screen; true when the backend took the password. */
    private static boolean logIn(LoginActivity login, String password) {
        TextView tips = (TextView) login.findViewById(R.id.tv_login_tips);
        // The tip is cleared first, so a refusal left over from an earlier try does not end the
        // wait at once.
        tips.setText("");
        AppRun.type(login, R.id.phone_input_view, PHONE);
        AppRun.type(login, R.id.password_input_view, password);
        login.findViewById(R.id.login_button).performClick();
        AppRun.waitFor("the answer", () -> SessionPrefs.getInstance().isLoggedIn() || tips.length() > 0);
        // True only when a session was saved; a refused password leaves the tip filled and returns
        // false.
        return SessionPrefs.getInstance().isLoggedIn();
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        StandInBackend backend = AppRun.freshInstall();
        // The user is registered on the backend directly, with the password in normalizeText form,
        // without logging in.
        backend.registerUser(PHONE, AppUtils.normalizeText("abc12345"));
        MainActivity main = AppRun.startToMain();
        AppRun.tab(main, R.id.main_tab_button_more).findViewById(R.id.btn_register_or_login).performClick();
        LoginActivity login = AppRun.open(LoginActivity.class);
        login.findViewById(R.id.forget_password_button).performClick();
        ForgetPasswordActivity forget = AppRun.open(ForgetPasswordActivity.class);
        AppRun.type(forget, R.id.phone_input_view, PHONE);
        forget.findViewById(R.id.verifycode_button).performClick();
        // The code is read from the backend once it has been sent.
        AppRun.waitFor("the SMS code", () -> backend.lastSmsCode(PHONE) != null);
        AppRun.type(forget, R.id.verifycode_edit, backend.lastSmsCode(PHONE));
        forget.findViewById(R.id.next_step_button).performClick();
        // The password layout becoming visible is taken as the code having been accepted.
        AppRun.waitFor("the code checked",
                () -> forget.findViewById(R.id.password_layout).getVisibility() == View.VISIBLE);
        AppRun.type(forget, R.id.password_input_view_new, "new12345");
        AppRun.type(forget, R.id.password_input_view_repeat, "new12345");
        forget.findViewById(R.id.confirm_button).performClick();
        AppRun.waitFor("the reset", forget::isFinishing);

        // The old password must fail before the new one is tried; the new one is retried until the
        // login goes through.
        assertFalse(logIn(login, "abc12345"));
        AppRun.waitFor("login", () -> logIn(login, "new12345"));
    }

    @Test
    public void changedPasswordEndsTheSessionAndLeadsToLogin() {
        StandInBackend backend = AppRun.freshInstall();
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, PHONE, "abc12345");
        AppRun.tab(main, R.id.main_tab_button_more).findViewById(R.id.mine_my_account_setting).performClick();
        AccountSettingActivity settings = AppRun.open(AccountSettingActivity.class);
        settings.findViewById(R.id.login_password_layout).performClick();
        ModifyPasswordActivity modify = AppRun.open(ModifyPasswordActivity.class);
        // a wrong current password is refused
        AppRun.type(modify, R.id.password_input_view, "bad12345");
        AppRun.type(modify, R.id.password_input_view_new, "new12345");
        AppRun.type(modify, R.id.password_input_view_repeat, "new12345");
        modify.findViewById(R.id.confirm_button).performClick();
        AppRun.waitFor("the refusal", () -> "当前密码错误！".equals(AppRun.lastToast()));

        // Only the current password is retyped; the new and repeat fields still hold new12345 from
        // the refused try.
        AppRun.type(modify, R.id.password_input_view, "abc12345");
        modify.findViewById(R.id.confirm_button).performClick();
        // Success is expected to end the session and open the login screen.
        LoginActivity login = AppRun.open(LoginActivity.class);
        assertFalse(SessionPrefs.getInstance().isLoggedIn());
        assertFalse(logIn(login, "abc12345"));
        AppRun.waitFor("login", () -> logIn(login, "new12345"));
    }
}
