/*
 * Keeps string markers in the "isAppStart" preferences file through one shared instance. Callers
 * save a value under a key and later ask whether it equals "yes".
 */
package cn.com.garravo.android.utils.session;

import android.content.SharedPreferences;

import cn.com.garravo.android.utils.StringUtils;

public class AppStartPrefs extends BasePreferences {

	private static AppStartPrefs instance;
	private SharedPreferences preferences;
	private AppStartPrefs() {}

	public final static String YES_VALUE = "yes";

	public static AppStartPrefs getInstance() {
		if (instance == null) {
			synchronized (AppStartPrefs.class) {
				if (instance == null) instance = new AppStartPrefs();
			}
		}
		return instance;
	}

	private String readValue(String key) {
		// The default is the literal four-letter string "null", not a null reference, so isYes can
		// call equals without a null check.
		return getString(getPreferences(), key, "null");
	}

	public SharedPreferences getPreferences() {
		if (preferences == null) preferences = openPrefs("isAppStart");
		return preferences;
	}

	public void saveValue(String key, String valueStr) {
		if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(valueStr)) {
			putString(getPreferences(), key, valueStr);
		}
	}

	/**
	 * Exact, case-sensitive comparison, so a missing key or a stored "Yes" gives false.
	 */
	public boolean isYes(String key) {
		String value = readValue(key);
		return value.equals(YES_VALUE);
	}

}
