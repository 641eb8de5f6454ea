package cn.com.garravo.android.download;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 创建下载用的HttpClient
 */
public class HttpClientFactory {

    /**
     * @param connectTimeout 连接超时（毫秒）
     * @param hostTimeout    读取数据超时（毫秒）
     * @param retryCnt       失败重试次数
     */
    public static DefaultHttpClient create(int connectTimeout, int hostTimeout, int retryCnt) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
        HttpConnectionParams.setSoTimeout(params, hostTimeout);
        DefaultHttpClient client = new DefaultHttpClient(params);
        // AsyncHttpRequest asks this handler whether a failed request is sent again.
        client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(retryCnt, true));
        return client;
    }
}
