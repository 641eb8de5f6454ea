package cn.com.garravo.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.com.garravo.android.utils.session.SessionPrefs;

/**
 * 账户与网络状态的判断
 */
public class AccountUtils {

    /**
     * True when the active network is connected. A missing ConnectivityManager or any lookup
     * failure counts as no network.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A stored session with an access token counts as logged in.
     */
    public static boolean isLoggedIn(Context context) {
        return SessionPrefs.getInstance().isLoggedIn();
    }

    // 服务端登出需要已登录且有网络，否则只清本地数据
    public static boolean canLogoutRemotely(Context context) {
        return isLoggedIn(context) && isNetworkAvailable(context);
    }
}
