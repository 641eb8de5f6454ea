package cn.com.garravo.android.utils;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

import cn.com.garravo.android.config.Constants;

/**
 * 字符串工具：判空与比较、格式校验、金额/利率格式化、URL 与参数解析、MD5 摘要。
 */
public class StringUtils {

    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /*********************************** 判空与比较 ***********************************/

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * Null, empty or whitespace only.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isDifferent(String a, String b) {
        return !isEqual(a, b);
    }

    /*********************************** 空值处理 ***********************************/

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * toString of the value, null stays null.
     */
    public static String asString(Object value) {
        return value == null ? null : value.toString();
    }

    public static String trimmed(String text) {
        return text == null ? null : text.trim();
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    /*********************************** 格式校验 ***********************************/

    /**
     * Non-empty and only the digits 0-9.
     */
    public static boolean isNumeric(String text) {
        if (isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * Mainland mobile number: 11 digits starting with 1 and a second digit 3-9. Spaces between the
     * digit groups ("138 1234 5678") are allowed.
     */
    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE_PATTERN.matcher(phone.replaceAll("\\s", "")).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL_PATTERN.matcher(text).matches();
    }

    /**
     * 6 to 20 characters of letters, digits and ASCII symbols, holding at least one letter and one
     * digit. Spaces and other characters are rejected.
     */
    public static boolean isValidPassword(String password) {
        if (password == null || password.length() < 6 || password.length() > 20) {
            return false;
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c <= ' ' || c > '~') {
                return false;
            }
            if (c >= '0' && c <= '9') {
                hasDigit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                hasLetter = true;
            }
        }
        return hasLetter && hasDigit;
    }

    /*********************************** 名称拆分 ***********************************/

    /**
     * Index of the first ASCII digit in a product name, where its issue number starts, e.g. 6 for
     * "新手专享标第12期". -1 when there is none (or the name is null), 0 when the name starts with
     * a digit.
     */
    public static int getNameSplitIndex(String name) {
        if (name == null) {
            return -1;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c >= '0' && c <= '9') {
                return i;
            }
        }
        return -1;
    }

    /*********************************** 数字格式化 ***********************************/

    /**
     * The number rounded half up to scale decimal places. grouping adds thousands separators
     * ("12,345.60"); stripZeros drops trailing fraction zeros and a bare point ("8.50" → "8.5",
     * "100.00" → "100"). Null counts as 0.
     */
    public static String formatNumber(Number value, int scale, boolean grouping, boolean stripZeros) {
        BigDecimal d = NumberUtils.decimal(value).setScale(Math.max(scale, 0), RoundingMode.HALF_UP);
        if (stripZeros) {
            d = d.stripTrailingZeros();
            if (d.scale() < 0) {
                d = d.setScale(0);
            }
        }
        String text = d.toPlainString();
        return grouping ? group(text) : text;
    }

    public static String formatNumber(Number value, int scale, boolean grouping) {
        return formatNumber(value, scale, grouping, false);
    }

    /**
     * Fixed scale without separators: formatNumber(3.1, 2) = "3.10".
     */
    public static String formatNumber(Number value, int scale) {
        return formatNumber(value, scale, false, false);
    }

    // 隐藏金额时的显示，与各页面的 "****" 一致
    public static String formatAmountMasked(Number value, int scale, boolean grouping) {
        return "****";
    }

    // 整数部分每三位加逗号，保留符号和小数部分
    private static String group(String plain) {
        int start = plain.startsWith("-") ? 1 : 0;
        int point = plain.indexOf('.');
        int end = point < 0 ? plain.length() : point;
        StringBuilder sb = new StringBuilder(plain.length() + 8);
        sb.append(plain, 0, start);
        for (int i = start; i < end; i++) {
            sb.append(plain.charAt(i));
            int left = end - i - 1;
            if (left > 0 && left % 3 == 0) {
                sb.append(',');
            }
        }
        sb.append(plain, end, plain.length());
        return sb.toString();
    }

    /*********************************** 拼接与解析 ***********************************/

    /**
     * Elements joined by the separator with String.valueOf: ids 3 and 7 give "3,7". Null gives "".
     */
    public static String join(String separator, Collection<?> items) {
        if (items == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Iterator<?> it = items.iterator();
        while (it.hasNext()) {
            sb.append(String.valueOf(it.next()));
            if (it.hasNext()) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    /**
     * "a=1&b=2" into a map. A pair without "=" maps to "". Values are URL-decoded as UTF-8. Null or
     * empty text gives an empty map.
     */
    public static HashMap<String, String> parseParams(String params) {
        HashMap<String, String> result = new HashMap<String, String>();
        if (isEmpty(params)) {
            return result;
        }
        String[] pairs = params.split("&");
        for (String pair : pairs) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (key.length() > 0) {
                result.put(urlDecode(key), urlDecode(value));
            }
        }
        return result;
    }

    /**
     * The query parameters of a URL ("…?borrowNo=1&x=2#frag"). Null for a null URL; a URL without
     * a query gives an empty map.
     */
    public static HashMap<String, String> parseUrlParameters(String url) {
        if (url == null) {
            return null;
        }
        String query = url;
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        int question = query.indexOf('?');
        if (question < 0) {
            return new HashMap<String, String>();
        }
        return parseParams(query.substring(question + 1));
    }

    private static String urlDecode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    /*********************************** 地址 ***********************************/

    /**
     * An absolute URL ("http://", "https://", "//") is kept; a server path is put under the
     * backend root, e.g. "/upload/a.png" → BACKEND + "/upload/a.png". Null or empty stays as is.
     * Also gives the download address of an installation package (AppVersionChecker stores
     * VersionView.downloadUrl in DownloadInfo.downloadUrl).
     */
    public static String toFullUrl(String url) {
        if (isEmpty(url)) {
            return url;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("//")) {
            return url;
        }
        return Constants.Url.BACKEND + (url.startsWith("/") ? "" : "/") + url;
    }

    /*********************************** 摘要 ***********************************/

    /**
     * Lower-case hex MD5 of the UTF-8 text, 32 characters. Null stays null.
     */
    public static String md5Text(String text) {
        return text == null ? null : md5Hex(text.getBytes(Charset.forName("UTF-8")));
    }

    public static String md5Bytes(byte[] bytes) {
        return bytes == null ? null : md5Hex(bytes);
    }

    private static String md5Hex(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
