// Stand-in for the SensorsData analytics SDK (com.sensorsdata.analytics.android.sdk) in this
// project, not the SDK itself: only the members the app calls, written from its callers.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes the app's events and writes them to the log; nothing is sent anywhere. Remembers the
 * logged-in id and the start time of each timed event, and adds "event_duration" (seconds) to the
 * properties when a timed event ends.
 */
public class SensorsDataAPI {

    private static final String TAG = "SensorsDataAPI";
    private static SensorsDataAPI instance;

    private String loginId;
    private final Map<String, Long> timerStarts = new HashMap<>();

    private SensorsDataAPI() {
    }

    public static synchronized SensorsDataAPI sharedInstance(Context context) {
        if (instance == null) {
            instance = new SensorsDataAPI();
        }
        return instance;
    }

    public void track(String eventName, JSONObject properties) {
        Log.d(TAG, "track " + eventName + " user=" + loginId + " " + properties);
    }

    public void trackInstallation(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    public synchronized void trackTimerBegin(String eventName) {
        timerStarts.put(eventName, SystemClock.elapsedRealtime());
    }

    /**
     * Without a matching begin the event is tracked without a duration.
     */
    public void trackTimerEnd(String eventName, JSONObject properties) {
        Long start;
        synchronized (this) {
            start = timerStarts.remove(eventName);
        }
        if (start != null) {
            try {
                if (properties == null) {
                    properties = new JSONObject();
                }
                properties.put("event_duration", (SystemClock.elapsedRealtime() - start) / 1000.0);
            } catch (JSONException e) {
                Log.w(TAG, e);
            }
        }
        track(eventName, properties);
    }

    public synchronized void login(String loginId) {
        this.loginId = loginId;
    }

    public synchronized void logout() {
        this.loginId = null;
    }
}
