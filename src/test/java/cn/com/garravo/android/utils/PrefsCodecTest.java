package cn.com.garravo.android.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.utils.session.LockPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The gesture lock is stored through CodecUtils. (SessionPrefs' round trip: HakimAppTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class PrefsCodecTest {

    @Test
    public void lockIsStoredEncodedAndMatchedOnlyByTheSameCode() {
        AppRun.freshInstall();
        LockPrefs lock = LockPrefs.getInstance();
        lock.saveLock("01258");
        String stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("lock", Context.MODE_PRIVATE).getAll().values().toString();
        assertFalse(stored, stored.contains("01258"));
        assertTrue(lock.matchesLock("01258"));
        assertFalse(lock.matchesLock("0125"));

        // an empty code clears the lock, and then nothing matches
        lock.saveLock("");
        assertFalse(lock.hasLock());
        assertFalse(lock.matchesLock(""));
    }
}
