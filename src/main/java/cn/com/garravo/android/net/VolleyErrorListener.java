/*
 * Adapts Volley's error listener to ResponseCallback: every failure, whatever its subclass, is
 * passed to onError and then followed by onFinish.
 */
package cn.com.garravo.android.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class VolleyErrorListener implements Response.ErrorListener {

    private ResponseCallback callback;

    public VolleyErrorListener(ResponseCallback cb) {
        this.callback = cb;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error instanceof NetworkError) {
        } else if (error instanceof ServerError) {
        } else if (error instanceof AuthFailureError) {
        } else if (error instanceof ParseError) {
        } else if (error instanceof NoConnectionError) {
        } else if (error instanceof TimeoutError) {
        }

        // 调用回调接口
        try {
            callback.onError(error);
        } finally {
            // In a finally so onFinish runs even when onError throws, mirroring
            // ApiRequest.deliverResult; with ApiCallback, onError ends in onFailure.
            callback.onFinish();
        }
    }
}
