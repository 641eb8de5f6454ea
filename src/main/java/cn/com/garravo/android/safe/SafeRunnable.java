/*
 * Subclasses supply runSafely; run is final, so overriding cannot bypass the catch-all.
 */
package cn.com.garravo.android.safe;

import android.util.Log;

/**
 * 安全的Runnable：run() 调用 runSafely()，其中抛出的任何异常或错误都被捕获并写入日志，
 * 不会让所在的线程或主线程崩溃。
 */
public abstract class SafeRunnable implements Runnable {

    private static final String TAG = "SafeRunnable";

    @Override
    public final void run() {
        try {
            runSafely();
        } catch (Throwable t) {
            // The log names the concrete subclass, so a failure can be traced to its task.
            Log.e(TAG, "task " + getClass().getName() + " failed", t);
        }
    }

    /**
     * 任务内容
     */
    public abstract void runSafely();
}
