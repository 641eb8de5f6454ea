/*
 * Wraps Sensors Analytics SDK calls so that each app event is recorded through one static method,
 * which builds a JSONObject of properties and passes it to the shared SensorsDataAPI instance for
 * the given Context. Every method catches and prints any exception, so a failed property lookup,
 * JSON error or SDK failure never reaches the caller. The only ordered pair is the
 * verification-code timer: beginValidCodeTimer must run before either end method, and both name
 * the same event. identifyUser and logoutUser switch the SDK between a known user id and anonymous
 * tracking for the events that follow.
 */
package cn.com.garravo.android.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Date;

import org.json.JSONObject;

public class AnalyticsEvents {
	
	public static final String INSTALL_EVENT = "AppInstall";
	
	public static void trackInstall(Context context) {
		try {
			JSONObject properties = new JSONObject();
			// GET_META_DATA is needed for appInfo.metaData to be filled; if the manifest declares
			// no meta-data, metaData is null, the getString call throws, and the install event is
			// skipped by the catch.
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			String utmSource = appInfo.metaData.getString("cn.com.garravo.android.CHANNEL");
			
			properties.put("$utm_source", utmSource);
			properties.put("FirstUseTime", new Date());
			// trackInstallation rather than track, so the SDK handles this as its install event
			// instead of an ordinary one.
			SensorsDataAPI.sharedInstance(context).trackInstallation(INSTALL_EVENT, properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static final String LOGIN_EVENT = "Login";
	
	/**
	 * opTime is passed through as text exactly as the caller formatted it.
	 */
	public static void trackLogin(Context context, String opTime, boolean isSuccess) {
		try {
			JSONObject properties = new JSONObject();
			properties.put("opTime", opTime);
			properties.put("isSuccess", isSuccess);
			SensorsDataAPI.sharedInstance(context).track(LOGIN_EVENT, properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static final String REGISTER_SUCCESS_EVENT = "RegisterSuccess";
	
	/**
	 * Sends the same two properties as trackLogin, but under the registration event name.
	 */
	public static void trackRegisterSuccess(Context context, String opTime, boolean isSuccess) {
		try {
			JSONObject properties = new JSONObject();
			properties.put("opTime", opTime);
			properties.put("isSuccess", isSuccess);
			SensorsDataAPI.sharedInstance(context).track(REGISTER_SUCCESS_EVENT, properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static final String VALID_CODE_REQUEST_EVENT = "GetOpenAccountValidCode";
	
	/**
	 * Starts the SDK timer keyed by VALID_CODE_REQUEST_EVENT; the timer is matched to a later
	 * trackTimerEnd call only by this event name.
	 */
	public static void beginValidCodeTimer(Context context) {
		try {
			SensorsDataAPI.sharedInstance(context).trackTimerBegin(VALID_CODE_REQUEST_EVENT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Ends the timer started by beginValidCodeTimer, so the SDK records the elapsed time itself;
	 * isAcquire records whether a code was received.
	 */
	public static void trackValidCodeRequestTimerEnd(Context context, boolean isAcquire) {
		try {
			JSONObject properties = new JSONObject();
			properties.put("isAcquire", isAcquire);
			SensorsDataAPI.sharedInstance(context).trackTimerEnd(VALID_CODE_REQUEST_EVENT, properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Ends the same named timer as trackValidCodeRequestTimerEnd, and also sends a caller-measured
	 * consumeTime; call only one of the two per timer start.
	 */
	public static void trackValidCodeRequestEnd(Context context, boolean isAcquire, Long consumeTime) {
		try {
			JSONObject properties = new JSONObject();
			properties.put("isAcquire", isAcquire);
			properties.put("consumeTime", consumeTime);
			SensorsDataAPI.sharedInstance(context).trackTimerEnd(VALID_CODE_REQUEST_EVENT, properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static final String VALID_CODE_SUBMIT_EVENT = "SubmitOpenAccountValidCode";
	
	public static void trackValidCodeSubmit(Context context, boolean isSuccess) {
		try {
			JSONObject properties = new JSONObject();
			properties.put("isSuccess", isSuccess);
			SensorsDataAPI.sharedInstance(context).track(VALID_CODE_SUBMIT_EVENT, properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static final String RECHARGE_EVENT = "AccountRecharge";
	
	/**
	 * openBank is sent as an Integer code, not a bank name; null arguments go into JSONObject.put
	 * as null, which Android's JSONObject treats as removing that key, so they are left out of the
	 * event.
	 */
	public static void trackRecharge(Context context, Double rechargeAmount, Integer openBank, boolean isSuccess) {
		try {
			JSONObject properties = new JSONObject();
			properties.put("rechargeAmount", rechargeAmount);
			properties.put("openBank", openBank);
			properties.put("isSuccess", isSuccess);
			SensorsDataAPI.sharedInstance(context).track(RECHARGE_EVENT, properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static final String INVEST_CLICK_EVENT = "ClickToInvest";
	
	public static void trackInvestClick(Context context, Long borrowId, String projectName,
			Double yield, Integer duration, Long dayOrMonth, String assignType) {
		try {
			JSONObject properties = new JSONObject();
			properties.put("borrowId", borrowId);
			properties.put("projectName", projectName);
			// The null check keeps a missing yield as an absent property; without it, unboxing
			// with doubleValue() would throw, and the catch would drop the whole event.
			properties.put("yield", yield == null ? null : Double.valueOf(NumberUtils.divideScaled(yield.doubleValue(), 100.0, 4)));
			properties.put("duration", duration);
			// String.valueOf on a null Long gives the text "null", so a missing dayOrMonth is sent
			// as that string rather than left out like the other null properties.
			properties.put("dayOrMonth", String.valueOf(dayOrMonth));
			properties.put("assignType", assignType);
			SensorsDataAPI.sharedInstance(context).track(INVEST_CLICK_EVENT, properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static final String INVEST_SUBMIT_EVENT = "SubmissionInvestment";
	
	public static void trackInvestSubmit(Context context, Long borrowId, String projectName,
			Double yield, Integer duration, Long dayOrMonth, String assignType, 
			Double investAmount, Double expectYieldBalance, Long couponId, String couponRemark,
			Integer couponType, Double couponAmount, Double couponYieldAmount,
			Double realInvestAmount) {
		try {
			JSONObject properties = new JSONObject();
			properties.put("borrowId", borrowId);
			properties.put("projectName", projectName);
			// Same null-guarded conversion of yield as in trackInvestClick, so both invest events
			// report yield in the same form.
			properties.put("yield", yield == null ? null : Double.valueOf(NumberUtils.divideScaled(yield.doubleValue(), 100.0, 4)));
			properties.put("duration", duration);
			properties.put("dayOrMonth", String.valueOf(dayOrMonth));
			properties.put("assignType", assignType);
			properties.put("investAmount", investAmount);
			properties.put("expectYieldBalance", expectYieldBalance);
			properties.put("couponId", couponId);
			properties.put("couponRemark", couponRemark);
			properties.put("couponType", couponType);
			properties.put("couponAmount", couponAmount);
			// couponYieldAmount gets the same helper call as yield, while couponAmount and the
			// other amounts are sent unchanged.
			properties.put("couponYieldAmount", couponYieldAmount == null ? null : Double.valueOf(NumberUtils.divideScaled(couponYieldAmount.doubleValue(), 100.0, 4)));
			properties.put("realInvestAmount", realInvestAmount);
			SensorsDataAPI.sharedInstance(context).track(INVEST_SUBMIT_EVENT, properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void identifyUser(Context context, String userId) {
		try {
			// Binds later events to userId in the SDK until logoutUser is called.
			SensorsDataAPI.sharedInstance(context).login(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void logoutUser(Context context) {
		try {
			SensorsDataAPI.sharedInstance(context).logout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static final String SHARE_EVENT = "Share";
	
	public static void trackShare(Context context, String shareWay) {
		try {
			JSONObject properties = new JSONObject();
			properties.put("ShareWay", shareWay);
			SensorsDataAPI.sharedInstance(context).track(SHARE_EVENT, properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static final String SHARE_INVITE_EVENT = "ShareForInviteFriend";
	
	public static void trackShareInvite(Context context, String url, String inviteMode) {
		try {
			JSONObject properties = new JSONObject();
			properties.put("url", url);
			properties.put("inviteMode", inviteMode);
			SensorsDataAPI.sharedInstance(context).track(SHARE_INVITE_EVENT, properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
