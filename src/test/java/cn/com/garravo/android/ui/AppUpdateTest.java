/*
 * Runs the update flow: the splash is launched with storage write permission granted, and the test
 * waits for the new-version prompt and accepts it. The download service is then run from the
 * intent the app recorded. The test waits for the finished broadcast, checks the broadcast order
 * and the file size, and expects an install request for that file.
 */
package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.download.ApkDownloadService;
import cn.com.garravo.android.download.DownloadInfo;
import cn.com.garravo.android.download.DownloadPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * At start the stand-in reports a newer version; accepting the prompt ends the splash and
 * the download service (started as the host starts it) fetches the package from the stand-in to
 * the download path, reporting start and finish, and asks for its install.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void acceptedUpdateDownloadsThePackage() {
        StandInBackend backend = AppRun.freshInstall();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = AppRun.launch(SplashActivity.class);
        AppRun.waitFor("the update prompt", () -> ShadowDialog.getLatestDialog() != null);
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_textview);
        assertTrue(title.isShown() && title.getText().toString().startsWith("发现新版本"));
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        assertTrue(splash.isFinishing());

        // Robolectric only records a started service, so the recorded intent, with its
        // DownloadInfo extra, is fed to buildService and started with flags 0 and start id 1.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ApkDownloadService.class.getName(), start.getComponent().getClassName());
        DownloadInfo info = (DownloadInfo) start.getSerializableExtra(ApkDownloadService.EXTRA_DOWNLOAD_INFO);
        Robolectric.buildService(ApkDownloadService.class, start).create().startCommand(0, 1);
        // The expected path joins the internal dir and the name built from the same DownloadInfo
        // the service received.
        final File apk = new File(DownloadPath.getInternalDir() + DownloadPath.buildFileName(info));
        AppRun.waitFor("the download", () -> actions(app).contains("DOWNLOAD_FINISHED"));
        // Broadcast actions are kept in send order, so STARTED must come before FINISHED.
        assertTrue(actions(app).indexOf("DOWNLOAD_STARTED") < actions(app).indexOf("DOWNLOAD_FINISHED"));
        // 256 * 1024 is 262144 bytes, a floor showing that a real package was written.
        assertTrue(apk.length() > 256 * 1024);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    private static List<String> actions(Application app) {
        // Collects every recorded broadcast action in send order, with duplicates kept.
        List<String> out = new ArrayList<String>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            out.add(i.getAction());
        }
        return out;
    }
}
