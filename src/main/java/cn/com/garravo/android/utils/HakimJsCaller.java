package cn.com.garravo.android.utils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.handler.JsHandler;
import cn.com.garravo.android.handler.jsbean.JsMessage;
import cn.com.garravo.android.ui.InviteFriendsNewActivity;
import cn.com.garravo.android.ui.LoginActivity;
import cn.com.garravo.android.ui.ProductDetailActivity;
import cn.com.garravo.android.ui.RechargeActivity;
import cn.com.garravo.android.utils.session.SessionPrefs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 反馈网页的 JS 调用处理：JsHandler.callNative 把网页消息交给这里。
 * <p>
 * The message's data object names what the page needs in its "action" field; its other plain
 * fields are handed on as Intent extras under their own names (e.g. "borrowNo",
 * "PARAMETER_SHARE_TITLE"). Screens get the message itself in the "jsMessageObj" extra and send
 * its callbackId back to FeedbackWebviewActivity in "jsCallbackObj" when they are done; the share
 * and title-bar actions go to FeedbackWebviewActivity as broadcasts.
 */
public class HakimJsCaller implements JsHandler.JsCaller {

    private static final String TAG = "HakimJsCaller";

    private static final String KEY_ACTION = "action";

    /** 登录，登录后回调网页 */
    private static final String ACTION_LOGIN = "login";
    /** 充值，充值成功后回调网页 */
    private static final String ACTION_RECHARGE = "recharge";
    /** 出借：打开 borrowNo 的详情页 */
    private static final String ACTION_INVEST = "invest";
    /** 邀请好友页，分享内容取自 PARAMETER_SHARE_* */
    private static final String ACTION_INVITE = "invite";
    /** 立即分享（JS_CALL_SHARE） */
    private static final String ACTION_SHARE = "share";
    /** 标题栏显示分享按钮（JS_SHOW_RIGHT_SHARE） */
    private static final String ACTION_SHOW_RIGHT_SHARE = "showRightShare";
    /** 标题栏显示"我的积分"（JS_SHOW_RIGHT_TEXT） */
    private static final String ACTION_SHOW_RIGHT_TEXT = "showRightText";
    /** 在线客服 */
    private static final String ACTION_CUSTOMER_SERVICE = "customerService";

    private final WeakReference<FeedbackWebviewActivity> activityRef;

    public HakimJsCaller(FeedbackWebviewActivity activity) {
        activityRef = new WeakReference<FeedbackWebviewActivity>(activity);
    }

    /**
     * Called on the WebView's JS thread; the work is posted to the main thread. Messages without
     * a known action are ignored.
     */
    @Override
    public void callJsNeeds(final JsMessage jsMessage) {
        final FeedbackWebviewActivity activity = activityRef.get();
        if (activity == null || jsMessage == null || StringUtils.isEmpty(jsMessage.data)) {
            return;
        }
        final JsonObject data;
        try {
            JsonElement element = JsonParser.parseString(jsMessage.data);
            if (!element.isJsonObject()) {
                return;
            }
            data = element.getAsJsonObject();
        } catch (RuntimeException e) {
            Log.w(TAG, "bad js message: " + jsMessage.data);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    handle(activity, jsMessage, data);
                }
            }
        });
    }

    private void handle(FeedbackWebviewActivity activity, JsMessage jsMessage, JsonObject data) {
        String action = getString(data, KEY_ACTION);
        if (ACTION_LOGIN.equals(action)) {
            openScreen(activity, LoginActivity.class, jsMessage, data);
        } else if (ACTION_RECHARGE.equals(action)) {
            openScreen(activity, RechargeActivity.class, jsMessage, data);
        } else if (ACTION_INVEST.equals(action)) {
            openScreen(activity, ProductDetailActivity.class, jsMessage, data);
        } else if (ACTION_INVITE.equals(action)) {
            openScreen(activity, InviteFriendsNewActivity.class, jsMessage, data);
        } else if (ACTION_SHARE.equals(action)) {
            broadcast("JS_CALL_SHARE", data);
        } else if (ACTION_SHOW_RIGHT_SHARE.equals(action)) {
            broadcast("JS_SHOW_RIGHT_SHARE", data);
        } else if (ACTION_SHOW_RIGHT_TEXT.equals(action)) {
            broadcast("JS_SHOW_RIGHT_TEXT", data);
        } else if (ACTION_CUSTOMER_SERVICE.equals(action)) {
            UdeskHelper.startUdeskChat(activity, SessionPrefs.getInstance().getSession());
        } else {
            Log.w(TAG, "unhandled js action: " + action);
        }
    }

    private void openScreen(FeedbackWebviewActivity activity, Class<?> screen, JsMessage jsMessage,
            JsonObject data) {
        Intent intent = new Intent(activity, screen);
        putExtras(intent, data);
        Bundle bundle = new Bundle();
        bundle.putSerializable("jsMessageObj", jsMessage);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void broadcast(String action, JsonObject data) {
        Intent intent = new Intent(action);
        putExtras(intent, data);
        HakimApp.broadcastIntent(intent);
    }

    /**
     * Plain (string, number, boolean) fields become String extras; the action and nested values
     * are left out.
     */
    private static void putExtras(Intent intent, JsonObject data) {
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            JsonElement value = entry.getValue();
            if (!KEY_ACTION.equals(entry.getKey()) && value.isJsonPrimitive()) {
                intent.putExtra(entry.getKey(), value.getAsString());
            }
        }
    }

    private static String getString(JsonObject data, String key) {
        JsonElement value = data.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }
}
