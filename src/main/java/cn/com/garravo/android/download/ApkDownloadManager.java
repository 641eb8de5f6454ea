/*
 * Keeps one app-wide record of APK downloads: it starts HTTP downloads, tracks which are running,
 * shows their progress in per-package status-bar notifications, and lists or deletes downloaded
 * APK files on disk. A download runs from download to startDownloadTask. That task's handler
 * callbacks add it to runningTasks and downloadingIds on start, push progress into the
 * notification, and on success, failure or cancel remove both entries before finishing, failing or
 * dropping the notification. The collections and the notification map are shared state read by the
 * getters and the scanning code, and each stage also sends a broadcast carrying the package name.
 */
package cn.com.garravo.android.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.RemoteViews;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.safe.SafeRunnable;
import cn.com.garravo.android.ui.MainActivity;
import cn.com.garravo.android.utils.PackageUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.view.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Apk下载管理器
 */
public class ApkDownloadManager {
    public static final String ROOT_DIR_NAME = "z";
    public static final String APK_DIR_NAME = "apkz";

    /**
     * Tasks in progress, keyed by download URL. Entries appear when a handler's onStart runs and
     * leave on success, failure, cancel or cancelDownload; a missing entry is what makes
     * onProgress cancel the transfer.
     */
    private HashMap<String, DownloadInfo> runningTasks = new HashMap<String, DownloadInfo>(2, 0.5f);
    /**
     * Package names of downloads in progress, added and removed alongside runningTasks.
     */
    private HashSet<String> downloadingIds = new HashSet<String>();
    /**
     * Package names whose APK is on disk. It is rebuilt from a directory scan by
     * refreshFinishedIds(true) and updated as downloads finish or files are deleted; the getters
     * hand out this live set.
     */
    private HashSet<String> finishedIds = new HashSet<String>();
    private NotificationManager notificationManager;
    /**
     * Notifications still being updated, keyed by notificationId, so progress updates edit the
     * same RemoteViews instead of building a new notification each time.
     */
    private SparseArray<Notification> notifications;
    private Context context;
    /**
     * Uses the application context from HakimApp for the notification service and for later
     * intents.
     */
    private ApkDownloadManager() {
        notificationManager = (NotificationManager) HakimApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = new SparseArray<Notification>(2);
        context = HakimApp.getInstance();
    }

    private static ApkDownloadManager instance;

    /**
     * Creates the single instance on first use; synchronized so concurrent first calls still
     * produce one object.
     */
    public static synchronized ApkDownloadManager getInstance() {
        if (instance == null) {
            instance = new ApkDownloadManager();
        }
        return instance;
    }

    public HttpClientWrapper createHttpClient() {
        return new HttpClientWrapper(15000, 45000, 1);
    }

    /**
     * Collects APKs from the external download directory, when one is available, then from the
     * internal root, so external entries come first. Scanning has side effects: files may be
     * renamed or deleted (see scanApkDir).
     */
    public List<DownloadInfo> listLocalApks(boolean retrieveIconEtc) {
        List<DownloadInfo> apks = new ArrayList<DownloadInfo>();
        StringBuilder externalDir = DownloadPath.getExternalDownloadDir();
        if (externalDir != null) {
            scanApkDir(apks, externalDir.toString(), retrieveIconEtc);
        }
        scanApkDir(apks, DownloadPath.getInternalRoot(), retrieveIconEtc);
        return apks;
    }

    protected void onProgressChanged(DownloadInfo download, Integer progress) {
    }

    protected void onFinished(DownloadInfo download, String filepath) {
    }

    /**
     * Runs on the app's task pool: converts the installed app's info to a DownloadInfo and deletes
     * the matching downloaded file. The package leaves finishedIds even if deleteApk then finds no
     * file; a null lookup does nothing.
     */
    public void deleteApkAsync(final String pkgname) {
        HakimApp.getInstance().submitTask(new SafeRunnable() {

            @Override
            public void runSafely() {
                DownloadInfo apkInfo = toDownloadInfo(PackageUtils.getInstalledAppInfo(context, pkgname,
                        false));
                if (apkInfo != null) {
                    finishedIds.remove(pkgname);
                    deleteApk(apkInfo);
                }
            }
        });
    }

