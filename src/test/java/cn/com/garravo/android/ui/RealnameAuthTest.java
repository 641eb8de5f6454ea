/*
 * Runs RealnameAuthActivity twice, each time reached through openRealnameAuth with the
 * forceOpenAccount setting off at the backend. The first run submits a valid name and number and
 * checks the toast, the session and the next screen. The second walks a format refusal on the
 * screen, two backend mismatches and a third failure that brings the countdown dialog and logout.
 * submit types both fields and taps confirm, with no wait of its own.
 */
package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.dialog.AlertTipsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The real-name check from Account settings; then UserAuthChecker leads on to the next
 * missing step. Refusals: a malformed ID number, the backend's mismatch, and too many failures
 * (the countdown dialog, then logout).
 */
@RunWith(RobolectricTestRunner.class)
public class RealnameAuthTest {

    private static final String PHONE = "13800000012";

    private static RealnameAuthActivity openRealnameAuth(StandInBackend backend) {
        // The setting is made before the app is started, ahead of login and the account settings
        // screen.
        backend.setting("forceOpenAccount", "false");
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, PHONE, "abc12345");
        AppRun.tab(main, R.id.main_tab_button_more).findViewById(R.id.mine_my_account_setting).performClick();
        AppRun.open(AccountSettingActivity.class).findViewById(R.id.realname_auth_layout).performClick();
        return AppRun.open(RealnameAuthActivity.class);
    }

    private static void submit(RealnameAuthActivity auth, String name, String idNo) {
        AppRun.type(auth, R.id.realname_edit, name);
        AppRun.type(auth, R.id.idcard_number_edit, idNo);
        auth.findViewById(R.id.confirm_button).performClick();
    }

    @Test
    public void nameAndIdNumberAreChecked() {
        StandInBackend backend = AppRun.freshInstall();
        RealnameAuthActivity auth = openRealnameAuth(backend);
        submit(auth, "张三", "110105199003071239");
        // The screen finishing marks the end of the check; the toast and the session are read only
        // after it.
        AppRun.waitFor("the check", auth::isFinishing);
        assertEquals("实名认证成功", AppRun.lastToast());
        assertTrue(SessionPrefs.getInstance().getSession().isPersonAuthed());
        assertEquals("张三", SessionPrefs.getInstance().getSession().getRealName());
        // The backend's reply to this call is not used.
        backend.call(PHONE, "/account/checkUserInfo", "personName", "张三", "personCardNo", "110105199003071239");
        // UserAuthChecker: the next missing step is the bank card
        AppRun.open(BindBankCardActivity.class);
    }

    @Test
    public void refusalsThenTooManyFailuresLogOut() {
        StandInBackend backend = AppRun.freshInstall();
        RealnameAuthActivity auth = openRealnameAuth(backend);
        submit(auth, "张三", "1101051990");
        // The ten-digit number is refused with no wait, so this check happens on the screen before
        // any request.
        assertEquals("身份证号码格式不正确", AppRun.lastToast());
        for (int i = 0; i < 2; i++) {
            // Resetting the toasts keeps the previous refusal from satisfying the next wait at
            // once.
            ShadowToast.reset();
            // Numbers ending in 0 and then 1, each refused by the backend as not matching the
            // name.
            submit(auth, "张三", "11010519900307123" + i);
            AppRun.waitFor("the refusal", () -> "身份认号码与姓名不符".equals(AppRun.lastToast()));
        }
        // A third mismatching number brings the countdown dialog instead of the toast.
        submit(auth, "张三", "110105199003071232");
        AppRun.waitFor("the countdown dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertTipsDialog);
        Dialog countdown = ShadowDialog.getLatestDialog();
        AppRun.waitFor("the dialog to count down", () -> !countdown.isShowing());
        MainActivity home = AppRun.open(MainActivity.class);
        // Once the dialog hides, the user is on the home tab of MainActivity and logged out.
        assertEquals(R.id.main_tab_button_home, home.getTabRadioGroup().getCheckedRadioButtonId());
        assertFalse(SessionPrefs.getInstance().isLoggedIn());
    }
}
