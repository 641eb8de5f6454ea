/*
 * Keeps one lock code in the "lock" preferences file, encoded with CodecUtils on write and decoded
 * on read. Callers save it, test an entered code against it, or clear it.
 */
package cn.com.garravo.android.utils.session;

import android.content.SharedPreferences;

import cn.com.garravo.android.utils.CodecUtils;
import cn.com.garravo.android.utils.StringUtils;

public class LockPrefs extends BasePreferences {

	private static LockPrefs instance;

	private final static String KEY_LOCK = "lck";
	private SharedPreferences preferences;

	private LockPrefs() {}

	public static LockPrefs getInstance() {
		if (instance == null) {
			synchronized (SessionPrefs.class) {
				if (instance == null) instance = new LockPrefs();
			}
		}
		return instance;
	}

	private String readLockCode() {
		String lck = getString(getPreferences(), KEY_LOCK, null);
		return StringUtils.isNotEmpty(lck) ? CodecUtils.decode(lck) : null;
	}

	public SharedPreferences getPreferences() {
		if (preferences == null) preferences = openPrefs("lock");
		return preferences;
	}

	public void saveLock(String value) {
		if (StringUtils.isNotEmpty(value))
			putString(getPreferences(), KEY_LOCK, CodecUtils.encode(value));
		else
			clearLock();
	}

	/**
	 * Returns false when nothing is stored or the stored text decodes to empty. Otherwise it does
	 * an exact equals against the entered code, so a null entry gives false.
	 */
	public boolean matchesLock(String lockCode) {
		String cachedLockCode = readLockCode();
		return StringUtils.isNotEmpty(cachedLockCode) ? cachedLockCode.equals(lockCode) : false;
	}

	/**
	 * Checks only that the key exists, without decoding, so it can be true while matchesLock
	 * returns false.
	 */
	public boolean hasLock() {
		return getPreferences().contains(KEY_LOCK);
	}

	public void clearLock() {
		remove(getPreferences(), KEY_LOCK);
	}
}
