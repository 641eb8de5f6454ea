/*
 * Stores named boolean switches, such as the four status keys declared below, in the "switch"
 * preferences file through one shared instance.
 */
package cn.com.garravo.android.utils.session;

import android.content.SharedPreferences;

import cn.com.garravo.android.utils.StringUtils;

public class SwitchPrefs extends BasePreferences {

	private static SwitchPrefs instance;
	private SharedPreferences preferences = null;

	private SwitchPrefs() {}

	public static SwitchPrefs getInstance() {
		if (instance == null) {
			synchronized (SwitchPrefs.class) {
				if (instance == null) instance = new SwitchPrefs();
			}
		}
		return instance;
	}

	/**
	 * Key names for callers to pass to getSwitch and setSwitch; any other non-empty key works as
	 * well.
	 */
	public static final String KEY_VIP_STATUS = "vip_status";
	public static final String KEY_COUPON_STATUS = "coupon_status";
	public static final String KEY_CREDITS_STATUS = "credits_status";
	public static final String KEY_GIFT_STATUS = "gift_status";

	public SharedPreferences getPreferences() {
		if (preferences == null) preferences = openPrefs("switch");
		return preferences;
	}

	/**
	 * A missing key reads as false, and the primitive result is boxed, so this never returns null.
	 */
	public Boolean getSwitch(String key) {
		return getBoolean(getPreferences(), key, false);
	}

	/**
	 * Empty keys are ignored. enabled is unboxed for the write, so it must not be null.
	 */
	public void setSwitch(String key, Boolean enabled) {
		if (StringUtils.isNotEmpty(key)) {
			putBoolean(getPreferences(), key, enabled);
		}
	}

}
