// Stands in for xUtils 2's HttpHandler (com.lidroid.xutils.http), which no registry serves: the task
// that runs one request built by unnamed.HttpUtil.send. It keeps the field names HttpUtil sets.
// The request runs on HttpClientConfig's executor through the Apache HttpClient HttpUtil hands it;
// the body (read as text) or the failure reaches the callback on the main thread. It keeps no
// response cache: HttpUtil's expiry goes to d and nothing reads it.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.HttpRedirectHandler;
import com.lidroid.xutils.task.Priority;

import java.io.IOException;
import java.util.concurrent.FutureTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import unnamed.ResponseCallback;
import unnamed.ResponseInfo;

public class HttpHandler<T> {
    /** Cache expiry in ms. */
    public long d;
    public HttpRedirectHandler a;
    public Priority j;
    /** Set once the task was handed to the executor. */
    public boolean h;
    /** Runs the request held in f.b[0]. */
    public final Worker f = new Worker();
    /** What the executor runs. */
    public final FutureTask<Void> g = new FutureTask<Void>(f, null);

    private final HttpClient client;
    private final HttpContext context;
    private final String charset;
    private final ResponseCallback<T> callback;

    public HttpHandler(HttpClient client, HttpContext context, String charset, ResponseCallback<T> callback) {
        this.client = client;
        this.context = context;
        this.charset = charset;
        this.callback = callback;
    }

    public final class Worker implements Runnable {
        public Object[] b;

        @Override
        public void run() {
            HttpUriRequest request = (HttpUriRequest) b[0];
            callback.url = request.getURI().toString();
            try {
                HttpResponse response = client.execute(request, context);
                StatusLine status = response.getStatusLine();
                HttpEntity entity = response.getEntity();
                String body = entity == null ? "" : EntityUtils.toString(entity, charset);
                if (status.getStatusCode() >= 300) {
                    fail(new HttpException(status.getStatusCode(), status.getReasonPhrase()), status.getReasonPhrase());
                } else {
                    succeed(body);
                }
            } catch (IOException e) {
                fail(new HttpException(e), e.getMessage());
            } finally {
                // HttpUtil builds a client for each request, so its connections end with it.
                client.getConnectionManager().shutdown();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void succeed(String body) {
        final ResponseInfo<T> info = new ResponseInfo<T>((T) body, body);
        post(new Runnable() {
            @Override
            public void run() {
                callback.deliverSuccess(info);
            }
        });
    }

    private void fail(final HttpException error, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.deliverFailure(error, msg);
            }
        });
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
