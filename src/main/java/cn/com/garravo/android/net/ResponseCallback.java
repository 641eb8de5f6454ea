/*
 * Outcome callbacks for one request; the shown senders call onFinish after each.
 */
package cn.com.garravo.android.net;

public interface ResponseCallback {

    void onFinish();
    void onResult(String result);
    void onNoNetwork();
    void onError(Exception e);
}
