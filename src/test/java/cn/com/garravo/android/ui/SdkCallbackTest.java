package cn.com.garravo.android.ui;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import cn.com.garravo.android.AppRun;

import com.garravo.dingyoucai.view.BuildConfig;
import com.garravo.dingyoucai.view.WBShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * WeChat starts its callback by the name <applicationId>.wxapi.WXEntryActivity and Weibo
 * its share callback by its class; the manifest declares each under that name.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkCallbackTest {

    @Test
    public void weChatAndWeiboCallbacksAreDeclared() {
        AppRun.freshInstall();
        Intent wx = new Intent().setClassName(BuildConfig.APPLICATION_ID,
                BuildConfig.APPLICATION_ID + ".wxapi.WXEntryActivity");
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(wx, 0));
        Intent wb = new Intent().setClassName(BuildConfig.APPLICATION_ID, WBShareActivity.class.getName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(wb, 0));
    }
}
