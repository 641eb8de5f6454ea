package cn.com.garravo.android.pay;

import cn.com.garravo.android.utils.JsonUtils;
import cn.com.garravo.android.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 支付数据编解码：支付信息对象与 JSON 文本互转，JSON 文本与表单键值互转。
 * Plain JSON both ways; nothing is signed or hidden here (the backend signs the pay data).
 */
public class PayCodec {

    private PayCodec() {
    }

    /**
     * 支付信息对象转为 JSON 文本，字段名即键名
     */
    public static String toJsonString(Object payInfo) {
        return JsonUtils.toJsonString(payInfo);
    }

    /**
     * Never returns null: empty, null or malformed text gives an empty object, so optString reads
     * "" for every key.
     */
    public static JSONObject parseJson(String content) {
        if (StringUtils.isEmpty(content)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(content);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * 将 JSON 文本的顶层键值转为表单参数；空值不放入
     */
    public static HashMap<String, String> toFormParams(String json) {
        JSONObject obj = parseJson(json);
        HashMap<String, String> params = new HashMap<String, String>();
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!obj.isNull(key)) {
                params.put(key, obj.optString(key));
            }
        }
        return params;
    }
}
