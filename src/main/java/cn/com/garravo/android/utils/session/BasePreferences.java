/*
 * Helpers shared by the preference singletons. Each subclass opens its own file through openPrefs,
 * then reads and writes single keys with these methods. Every write builds a fresh editor for one
 * key and commits it synchronously, so each call is a separate write. Flags stored as ints use
 * STATE_ON and STATE_OFF.
 */
package cn.com.garravo.android.utils.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.com.garravo.android.HakimApp;

import java.util.Map;

public class BasePreferences {

	public final static int STATE_OFF = 0;
	public final static int STATE_ON = 1;

	public Map<String, ?> getAll(SharedPreferences preferences) {
		return preferences.getAll();
	}

	/**
	 * Any exception from commit is caught and dropped, so callers get no signal that a write
	 * failed.
	 */
	public void commit(Editor editor) {
		try {
			editor.commit();
		} catch (Exception e) {
		}
	}

	public void remove(SharedPreferences pref, String key) {
		Editor editor = pref.edit().remove(key);
		commit(editor);
	}

	public void putInt(SharedPreferences pref, String key, int value) {
		Editor editor = pref.edit().putInt(key, value);
		commit(editor);
	}

	public void putLong(SharedPreferences pref, String key, long value) {
		Editor editor = pref.edit().putLong(key, value);
		commit(editor);
	}

	public void putString(SharedPreferences pref, String key, String value) {
		Editor editor = pref.edit().putString(key, value);
		commit(editor);
	}

	public void putBoolean(SharedPreferences pref, String key, boolean value) {
		Editor editor = pref.edit().putBoolean(key, value);
		commit(editor);
	}

	/**
	 * Expects a map from getAll in which the value was stored as an Integer through putInt. 1
	 * gives true, any other number gives false, and a missing key gives defValue.
	 */
	public boolean getBooleanFromMap(
		SharedPreferences pref, Map<String, ?> map,
		String key, boolean defValue) {

		Integer tmp = (Integer) map.get(key);
		return tmp != null ? tmp == STATE_ON : defValue;
	}

	public int getInt(SharedPreferences pref, String key, int defValue) {
		return pref.getInt(key, defValue);
	}

	public long getLong(SharedPreferences pref, String key, long defValue) {
		return pref.getLong(key, defValue);
	}

	public String getString(SharedPreferences pref, String key, String defValue) {
		return pref.getString(key, defValue);
	}

	public boolean getBoolean(SharedPreferences pref, String key, boolean defValue) {
		return pref.getBoolean(key, defValue);
	}

	/**
	 * Opens the named file from the application instance in private mode. Each subclass passes its
	 * own file name.
	 */
	protected SharedPreferences openPrefs(String name) {
		return HakimApp.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

}
