package cn.com.garravo.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.garravo.android.ui.GuideActivity;
import cn.com.garravo.android.ui.LoginActivity;
import cn.com.garravo.android.ui.MainActivity;
import cn.com.garravo.android.ui.SplashActivity;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.PasswordInputView;
import cn.com.garravo.android.view.PhoneInputView;

import backend.standin.StandInBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as the host would under Robolectric, against the stand-in backend.
 */
public final class AppRun {

    private static final String[] SINGLETONS = {
            "cn.com.garravo.android.utils.session.SessionPrefs",
            "cn.com.garravo.android.utils.session.LockPrefs",
            "cn.com.garravo.android.utils.session.AccountPrefs",
            "cn.com.garravo.android.utils.session.CommonPrefs",
            "cn.com.garravo.android.utils.session.SwitchPrefs",
            "cn.com.garravo.android.utils.session.AppStartPrefs",
            "cn.com.garravo.android.utils.session.PushPrefs",
            "cn.com.garravo.android.utils.session.ClickTrackingPrefs",
    };

    private AppRun() {
    }

    /**
     * A fresh install against the stand-in backend in its starting state: the app's preference
     * singletons (kept in statics across Robolectric tests) are dropped.
     */
    public static StandInBackend freshInstall() {
        StandInBackend backend = StandInBackend.start();
        backend.reset();
        for (String name : SINGLETONS) {
            try {
                for (Field f : Class.forName(name).getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && f.getType().getName().equals(name)) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return backend;
    }

    /**
     * Lets the main looper run (answers from the backend, posted and delayed tasks) until the
     * condition holds; fails after 20 seconds of real time.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        print(activity);
        return activity;
    }

    /**
     * Waits until {@code from} starts another screen, then creates that screen as the host would.
     */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) {
        final Intent[] started = new Intent[1];
        waitFor(from.getClass().getSimpleName() + " to start a screen", () -> {
            started[0] = shadowOf(from).getNextStartedActivity();
            return started[0] != null;
        });
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                    started[0].getComponent().getClassName());
            return launch(type, started[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The first start as a user makes it: the launcher's SplashActivity, the stand-in's update
     * offer declined, the guide paged to its end and its start button tapped; returns MainActivity.
     */
    public static MainActivity startToMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = launch(SplashActivity.class);
        waitFor("the update prompt", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
        GuideActivity guide = (GuideActivity) next(splash);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View start = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.start_button);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                start = button;
            }
        }
        start.performClick();
        return (MainActivity) next(guide);
    }

    /**
     * Logs in as a user makes it: a user the stand-in knows (registered with the password the app
     * sends, its own normalised form), then the Mine tab's login button, phone and password, and
     * Login. Returns when the login screen has closed with the session kept.
     */
    public static void logIn(MainActivity main, StandInBackend backend, String phone, String password) {
        backend.registerUser(phone, AppUtils.normalizeText(password));
        main.findViewById(R.id.main_tab_button_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_register_or_login).performClick();
        final LoginActivity login = (LoginActivity) next(main);
        ((PhoneInputView) login.findViewById(R.id.phone_input_view)).getEditText().setText(phone);
        ((PasswordInputView) login.findViewById(R.id.password_input_view)).getEditText().setText(password);
        login.findViewById(R.id.login_button).performClick();
        waitFor("login", () -> login.isFinishing() && SessionPrefs.getInstance().isLoggedIn());
    }

    /**
     * The texts a user sees on the screen, in layout order.
     */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    public static void print(Activity activity) {
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + texts(activity));
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
