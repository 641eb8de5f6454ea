/*
 * Persists the user's UserInfo in the "session" preferences file as JSON encoded with CodecUtils,
 * and keeps a decoded copy in memory. setSession writes both copies, and getSession reads the file
 * only while the memory copy is null. updateAccount merges account fields from a
 * UserAccountInfoView into the session and saves only when something changed or the session is
 * new. The session's userName serves as the access token, and appendSessionParams adds that token,
 * a terminal type and the app version code to URL strings.
 */
package cn.com.garravo.android.utils.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.model.UserInfo;
import cn.com.garravo.android.utils.CodecUtils;
import cn.com.garravo.android.utils.JsonUtils;
import cn.com.garravo.android.utils.StringUtils;

import com.garravo.dyc.api.entityview.UserAccountInfoView;

public class SessionPrefs extends BasePreferences {

	private static SessionPrefs instance;
	private SharedPreferences preferences;

	private static final String KEY_SESSION = "sess";
	private static final String KEY_ACCESS_TOKEN = "accessToken";
	private static final String KEY_TERMINAL_TYPE = "TerminalType";
	private static final String KEY_VERSION_CODE = "versionCode";
	private static final int TERMINAL_TYPE_ANDROID = 1;

	/**
	 * In-memory copy of the session; null means it is not loaded yet or nothing is stored.
	 */
	private UserInfo cachedSession;

	private SessionPrefs() {
	}

	/**
	 * Null-safe inequality: null vs null gives false, null vs "a" gives true, and "a" vs "a" gives
	 * false.
	 */
	private boolean valuesDiffer(Object val1, Object val2) {
		boolean result = false;
		if (val1 == null) {
			result = val2 != null;
		} else {
			result = val2 == null ? true : !val1.equals(val2);
		}

		return result;
	}

	/**
	 * Copies ten account fields into the session, each only when it differs, and returns true if
	 * any changed so the caller knows to save. Field names don't all match between the two types,
	 * so check each pair before changing one.
	 */
	private boolean applyAccountInfo(UserInfo session, UserAccountInfoView accountInfo) {
		boolean result = false;

		if (valuesDiffer(session.bankAuthStatus, accountInfo.bankAuthStatus)) {
			session.setBankAuthStatus(accountInfo.bankAuthStatus);
			result = true;
		}

		if (valuesDiffer(session.email, accountInfo.mobilePhone)) {
			session.setEmail(accountInfo.mobilePhone);
			result = true;
		}

		if (valuesDiffer(session.mobile, accountInfo.username)) {
			session.setMobile(accountInfo.username);
			result = true;
		}

		if (valuesDiffer(session.personAuthStatus, accountInfo.personAuthStatus)) {
			session.setPersonAuthStatus(accountInfo.personAuthStatus);
			result = true;
		}

		if (valuesDiffer(session.tradePasswordStatus, accountInfo.tradePasswordStatus)) {
			session.setTradePasswordStatus(accountInfo.tradePasswordStatus);
			result = true;
		}

		if (valuesDiffer(session.investedStatus, accountInfo.investedUserStatus)) {
			session.setInvestedStatus(accountInfo.investedUserStatus);
			result = true;
		}

		if (valuesDiffer(session.realName, accountInfo.personName)) {
			session.setRealName(accountInfo.personName);
			result = true;
		}

		if (valuesDiffer(session.idNo, accountInfo.personCardNo)) {
			session.setIdNo(accountInfo.personCardNo);
			result = true;
		}

		if (valuesDiffer(session.createTime, accountInfo.getRegisterTime())) {
			session.setCreateTime(accountInfo.getRegisterTime());
			result = true;
		}

		if (valuesDiffer(session.riskLevel, accountInfo.openAccountStatus)) {
			session.setRiskLevel(accountInfo.openAccountStatus);
			result = true;
		}

		return result;
	}

	public static SessionPrefs getInstance() {
		if (instance == null)
		{
			synchronized (SessionPrefs.class) {
				if (instance == null) {
					instance = new SessionPrefs();
				}
			}
		}
		return instance;
	}

	public static String toBearer(String accessToken) {
		return "Bearer " + accessToken;
	}

	public SharedPreferences getPreferences() {
		if (preferences == null) {
			preferences = openPrefs("session");
		}
		return preferences;
	}

	public String decodeValue(String src) {
		return CodecUtils.decode(src);
	}

