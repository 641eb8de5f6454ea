/*
 * Keeps process-wide state for the app: the Application instance, a main-thread Handler, a lazily
 * built background pool and a list of weakly held activities. onCreate must run before the static
 * helpers that use instance, such as broadcastIntent. ForegroundTracker counts started activities
 * and broadcasts FOREGROUND_PROCESS when the app returns from the background. The finish methods
 * walk the activity list by index, with index 0 the earliest added.
 */
package cn.com.garravo.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.com.garravo.android.push.PushHelper;
import cn.com.garravo.android.utils.AnalyticsEvents;
import cn.com.garravo.android.utils.session.CommonPrefs;
import cn.com.garravo.android.utils.session.LockPrefs;
import cn.com.garravo.android.utils.session.PushPrefs;
import cn.com.garravo.android.utils.session.SessionPrefs;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用程序入口：保存全局实例、已打开的Activity栈、主线程Handler和后台任务线程池
 */
public class HakimApp extends Application {

    private static HakimApp instance;

    private static Handler eventHandler;

    private final LinkedList<WeakReference<Activity>> activityStack = new LinkedList<WeakReference<Activity>>();

    private ExecutorService taskExecutor;

    public static HakimApp getInstance() {
        return instance;
    }

    /**
     * 主线程Handler
     */
    public static Handler getEventHandler() {
        // Lazy creation covers calls made before onCreate, which then replaces this handler with
        // its own.
        if (eventHandler == null) {
            eventHandler = new Handler(Looper.getMainLooper());
        }
        return eventHandler;
    }

    /**
     * 在主线程执行
     */
    public static void postTask(Runnable task) {
        getEventHandler().post(task);
    }

    /**
     * 应用内广播（Activity和Fragment以registerReceiver注册接收）
     */
    public static void broadcastIntent(Intent intent) {
        // Limiting the intent to this package keeps the broadcast inside the app.
        intent.setPackage(instance.getPackageName());
        instance.sendBroadcast(intent);
    }

    public static void broadcastAction(String action) {
        broadcastIntent(new Intent(action));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        eventHandler = new Handler(Looper.getMainLooper());
        AnalyticsEvents.trackInstall(this);
        // Registered once here, so the tracker sees every activity's start and stop for the life
        // of the process.
        registerActivityLifecycleCallbacks(new ForegroundTracker());
        if (PushPrefs.getInstance().isPushEnabled()) {
            new PushHelper().initPush(this);
        }
    }

    /**
     * 应用从后台回到前台时广播FOREGROUND_PROCESS（各界面收到后按需打开手势解锁）
     */
    private static class ForegroundTracker implements ActivityLifecycleCallbacks {

        private int startedCount;

        private boolean wentToBackground;

        @Override
        public void onActivityStarted(Activity activity) {
            // Counts started minus stopped activities. Moving between two screens starts the new
            // one before stopping the old (1 to 2 to 1), so nothing is sent. Only a start from 0
            // after a background spell broadcasts; the very first launch does not.
            if (startedCount++ == 0 && wentToBackground) {
                broadcastAction("FOREGROUND_PROCESS");
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Reaching 0 means no activity is visible; the flag is never cleared, so every later
            // return from 0 broadcasts.
            if (--startedCount == 0) {
                wentToBackground = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * 在后台线程执行
     */
    public synchronized void submitTask(Runnable task) {
        // Synchronized so concurrent first calls build one pool; a cached pool reuses idle threads
        // and adds new ones as needed.
        if (taskExecutor == null) {
            taskExecutor = Executors.newCachedThreadPool();
        }
        taskExecutor.submit(task);
    }

    public void initImageLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        // Skips a second init when the loader is already set up.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    /**
     * 清除登录会话和手势密码（退出登录、登录失效、修改密码后调用）
     */
    public void clearAllData() {
        SessionPrefs.getInstance().clearSession();
        LockPrefs.getInstance().clearLock();
        CommonPrefs.getInstance().clearCheckCode();
    }

    public LinkedList<WeakReference<Activity>> getActivityStack() {
        return activityStack;
    }

    public void addActivity(Activity activity) {
        activityStack.add(new WeakReference<Activity>(activity));
    }

    public void removeActivity(Activity activity) {
        // Also prunes references whose activity has been collected, and removes every entry for
        // the given activity.
        Iterator<WeakReference<Activity>> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    /**
     * 关闭除最底层(首页)外的所有Activity
     */
    public void finishAllButRoot() {
        // With three entries this finishes indices 1 and 2.
        finishRange(1, activityStack.size());
    }

    /**
     * 关闭除最上层(当前)外的所有Activity
     */
    public void finishAllButTop() {
        // On an empty list the bound is -1 and nothing is finished.
        finishRange(0, activityStack.size() - 1);
    }

    public void finishAllActivities() {
        finishRange(0, activityStack.size());
    }

    private void finishRange(int from, int to) {
        for (int i = from; i < to; i++) {
            Activity a = activityStack.get(i).get();
            // Entries are not removed here; the isFinishing check skips activities already closing
            // so finish is not called on them twice.
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
    }
}
