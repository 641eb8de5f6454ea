package cn.com.garravo.android.swipeback;

import android.app.Activity;
import android.os.Build;

import java.lang.reflect.Method;

public class SwipeBackUtils {

    private SwipeBackUtils() {
    }

    /**
     * Makes the activity's window translucent, so the screen below shows while this one is
     * swiped away. Before API 30 the platform offers this only through the hidden
     * convertToTranslucent, called by reflection; any failure leaves the window as it was.
     */
    public static void prepareActivity(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                activity.setTranslucent(true);
                return;
            }
            for (Method method : Activity.class.getDeclaredMethods()) {
                if ("convertToTranslucent".equals(method.getName())) {
                    method.setAccessible(true);
                    // Every parameter (listener, options) may be null.
                    method.invoke(activity, new Object[method.getParameterTypes().length]);
                    return;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
