package cn.com.garravo.android.handler.jsbean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 网页通过 JS 桥发给客户端的消息
 * <p>
 * JsHandler reads it with a Gson that only takes @Expose fields, then puts the message's "data"
 * object into data as JSON text. Screens get it in the "jsMessageObj" extra.
 */
public class JsMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 回调ID, handed back to the page in a CallbackMessage */
    @Expose
    public String callbackId;

    /** 消息数据, the "data" object as JSON text */
    public String data;
}
