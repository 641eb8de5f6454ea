/*
 * Puts a catch-all around three Service entry points so that a subclass failure is logged rather
 * than thrown to the system. The entry points are final, so subclasses can only override the
 * onSafe hooks, whose defaults do nothing or fall back to the platform behaviour.
 */
package cn.com.garravo.android.safe;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * 安全的Service：生命周期方法转给对应的 onSafeXxx，其中抛出的任何异常或错误都被捕获并写入日志。
 * 子类覆写 onSafeCreate / onSafeStartCommand / onSafeBind。
 */
public abstract class SafeService extends Service {

    private static final String TAG = "SafeService";

    @Override
    public final void onCreate() {
        // The base setup runs outside the try, so only failures in the subclass hook are caught.
        super.onCreate();
        try {
            onSafeCreate();
        } catch (Throwable t) {
            Log.e(TAG, getClass().getName() + ".onCreate failed", t);
        }
    }

    /**
     * A failed start is not restarted by the system.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            return onSafeStartCommand(intent, flags, startId);
        } catch (Throwable t) {
            Log.e(TAG, getClass().getName() + ".onStartCommand failed", t);
            return START_NOT_STICKY;
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        try {
            return onSafeBind(intent);
        } catch (Throwable t) {
            Log.e(TAG, getClass().getName() + ".onBind failed", t);
            // A null binder gives the bind request no interface, the same as the default
            // onSafeBind.
            return null;
        }
    }

    public void onSafeCreate() {
    }

    /**
     * 默认与 Service.onStartCommand 相同
     */
    public int onSafeStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public IBinder onSafeBind(Intent intent) {
        return null;
    }
}
