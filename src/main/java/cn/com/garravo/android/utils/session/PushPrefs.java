/*
 * Keeps a status switch, a rid string and per-update markers in the "push" preferences file
 * through one shared instance. Status is normalised on write and interpreted leniently on read, so
 * it counts as enabled unless "off" is stored.
 */
package cn.com.garravo.android.utils.session;

import android.content.SharedPreferences;

import cn.com.garravo.android.utils.StringUtils;

public class PushPrefs extends BasePreferences {

	private static PushPrefs instance;

	private static final String KEY_STATUS = "status";
	private static final String KEY_RID = "rid";
	private static final String KEY_UPD_PREFIX = "upd";

	public final static String VALUE_OFF = "off";
	public final static String VALUE_ON = "on";

	private SharedPreferences preferences;

	private PushPrefs() {}

	public static PushPrefs getInstance() {
		if (instance == null) {
			synchronized (PushPrefs.class) {
				if (instance == null) instance = new PushPrefs();
			}
		}
		return instance;
	}

	private String readStatus() {
		return getString(getPreferences(), KEY_STATUS, null);
	}

	/**
	 * Builds the marker key: lastUpd "42" gives "upd_42", and a null lastUpd gives "upd_null"
	 * through string concatenation.
	 */
	private String updKey(String lastUpd) {
		return KEY_UPD_PREFIX+"_"+lastUpd;
	}

	public SharedPreferences getPreferences() {
		if (preferences == null) preferences = openPrefs("push");
		return preferences;
	}

	/**
	 * Only "on" and "off" are kept as given; null, empty or any other text is stored as "on".
	 */
	public void setStatus(String status) {

		if (StringUtils.isEmpty(status))
			putString(getPreferences(), KEY_STATUS, VALUE_ON);
		else if (!status.equals(VALUE_ON) && !status.equals(VALUE_OFF))
			putString(getPreferences(), KEY_STATUS, VALUE_ON);
		else
			putString(getPreferences(), KEY_STATUS, status);
	}

	public void setRid(String rid) {
		putString(getPreferences(), KEY_RID, rid);
	}

	/**
	 * Returns false only for a stored "off"; missing or unexpected values count as enabled.
	 */
	public boolean isPushEnabled() {

		String status = readStatus();
		if (StringUtils.isEmpty(status) || status.equals(VALUE_ON)) {
			return true;
		} else if (status.equals(VALUE_OFF)) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isUpdated(String lastUpd) {
		return getInt(getPreferences(), updKey(lastUpd), BasePreferences.STATE_OFF) == BasePreferences.STATE_ON;
	}

	public String getRid() {
		return getString(getPreferences(), KEY_RID, null);
	}

	/**
	 * Stored as the int STATE_ON, so isUpdated, which defaults to STATE_OFF, reports true for this
	 * value from now on.
	 */
	public void markUpdated(String lastUpd) {
		putInt(getPreferences(), updKey(lastUpd), STATE_ON);
	}
}
