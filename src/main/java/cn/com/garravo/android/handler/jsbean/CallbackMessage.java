package cn.com.garravo.android.handler.jsbean;

import java.io.Serializable;

/**
 * 客户端回给网页的消息
 * <p>
 * Carries the callbackId of the JsMessage it answers. It travels in the "jsCallbackObj" extra and
 * reaches the page as JSON through javascript:callback(...).
 */
public class CallbackMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 回调ID */
    public String callbackId;
}