    /*
    * 下载完成后安装
    */
    public boolean installApk(DownloadInfo download) {
        // Installs only when DownloadPath finds the file for this download; false tells the caller
        // there was nothing to install.
        File file = DownloadPath.findExistingFile(download);
        if (file != null) {
            PackageUtils.installApk(context, file);
            return true;
        }
        return false;
    }

    /**
     * With force true the set is rebuilt from a full disk scan, which may rename or delete files;
     * with false the cached set is returned as is. Either way the caller gets the live field.
     */
    public HashSet<String> refreshFinishedIds(boolean force) {
        if (force) {
            List<DownloadInfo> apks = listLocalApks(false);
            finishedIds.clear();
            if (apks != null && apks.size() > 0) {
                for (DownloadInfo info : apks) {
                    finishedIds.add(info.packageName);
                }
            }
        }
        return finishedIds;
    }

    /**
     * Also cancels this download's notification, which after completion carries the install intent
     * for this file.
     */
    public boolean deleteApk(DownloadInfo download) {
        File file = DownloadPath.findExistingFile(download);
        if (file != null) {
            finishedIds.remove(download.packageName);
            file.delete();

            int notificationId = notificationId(download);
            notificationManager.cancel(notificationId);
            return true;
        }
        return false;
    }

    public HashMap<String, DownloadInfo> getRunningTasks() {
        return runningTasks;
    }

    /**
     * Removing the URL from runningTasks is what stops the transfer: the handler's next onProgress
     * finds the key gone and calls cancel. Without a download URL only the notification cancel and
     * the broadcast happen.
     */
    public void cancelDownload(DownloadInfo download) {
        if (download == null) {
            return;
        }
        if (download.downloadUrl != null) {
            runningTasks.remove(download.downloadUrl);
            downloadingIds.remove(download.packageName);
        }

        int notificationId = notificationId(download);
        notificationManager.cancel(notificationId);
        broadcast("DOWNLOAD_CANCELLED", download.packageName);
    }

    public int getRunningCount() {
        return runningTasks.size();
    }

    /**
     * Rejects an empty URL, or a URL already in runningTasks, with a toast. runningTasks gains the
     * entry only in the handler's onStart.
     */
    public void download(DownloadInfo download) {
        if (download == null || StringUtils.isEmpty(download.downloadUrl)) {
            ToastUtil.showTextShortAsync("下载地址为空");
            return;
        }

        if (runningTasks.containsKey(download.downloadUrl)) {
            ToastUtil.showTextShortAsync("正在下载中…");
        } else {
            try {
                ToastUtil.showTextAsync("准备下载请稍后");
                startDownloadTask(download);
            } catch (Exception e) {
                ToastUtil.showTextShortAsync("下载失败");
                // If starting throws, any entry onStart may already have added is removed.
                runningTasks.remove(download.downloadUrl);
            }
        }
    }

    public HashSet<String> getDownloadingIds() {
        return downloadingIds;
    }

    /**
     * Returns a new list of the running DownloadInfo values, so changing it leaves runningTasks
     * untouched.
     */
    public List<DownloadInfo> listRunningTasks() {
        List<DownloadInfo> items = new ArrayList<DownloadInfo>(runningTasks.size());
        Set<Map.Entry<String, DownloadInfo>> entrySet = runningTasks.entrySet();
        for (Map.Entry<String, DownloadInfo> entry : entrySet) {
            items.add(entry.getValue());
        }
        return items;
    }

    public HashSet<String> getFinishedIds() {
        return finishedIds;
    }

    /**
     * Copies package name, file path, app name and versions. Null in gives null out, which
     * scanApkDir treats as an unreadable APK.
     */
    private DownloadInfo toDownloadInfo(PackageUtils apk) {
        if (apk == null) {
            return null;
        }
        DownloadInfo info = new DownloadInfo();
        info.packageName = apk.packageName;
        info.filePath = apk.filePath;
        info.appName = apk.appName;
        info.versionName = apk.versionName;
        info.versionCode = apk.versionCode;
        return info;
    }

