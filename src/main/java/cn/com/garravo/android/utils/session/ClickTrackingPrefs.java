/*
 * Caches StatusFlag objects as JSON strings in the "clickTracking" preferences file, each under a
 * key the caller chooses. putCache serialises and writes, and getCache reads and parses. A null
 * object or empty stored text removes the key.
 */
package cn.com.garravo.android.utils.session;

import android.content.SharedPreferences;

import cn.com.garravo.android.model.StatusFlag;
import cn.com.garravo.android.utils.JsonUtils;
import cn.com.garravo.android.utils.StringUtils;

public class ClickTrackingPrefs extends BasePreferences {

	private static ClickTrackingPrefs instance;
	private SharedPreferences preferences;

	private ClickTrackingPrefs() {}

	/**
	 * A missing or empty entry is also deleted so the key doesn't linger, and the result is null
	 * in that case.
	 */
	private StatusFlag loadCache(String key) {
		StatusFlag statusFlag = null;
		String cache = getString(getPreferences(), key, null);
		if (StringUtils.isEmpty(cache)) {
			remove(getPreferences(), key);
		} else {
			statusFlag = (StatusFlag)JsonUtils.fromJsonToObject(cache, StatusFlag.class);
		}

		return statusFlag;
	}

	public static ClickTrackingPrefs getInstance() {
		if (instance == null) {
			synchronized (ClickTrackingPrefs.class) {
				if (instance == null) instance = new ClickTrackingPrefs();
			}
		}
		return instance;
	}

	/**
	 * If serialisation yields empty text, nothing is written and the earlier stored value stays.
	 */
	private void saveCache(StatusFlag cache, String key) {
		if (cache == null) {
			remove(getPreferences(), key);
		} else {
			String json = JsonUtils.toJsonString(cache);

			if (StringUtils.isNotEmpty(json)) {
				putString(getPreferences(), key, json);
			}
		}
	}

	public SharedPreferences getPreferences() {
		if (preferences == null) preferences = openPrefs("clickTracking");
		return preferences;
	}

	public StatusFlag getCache(String key) {
		return loadCache(key);
	}

	public void putCache(StatusFlag cache, String key) {
		saveCache(cache, key);
	}
}
