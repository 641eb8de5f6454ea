// Stand-in for the SensorsData analytics SDK's AspectJ runtime
// (com.sensorsdata.analytics.android.runtime) in this project, not the SDK itself: only the
// members the app's woven code calls, written from its callers.
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.JoinPoint;

/**
 * The aspect the woven AdapterView.OnItemClickListener.onItemClick code reports to.
 * Auto-tracking is off in this build, so the advice does nothing.
 */
public class AdapterViewOnItemClickListenerAspectj {

    private static final AdapterViewOnItemClickListenerAspectj INSTANCE = new AdapterViewOnItemClickListenerAspectj();

    public static AdapterViewOnItemClickListenerAspectj aspectOf() {
        return INSTANCE;
    }

    public void onItemClickAOP(JoinPoint joinPoint) {
    }
}
