// Stand-in for the Udesk customer-service SDK (cn.udesk) in this project, not the SDK itself:
// only the members the app calls, written from its callers.
package cn.udesk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes the customer-service calls and remembers what was set on it. There is no chat service
 * here, so launching the chat only logs and no connection is ever opened.
 */
public class UdeskSDKManager {

    private static final String TAG = "UdeskSDKManager";
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    private String domain;
    private String sdkToken;
    private final Map<String, String> userInfo = new HashMap<>();

    private UdeskSDKManager() {
    }

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initApiKey(Context context, String domain, String appKey) {
        this.domain = domain;
    }

    /**
     * Replaces the remembered user: the token and a copy of the info map.
     */
    public synchronized void setUserInfo(Context context, String sdkToken, Map<String, String> info) {
        this.sdkToken = sdkToken;
        this.userInfo.clear();
        if (info != null) {
            this.userInfo.putAll(info);
        }
    }

    public synchronized void toLanuchChatAcitvity(Context context) {
        Log.i(TAG, "chat requested for " + sdkToken + " " + userInfo + " at " + domain
                + ", no chat service in this build");
    }

    public synchronized void disConnectXmpp() {
    }
}
