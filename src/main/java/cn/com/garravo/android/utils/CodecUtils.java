package cn.com.garravo.android.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 文本编解码：UTF-8 字节的 Base64（无换行）。LockPrefs、SessionPrefs 用它存值，JsHandler 用它解页面传来的消息。
 */
public class CodecUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Null gives "". The result is plain ASCII, safe to keep in SharedPreferences.
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /**
     * Reverses encode. Null, empty or malformed input gives "", so callers can treat a broken
     * entry like an empty one.
     */
    public static String decode(String encoded) {
        if (encoded == null || encoded.length() == 0) {
            return "";
        }
        try {
            return new String(Base64.decode(encoded, Base64.DEFAULT), UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
