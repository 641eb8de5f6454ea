/*
 * Object exposed to a WebView's JavaScript. callNative decodes the text with CodecUtils, maps the
 * JSON onto JsMessage and passes it to the optional JsCaller. startActivity and showBorrow launch
 * activities by class name, with string extras parsed from a parameter string. The static helpers
 * resolve a class name and start an activity with the extras.
 */
package cn.com.garravo.android.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.JavascriptInterface;

import cn.com.garravo.android.handler.jsbean.JsMessage;
import cn.com.garravo.android.utils.CodecUtils;
import cn.com.garravo.android.utils.StringUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map.Entry;

public class JsHandler {

    private Context context;
    private JsCaller jsCaller;

    public JsHandler(Context context) {
        this.context = context;
    }

    public JsHandler(Context context, JsCaller jsCaller) {
        this.context = context;
        this.jsCaller = jsCaller;
    }

    public interface JsCaller {
        @JavascriptInterface
        void callJsNeeds(JsMessage jsMessage);
    }

    @JavascriptInterface
    public void callNative(String encodedText) {

        String decodedText = CodecUtils.decode(encodedText);

        JsMessage jsMsg = null;

        // Empty decoded text produces no message, so nothing is forwarded.
        if (StringUtils.isNotEmpty(decodedText)) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = jsonParser.parse(decodedText).getAsJsonObject();
            JsonObject dataObject = jsonObject.getAsJsonObject("data");
            // The nested "data" object is turned back into JSON text, because Gson here maps only
            // @Expose fields; a missing "data" gives null.
            String data = dataObject != null ? dataObject.toString() : null;

            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            jsMsg = gson.fromJson(decodedText, JsMessage.class);
            if (jsMsg != null)
                jsMsg.data = data;
        }

        // A handler built with the one-argument constructor has no JsCaller and drops every
        // message.
        if (jsMsg != null && jsCaller != null)
            jsCaller.callJsNeeds(jsMsg);

    }

    /**
     * 显示出借详情
     *
     * @param borrowNo
     */
    @JavascriptInterface
    public void showBorrow(String borrowNo) {
        // Opens ProductDetailActivity with a single "borrowNo" extra.
        startActivity("cn.com.garravo.android.ui.ProductDetailActivity", "borrowNo=" + borrowNo);
    }

    @JavascriptInterface
    public void startActivity(String clazzName, String params) {
        Class<?> clazz = parseClass(clazzName);
        // Only classes that resolve and are activities get launched; unknown names and
        // non-activity classes are ignored.
        if(clazz != null && (android.app.Activity.class.isAssignableFrom(clazz) || FragmentActivity.class.isAssignableFrom(clazz))) {
            startActivityWithParameters(context, clazz, StringUtils.parseParams(params));
        }
    }

    public static Class<?> parseClass(String className) {

        Class<?> clazz = null;
        try {
            // Returns null instead of throwing when the class is not found.
            clazz = Class.forName(className);

        } catch (ClassNotFoundException e) {

        }

        return clazz;

    }

    public static void startActivityWithParameters(Context context, Class<?> clazz, HashMap<String, String> parameters) {
        Intent intent = new Intent(context, clazz);
        // With null parameters the activity starts with no extras.
        if(parameters != null) {
            for(Entry<String, String> parameter: parameters.entrySet()) {
                intent.putExtra(parameter.getKey(), parameter.getValue());
            }
        }
        context.startActivity(intent);
    }

}
