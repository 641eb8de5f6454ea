// Stand-in for the SensorsData analytics SDK's AspectJ runtime
// (com.sensorsdata.analytics.android.runtime) in this project, not the SDK itself: only the
// members the app's woven code calls, written from its callers.
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.JoinPoint;

/**
 * The aspect the woven DialogInterface.OnClickListener.onClick code reports to.
 * Auto-tracking is off in this build, so the advice does nothing.
 */
public class DialogOnClickAspectj {

    private static final DialogOnClickAspectj INSTANCE = new DialogOnClickAspectj();

    public static DialogOnClickAspectj aspectOf() {
        return INSTANCE;
    }

    public void onClickAOP(JoinPoint joinPoint) {
    }
}
