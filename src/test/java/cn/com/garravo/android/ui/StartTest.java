package cn.com.garravo.android.ui;

import static org.junit.Assert.assertTrue;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.utils.session.CommonPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J1, and the README's start command: launched as the host launches it, the start prints what
 * each screen shows on its way to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppRun.freshInstall();
    }

    @Test
    public void firstStartGoesThroughTheGuideToMain() {
        MainActivity main = AppRun.startToMain();
        assertTrue(CommonPrefs.getInstance().isEnabled());
        assertTrue(AppRun.texts(main).size() > 0);
    }
}
