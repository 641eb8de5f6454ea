package cn.com.garravo.android.download;

import android.content.Context;

import cn.com.garravo.android.utils.StringUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * 同步HTTP请求，供ApkDownloader直接读取响应流
 */
public class HttpHelper {

    /**
     * 与HttpClientWrapper默认值相同的超时和重试次数
     */
    public static HttpClient createClient(Context context) {
        return HttpClientFactory.create(15000, 80000, 1);
    }

    /**
     * GET请求，params非空时作为查询串附加在url后
     */
    public static HttpResponse execute(HttpClient client, String url, String params) throws IOException {
        String target = url;
        if (StringUtils.isNotEmpty(params)) {
            target = url + (url.indexOf('?') < 0 ? "?" : "&") + params;
        }
        return client.execute(new HttpGet(target));
    }
}
