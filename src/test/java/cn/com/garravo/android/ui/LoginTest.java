/*
 * Covers the life of a login session: a password login and a logout through the account settings,
 * the backend's refusals, and an expired token. Each test starts from a fresh install. The refusal
 * test registers the user on the backend directly and logs in by hand, while the others use
 * AppRun.logIn.
 */
package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * Password login keeps the session, the account settings show the user, logout ends it; the
 * backend's refusals (wrong password, then the image code) and an expired token.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String PHONE = "13800000001";

    @Test
    public void passwordLoginKeepsTheSession() {
        StandInBackend backend = AppRun.freshInstall();
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, PHONE, "abc12345");
        View mine = AppRun.tab(main, R.id.main_tab_button_more);
        // The masking layout leaving the Mine tab is taken to mean the tab has loaded the user.
        AppRun.waitFor("the Mine tab filled", () -> mine.findViewById(R.id.masking_layout).getVisibility() != View.VISIBLE);

        mine.findViewById(R.id.mine_my_account_setting).performClick();
        AccountSettingActivity settings = AppRun.open(AccountSettingActivity.class);
        // The settings show the phone number with its middle digits masked.
        AppRun.waitFor("the user's phone", () -> "138****0001".equals(
                ((TextView) settings.findViewById(R.id.phone_number_textview)).getText().toString()));
        settings.findViewById(R.id.logout_button).performClick();
        // The logout confirmation's right button confirms; the app is then expected back on
        // MainActivity with no session.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        AppRun.open(MainActivity.class);
        assertFalse(SessionPrefs.getInstance().isLoggedIn());
    }

    @Test
    public void wrongPasswordIsRefusedThenTheImageCodeIsAsked() {
        StandInBackend backend = AppRun.freshInstall();
        backend.registerUser(PHONE, AppUtils.normalizeText("abc12345"));
        MainActivity main = AppRun.startToMain();
        AppRun.tab(main, R.id.main_tab_button_more).findViewById(R.id.btn_register_or_login).performClick();
        LoginActivity login = AppRun.open(LoginActivity.class);
        AppRun.type(login, R.id.phone_input_view, PHONE);
        TextView tips = (TextView) login.findViewById(R.id.tv_login_tips);
        // Three different wrong passwords are each refused with the same message; the tip is
        // cleared before each tap so every refusal is seen afresh.
        for (int i = 0; i < 3; i++) {
            AppRun.type(login, R.id.password_input_view, "wrong" + i + "pass");
            tips.setText("");
            login.findViewById(R.id.login_button).performClick();
            AppRun.waitFor("the refusal", () -> "用户名或密码错误".equals(tips.getText().toString()));
        }
        assertFalse(SessionPrefs.getInstance().isLoggedIn());

        // After three failures even the right password is met with an image-code dialog, answered
        // with the backend's last image code for this phone.
        AppRun.type(login, R.id.password_input_view, "abc12345");
        login.findViewById(R.id.login_button).performClick();
        AppRun.waitFor("the image code", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_verification) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_verification)).setText(backend.lastImageCode(PHONE));
        dialog.findViewById(R.id.right_button).performClick();
        // The login screen finishing with a saved session marks success.
        AppRun.waitFor("login", () -> login.isFinishing() && SessionPrefs.getInstance().isLoggedIn());
    }

    @Test
    public void expiredTokenClearsTheSessionAndOpensLogin() {
        StandInBackend backend = AppRun.freshInstall();
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, PHONE, "abc12345");
        // the password changed on another device: the backend drops this device's token
        String pwd = AppUtils.normalizeText("abc12345");
        // Old and new are the same normalized password, so only the token changes, not what a
        // later login would use.
        backend.call(PHONE, "/user/modifyLoginPassword", "oldPassword", pwd, "newPassword", pwd);

        AppRun.tab(main, R.id.main_tab_button_more).findViewById(R.id.mine_my_account_setting).performClick();
        // MainActivity's answer to ACCESS_TOKEN_EXPIRED, after the first request that meets the
        // dropped token: the account settings' own, or one of the Mine tab's still out since login
        final Intent[] login = new Intent[1];
        AppRun.waitFor("LoginActivity to start", () -> {
            Intent i;
            // Drains every started intent. The settings screen is launched so its request can meet
            // the dropped token, and the first LoginActivity intent is kept, which ends the loop.
            while (login[0] == null && (i = shadowOf(main.getApplication()).getNextStartedActivity()) != null) {
                if (AccountSettingActivity.class.getName().equals(i.getComponent().getClassName())) {
                    AppRun.launch(AccountSettingActivity.class, i);
                } else if (LoginActivity.class.getName().equals(i.getComponent().getClassName())) {
                    login[0] = i;
                }
            }
            return login[0] != null;
        });
        // The login intent's flags must be exactly FLAG_ACTIVITY_CLEAR_TOP, with no other flag
        // added.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, login[0].getFlags());
        // The expired token is expected to have cleared the saved session as well.
        assertFalse(SessionPrefs.getInstance().isLoggedIn());
    }
}
