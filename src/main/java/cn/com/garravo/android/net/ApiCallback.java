/*
 * Turns a raw response string into a typed result and routes it to onSuccess or onFailure.
 * onResult rejects empty or non-object text and deserializes the rest into dataClass. For
 * BaseResult results it checks session expiry first, then may show a server error tip, then calls
 * onSuccess. Every failure reaches onFailure through onError, including an exception thrown by
 * onSuccess itself, so a subclass can see onSuccess followed by onFailure. ApiRequest and
 * VolleyErrorListener call onFinish after each outcome.
 */
package cn.com.garravo.android.net;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.JsonUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.dyc.master.R;

import com.garravo.dyc.api.base.BaseResult;
import com.garravo.dyc.api.base.ServiceError;

/**
 * REST接口HTTP请求结果回调抽象基类
 * @param <T> 返回数据类型
 */
public abstract class ApiCallback<T> implements ResponseCallback {

    private Class<T> dataClass;

    /**
     * @param dataClass 返回数据反序列化的目标类型
     */
    public ApiCallback(Class<T> dataClass) {
        this.dataClass = dataClass;
    }

    private boolean isTokenExpired(T result) {
        // True only when the local session still counts as logged in and the server reports the
        // user as not logged in.
        if (result != null && result instanceof BaseResult) {
            BaseResult base = (BaseResult) result;
            SessionPrefs prefs = SessionPrefs.getInstance();
            if (prefs.isLoggedIn() && base.isNotLogin()) {
                return true;
            }
        }
        return false;
    }

    private void showResultError(T result) {
        if (result != null && result instanceof BaseResult) {
            BaseResult base = (BaseResult) result;
            // The message takes priority: a non-empty retMsg is toasted only for failed results,
            // and the code is then not consulted. For example, a success carrying the message "ok"
            // shows nothing.
            String msg = base.getRetMsg();
            if (StringUtils.isNotEmpty(msg)) {
                if (base.isFailed()) {
                    ToastUtil.showTextShort(msg);
                }
                return;
            }

            // Without a message, a known code is shown whatever isFailed says. Only a failed
            // result with no code gets the generic tip.
            Integer code = base.getRetCode();
            if (code != null) {
                ServiceError error = ServiceError.parse(code);
                if (error != null) {
                    ToastUtil.showTextPlain(error.comment);
                }
            } else if (base.isFailed()) {
                ToastUtil.showResShort(R.string.tips_service_request_error);
            }
        }
    }

    /**
     * 请求结束时最后调用
     */
    @Override
    public void onFinish() {
    }

    /**
     * 返回数据反序列化成功时回调
     * @param result 反序列化后的返回数据
     */
    public abstract void onSuccess(T result);

    /**
     * 发生异常或访问令牌过期时回调
     */
    public abstract void onFailure(Exception e);

    /**
     * 网络请求结果返回时会先调用此方法，此方法中会先执行反序列化，并调用接口方法onSuccess
     * @param resultString 返回的原始字符串
     */
    @Override
    public void onResult(String resultString) {
        try {
            if (StringUtils.isEmpty(resultString)) {
                onError(new IllegalArgumentException("result data is empty!"));
                return;
            }

            // Only text wrapped in braces is parsed; for example, "[1]" or an HTML error page goes
            // to onError as a format error.
            if (resultString.startsWith("{") && resultString.endsWith("}")) {
                T result = (T) JsonUtils.fromJsonToObject(resultString, dataClass);
                if (result == null) {
                    onError(new IllegalArgumentException("result data deserializing failed, " + resultString));
                } else {
                    // On expiry the app data is cleared and ACCESS_TOKEN_EXPIRED is broadcast,
                    // then the call ends with onFailure; onSuccess is not called.
                    if (isTokenExpired(result)) {
                        ToastUtil.showResShortAsync(R.string.access_token_expired);
                        HakimApp.getInstance().clearAllData();
                        HakimApp.broadcastAction("ACCESS_TOKEN_EXPIRED");
                        onFailure(new IllegalArgumentException("access token expired"));
                        return;
                    }
                    if (!suppressErrorTip(result)) {
                        showResultError(result);
                    }
                    // onSuccess also runs for failed BaseResult replies after the tip, so
                    // subclasses must check the result themselves.
                    onSuccess(result);
                }
            } else {
                onError(new IllegalArgumentException("result data format error, " + resultString));
            }
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onNoNetwork() {
        ToastUtil.showTextShort("网络错误，网络未开启或连接不可用");
    }

    @Override
    public void onError(Exception e) {
        onFailure(e);
    }

    /**
     * 是否不显示网络请求失败错误提示
     */
    protected boolean suppressErrorTip(T result) {
        return false;
    }

    /**
     * 显示网络请求失败错误提示
     */
    protected void showRequestError() {
        ToastUtil.showResShort(R.string.tips_service_request_error);
    }
}
