/*
 * Walks a new registration from the Mine tab through Login to Register, then checks the session
 * kept by SessionPrefs. Before the SMS step, requestSms types the phone, opens the image-code
 * dialog and fills it with the code the backend recorded for that phone. The SMS code is then read
 * back from the backend in the same way, so neither code is guessed. The second test checks that
 * refused registrations send no SMS and leave the user logged out.
 */
package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.utils.session.SessionPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A new user registers from the Mine tab's login screen with the image code and the SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * The phone for the successful registration; the refusal test also uses it after the
     * already-registered phone is turned away.
     */
    private static final String PHONE = "13900000007";

    /** Opens Register from the Mine tab's login button. */
    private static RegisterActivity openRegister() {
        MainActivity main = AppRun.startToMain();
        main.findViewById(R.id.main_tab_button_more).performClick();
        // The login button is searched for only after the Mine tab's view exists, since clicking
        // earlier would find no view.
        AppRun.waitFor("the Mine tab", () -> main.findViewById(R.id.btn_register_or_login) != null);
        main.findViewById(R.id.btn_register_or_login).performClick();
        LoginActivity login = AppRun.open(LoginActivity.class);
        login.findViewById(R.id.register_button).performClick();
        return AppRun.open(RegisterActivity.class);
    }

    /** Asks for the SMS code: the image code dialog, filled with the code the stand-in drew. */
    private static void requestSms(StandInBackend backend, RegisterActivity register, String phone) {
        AppRun.type(register, R.id.phone_input_view, phone);
        register.findViewById(R.id.verifycode_button).performClick();
        // getLatestDialog may still be an older dialog or one not yet shown, so the wait also
        // requires the code field to be present.
        AppRun.waitFor("the image code", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_verification) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_verification)).setText(backend.lastImageCode(phone));
        dialog.findViewById(R.id.right_button).performClick();
    }

    @Test
    public void newPhoneRegistersAndIsLoggedIn() {
        StandInBackend backend = AppRun.freshInstall();
        RegisterActivity register = openRegister();
        requestSms(backend, register, PHONE);
        // The verify button's text ends with the countdown suffix only once the SMS request has
        // succeeded.
        AppRun.waitFor("the SMS code sent", () -> ((TextView) register.findViewById(R.id.verifycode_button))
                .getText().toString().endsWith("秒后可重发"));
        AppRun.type(register, R.id.verifycode_edit, backend.lastSmsCode(PHONE));
        AppRun.type(register, R.id.password_input_view, "abc12345");
        register.findViewById(R.id.register_button).performClick();

        // After the register button is pressed, the app comes back to MainActivity, and by then
        // the session holds the new phone.
        AppRun.open(MainActivity.class);
        assertTrue(SessionPrefs.getInstance().isLoggedIn());
        assertEquals(PHONE, SessionPrefs.getInstance().getSession().getMobile());
        // the new user is offered a gesture first; leaving it brings the success dialog
        CreateGestureActivity gesture = AppRun.open(CreateGestureActivity.class);
        // Pressing reset leaves the gesture screen, which is what brings up the register success
        // dialog checked below.
        gesture.findViewById(R.id.reset_button).performClick();
        AppRun.waitFor("the register success dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.sure_button) != null);
    }

    @Test
    public void existingPhoneAndWrongSmsCodeAreRefused() {
        StandInBackend backend = AppRun.freshInstall();
        // Registers this phone in advance so that the SMS request meets an existing account.
        backend.registerUser("13900000008", "abc12345");
        RegisterActivity register = openRegister();
        requestSms(backend, register, "13900000008");
        AppRun.waitFor("the refusal", () -> "手机号已经存在".equals(AppRun.lastToast()));
        // A null SMS code shows the refusal happened before any SMS was sent.
        assertNull(backend.lastSmsCode("13900000008"));

        requestSms(backend, register, PHONE);
        AppRun.waitFor("the SMS code sent", () -> ((TextView) register.findViewById(R.id.verifycode_button))
                .getText().toString().endsWith("秒后可重发"));
        String code = backend.lastSmsCode(PHONE);
        // Changes only the first digit, so the code keeps its length but never matches: "123456"
        // becomes "923456", and "912345" becomes "012345".
        AppRun.type(register, R.id.verifycode_edit, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        AppRun.type(register, R.id.password_input_view, "abc12345");
        register.findViewById(R.id.register_button).performClick();
        AppRun.waitFor("the refusal", () -> "验证码错误".equals(AppRun.lastToast()));
        // The refused registration leaves no session behind.
        assertFalse(SessionPrefs.getInstance().isLoggedIn());
    }
}
