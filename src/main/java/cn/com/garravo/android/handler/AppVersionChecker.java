/*
 * Checks whether the server offers a newer build and, if so, shows a dialog whose update button
 * starts ApkDownloadService with the download details. checkUpdate goes through checkSafely to
 * checkUpdateRemote. It sends the installed versionCode plus channel and version metadata from the
 * manifest. A result with a download URL is stored in a one-day file cache and shown for advice or
 * force update types. checkUpdateCached skips the network within five minutes of the last
 * background check and instead compares the cached versionCode with the installed one. The
 * activity is held weakly, and dialogShowing keeps a second dialog from opening over the first.
 */
package cn.com.garravo.android.handler;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.cache.ExpiringFileCache;
import cn.com.garravo.android.download.ApkDownloadService;
import cn.com.garravo.android.download.DownloadInfo;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.net.RemoteApiClient;
import cn.com.garravo.android.ui.base.BaseActivity;
import cn.com.garravo.android.ui.base.BaseFragmentActivity;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.utils.session.CommonPrefs;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.dialog.AlertDialogHelper.Builder;

import com.garravo.dyc.api.common.param.CheckVersionParameter;
import com.garravo.dyc.api.common.result.CheckVersionResult;
import com.garravo.dyc.api.constants.type.AppUpdateType;
import com.garravo.dyc.api.entityview.VersionView;

import java.lang.ref.WeakReference;

public class AppVersionChecker {

    /**
     * Weak so a pending network callback does not keep a closed activity alive; every method
     * re-reads it and stops when it is null.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Set when a dialog opens and cleared only in the button listener, so while a dialog is up,
     * later checks show nothing new.
     */
    private boolean dialogShowing = false;

