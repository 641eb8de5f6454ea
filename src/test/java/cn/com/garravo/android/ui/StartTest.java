package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.utils.session.CommonPrefs;
import cn.com.garravo.android.view.dialog.AlertDialogHelper;
import cn.com.garravo.android.view.dialog.AppTipsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: launched as the host launches it, the start prints what
 * each screen shows on its way to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StandInBackend backend;

    @Before
    public void setUp() {
        backend = AppRun.freshInstall();
    }

    @Test
    public void firstStartGoesThroughTheGuideLaterStartsStraightToMain() {
        MainActivity main = AppRun.startToMain();
        assertTrue(CommonPrefs.getInstance().isEnabled());
        // The home tab's activity popup closed, the app is started again: the guide was seen.
        AppRun.waitFor("the activity popup", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_popclose).performClick();
        SplashActivity splash = AppRun.launch(SplashActivity.class);
        AppRun.waitFor("the update offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialogHelper
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
        assertTrue(AppRun.next(splash) instanceof MainActivity);
    }

    @Test
    public void maintenanceKeepsTheStartOnItsNotice() throws InterruptedException {
        backend.setting("maintenanceStatus", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = AppRun.launch(SplashActivity.class);
        AppRun.waitFor("the maintenance notice", () -> ShadowDialog.getLatestDialog() instanceof AppTipsDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("系统升级维护中，预计30分钟后恢复，给您带来不便敬请谅解。",
                ((TextView) notice.findViewById(R.id.tv_msg)).getText().toString());
        // Some 3 s, and more of the app's time, past the boot page and the splash delay: no
        // update offer, no next screen.
        for (int i = 0; i < 100; i++) {
            AppRun.waitFor("time to pass", () -> true);
            Thread.sleep(30);
        }
        assertSame(notice, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