    /**
     * Rebuilds the start notification if none is held for this id; otherwise rewrites its text and
     * bar. Example: progress 37.456 shows "37.46%" and a bar at 37 of 100.
     */
    private void updateProgress(DownloadInfo download, double progress) {
        int notificationId = notificationId(download);
        Notification notification = notifications.get(notificationId);
        if (notification == null) {
            showStartNotification(download);
        } else {
            RemoteViews contentViews = notification.contentView;
            contentViews.setTextViewText(R.id.progress_text, String.format("%.2f", progress) + "%");
            contentViews.setProgressBar(R.id.progress_bar, 100, (int) progress, false);
            notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * Each event goes out as an intent whose action is the event name and whose "packageName"
     * extra names the app.
     */
    private void broadcast(String action, String packageName) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("packageName", packageName);
        HakimApp.broadcastIntent(intent);
    }

    /**
     * Skips a missing or non-directory path. Each .apk is read through PackageUtils.getApkInfo:
     * readable ones are renamed to DownloadPath.buildFileName when the name differs and are added
     * to the list, unreadable ones are deleted.
     */
    private void scanApkDir(List<DownloadInfo> apks, String apkDir, boolean retrieveIconEtc) {
        File dir = new File(apkDir);
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }

        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.getName().endsWith(".apk")) {
                    DownloadInfo apk = toDownloadInfo(PackageUtils.getApkInfo(context, file, retrieveIconEtc));
                    if (apk != null) {
                        // 文件名与规范名称不一致时重命名
                        String fileName = DownloadPath.buildFileName(apk).toString();
                        if (!fileName.equals(file.getName())) {
                            File renamed = new File(file.getParent() + "/" + fileName);
                            // If the rename fails, filePath keeps naming the original file.
                            if (file.renameTo(renamed)) {
                                apk.filePath = renamed.getPath();
                            }
                        }

                        apks.add(apk);
                    } else {
                        file.delete();
                    }
                } else if (getRunningCount() == 0) {
                    // 文件后缀不是.apk，并且当前没有下载任务在运行时删除
                    file.delete();
                }
            }
        }
    }

    /**
     * Marks the package finished. Only while its progress notification is still held does it
     * rewrite that notification into a completion notice whose tap opens the installer, drop it
     * from the map, launch the installer at once and broadcast DOWNLOAD_FINISHED; otherwise only
     * the set update and toast happen.
     */
    private void onDownloadFinished(DownloadInfo download, String filepath) {
        finishedIds.add(download.packageName);

        // 下载完成
        int notificationId = notificationId(download);
        ToastUtil.showTextPlainAsync(download.appName + "下载完成");

        Notification notification = notifications.get(notificationId);
        if (notification != null) {
            RemoteViews contentViews = notification.contentView;
            contentViews.setTextViewText(R.id.title, "文件【" + download.appName + "】");
            contentViews.setTextViewText(R.id.progress_text, "下载完成！点击安装！");
            contentViews.setViewVisibility(R.id.progress_bar, View.GONE);

            notification.deleteIntent = null;

            // 点击notification触发安装
            Intent intent = PackageUtils.getInstallIntent(filepath);
            notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

            ToastUtil.showTextPlain("【"+ download.appName +"】下载完成");
            notificationManager.notify(notificationId, notification);
            notifications.remove(notificationId);

            Intent installIntent = PackageUtils.getInstallIntent(filepath);
            // context is the application context, and starting an activity from outside an
            // activity needs FLAG_ACTIVITY_NEW_TASK.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(installIntent);

            broadcast("DOWNLOAD_FINISHED", download.packageName);
        }
    }

    private void startDownloadTask(final DownloadInfo download) {

        // The request uses the expanded URL, but runningTasks stays keyed by the original
        // downloadUrl, so cancelDownload and the handler agree on the key.
        String uri = StringUtils.toFullUrl(download.downloadUrl);
        HttpClientWrapper wrapper = createHttpClient();
        wrapper.get(uri, new FileDownloadHandler(download) {
            // Notification id
            private Integer notificationId = notificationId(download);
            // lastProgress suppresses repeat notification updates. lastUpdate stays 0 until the
            // first progress callback.
            private double lastProgress = 0;
            private long lastUpdate = 0;

            private boolean isUpdateDue() {
                return lastUpdate != 0 && System.currentTimeMillis() - lastUpdate > 500;
            }

            @Override
            public void onStart() {
                // 把任务放到runningTasks
                runningTasks.put(download.downloadUrl, download);
                downloadingIds.add(download.packageName);
                showStartNotification(download);
            }

            @Override
            public void onProgress(double progress) {
                if (runningTasks.containsKey(download.downloadUrl)) {
                    // Only a changed value reaches the notification, so repeated callbacks with
                    // the same percentage cause no notify call.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        updateProgress(download, progress);
                    }
                    // The first progress callback records its time and fires onTaskStart once;
                    // later ones skip this because lastUpdate is no longer 0.
                    if (lastUpdate == 0) {
                        lastUpdate = System.currentTimeMillis();

                        onTaskStart(download);
                    }
                } else {
                    // 任务已不在运行列表中，取消下载
                    super.cancel();
                }
            }

            @Override
            public void onDownloadSuccess(String fullPath) {
                // Success and failure both clear the task from the shared sets first, so listeners
                // reacting to the broadcast already see it gone.
                runningTasks.remove(download.downloadUrl);
                downloadingIds.remove(download.packageName);
                ApkDownloadManager.this.onDownloadFinished(download, fullPath);
            }

            @Override
            public void onFailed() {
                runningTasks.remove(download.downloadUrl);
                downloadingIds.remove(download.packageName);
                ApkDownloadManager.this.onDownloadFailed(download);
            }

            @Override
            public void onCancel() {
                runningTasks.remove(download.downloadUrl);
                downloadingIds.remove(download.packageName);
                // A cancelled task only drops its map entry here; the visible notification is
                // cancelled by cancelDownload.
                notifications.remove(notificationId);
            }
        });
    }

    /**
     * Builds a fresh notification at 0% whose tap opens MainActivity. It is posted under this
     * download's id, stored for updateProgress, and followed by a DOWNLOAD_STARTED broadcast.
     * Called from onStart and from updateProgress when no notification is held.
     */
    private void showStartNotification(DownloadInfo download) {
        // Notification instance
        Notification notification = new Notification();
        notification.icon = R.drawable.ic_launcher;
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // Content view
        RemoteViews contentViews =
                new RemoteViews(HakimApp.getInstance().getPackageName(), R.layout.download_notification_layout);
        contentViews.setTextViewText(R.id.title, "正在下载【" + download.appName + "】");
        contentViews.setTextViewText(R.id.progress_text, "0%");
        notification.contentView = contentViews;

        // Set up the intent triggered by notification
        // Pending Intent, to jump to MainActivity if clicked
        notification.when = System.currentTimeMillis();
        notification.tickerText = "开始下载【" + download.appName + "】";

        HakimApp instance = HakimApp.getInstance();
        notification.contentIntent = PendingIntent.getActivity(instance, 0, new Intent(instance, MainActivity.class), 0);

        int notificationId = notificationId(download);
        notificationManager.notify(notificationId, notification);
        // 重置ticker，之后更新通知时不再显示
        notification.tickerText = null;
        notifications.put(notificationId, notification);

        ToastUtil.showTextAsync("开始下载" + download.appName);

        // 替换掉之前已显示的notification
        notificationManager.notify(notificationId, notification);
        notification.tickerText = null;
        notifications.put(notificationId, notification);

        broadcast("DOWNLOAD_STARTED", download.packageName);
    }

    private void onTaskStart(DownloadInfo download) {
    }

    private void onDownloadFailed(DownloadInfo download) {
        int notificationId = notificationId(download);
        notificationManager.cancel(notificationId);
        ToastUtil.showTextShortAsync(download.appName + "下载失败");

        notifications.remove(notificationId);
        broadcast("DOWNLOAD_FAILED", download.packageName);
    }

    /**
     * Takes the first non-null of the package name hash, the app name hash or the absolute int
     * value of id, falling back to the object's hash. Every notification call for one package
     * therefore hits the same slot. Example: null names and id 42 give 42.
     */
    private int notificationId(DownloadInfo download) {
        return download.packageName != null
                ? download.packageName.hashCode()
                : download.appName != null
                ? download.appName.hashCode()
                : download.id != null
                ? Math.abs(download.id.intValue())
                : download.hashCode();
    }
}
