// Stand-in for the SensorsData analytics SDK's AspectJ runtime
// (com.sensorsdata.analytics.android.runtime) in this project, not the SDK itself: only the
// members the app's woven code calls, written from its callers.
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.JoinPoint;

/**
 * The aspect the woven View.OnClickListener.onClick code reports to.
 * Auto-tracking is off in this build, so the advice does nothing.
 */
public class ViewOnClickListenerAspectj {

    private static final ViewOnClickListenerAspectj INSTANCE = new ViewOnClickListenerAspectj();

    public static ViewOnClickListenerAspectj aspectOf() {
        return INSTANCE;
    }

    public void onViewClickAOP(JoinPoint joinPoint) {
    }
}
