package unnamed;

import com.lidroid.xutils.http.callback.HttpRedirectHandler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * The HTTP client and settings of one HttpUtil.send call; the requests of every call share the
 * three threads of executor.
 */
public final class HttpClientConfig {
    public static final Executor executor = Executors.newFixedThreadPool(3);

    public final DefaultHttpClient httpClient = new DefaultHttpClient();
    public final HttpContext httpContext = new BasicHttpContext();
    public final String responseCharset = "UTF-8";
    public HttpRedirectHandler redirectHandler;
    // cache expiry (ms) and size handed on by HttpUtil; requests are never answered from a cache
    public long currentExpiry;
    public int bufferSize;

    /**
     * @param connectTimeout in ms
     * @param cachePath not used
     */
    public HttpClientConfig(int connectTimeout, String cachePath) {
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), connectTimeout);
        httpClient.setHttpRequestRetryHandler(new NoHttpRetryHandler());
    }

    public void setExpireTime(long expireTime) {
        currentExpiry = expireTime;
    }

    public void setBufferSize(int size) {
        bufferSize = size;
    }
}
