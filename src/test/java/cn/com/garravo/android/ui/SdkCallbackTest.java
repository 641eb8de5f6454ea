package cn.com.garravo.android.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.com.garravo.android.AppRun;

import com.garravo.dingyoucai.view.BuildConfig;
import com.garravo.dingyoucai.view.WBShareActivity;
import com.garravo.dingyoucai.view.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J34: WeChat starts its callback by the name <applicationId>.wxapi.WXEntryActivity and Weibo
 * its share callback by its class; each is declared, starts, and hands back to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkCallbackTest {

    @Test
    public void weChatAndWeiboCallbacksStartAndReturn() {
        AppRun.freshInstall();
        Intent wx = new Intent().setClassName(BuildConfig.APPLICATION_ID,
                BuildConfig.APPLICATION_ID + ".wxapi.WXEntryActivity");
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(wx, 0));
        Activity wxEntry = Robolectric.buildActivity(WXEntryActivity.class, wx).setup().get();
        assertTrue(wxEntry.isFinishing());
        Intent wb = new Intent().setClassName(BuildConfig.APPLICATION_ID, WBShareActivity.class.getName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(wb, 0));
        Activity wbShare = Robolectric.buildActivity(WBShareActivity.class, wb).setup().get();
        assertTrue(wbShare.isFinishing());
    }
}
