/*
 * Follows the push registration id through a login, a logout and a second login. After the first
 * login PushPrefs holds an id and StandInBackend reports the phone as that device's user. The
 * settings screen keeps the id while the toggle switches the push flag both ways. Logout leaves
 * the device user empty, and logging in again through the login screen restores the binding.
 */
package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ToggleButton;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.utils.session.PushPrefs;
import cn.com.garravo.android.utils.session.SessionPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, with push on, gives this device its id and registers it at the stand-in; login
 * binds it to the user and account settings keep it; logging out unbinds it, and the next login
 * binds it again.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePushTest {

    @Test
    public void deviceIsRegisteredAndFollowsTheLogin() {
        final StandInBackend backend = AppRun.freshInstall();
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, "13800000001", "abc12345");
        // The start gave this device its id; the login binds it.
        final String rid = PushPrefs.getInstance().getRid();
        assertNotNull(rid);
        AppRun.waitFor("the binding at login", () -> "13800000001".equals(backend.deviceUser(rid)));

        main.findViewById(R.id.mine_my_account_setting).performClick();
        Activity settings = AppRun.next(main);
        // Opening settings must mark the device as updated while keeping the same id, as the next
        // assertion checks.
        AppRun.waitFor("the device registration", () -> PushPrefs.getInstance().isUpdated(rid));
        assertEquals(rid, PushPrefs.getInstance().getRid());
        assertEquals("13800000001", backend.deviceUser(rid));
        ToggleButton push = (ToggleButton) settings.findViewById(R.id.more_toggleButton);
        // Each click flips the stored flag, so two clicks return it to enabled and the rest of the
        // test runs with push on.
        push.performClick();
        assertEquals(false, PushPrefs.getInstance().isPushEnabled());
        push.performClick();
        assertEquals(true, PushPrefs.getInstance().isPushEnabled());

        settings.findViewById(R.id.logout_button).performClick();
        // Idling lets the logout confirmation show, and its right button confirms it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        final MainActivity again = AppRun.open(MainActivity.class);
        // An unbound device is reported with an empty user string, not null.
        AppRun.waitFor("the logout", () -> "".equals(backend.deviceUser(rid)));

        // Logged out, the Mine tab offers the register-or-login button used below.
        again.findViewById(R.id.main_tab_button_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        again.findViewById(R.id.btn_register_or_login).performClick();
        final LoginActivity login = (LoginActivity) AppRun.next(again);
        AppRun.type(login, R.id.phone_input_view, "13800000001");
        AppRun.type(login, R.id.password_input_view, "abc12345");
        login.findViewById(R.id.login_button).performClick();
        AppRun.waitFor("the login", () -> SessionPrefs.getInstance().isLoggedIn());
        // The session is awaited first, then the binding, which comes from the login screen this
        // time rather than AppRun.logIn.
        AppRun.waitFor("the device binding", () -> "13800000001".equals(backend.deviceUser(rid)));
    }
}