	/**
	 * A null session, or one without a userName, removes the stored entry; this is how
	 * clearSession takes effect on disk. If encoding yields an empty string, nothing is written.
	 */
	private void saveSession(UserInfo session) {
		if (session == null || StringUtils.isEmpty(session.userName)) {
			remove(getPreferences(), KEY_SESSION);
		} else {
			String json = CodecUtils.encode(JsonUtils.toJsonString(session));
			if (StringUtils.isNotEmpty(json)) {
				putString(getPreferences(), KEY_SESSION, json);
			}
		}
	}

	/**
	 * Returns null when nothing is stored. If the stored text decodes to empty, the entry is also
	 * deleted so later loads don't retry it.
	 */
	private UserInfo loadSession() {
		UserInfo session = null;

		String cache = getString(getPreferences(), KEY_SESSION, null);
		if (!StringUtils.isEmpty(cache)) {
			cache = CodecUtils.decode(cache);

			if (StringUtils.isEmpty(cache)) {
				remove(getPreferences(), KEY_SESSION);
			} else {
				session = (UserInfo)JsonUtils.fromJsonToObject(cache, UserInfo.class);
			}
		}

		return session;
	}

	/**
	 * Memory is updated before the write, so getSession sees the new value even if the commit
	 * fails silently.
	 */
	public void setSession(UserInfo session) {
		this.cachedSession = session;
		saveSession(session);
	}

	/**
	 * When there is no session yet, a new UserInfo is filled and passed to setSession even if
	 * applyAccountInfo reports no change.
	 */
	public void updateAccount(UserAccountInfoView accountInfo) {
		UserInfo session = getSession();
		boolean mustSetSession = false;
		if (session == null) {
			session = new UserInfo();
			mustSetSession = true;
		}

		if (applyAccountInfo(session, accountInfo) || mustSetSession) {
			setSession(session);
		}
	}

	/**
	 * Loads at most once while a session exists. When nothing is stored, cachedSession stays null
	 * and each call reads the file again.
	 */
	public UserInfo getSession() {
		if (cachedSession == null) {
			cachedSession = loadSession();
		}
		return cachedSession;
	}

	/**
	 * The access token is the session's userName field.
	 */
	public String getAccessToken() {
		UserInfo session = getSession();
		return session != null ? session.userName : null;
	}

	/**
	 * For example, "/api/list" with token "t" becomes
	 * "/api/list?accessToken=t&TerminalType=1&versionCode=N", while "/api/list?page=2" gets "&"
	 * instead of "?". Without a token, only TerminalType and versionCode are appended.
	 */
	public static String appendSessionParams(String urlSource) {
		String authToken = getInstance().getAccessToken();

		StringBuilder finalUrl = null;

		if (StringUtils.isNotEmpty(urlSource) && StringUtils.isNotEmpty(authToken)) {
			finalUrl = new StringBuilder(urlSource);
			if (!urlSource.contains("?")) {
				finalUrl.append("?");
			} else {
				finalUrl.append("&");
			}
			finalUrl.append(KEY_ACCESS_TOKEN).append("=").append(authToken);
			finalUrl.append("&").append(KEY_TERMINAL_TYPE).append("=").append(TERMINAL_TYPE_ANDROID);
			finalUrl.append("&").append(KEY_VERSION_CODE).append("=").append(getVersionCode());
		} else {
            finalUrl = new StringBuilder(urlSource);
            if (!urlSource.contains("?")) {
                finalUrl.append("?");
            } else {
                finalUrl.append("&");
            }
            finalUrl.append(KEY_TERMINAL_TYPE).append("=").append(TERMINAL_TYPE_ANDROID);
            finalUrl.append("&").append(KEY_VERSION_CODE).append("=").append(getVersionCode());
        }

		return finalUrl.toString();
	}

	/**
	 * Falls back to 0 when the package info can't be read.
	 */
	private static int getVersionCode() {
		try {
			final Context ctx = HakimApp.getInstance();
			PackageInfo pi = ctx.getPackageManager().getPackageInfo(
                ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS
            );
			if (pi != null) {
				return pi.versionCode;
			}
		} catch (Exception e) {
		}
		return 0;
	}

	public boolean isLoggedIn() {
		return StringUtils.isNotEmpty(getAccessToken());
	}

	/**
	 * Clears both the memory copy and the stored entry through setSession.
	 */
	public void clearSession() {
		setSession(null);
	}

	/**
	 * Returns the stored text still encoded, or null.
	 */
	public String getRawSession() {
		return getString(getPreferences(), KEY_SESSION, null);
	}
}
