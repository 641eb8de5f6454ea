/*
 * Shows a custom Toast with a message and an optional icon, inflated from layout_my_toast. Every
 * show path fills one shared ToastConfig through showText or showWithIcon and passes it to
 * display, which inflates a fresh view and hands it to buildToast. buildToast reuses a single
 * Toast instance. The Async variants post through HakimApp.postTask, and the Delayed variants post
 * on HakimApp's event handler, each wrapped in SafeRunnable.
 */
package cn.com.garravo.android.view;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.safe.SafeRunnable;
import cn.com.garravo.dyc.master.R;

/**
 * 自定义Toast显示工具类,
 * 注意Toast在主线程中操作
 */
public class ToastUtil {

    /**
     * Single Toast shared by every show call, created on first use and reconfigured each time.
     */
    private static Toast toast = null;

    //常用的布局相对于父控件居中
    private static final int DEFAULT_X_OFFSET = 0;
    private static final int DEFAULT_Y_OFFSET = 0;
    private static final int DEFAULT_DURATION = Toast.LENGTH_SHORT;

    private static Toast buildToast(ToastConfig config, View customView) {

        // Double-checked creation so only one Toast is made, built on the application context from
        // HakimApp.
        if(toast == null) {
            synchronized (Toast.class) {
                if(toast ==  null) {
                    toast = new Toast(HakimApp.getInstance());
                }
            }
        }

        // Gravity, offsets, duration and view are set on every call, so no setting from a previous
        // toast carries over.
        toast.setGravity(config.gravity, config.xOffset,
                config.yOffset);
        toast.setDuration(config.duration);
        toast.setView(customView);
        return toast;
    }

    /**
     * One config object reused by showText and showWithIcon, which call reset before filling it so
     * earlier values do not leak into the next toast.
     */
    private static ToastConfig config;
    private static ToastConfig getConfig() {
        if(config == null) {
            synchronized (ToastConfig.class) {
                if(config == null) {
                    config = new ToastConfig();
                }
            }
        }
        return config;
    }

    public static class ToastConfig {
        public int gravity;
        public int xOffset;
        public int yOffset;
        public int duration;
        public String message;
        public int iconRes;

        public ToastConfig() {
            reset();
        }

        /**
         * Defaults are centre gravity, zero offsets, LENGTH_LONG duration, no message and no icon
         * (iconRes 0), and the same object is returned for chaining.
         */
        public ToastConfig reset() {
            gravity = Gravity.CENTER;
            xOffset = DEFAULT_X_OFFSET;
            yOffset = DEFAULT_Y_OFFSET;
            message = null;
            duration = Toast.LENGTH_LONG;
            iconRes = 0;
            return this;
        }
    }

    /**
     * The resource id is resolved and shown inside the posted task, not on the calling thread.
     */
    public static void showResAsync(final int res) {
        HakimApp.postTask(new SafeRunnable() {
            @Override
            public void runSafely() {
                showRes(res);
            }
        });
    }

    public static void showResWithIcon(int res, int iconRes) {
        showWithIcon(HakimApp.getInstance().getString(res), iconRes, Toast.LENGTH_LONG);
    }

    public static void showResDelayed(int res, long delaymillis) {
        showTextDelayed(HakimApp.getInstance().getString(res), delaymillis);
    }

    /**
     * Resolves the string and shows it with no icon and LENGTH_LONG, the same path as
     * showResPlain.
     */
    public static void showResShort(int res) {
        showWithIcon(HakimApp.getInstance().getString(res), 0, Toast.LENGTH_LONG);
    }

    /**
     * 自定义展示toast config:toast显示的配置信息
     */
    @SuppressLint("InflateParams")
    public static void display(ToastConfig config) {
        // A new view is inflated for each toast and replaces the previous one on the shared Toast.
        LayoutInflater inflater = LayoutInflater.from(HakimApp.getInstance());
        View customView = inflater.inflate(R.layout.layout_my_toast, null);
        ImageView imageView = (ImageView) customView
                .findViewById(R.id.icon_imageview);
        TextView textView = (TextView) customView
                .findViewById(R.id.message_textview);

        textView.setText(config.message);

        // Any positive icon resource is shown; zero or a negative value hides the icon.
        if (config.iconRes > 0) {
            imageView.setImageResource(config.iconRes);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        //build toast
        buildToast(config, customView).show();
    }

    public static void showTextAsync(final String text) {
        HakimApp.postTask(new SafeRunnable() {
            @Override
            public void runSafely() {
                showText(text);
            }
        });
    }

    /**
     * Starts from reset defaults and overrides only icon, message and duration, keeping centre
     * gravity and zero offsets.
     */
    public static void showWithIcon(String message, int iconRes, int duration) {
        ToastConfig config = getConfig().reset();
        config.iconRes = iconRes;
        config.message = message;
        config.duration = duration;
        display(config);
    }

    /**
     * Runs after the given delay on HakimApp's event handler; the text is captured now and shown
     * later.
     */
    public static void showTextDelayed(final String text, long delaymillis) {
        HakimApp.getEventHandler().postDelayed(new SafeRunnable() {
            @Override
            public void runSafely() {
                showText(text);
            }
        }, delaymillis);
    }

    public static void showRes(int res) {
        showText(HakimApp.getInstance().getString(res));
    }

    /**
     * Keeps every reset default, so the toast is centred, long and without an icon.
     */
    public static void showText(String text) {
        ToastConfig config = getConfig().reset();
        config.message = text;
        display(config);
    }

    public static void showTextShort(String text) {
        showWithIcon(text, 0, Toast.LENGTH_LONG);
    }

    public static void showResShortAsync(final int res) {
        HakimApp.postTask(new SafeRunnable() {
            @Override
            public void runSafely() {
                showResShort(res);
            }
        });
    }

    public static void showTextShortAsync(final String text) {
        HakimApp.postTask(new SafeRunnable() {
            @Override
            public void runSafely() {
                showTextShort(text);
            }
        });
    }

    public static void showResPlain(int res) {
        showWithIcon(HakimApp.getInstance().getString(res), 0, Toast.LENGTH_LONG);
    }

    public static void showTextPlain(String text) {
        showWithIcon(text, 0, Toast.LENGTH_LONG);
    }

    public static void showResPlainAsync(final int res) {
        HakimApp.postTask(new SafeRunnable() {
            @Override
            public void runSafely() {
                showResPlain(res);
            }
        });
    }

    public static void showTextPlainAsync(final String text) {
        HakimApp.postTask(new SafeRunnable() {
            @Override
            public void runSafely() {
                showTextPlain(text);
            }
        });
    }
}
