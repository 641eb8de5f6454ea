package cn.com.garravo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.com.garravo.android.model.UserInfo;
import cn.com.garravo.android.utils.session.SessionPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The login's kept session: stored encoded, and read back from storage once the memory copy is gone (as
 * after a restart of the process).
 */
@RunWith(RobolectricTestRunner.class)
public class HakimAppTest {

    @Test
    public void sessionIsStoredEncodedAndReadBackFromStorage() throws Exception {
        UserInfo user = new UserInfo();
        user.userName = "token-1";
        SessionPrefs.getInstance().setSession(user);

        // the stored entry is encoded, and a fresh read (memory cache dropped) gives it back
        assertFalse(SessionPrefs.getInstance().getRawSession().contains("token-1"));
        Field cache = SessionPrefs.class.getDeclaredField("cachedSession");
        cache.setAccessible(true);
        cache.set(SessionPrefs.getInstance(), null);
        assertEquals("token-1", SessionPrefs.getInstance().getAccessToken());
    }
}
