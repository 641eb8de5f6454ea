/*
 * Holds assorted app-wide settings in the "common" preferences file through one shared instance.
 * These are an enabled switch, two counters, a last-check time, a per-day check code, a hint flag,
 * two list ids, several boolean flags and a stored JSON string. Most getters read the file on
 * every call. The two counters and the last-check time are also kept in memory, where 0 (or a
 * negative value for the counters) means "not loaded yet" and triggers a read. Their setters
 * update memory and the file together.
 */
package cn.com.garravo.android.utils.session;

import android.content.SharedPreferences;

import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.StringUtils;

public class CommonPrefs extends BasePreferences {

    private static CommonPrefs instance;
    private static final String KEY_COUNTER_A = "wis";
    private static final String KEY_COUNTER_B = "ibw";
    private static final String KEY_ARTICLE_LIST_ID = "article_list_id";
    private static final String KEY_USER_CLOSED = "is_user_closed";
    private static final String KEY_ACTIVITIES_LIST_ID = "activities_list_id";
    private SharedPreferences preferences;
    private static final String KEY_SC_FLAG = "sc";
    private static final String KEY_BP_FLAG = "bp";
    private static final String KEY_UHT_TIME = "uht";
    private static final String KEY_ANSS_FLAG = "anss";
    private static final String KEY_MADS_FLAG = "mads";
    private static final String KEY_LLU_VALUE = "llu";

    // 上一次检测更新的时间
    private long lastCheckTime = 0;
    private static final String KEY_LAST_CHECK_TIME = "lcv";
    private static final String KEY_CHECK_CODE = "cki";
    private static final String KEY_HINT_SHOWN = "hnm";

    private static final String KEY_ENABLED_FLAG = "asd";

    /**
     * Static in-memory copies of the two stored counters; 0 or below means "not yet read".
     */
    private static int cachedCounterA = 0;
    private static int cachedCounterB = 0;

    private CommonPrefs() {}

