/*
 * Blocking HTTP fetch that returns the response body as text. The convenience methods all reach
 * sendHttpRequestWithTimeout with a 10000 ms connect timeout and a 15000 ms read timeout. No
 * headers or request body are set, and I/O failures propagate as IOException. On Android it must
 * run off the main thread.
 */
package cn.com.garravo.android.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    public static String getUrlContent(String urlStr) throws IOException {
        return sendHttpRequest(urlStr, "GET", "UTF-8");
    }

    public static String getUrlContentWithCharset(String urlStr, String charset) throws IOException {
        return sendHttpRequest(urlStr, "GET", charset);
    }

    public static String sendHttpRequest(String urlStr, String httpMethod, String charset) throws IOException {
        return sendHttpRequestWithTimeout(urlStr, httpMethod, charset, 10000, 15000);
    }

    /**
     * Any method other than GET or POST, compared case-insensitively and including null, becomes
     * GET. A null charset becomes UTF-8.
     */
    public static String sendHttpRequestWithTimeout(String urlStr, String httpMethod,
            String charset, int connectionTimeout, int readTimeout) throws IOException {
        // 默认使用GET方式发送URL请求
        if (!"GET".equalsIgnoreCase(httpMethod) && !"POST".equalsIgnoreCase(httpMethod)) {
            httpMethod = "GET";
        }
        if (charset == null) {
            charset = "UTF-8";
        }

        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod(httpMethod.toUpperCase());
        conn.setConnectTimeout(connectionTimeout);
        conn.setReadTimeout(readTimeout);
        // getInputStream throws an IOException for HTTP statuses of 400 and above, so only
        // successful bodies are read.
        InputStream urlStream = conn.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(urlStream, charset));
        StringBuilder urlContentBuilder = new StringBuilder();
        try {
            String line = null;
            while ((line = reader.readLine()) != null) {
                urlContentBuilder.append(line).append("\n");
            }
        } finally {
            reader.close();
        }
        String result = "";
        // Line terminators become "\n" and the last one is dropped, so an empty body returns "".
        if (urlContentBuilder.length() > 0) {
            result = urlContentBuilder.substring(0, urlContentBuilder.length() - 1);
        }
        return result;
    }

}
