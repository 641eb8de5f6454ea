package cn.com.garravo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.com.garravo.android.model.UserInfo;
import cn.com.garravo.android.utils.session.SessionPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HakimAppTest {

    @Test
    public void manifestApplicationKeepsTheSessionAcrossReadsUntilLogout() throws Exception {
        HakimApp app = HakimApp.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);

        UserInfo user = new UserInfo();
        user.userName = "token-1";
        SessionPrefs.getInstance().setSession(user);

        // the stored entry is encoded, and a fresh read (memory cache dropped) gives it back
        assertFalse(SessionPrefs.getInstance().getRawSession().contains("token-1"));
        Field cache = SessionPrefs.class.getDeclaredField("cachedSession");
        cache.setAccessible(true);
        cache.set(SessionPrefs.getInstance(), null);
        assertEquals("token-1", SessionPrefs.getInstance().getAccessToken());
        assertTrue(SessionPrefs.getInstance().isLoggedIn());

        app.clearAllData();
        assertFalse(SessionPrefs.getInstance().isLoggedIn());
    }
}
