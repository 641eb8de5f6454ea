/*
 * Sends GET and POST requests through one DefaultHttpClient and one shared HttpContext. Each
 * request runs on a newly started Thread executing the library's AsyncHttpRequest, which reports
 * to the given response handler. Request parameters go into the query string for GET and into the
 * body for POST. Only the last started thread is remembered, so cancel() reaches only the most
 * recent request.
 */
package cn.com.garravo.android.download;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

public class HttpClientWrapper {

	private final DefaultHttpClient httpClient;
	private final HttpContext httpContext;
	/**
	 * Replaced on every sendRequest call; earlier threads are no longer reachable from this
	 * object.
	 */
	private Thread workerThread;

	public HttpClientWrapper() {
		// SyncBasicHttpContext synchronizes attribute access, because requests on separate threads
		// share this context.
		this.httpContext = new SyncBasicHttpContext(new BasicHttpContext());
		// Default connect timeout, host timeout and retry count passed to
		// HttpClientFactory.create.
		this.httpClient = HttpClientFactory.create(15000, 80000, 1);
	}

	public HttpClientWrapper(int connectTimeout, int hostTimeout, int retryCnt) {
		this.httpContext = new SyncBasicHttpContext(new BasicHttpContext());
		this.httpClient = HttpClientFactory.create(connectTimeout, hostTimeout, retryCnt);
	}

	/**
	 * Returns null either when params is null or when building the entity throws. In the second
	 * case the handler has already received a failure with status 0.
	 */
	private HttpEntity buildEntity(RequestParams params, ResponseHandlerInterface handler) {
		if (params != null) {
			try {
				return params.getEntity(handler);
			} catch (IOException e) {
				if (handler != null)
					handler.sendFailureMessage(0, null, null, e);
			}
		}
		return null;
	}

	/**
	 * A null entity leaves the POST without a body.
	 */
	private HttpEntityEnclosingRequestBase attachEntity(
			HttpEntityEnclosingRequestBase base, HttpEntity entity) {
		if (entity != null)
			base.setEntity(entity);
		return base;
	}

	/**
	 * Interrupts the most recent worker thread, if any; the response handler is not called from
	 * here.
	 */
	public void cancel() {
		if (workerThread != null) {
			try {
				workerThread.interrupt();
			} catch (Exception e) {

			}
		}
	}

	public void get(Context context, String url,
			AsyncHttpResponseHandler response) {
		get(context, url, null, response);
	}

	public void get(Context context, String url, RequestParams params,
			AsyncHttpResponseHandler response) {
		// The params are encoded into the URL's query string, so no body is sent.
		sendRequest(this.httpClient, this.httpContext, new HttpGet(
				AsyncHttpClient.getUrlWithQueryString(true, url, params)), null,
				response, context);
	}

	public void post(Context context, String url, HttpEntity entity,
			String contentType, AsyncHttpResponseHandler response) {
		sendRequest(this.httpClient, this.httpContext,
				attachEntity(new HttpPost(url), entity), contentType, response,
				context);
	}

	public void get(Context context, String url, Header[] headers,
			RequestParams params, AsyncHttpResponseHandler response) {
		HttpUriRequest request = new HttpGet(
				AsyncHttpClient.getUrlWithQueryString(true, url, params));
		if (headers != null)
			request.setHeaders(headers);
		sendRequest(this.httpClient, this.httpContext, request, null, response,
				context);
	}

	public void post(Context context, String url, Header[] headers,
			RequestParams params, String contentType,
			AsyncHttpResponseHandler response) {
		HttpEntityEnclosingRequestBase request = new HttpPost(url);
		if (params != null) {
			HttpEntity entity = buildEntity(params, response);
			// The params could not be turned into a body; the failure was already reported, so no
			// request is sent.
			if (entity == null)
				return;
			request.setEntity(entity);
		}
		if (headers != null)
			request.setHeaders(headers);
		sendRequest(this.httpClient, this.httpContext, request, contentType,
				response, context);
	}

	public void post(Context context, String url, Header[] headers,
			HttpEntity entity, String contentType,
			AsyncHttpResponseHandler response) {
		HttpEntityEnclosingRequestBase request = attachEntity(new HttpPost(url),
				entity);
		if (headers != null)
			request.setHeaders(headers);
		sendRequest(this.httpClient, this.httpContext, request, contentType,
				response, context);
	}

	public void get(String url, AsyncHttpResponseHandler response) {
		get(null, url, null, response);
	}

	public void get(String url, RequestParams params,
			AsyncHttpResponseHandler response) {
		get(null, url, params, response);
	}

	public void post(String url, HttpEntity entity, String contentType,
			AsyncHttpResponseHandler response) {
		sendRequest(this.httpClient, this.httpContext,
				attachEntity(new HttpPost(url), entity), contentType, response,
				null);
	}

	protected void sendRequest(DefaultHttpClient client, HttpContext httpContext,
			HttpUriRequest uriRequest, String contentType,
			AsyncHttpResponseHandler responseHandler, Context context) {

		// The Content-Type header is set only when the caller gives one.
		if (contentType != null) {
			uriRequest.addHeader("Content-Type", contentType);
		}
		// Each call starts its own thread, so concurrent calls run in parallel and share the
		// client and context.
		this.workerThread = new Thread(new AsyncHttpRequest(client,
				httpContext, uriRequest, responseHandler));
		this.workerThread.start();
	}

	public void postParams(Context context, String url, RequestParams params,
			AsyncHttpResponseHandler response) {
		// Null params post with an empty body. Non-null params that fail to encode stop the post,
		// after the failure has been reported to the handler.
		HttpEntity entity = buildEntity(params, response);
		if (params != null && entity == null)
			return;
		post(context, url, entity, null, response);
	}

	public void postParams(String url, AsyncHttpResponseHandler response) {
		postParams(null, url, null, response);
	}

	public void postParams(String url, RequestParams params,
			AsyncHttpResponseHandler response) {
		postParams(null, url, params, response);
	}
}
