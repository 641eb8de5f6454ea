/*
 * Flattens a BaseParameter into string form fields by reflection and posts it to one of two
 * places. postLocal sends to the API base URL with the terminal type and app version stamped in;
 * postRemote sends to the activity base URL without them. sendRequest short-circuits to
 * onNoNetwork when offline, and otherwise queues an ApiRequest. The cancel methods all act on the
 * queue obtained in the constructor, which other senders built with the same stack also use.
 */
package cn.com.garravo.android.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.config.Constants;
import cn.com.garravo.android.utils.AccountUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.Volley;
import com.garravo.dyc.api.base.BaseParameter;
import com.garravo.dyc.api.constants.type.TerminalType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;

/**
 * Sends form POSTs through a Volley queue shared per HTTP stack and tags each request with this
 * sender, so that it cancels only its own.
 */
public class RequestSender {

    private RequestQueue requestQueue;

    /**
     * Keyed by stack, with a null key for the one-argument constructor, and only accessed inside
     * the synchronized obtainQueue. Queues are built from the application context, so no Activity
     * is held.
     */
    private static final HashMap<HttpStack, RequestQueue> sharedQueues = new HashMap<HttpStack, RequestQueue>();

    public RequestSender(Context context) {
        this(context, null);
    }

    public RequestSender(Context context, HttpStack stack) {
        this.requestQueue = obtainQueue(context, stack);
    }

    private static synchronized RequestQueue obtainQueue(Context context, HttpStack stack) {
        RequestQueue queue = sharedQueues.get(stack);
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext(), stack);
            sharedQueues.put(stack, queue);
        }
        return queue;
    }

    /**
     * 设置终端信息
     */
    private BaseParameter applyTerminalInfo(BaseParameter request) {
        if (request != null) {
            // Writes into the caller's object before flattening, so these two fields end up among
            // the posted params.
            request.terminalType = TerminalType.ANDROID.getCode();
            request.versionCode = getVersionCode();
        }
        return request;
    }

    /**
     * 将业务参数对象转为键值对HashMap对象
     */
    private HashMap<String, String> toParamMap(Object obj) {
        // Reads the runtime class, then each superclass up to Object, so inherited BaseParameter
        // fields are included. On a name clash the superclass value wins because it is put last.
        // Any exception, including one from a null request, stops the walk and returns what was
        // collected so far.
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            Class<?> clazz = obj.getClass();
            putFields(obj, map, clazz);

            for (;;) {
                clazz = clazz.getSuperclass();
                if (clazz == Object.class) {
                    break;
                } else {
                    putFields(obj, map, clazz);
                }
            }
        } catch (Exception e) {
        }
        return map;
    }

    private void putFields(Object obj, HashMap<String, String> map, Class<?> clazz) throws IllegalAccessException {
        for (Field field : clazz.getDeclaredFields()) {
            int mod = field.getModifiers();
            // An exact comparison: a field qualifies only if its modifiers are exactly public or
            // exactly private. So, for example, private final (0x12) and public static fields are
            // skipped, as are protected and package-private ones.
            if (Modifier.PUBLIC == mod || Modifier.PRIVATE == mod) {
                field.setAccessible(true);
                Object value = field.get(obj);
                // Null values, arrays and Lists are left out; everything else is sent as its
                // toString, so Integer 3 becomes "3".
                if (value != null && !field.getType().isArray() && !(value instanceof List)) {
                    map.put(field.getName(), value.toString());
                }
            }
        }
    }

    /**
     * 获取应用版本号
     */
    private Integer getVersionCode() {
        try {
            Context context = HakimApp.getInstance();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            if (info != null) {
                return info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A null version code is then left out of the params by putFields.
        return null;
    }

    private String buildApiUrl(String subPath) {
        return Constants.Url.API_BASE + subPath;
    }

    private String buildRemoteUrl(String subPath) {
        return Constants.Url.ACTIVITY_BASE + subPath;
    }

    /**
     * 取消当前对象发出的网络请求
     */
    public void cancelOwnRequests() {
        // Volley matches tags by identity, and sendRequest tags each request with this sender.
        requestQueue.cancelAll(this);
    }

    public void sendRequest(int method, String url, HashMap<String, String> params, ResponseCallback callback) {
        // Offline calls never reach the queue. onFinish still runs, even if onNoNetwork throws,
        // just as it does after queued requests complete.
        if (!AccountUtils.isNetworkAvailable(HakimApp.getInstance())) {
            try {
                callback.onNoNetwork();
            } finally {
                callback.onFinish();
            }
        } else {
            ApiRequest request = new ApiRequest(method, url, params, "UTF-8", callback);
            request.setTag(this);
            requestQueue.add(request);
        }
    }

    /**
     * 取消满足指定条件的网络请求
     */
    public void cancelByFilter(RequestQueue.RequestFilter filter) {
        requestQueue.cancelAll(filter);
    }

    /**
     * 取消指定tag的网络请求
     */
    public void cancelByTag(String tag) {
        requestQueue.cancelAll(tag);
    }

    /**
     * POST调用REST API接口，附带终端信息
     * @param subPath   请求的REST地址
     * @param request   参数
     * @param callback  请求结果回调接口
     */
    public void postLocal(String subPath, BaseParameter request, ResponseCallback callback) {
        HashMap<String, String> params = toParamMap(applyTerminalInfo(request));
        sendRequest(Request.Method.POST, buildApiUrl(subPath), params, callback);
    }

    /**
     * POST调用活动服务接口，不附带终端信息
     */
    public void postRemote(String subPath, BaseParameter request, ResponseCallback callback) {
        HashMap<String, String> params = toParamMap(request);
        sendRequest(Request.Method.POST, buildRemoteUrl(subPath), params, callback);
    }
}
