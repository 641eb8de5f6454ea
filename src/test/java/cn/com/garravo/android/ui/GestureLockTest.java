/*
 * Covers the gesture lock. logInAndCreateGesture logs in, restarts and draws on the create screen
 * through each rejection before saving GESTURE. Three tests then restart to the unlock screen and
 * check a right gesture, a reset through the login password and five wrong gestures. Another test
 * saves a lock directly in LockPrefs and moves a MainActivity controller to the background and
 * back to see the unlock screen requested again. LockPrefs and SessionPrefs hold the stored result
 * of each step.
 */
package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.utils.session.LockPrefs;
import cn.com.garravo.android.utils.session.SessionPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

/**
 * The gesture lock created after login (drawn twice), asked for when the app starts again,
 * and the forgotten gesture reset through the login password; five wrong gestures end the session.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    private static final String PHONE = "13800000010";
    /**
     * Four cells on the pattern grid, enough to pass the create screen's minimum, which rejects
     * the two-cell drawing below.
     */
    private static final int[] GESTURE = {0, 1, 2, 5};

    private static String header(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.header_textview)).getText().toString();
    }

    /** Logs in, then starts the app again: the first start logged in asks for a new gesture. */
    private static void logInAndCreateGesture(StandInBackend backend) {
        AppRun.logIn(AppRun.startToMain(), backend, PHONE, "abc12345");
        AppRun.restart();
        CreateGestureActivity create = AppRun.open(CreateGestureActivity.class);
        View grid = create.findViewById(R.id.lock_pattern_view);
        // Two cells are too few, so the header asks for at least four.
        AppRun.draw(grid, 0, 1);
        assertEquals("至少连接4个点，请重新绘制", header(create));
        // Retry tapped at once after a valid drawing discards it, also once half a second passes.
        AppRun.draw(grid, 0, 3, 6, 7);
        create.findViewById(R.id.reset_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppRun.draw(grid, GESTURE);
        AppRun.waitFor("the confirm stage", () -> "请再次绘制手势密码".equals(header(create)));
        // A different four-cell drawing at the confirm stage is refused, and no lock is saved yet.
        AppRun.draw(grid, 0, 3, 6, 7);
        assertEquals("与上次绘制不一致，请重新绘制", header(create));
        assertFalse(LockPrefs.getInstance().hasLock());
        AppRun.draw(grid, GESTURE);
        // A second drawing that matches the first ends the screen and stores the lock.
        assertTrue(create.isFinishing());
        assertTrue(LockPrefs.getInstance().hasLock());
    }

    @Test
    public void gestureIsCreatedThenAskedForOnReturn() {
        StandInBackend backend = AppRun.freshInstall();
        logInAndCreateGesture(backend);

        AppRun.restart();
        UnlockGestureActivity unlock = AppRun.open(UnlockGestureActivity.class);
        View grid = unlock.findViewById(R.id.lock_pattern_view);
        // One wrong drawing leaves 5 − 1 = 4 tries, as the header counts down.
        AppRun.draw(grid, 0, 3, 6, 7);
        assertEquals("密码错误，还可以再输入4次", header(unlock));
        AppRun.draw(grid, GESTURE);
        MainActivity main = AppRun.open(MainActivity.class);
        // Main is started with EXTRA_SKIP_UNLOCK set, so it does not ask for the gesture just
        // given.
        assertTrue(main.getIntent().getBooleanExtra(MainActivity.EXTRA_SKIP_UNLOCK, false));
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void returnFromTheBackgroundAsksForTheGesture() {
        AppRun.freshInstall();
        LockPrefs.getInstance().saveLock("0125");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // the start itself asks for the gesture; then the app goes to the background and back
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
        }
        // The loop above drained each intent started during setup, so the null check after stop
        // shows that going to the background alone starts nothing.
        main.pause().stop();
        AppRun.waitFor("nothing", () -> true);
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        main.restart().resume();
        // On return, the started intent must carry the RFPB extra as true and resolve to
        // UnlockGestureActivity.
        AppRun.waitFor("the unlock screen", () -> {
            Intent started = shadowOf(main.get()).getNextStartedActivity();
            return started != null && started.getBooleanExtra("RFPB", false)
                    && UnlockGestureActivity.class.getName().equals(started.resolveActivity(
                    main.get().getPackageManager()).getClassName());
        });
    }

    @Test
    public void forgottenGestureIsResetWithTheLoginPassword() {
        StandInBackend backend = AppRun.freshInstall();
        logInAndCreateGesture(backend);

        AppRun.restart();
        UnlockGestureActivity unlock = AppRun.open(UnlockGestureActivity.class);
        unlock.findViewById(R.id.forget_gesture_textview).performClick();
        ForgetGesturePasswordActivity forget = AppRun.open(ForgetGesturePasswordActivity.class);
        AppRun.type(forget, R.id.password_input_view, "wrong123");
        forget.findViewById(R.id.confirm_button).performClick();
        AppRun.waitFor("the refusal", () -> "用户密码错误".equals(AppRun.lastToast()));
        // A wrong login password leaves the lock stored.
        assertTrue(LockPrefs.getInstance().hasLock());

        AppRun.type(forget, R.id.password_input_view, "abc12345");
        forget.findViewById(R.id.confirm_button).performClick();
        AppRun.open(MainActivity.class);
        // The right password clears the lock and moves on to the main screen.
        assertFalse(LockPrefs.getInstance().hasLock());
    }

    @Test
    public void fiveWrongGesturesEndTheSession() {
        StandInBackend backend = AppRun.freshInstall();
        logInAndCreateGesture(backend);

        AppRun.restart();
        UnlockGestureActivity unlock = AppRun.open(UnlockGestureActivity.class);
        View grid = unlock.findViewById(R.id.lock_pattern_view);
        // Five wrong drawings use up all tries, starting from the count of 4 left after the first.
        for (int i = 0; i < 5; i++) {
            AppRun.draw(grid, 0, 3, 6, 7);
        }
        LoginActivity login = AppRun.open(LoginActivity.class);
        // Login is started with the flag to create a new gesture, and both the session and the
        // lock are cleared.
        assertTrue(login.getIntent().getBooleanExtra(LoginActivity.EXTRA_JUMP_TO_CREATE_GESTURE, false));
        assertFalse(SessionPrefs.getInstance().isLoggedIn());
        assertFalse(LockPrefs.getInstance().hasLock());
    }
}