    public AppVersionChecker(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    /**
     * onNoUpdate also stands for failure, missing network and a stale cache, not only "server has
     * nothing newer".
     */
    public interface UpdateCallback {
        void onNoUpdate();
        void onStartUpdate();
        void onCancelUpdate();
    }

    /**
     * Last usable server answer, stored under the name "version" and expiring after 24*60*60*1000
     * = 86,400,000 ms; checkUpdateRemote writes it and applyCachedUpdate reads or clears it.
     */
    ExpiringFileCache<CheckVersionResult> versionCache = new ExpiringFileCache<CheckVersionResult>(CheckVersionResult.class){

        @Override
        protected String getCacheName() {
            return "version";
        }

        @Override
        protected long getDefaultExpiryMillis(){
            return 24 * 60 * 60 * 1000;
        }
    };

    /**
     * Title is the fixed prefix followed directly by the version name with no separator, or the
     * prefix alone when the name is null.
     */
    private String buildUpdateMessage(VersionView versionView) {
        StringBuilder sb = new StringBuilder();
        sb.append("发现新版本");
        if(versionView.versionName != null)
            sb.append(versionView.versionName);
        return sb.toString();
    }

    /**
     * Only the two base activity types can show the non-cancelable loading indicator; any other
     * activity gets no indicator.
     */
    private void showMessage(String message) {
        Activity activity = activityRef.get();
        if(activity != null) {
            if(activity instanceof BaseActivity) {
                ((BaseActivity)activity).showLoadingNonCancelable(message);
            }
            else if(activity instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity)activity).showLoadingNonCancelable(message);
            }
        }
    }

    /**
     * Returns quietly when the activity is gone or finishing, or when a dialog is already open.
     */
    private void showUpdateDialog(String updateType, final VersionView versionView, final UpdateCallback callback) {
        Activity activity = activityRef.get();
        if(activity == null || activity.isFinishing())
            return;

        if(dialogShowing)
            return;
        dialogShowing = true;

        Builder builder = new Builder(activity);
        builder.setTitle(buildUpdateMessage(versionView));
        builder.setMessage(Html.fromHtml(versionView.introduction));
        // Non-cancelable, so the dialog only closes through one of its buttons.
        builder.setCancelable(false);
        builder.setGravity(Gravity.CENTER);
        // One listener serves both buttons and branches on the button id passed as which.
        DialogInterface.OnClickListener update = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Right button: copies the server's URL and version into a DownloadInfo, adds this
                // app's package and name, and starts the download service from the application
                // context.
                if (which == R.id.right_button) {
                    // 开始更新
                    HakimApp app = HakimApp.getInstance();

                    DownloadInfo info = new DownloadInfo();
                    info.downloadUrl = versionView.downloadUrl;
                    info.packageName = app.getPackageName();
                    info.versionCode = versionView.versionCode;
                    info.versionName = versionView.versionName;
                    info.appName = app.getString(R.string.app_name);

                    Intent intent = new Intent(app, ApkDownloadService.class);
                    intent.putExtra(ApkDownloadService.EXTRA_DOWNLOAD_INFO, info);
                    HakimApp.getInstance().startService(intent);

                    if (callback != null)
                        callback.onStartUpdate();
                } else if (which == R.id.left_button) {

                    // 取消更新
                    if (callback != null)
                        callback.onCancelUpdate();
                }
                // Cleared before dismissing so that the next check may open a dialog again.
                dialogShowing = false;
                dialog.dismiss();
            }
        };

        // A force update gets no left button, leaving "update now" as the only way out of the
        // dialog.
        if(!updateType.equals(AppUpdateType.FORCE_UPDATE.getCode()))
            builder.setLeftButton("暂不更新", update);
        builder.setRightButton("立即更新", update);

        Dialog dialog = builder.create();
        dialog.show();
    }

    private void hideProgress() {
        Activity activity = activityRef.get();
        if(activity != null) {
            if(activity instanceof BaseActivity) {
                ((BaseActivity)activity).hideLoading();
            }
            else if(activity instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity)activity).hideLoading();
            }
        }
    }

    /**
     * 检测更新，出错时回调无更新
     * @param interactive
     * @param callback
     */
    private void checkSafely(boolean interactive, UpdateCallback callback) {
        // Any exception thrown while preparing the request becomes onNoUpdate; results arriving
        // later are handled inside checkUpdateRemote's ApiCallback.
        try {
            checkUpdateRemote(interactive, callback);
        } catch (Exception e) {
            if (callback != null)
                callback.onNoUpdate();
        }
    }

    /**
     * 是否有需要更新的 版本
     * @param callback
     */
    private boolean applyCachedUpdate(UpdateCallback callback) {
        // Offline path: offers the cached server version only when its versionCode is above the
        // installed one and it has a download URL; with no activity it returns false without
        // touching the callback.
        Activity activity = activityRef.get();
        if(activity == null)
            return false;

        // check if local version needs upgrade
        boolean updated = false;
        PackageManager pm = activity.getPackageManager();
        String packageName = activity.getPackageName();
        // Stays 0 when package info cannot be read, so any cached versionCode above 0 then counts
        // as newer.
        int localBuildCode = 0;
        try {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            localBuildCode = info != null ? info.versionCode : 0;
        } catch (Exception e) {
        }

        CheckVersionResult result = versionCache.get();
        if (result != null && result.getData() != null) {
            VersionView versionView = result.getData();
            // Example: cached versionCode "105" with installed 104 shows the dialog; cached "104"
            // does not.
            if(NumberUtils.toInt(versionView.versionCode) > localBuildCode && versionView.downloadUrl != null) {
                try {
                    // Any exception thrown while the dialog is built is caught here and leaves
                    // updated false.
                    showUpdateDialog(versionView.getUpdateType(), versionView, callback);
                    updated = true;
                } catch(Exception e) {
                }
            }
        }

        // When nothing was shown, the cache entry is dropped so the same version is not offered
        // again, and the caller hears onNoUpdate.
        if(!updated) {
            versionCache.clear();
            if (callback != null)
                callback.onNoUpdate();
        }

        return updated;
    }

    /**
     * Manual check: shows progress and toasts, always asks the server, reports to no callback, and
     * leaves the last check time unchanged.
     */
    public void checkUpdate() {
        checkSafely(true, null);
    }

    // 检测更新，有更新或缓存版本
    public void checkUpdateCached(UpdateCallback callback) {
        long now = System.currentTimeMillis();
        CommonPrefs prefs = CommonPrefs.getInstance();
        long lastCheckTime = prefs.getLastCheckTime();

        // Math.abs counts a clock set backwards as elapsed time too: last 10:00, now 09:50 gives
        // 600,000 ms, so the server is asked.
        long elapsed = Math.abs(now - lastCheckTime);

        // 5*60*1000 = 300,000 ms; for example, 200,000 ms since the last background check uses the
        // cache instead of the network.
        if(elapsed > 5 * 60 * 1000) {
            checkSafely(false, callback);
        } else {
            applyCachedUpdate(callback);
        }
    }

    /** 检测更新
     * @param interactive
     * 是否显示进度和提示
     * @param callback
     * 交互回调
     */
    public void checkUpdateRemote(final boolean interactive, final UpdateCallback callback) {
        // No activity means no request and no callback at all.
        final Activity activity = activityRef.get();
        if(activity == null)
            return;

        final CheckVersionParameter parameter = new CheckVersionParameter();

        PackageManager pm = activity.getPackageManager();
        String packageName = activity.getPackageName();
        try {
            // A failed lookup leaves versionCode at the parameter's default.
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            if(info != null)
                parameter.versionCode = info.versionCode;
        } catch (Exception e) {
        }

        try {
            // Channel and version time are read from manifest meta-data; each key is optional, and
            // a failed lookup leaves both at their defaults.
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                Bundle metaData = applicationInfo.metaData;
                if (metaData != null) {
                    if (metaData.containsKey("cn.com.garravo.android.CHANNEL")){
                        parameter.channel = metaData.getString("cn.com.garravo.android.CHANNEL");
                    }

                    if (metaData.containsKey("cn.com.garravo.android.VERSION")){
                        parameter.versionTime = AppUtils.getVersionFromBundle(metaData);
                    }
                }
            }
        } catch (Exception e) {
        }

        // The indicator shown here is hidden in onFinish, again only in interactive mode.
        if (interactive)
            showMessage("正在检查新版本…");

        final RemoteApiClient client = new RemoteApiClient(activity);
        client.checkVersion(parameter, new ApiCallback<CheckVersionResult>(CheckVersionResult.class) {

            @Override
            public void onFinish() {
                if (interactive)
                    hideProgress();
            }

            @Override
            public void onSuccess(CheckVersionResult result) {
                // An unsuccessful result skips the "no update" toast and goes straight to
                // onNoUpdate.
                if (result.isSuccess()) {
                    VersionView version = result.getData();
                    if (version != null && version.downloadUrl != null) {

                        // Only background checks record the time, so only they start the
                        // five-minute window used by checkUpdateCached.
                        if (!interactive) {
                            CommonPrefs prefs = CommonPrefs.getInstance();
                            prefs.setLastCheckTime(System.currentTimeMillis());
                        }

                        // Cached whenever a download URL exists, whatever the update type, so
                        // checkUpdateCached can decide later.
                        versionCache.put(result);

                        String updateType = version.updateType;
                        // Only advice and force types open the dialog; the return skips
                        // onNoUpdate, because the dialog's buttons report the outcome instead.
                        if(updateType != null && (updateType.equals(AppUpdateType.ADVICE_UPDATE.getCode()) || updateType.equals(AppUpdateType.FORCE_UPDATE.getCode()))) {
                            try {
                                showUpdateDialog(updateType, version, callback);
                                return;
                            } catch (Exception e) {
                            }
                        }
                    }

                    // Reached for any other type, a missing URL, or a dialog that threw while
                    // being built.
                    if(interactive)
                        ToastUtil.showResPlain(R.string.no_update_version);
                }
                if (callback != null)
                    callback.onNoUpdate();
            }

            @Override
            protected boolean suppressErrorTip(CheckVersionResult result) {
                // Background checks hide the client's error tip; interactive ones keep it.
                return !interactive;
            }

            @Override
            public void onFailure(Exception e) {
                if(interactive)
                    ToastUtil.showResShort(R.string.check_version_failed);
                if (callback != null)
                    callback.onNoUpdate();
            }

            @Override
            public void onNoNetwork() {
                // Keeps the base class's no-network handling, then reports no update.
                super.onNoNetwork();
                if (callback != null)
                    callback.onNoUpdate();
            }
        });
    }
}
