// Stand-in for the SensorsData analytics SDK's AspectJ runtime
// (com.sensorsdata.analytics.android.runtime) in this project, not the SDK itself: only the
// members the app's woven code calls, written from its callers.
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.JoinPoint;

/**
 * The aspect the woven Fragment.onHiddenChanged code reports to.
 * Auto-tracking is off in this build, so the advice does nothing.
 */
public class FragmentAspectj {

    private static final FragmentAspectj INSTANCE = new FragmentAspectj();

    public static FragmentAspectj aspectOf() {
        return INSTANCE;
    }

    public void onHiddenChangedMethod(JoinPoint joinPoint) {
    }
}
