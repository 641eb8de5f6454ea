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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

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
            "cn.com.garravo.android.download.ApkDownloadManager",
    };

    /** Other process-wide state of the app, as a new process has it. */
    private static final String[] STATICS = {
            "cn.com.garravo.android.utils.AppUtils#lastClickTime",
            "cn.com.garravo.android.view.ToastUtil#toast",
            "cn.com.garravo.android.db.MessageDao#dbHelper",
            "cn.com.garravo.android.utils.session.CommonPrefs#cachedCounterA",
            "cn.com.garravo.android.utils.session.CommonPrefs#cachedCounterB",
            "cn.com.garravo.android.view.dialog.AlertDialogHelper#titleHidden",
            "cn.com.garravo.android.ui.fragment.MainTabAccountFragment#amountVisible",
    };

    private AppRun() {
    }

    /**
     * A fresh install against the stand-in backend in its starting state: the app's preference
     * singletons and other statics (kept across Robolectric tests) are dropped.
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
        for (String name : STATICS) {
            try {
                Field f = Class.forName(name.split("#")[0]).getDeclaredField(name.split("#")[1]);
                f.setAccessible(true);
                Class<?> t = f.getType();
                f.set(null, t == long.class ? (Object) 0L : t == int.class ? (Object) 0 : t == boolean.class ? (Object) false : null);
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
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            // One task at a time with the clock moving 1 ms a task, so that a view that reposts
            // itself until its scroller finishes (ultra-ptr) sees time pass; then 100 ms more.
            for (int i = 0; i < 2000 && !looper.isIdle(); i++) {
                looper.runOneTask();
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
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
        // The prompt itself: an answer left over from the previous test may show another dialog.
        waitFor("the update prompt", () -> ShadowDialog.getLatestDialog() instanceof
                cn.com.garravo.android.view.dialog.AlertDialogHelper && ShadowDialog.getLatestDialog().isShowing());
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

    /** The text of the TextView with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The first view of this type under view (with this text, unless text is null), or null. */
    public static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void print(Activity activity) {
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + texts(activity));
    }

    /**
     * Waits until any screen starts one of this type (other started screens are passed over),
     * then creates it as the host would.
     */
    public static <T extends Activity> T open(Class<T> type) {
        final Intent[] found = new Intent[1];
        waitFor(type.getSimpleName() + " to start", () -> {
            Intent i;
            while (found[0] == null
                    && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return launch(type, found[0]);
    }

    /**
     * Types into the field with this id: an EditText, or the one inside a phone or password input.
     */
    public static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        if (view instanceof PhoneInputView) {
            view = ((PhoneInputView) view).getEditText();
        } else if (view instanceof PasswordInputView) {
            view = ((PasswordInputView) view).getEditText();
        }
        ((TextView) view).setText(text);
    }

    /**
     * The message of the latest toast (the app's toasts carry it in a custom view), or null.
     */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        TextView message = (TextView) toast.getView().findViewById(R.id.message_textview);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Draws a gesture with a finger on the 3x3 grid: cells numbered row * 3 + column.
     */
    public static void draw(View lockPatternView, int... cells) {
        float w = lockPatternView.getWidth() / 3f;
        float h = lockPatternView.getHeight() / 3f;
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
            float x = (cells[i] % 3 + 0.5f) * w;
            float y = (cells[i] / 3 + 0.5f) * h;
            lockPatternView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50, action, x, y, 0));
            if (i == cells.length - 1) {
                lockPatternView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50 + 10,
                        android.view.MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app started again from the launcher on an installed device: SplashActivity, an update
     * offer (the check is cached for five minutes) declined; returns the screen the splash leaves
     * for.
     */
    public static Activity restart() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        final int before = ShadowDialog.getShownDialogs().size();
        SplashActivity splash = launch(SplashActivity.class);
        waitFor("the splash to move on", () -> {
            List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
            for (android.app.Dialog prompt : shown.subList(before, shown.size())) {
                if (prompt.isShowing() && prompt.findViewById(R.id.left_button) != null) {
                    prompt.findViewById(R.id.left_button).performClick();
                }
            }
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        return next(splash);
    }

    /**
     * Taps a tab of the main screen, as a user does, and returns the view of the tab it shows.
     */
    public static View tab(MainActivity main, int tabId) {
        main.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab shown for " + tabId);
    }

    /**
     * The most recently shown dialog that is still showing and holds a view with this id, or null;
     * loading dialogs shown after it are passed over.
     */
    public static android.app.Dialog dialogWith(int viewId) {
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * Opens a depository account for this logged-in user at the stand-in, as the app does
     * it: the SMS code to the registered phone, then the form (name, ID, an ICBC card, a Beijing
     * branch).
     */
    public static void openAccount(StandInBackend backend, String phone) {
        backend.call(phone, "/trade/sendDepositorySms", "smsType", "1", "mobilePhone", phone);
        backend.call(phone, "/openAccount/submit", "mobile", phone, "MobileCode", backend.lastSmsCode(phone),
                "otherAccno", "6222021234567890123", "accountName", "张三", "certNo", "110105199003071239",
                "branchNo", "102100000072");
    }

    /**
     * The texts of the latest dialog, in layout order (empty when none was shown).
     */
    public static List<String> dialogTexts() {
        List<String> out = new ArrayList<String>();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    /**
     * The real-name check as a gated action offers it: the prompt's confirm button, then the name
     * and ID typed on RealnameAuthActivity; returns when that screen has closed.
     */
    public static void realNameFromPrompt(Activity gated, String name, String idNo) {
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        final Activity auth = next(gated);
        type(auth, R.id.realname_edit, name);
        type(auth, R.id.idcard_number_edit, idNo);
        auth.findViewById(R.id.confirm_button).performClick();
        waitFor("the real-name check", auth::isFinishing);
    }

    /**
     * Makes this logged-in user ready to invest at the stand-in (the trade password in the form
     * the app sends, an open depository account, the balance), then pulls the Mine tab down as a
     * user does, until the app's session knows of the account and the password.
     */
    public static void investor(MainActivity main, StandInBackend backend, String phone, String tradePassword,
            double balance) {
        backend.call(phone, "/user/setTradePassword", "tradePassword", AppUtils.normalizeText(tradePassword));
        openAccount(backend, phone);
        backend.setBalance(phone, balance);
        refreshMine(main, () -> SessionPrefs.getInstance().getSession().isBankAuthed()
                && SessionPrefs.getInstance().getSession().isTradePasswordSet());
    }

    /**
     * Pulls the Mine tab down, so that it reloads the account and assets, again whenever a reload
     * ends (one already running may have read the backend before the change), until the condition
     * holds and the pulled content is back in place (its scroller reposts itself while it moves).
     */
    public static void refreshMine(MainActivity main, BooleanSupplier until) {
        main.findViewById(R.id.main_tab_button_more).performClick();
        in.srain.cube.views.ptr.PtrFrameLayout frame = (in.srain.cube.views.ptr.PtrFrameLayout) main.findViewById(R.id.refresh_layout_mine);
        int top = frame.getContentView().getTop();
        frame.autoRefresh(false);
        waitFor("the Mine tab to reload", () -> {
            boolean idle = !frame.isRefreshing() && !frame.isAutoRefresh() && frame.getContentView().getTop() == top;
            if (idle && !until.getAsBoolean()) {
                frame.autoRefresh(false);
                return false;
            }
            return idle;
        });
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
