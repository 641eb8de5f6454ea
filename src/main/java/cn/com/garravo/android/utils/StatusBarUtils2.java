package cn.com.garravo.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：着色、浅色背景下的深色图标、内容延伸到状态栏下时给标题栏让出状态栏高度。
 */
public class StatusBarUtils2 {

    // 取不到系统 dimen 时的状态栏高度
    private static final float DEFAULT_STATUS_BAR_HEIGHT_DP = 25f;

    /**
     * Paints the status bar with the given colour (API 21+). With darkIcons on API 23+ the icons
     * turn dark for a light bar, otherwise the light-icon flag is cleared.
     */
    public static void setStatusBarColor(Activity activity, int color, boolean darkIcons) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (darkIcons) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * From API 23 the content is laid out under a transparent status bar (icon colour left as it
     * is); the tab screens then grow their title areas by getStatusBarHeight (see setup).
     */
    public static void init(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Height of the system status bar in pixels, from the framework dimen; 25dp when it can't be
     * read.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int height = context.getResources().getDimensionPixelSize(resourceId);
            if (height > 0) {
                return height;
            }
        }
        return DensityUtils.dip2px(context, DEFAULT_STATUS_BAR_HEIGHT_DP);
    }

    /**
     * For a title layout inside a screen set up by init: from API 23 its top padding grows by the
     * status bar height so the content stays below the bar.
     */
    public static void setup(View titleLayout, Context context) {
        if (titleLayout == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        addTopPadding(titleLayout, getStatusBarHeight(context));
    }

    /**
     * Gives the view top padding of the status bar height, but only when the activity's content is
     * laid out under the status bar (SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN); otherwise nothing changes.
     */
    public static void fitStatusBar(View view, Activity activity) {
        if (view == null || activity == null) {
            return;
        }
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        if ((flags & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0) {
            addTopPadding(view, getStatusBarHeight(activity));
        }
    }

    /**
     * A fixed layout height grows by the same amount so the content keeps its room. Each call adds
     * again, so call it once per view.
     */
    private static void addTopPadding(View view, int extra) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + extra,
                view.getPaddingRight(), view.getPaddingBottom());
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += extra;
            view.setLayoutParams(params);
        }
    }
}
