/*
 * Checks the trade password through three screens: set, modify and forget, all reached from
 * Account settings. openSettings logs in and, when a password is given, prepares real-name data
 * and the password directly through backend calls. It then waits until the settings label reflects
 * that state. The result of each flow is checked by accepted, which calls the backend's validate
 * endpoint directly and so does not depend on the invest or withdraw screens. fill types into the
 * same three field IDs on every screen and presses confirm.
 */
package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The trade password set and changed from Account settings, and forgotten (name and ID
 * number, SMS code); the backend's check used by invest and withdraw then takes the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class TradePasswordTest {

    /**
     * The phone and the ID number must match between setup and the forget flow, which asks for the
     * ID number again.
     */
    private static final String PHONE = "13800000011";
    private static final String ID_NO = "110105199003074560";

    /**
     * Logged in, real-named and with a trade password already set when one is given, Account
     * settings open and filled (the backend not forcing a depository account).
     */
    private static AccountSettingActivity openSettings(StandInBackend backend, String tradePassword) {
        // Turned off before login so that Account settings opens directly.
        backend.setting("forceOpenAccount", "false");
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, PHONE, "abc12345");
        // The real-name call goes before the password call, so the forget flow later finds a
        // real-named user whose name and ID it can match.
        if (tradePassword != null) {
            backend.call(PHONE, "/account/checkRealNameAuth", "personName", "李四", "personCardNo", ID_NO);
            backend.call(PHONE, "/user/setTradePassword", "tradePassword", AppUtils.normalizeText(tradePassword));
        }
        AppRun.tab(main, R.id.main_tab_button_more).findViewById(R.id.mine_my_account_setting).performClick();
        AccountSettingActivity settings = AppRun.open(AccountSettingActivity.class);
        // With a password set, the label is expected to be empty; otherwise it shows the set
        // prompt. Waiting for the expected label keeps the test from clicking before the account
        // has loaded.
        String shown = tradePassword != null ? "" : "点击设置";
        AppRun.waitFor("the account", () -> shown.equals(
                ((TextView) settings.findViewById(R.id.trade_password_textview)).getText().toString()));
        return settings;
    }

    /** The stand-in's trade password check, as invest and withdraw call it. */
    private static boolean accepted(StandInBackend backend, String password) {
        // Only IllegalStateException counts as a refusal; any other exception propagates and fails
        // the test.
        try {
            backend.call(PHONE, "/trade/validateTradePassword", "tradePassword", AppUtils.normalizeText(password));
            return true;
        } catch (IllegalStateException refused) {
            return false;
        }
    }

    /**
     * The set and forget flows pass null for current, which leaves that field untouched.
     */
    private static void fill(android.app.Activity screen, String current, String fresh, String repeat) {
        if (current != null) {
            AppRun.type(screen, R.id.password_input_view, current);
        }
        AppRun.type(screen, R.id.password_input_view_new, fresh);
        AppRun.type(screen, R.id.password_input_view_repeat, repeat);
        screen.findViewById(R.id.confirm_button).performClick();
    }

    @Test
    public void tradePasswordIsSetThenChanged() {
        StandInBackend backend = AppRun.freshInstall();
        AccountSettingActivity settings = openSettings(backend, null);
        settings.findViewById(R.id.trade_password_layout).performClick();
        SetTradePasswordActivity set = AppRun.open(SetTradePasswordActivity.class);
        // The repeat differs by its last digit, and the screen refuses this with a toast at once,
        // so no wait is needed.
        fill(set, null, "135790", "135791");
        assertEquals("两次输入的密码不一致", AppRun.lastToast());
        fill(set, null, "135790", "135790");
        // isFinishing is the sign of success: the screen closes itself once the backend accepts
        // the new password.
        AppRun.waitFor("the password set", set::isFinishing);
        assertEquals(true, accepted(backend, "135790"));

        settings.findViewById(R.id.trade_password_layout).performClick();
        ModifyTradePasswordActivity modify = AppRun.open(ModifyTradePasswordActivity.class);
        // A wrong current password is refused by the backend, so the toast arrives later and must
        // be waited for.
        fill(modify, "111111", "246800", "246800");
        AppRun.waitFor("the refusal", () -> "当前支付密码错误".equals(AppRun.lastToast()));
        fill(modify, "135790", "246800", "246800");
        AppRun.waitFor("the password changed", modify::isFinishing);
        assertEquals(true, accepted(backend, "246800"));
        // After the change, the old password is no longer accepted, which shows it was replaced
        // rather than added.
        assertEquals(false, accepted(backend, "135790"));
    }

    @Test
    public void forgottenTradePasswordIsResetWithTheSmsCode() {
        StandInBackend backend = AppRun.freshInstall();
        AccountSettingActivity settings = openSettings(backend, "135790");
        settings.findViewById(R.id.trade_password_layout).performClick();
        ModifyTradePasswordActivity modify = AppRun.open(ModifyTradePasswordActivity.class);
        modify.findViewById(R.id.forget_trade_password_button).performClick();
        ForgetTradePasswordActivity forget = AppRun.open(ForgetTradePasswordActivity.class);
        // a real-named user first proves the name and ID number
        AppRun.type(forget, R.id.realname_edit, "李四");
        AppRun.type(forget, R.id.idcard_number_edit, ID_NO);
        // The identity step must pass before the phone layout appears, and only then can an SMS
        // code be requested.
        forget.findViewById(R.id.next_step_button0).performClick();
        AppRun.waitFor("the identity checked",
                () -> forget.findViewById(R.id.phone_layout).getVisibility() == View.VISIBLE);
        AppRun.type(forget, R.id.phone_input_view, PHONE);
        forget.findViewById(R.id.verifycode_button).performClick();
        // The backend records the SMS code asynchronously, so it is waited for before being typed
        // in.
        AppRun.waitFor("the SMS code", () -> backend.lastSmsCode(PHONE) != null);
        AppRun.type(forget, R.id.verifycode_edit, backend.lastSmsCode(PHONE));
        forget.findViewById(R.id.next_step_button).performClick();
        AppRun.waitFor("the code checked",
                () -> forget.findViewById(R.id.password_layout).getVisibility() == View.VISIBLE);
        // The password layout shows no current-password field, so null is passed for it.
        fill(forget, null, "975310", "975310");
        AppRun.waitFor("the password reset", forget::isFinishing);
        // Waits for Account settings to be back before the password is checked.
        AppRun.open(AccountSettingActivity.class);
        assertEquals(true, accepted(backend, "975310"));
        assertEquals(false, accepted(backend, "135790"));
    }
}
