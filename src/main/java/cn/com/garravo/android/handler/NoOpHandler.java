package cn.com.garravo.android.handler;

import cn.com.garravo.android.safe.SafeRunnable;

/**
 * runSafely has no body, so running this handler has no effect.
 */
public class NoOpHandler extends SafeRunnable {

    @Override
    public void runSafely() {

    }

}
