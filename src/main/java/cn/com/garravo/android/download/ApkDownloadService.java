/*
 * Android service that starts APK downloads from start intents and gives bound clients the shared
 * ApkDownloadManager. A start intent carrying a DownloadInfo under EXTRA_DOWNLOAD_INFO is passed
 * to manager.download; intents without one are ignored.
 */
package cn.com.garravo.android.download;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cn.com.garravo.android.safe.SafeService;

/**
 * APK下载服务
 */
public class ApkDownloadService extends SafeService {
    /**
     * The extra key is the DownloadInfo class name, so senders must use this constant.
     */
    public static final String EXTRA_DOWNLOAD_INFO = DownloadInfo.class.getName();
    private ApkDownloadManager manager; // 下载管理

    @Override
    public IBinder onSafeBind(Intent i) {
        return new DownloadBinder();
    }

    @Override
    public int onSafeStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handleIntent(intent);
        }
        return super.onSafeStartCommand(intent, flags, startId);
    }

    @Override
    public void onSafeCreate() {
        super.onSafeCreate();
        manager = ApkDownloadManager.getInstance();
    }

    /**
     * 下载信息处理
     */
    private void handleIntent(Intent intent) {
        DownloadInfo downloadInfo  = (DownloadInfo) intent.getSerializableExtra(EXTRA_DOWNLOAD_INFO);
        if (downloadInfo != null) {
            manager.download(downloadInfo);
        }
    }

    /**
     * 下载绑定
     */
    public class DownloadBinder extends Binder {
        public ApkDownloadManager getService() {
            return manager;
        }
    }
}
