/*
 * Sends an xUtils HTTP request asynchronously. Each call builds a fresh HttpClientConfig from
 * static defaults, wraps the request and ResponseCallback in an HttpHandler, and submits a
 * TaskRunnable to the shared HttpClientConfig.executor. The defaults are a 20000 ms timeout, a
 * 60000 ms expiry and a buffer size of 102400, and disableCache zeroes the last two.
 */
package unnamed;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.HttpRedirectHandler;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.concurrent.Executor;

import org.apache.http.params.HttpConnectionParams;

public final class HttpUtil {
    private static String cachePath;
    private static long expireTime;
    private static int bufferSize;
    private static int connectTimeout;

    static {
        HttpUtil.connectTimeout = 20000;
        HttpUtil.bufferSize = 102400;
        HttpUtil.expireTime = 60000L;
        HttpUtil.cachePath = null;
    }

    public static <T> void send(final HttpRequest.HttpMethod httpMethod, final String url, final RequestParams requestParams, final ResponseCallback<T> responseCallback, final boolean disableCache) {
        final HttpClientConfig config = new HttpClientConfig(HttpUtil.connectTimeout, HttpUtil.cachePath);
        config.setExpireTime(HttpUtil.expireTime);
        config.setBufferSize(HttpUtil.bufferSize);
        // The same 20000 ms value also becomes the socket read timeout.
        HttpConnectionParams.setSoTimeout(config.httpClient.getParams(), HttpUtil.connectTimeout);
        // Applied after the defaults so it overrides them for this call only; the static fields
        // stay unchanged.
        if (disableCache) {
            config.setExpireTime(0L);
            config.setBufferSize(0);
        }
        // Checked after the config is built, so a null URL still pays for that setup before the
        // exception.
        if (url == null) {
            throw new IllegalArgumentException("url may not be null");
        }
        final HttpRequest httpRequest = new HttpRequest(httpMethod, url);
        final HttpHandler<T> httpHandler = new HttpHandler<T>(config.httpClient, config.httpContext, config.responseCharset, responseCallback);
        httpHandler.d = config.currentExpiry;
        final HttpRedirectHandler redirectHandler = config.redirectHandler;
        if (redirectHandler != null) {
            httpHandler.a = redirectHandler;
        }
        httpRequest.a(requestParams, httpHandler);
        // Without params the handler keeps the priority it already had, and that value is still
        // passed to TaskRunnable.
        if (requestParams != null) {
            httpHandler.j = requestParams.priority;
        }
        final Executor executor = HttpClientConfig.executor;
        final Object[] array = { httpRequest };
        if (httpHandler.h) {
            throw new IllegalStateException("Cannot execute task: the task is already executed.");
        }
        httpHandler.h = true;
        httpHandler.f.b = array;
        executor.execute(new TaskRunnable(httpHandler.j, httpHandler.g));
    }

    public static <T> void send(final HttpRequest.HttpMethod httpMethod, final String url, final RequestParams requestParams, final ResponseCallback<T> responseCallback) {
        // Caching stays enabled in this overload.
        send(httpMethod, url, requestParams, responseCallback, false);
    }
}
