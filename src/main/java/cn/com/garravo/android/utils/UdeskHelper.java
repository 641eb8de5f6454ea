/*
 * Bridges the app user to the Udesk chat SDK. It configures the SDK's domain and key from string
 * resources, maps UserInfo fields into the SDK's user map, registers that user and then opens the
 * chat screen. A separate call drops the SDK's XMPP connection.
 */
package cn.com.garravo.android.utils;

import android.content.Context;

import cn.com.garravo.android.R;
import cn.com.garravo.android.model.UserInfo;
import cn.udesk.UdeskSDKManager;

import java.util.HashMap;
import java.util.Map;

public class UdeskHelper {
    /**
     * Goes straight to the SDK singleton, with no context or user needed.
     */
    public static void disconnectUdesk() {
        UdeskSDKManager.getInstance().disConnectXmpp();
    }

    /**
     * 启动优思客服系统
     *
     * @param context
     *            上下文
     * @param userInfo
     *            用户基本信息
     */
    public static void startUdeskChat(Context context, UserInfo userInfo) {
        // A null context skips every step, so nothing is set up or launched.
        if (context != null) {
            // Must come before setUserInfo and the launch, since the domain and key come from
            // resources of this context.
            UdeskSDKManager.getInstance().initApiKey(
                    context,
                    context.getString(R.string.udesk_domain),
                    context.getString(R.string.udesk_secret_key));

            // Falls back to the localized "unknown" text when no user is given. For example, a
            // null userInfo gives every map entry and the token that same text.
            String customToken = userInfo == null ? context.getString(R.string.text_unknown)
                    : userInfo.userName;
            Map<String, String> info = new HashMap<>();
            // 设置用户唯一标示，这里以用户名为例
            info.put("sdk_token", customToken);
            // 设置用户昵称
            info.put("nick_name",
                    userInfo == null ? context.getString(R.string.text_unknown) : (StringUtils.isNotEmpty(userInfo.realName) ? userInfo.realName : userInfo.email));
            // 设置用户手机号
            info.put("cellphone", userInfo == null ? context.getString(R.string.text_unknown) : userInfo.email);
            // 设置备注
            info.put("description", context.getString(R.string.text_unknown));
            // The same token is passed both as the identifier argument and as sdk_token inside the
            // map.
            UdeskSDKManager.getInstance().setUserInfo(context, customToken,
                    info);
            // Runs last, after the key and user info are in place.
            UdeskSDKManager.getInstance().toLanuchChatAcitvity(context);
        }
    }
}