    public static CommonPrefs getInstance() {
        if (instance == null) {
            synchronized (CommonPrefs.class) {
                if (instance == null) instance = new CommonPrefs();
            }
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        if (preferences == null) preferences = openPrefs("common");
        return preferences;
    }

    /**
     * Stores the switch as the int STATE_ON rather than a boolean. isEnabled reads it back with
     * STATE_OFF as the default, so a switch that was never set or was cleared reads as off.
     */
    public void enable() {
        putInt(getPreferences(), KEY_ENABLED_FLAG, STATE_ON);
    }

    public void disable() {
        putInt(getPreferences(), KEY_ENABLED_FLAG, STATE_OFF);
    }

    public void clearEnabled() {
        remove(getPreferences(), KEY_ENABLED_FLAG);
    }

    public boolean isEnabled() {
        return getInt(getPreferences(), KEY_ENABLED_FLAG, STATE_OFF) == STATE_ON;

    }

    /**
     * Updates the memory copy first, so getCounterA returns the new value without a read.
     */
    public void setCounterA(int counter) {
        cachedCounterA = counter;
        putInt(getPreferences(), KEY_COUNTER_A, counter);
    }

    /****************************************************************************************
     * 最后一次检测更新时间 *
     ****************************************************************************************/

    public void setLastCheckTime(long time) {
        lastCheckTime = time;
        putLong(getPreferences(), KEY_LAST_CHECK_TIME, time);
    }

    /**
     * A stored time of 0 cannot be told apart from "not loaded", so in that case the file is read
     * on every call.
     */
    public long getLastCheckTime() {
        if (lastCheckTime == 0) lastCheckTime = getLong(getPreferences(), KEY_LAST_CHECK_TIME, 0);
        return lastCheckTime;
    }

    /***************************************************************************************
     * 检测code *
     ***************************************************************************************/

    public boolean isCheckCodeValid() {
        // Valid only while the stored int equals what DateUtils.getToday() returns now. Once that
        // value changes, a code saved by saveCheckCode no longer matches. A missing key compares
        // STATE_OFF (0) against it.
        return getInt(getPreferences(), KEY_CHECK_CODE, STATE_OFF) == DateUtils.getToday();
    }

    public void saveCheckCode() {
        putInt(getPreferences(), KEY_CHECK_CODE, DateUtils.getToday());
    }

    public void clearCheckCode() {
        remove(getPreferences(), KEY_CHECK_CODE);
    }

    /***************************************************************************************
     * Hint is shown *
     ***************************************************************************************/

    public void setHintShown(boolean value) {
        putInt(getPreferences(), KEY_HINT_SHOWN, (value ? STATE_ON : STATE_OFF));
    }

    public boolean isHintShown() {
        return getInt(getPreferences(), KEY_HINT_SHOWN, STATE_OFF) == STATE_ON;
    }


    /**
     * Any value of 0 or below counts as unloaded. For example, after setCounterA(-1), every call
     * rereads the file and returns -1 again.
     */
    public int getCounterA() {
        if (cachedCounterA <= 0) cachedCounterA = getInt(getPreferences(), KEY_COUNTER_A, 0);
        return cachedCounterA;
    }


    /**
     * Same lazy load as getCounterA, for the second counter.
     */
    public int getCounterB() {
        if (cachedCounterB <= 0) cachedCounterB = getInt(getPreferences(), KEY_COUNTER_B, 0);
        return cachedCounterB;
    }


    public void setCounterB(int counter) {
        cachedCounterB = counter;
        putInt(getPreferences(), KEY_COUNTER_B, counter);
    }


    /**
     * Returns the literal string "null", not a null reference, when nothing is stored.
     * getActivitiesListId does the same.
     */
    public String getArticleListId() {
        return getString(getPreferences(), KEY_ARTICLE_LIST_ID, "null");
    }


    public void setArticleListId(String articleListId) {
        putString(getPreferences(), KEY_ARTICLE_LIST_ID, articleListId);
    }


    public boolean isUserClosed() {
        return getBoolean(getPreferences(), KEY_USER_CLOSED, false);
    }


    /**
     * The Boolean is unboxed for the write, so passing null throws NullPointerException. The same
     * holds for the other Boolean setters here.
     */
    public void setUserClosed(Boolean isUserClosed) {
        putBoolean(getPreferences(), KEY_USER_CLOSED, isUserClosed);
    }


    public String getActivitiesListId() {
        return getString(getPreferences(), KEY_ACTIVITIES_LIST_ID, "null");
    }


    public void setActivitiesListId(String activitiesListId) {
        putString(getPreferences(), KEY_ACTIVITIES_LIST_ID, activitiesListId);
    }

    /**
     * Unlike the other flags here, this one defaults to true when it was never set.
     */
    public boolean isScFlag() {
        return getBoolean(getPreferences(), KEY_SC_FLAG, true);
    }

    public void setScFlag(Boolean hasNewMsg) {
        putBoolean(getPreferences(), KEY_SC_FLAG, hasNewMsg);
    }

    public boolean isBpFlag() {
        return getBoolean(getPreferences(), KEY_BP_FLAG, false);
    }

    public void setBpFlag(Boolean hasNewMsg) {
        putBoolean(getPreferences(), KEY_BP_FLAG, hasNewMsg);
    }

    public long getUhtTime() {
        return getLong(getPreferences(), KEY_UHT_TIME, 0);
    }

    public void setUhtTime(long time) {
        putLong(getPreferences(), KEY_UHT_TIME, time);
    }

    public boolean isAnssFlag() {
        return getBoolean(getPreferences(), KEY_ANSS_FLAG, false);
    }

    public void setAnssFlag(Boolean hasNewSms) {
        putBoolean(getPreferences(), KEY_ANSS_FLAG, hasNewSms);
    }

    public boolean isMadsFlag() {
        return getBoolean(getPreferences(), KEY_MADS_FLAG, false);
    }

    public void setMadsFlag(boolean hasNewSms) {
        putBoolean(getPreferences(), KEY_MADS_FLAG, hasNewSms);
    }


    /**
     * Lets callers store a boolean under any non-empty key in the same file. hasFlag reads such a
     * key back with false as the default.
     */
    public void setFlag(String key, boolean value) {
        if (StringUtils.isNotEmpty(key)) {
            putBoolean(getPreferences(), key, value);
        }
    }

    /**
     * The string is stored as given. A null argument removes the key, because SharedPreferences
     * treats putString with null as a remove.
     */
    public void setLluValue(String json) {
        putString(getPreferences(), KEY_LLU_VALUE, json);
    }

    public String getLluValue() {
        return getString(getPreferences(), KEY_LLU_VALUE, null);
    }

    public boolean hasFlag(String key) {
        return getBoolean(getPreferences(), key, false);
    }
}
