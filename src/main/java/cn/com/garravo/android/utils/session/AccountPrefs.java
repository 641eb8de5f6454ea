/*
 * Stores per-key string values in the "account" preferences file through one shared instance, and
 * reads them back as visibility switches where only the stored value "hide" hides something.
 */
package cn.com.garravo.android.utils.session;

import android.content.SharedPreferences;

import cn.com.garravo.android.utils.StringUtils;

public class AccountPrefs extends BasePreferences {

	private static AccountPrefs instance;
	private SharedPreferences preferences;
	private AccountPrefs() {}

	public static AccountPrefs getInstance() {
		if (instance == null) {
			synchronized (AccountPrefs.class) {
				if (instance == null) instance = new AccountPrefs();
			}
		}
		return instance;
	}

	private String readValue(String key) {
		return getString(getPreferences(), key, null);
	}

	public SharedPreferences getPreferences() {
		if (preferences == null) preferences = openPrefs("account");
		return preferences;
	}

	/**
	 * Null or empty keys and values are dropped, so this method cannot clear a stored value.
	 */
	public void saveValue(String key, String value) {
		if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(value)) {
			putString(getPreferences(), key, value);
		}
	}

	/**
	 * Missing, empty, "show" and any unrecognised value all give true. Because equals is
	 * case-sensitive, "HIDE" in capitals also gives true.
	 */
	public boolean isVisible(String key) {
		boolean result = false;

		String value = readValue(key);
		if (!StringUtils.isNotEmpty(value)) {
			result = true;
		} else if (value.equals("show")) {
			result = true;
		} else if (value.equals("hide")) {
			result = false;
		} else {
			result = true;
		}

		return result;
	}
}
