/*
 * A Volley request whose response is the body decoded as text. deliverResponse passes that text to
 * the callback's onResult and then onFinish, while transport errors go through
 * VolleyErrorListener, which ends the same way. Each send carries the current access token as an
 * Authorization header and posts params as a form.
 */
package cn.com.garravo.android.net;

import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ApiRequest extends Request<String> {

    private ResponseCallback callback;
    private HashMap<String, String> params;
    private String paramsEncoding;

    public ApiRequest(int method, String url, HashMap<String, String> params, String paramsEncoding, ResponseCallback callback) {
        super(method, url, new VolleyErrorListener(callback));
        this.params = params;
        this.paramsEncoding = paramsEncoding;
        this.callback = callback;
        applyDefaults();
    }

    /**
     * Leaves params null, so Volley sends no form body.
     */
    public ApiRequest(int method, String url, ResponseCallback callback) {
        super(method, url, new VolleyErrorListener(callback));
        this.callback = callback;
        applyDefaults();
    }

    private void applyDefaults() {
        // A 30000 ms socket timeout with zero retries, so a slow call fails once after 30 s
        // instead of being resent. Caching is off, so no response is served from the cache.
        setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1.0f));
        setShouldCache(false);
    }

    protected void deliverResult(String response) {
        // 调用回调接口
        try {
            callback.onResult(response);
        } finally {
            // The finally makes onFinish run even if onResult throws.
            callback.onFinish();
        }
    }

    @Override
    protected void deliverResponse(String response) {
        deliverResult(response);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, String> getHeaders() {
        // The token is read on every send, so one saved after the request was built is still used.
        String accessToken = SessionPrefs.getInstance().getAccessToken();
        Map<String, String> headers;
        if (StringUtils.isNotEmpty(accessToken)) {
            headers = new HashMap(1);
            headers.put("Authorization", SessionPrefs.toBearer(accessToken));
        } else {
            // Without a token, no Authorization header is sent.
            headers = Collections.emptyMap();
        }
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getParamsEncoding() {
        return paramsEncoding;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Uses the charset from Content-Type, or UTF-8 when none is given; for example,
            // "text/plain; charset=GBK" decodes as GBK. An unsupported charset name falls back to
            // the platform default.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
