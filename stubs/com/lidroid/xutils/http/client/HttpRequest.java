// Stands in for xUtils 2's HttpRequest (com.lidroid.xutils.http.client), which no registry serves:
// an Apache HttpClient request whose parameters come from unnamed.RequestParams, as the query
// string of a GET, or as the body of a POST (form-urlencoded, or multipart when it holds files).
package com.lidroid.xutils.http.client;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.net.URI;
import java.util.Map;

import org.apache.http.Consts;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import unnamed.RequestParams;

public class HttpRequest extends HttpEntityEnclosingRequestBase {
    private final HttpMethod method;
    private final String url;

    public HttpRequest(HttpMethod method, String url) {
        this.method = method;
        this.url = url;
        setURI(URI.create(url));
    }

    @Override
    public String getMethod() {
        return method.name();
    }

    /** Puts the parameters into the request (xUtils' setRequestParams); null leaves it as it is. */
    public void a(RequestParams params, HttpHandler<?> handler) {
        if (params == null) {
            return;
        }
        if (method == HttpMethod.GET) {
            if (!params.paramList.isEmpty()) {
                String query = URLEncodedUtils.format(params.paramList, Consts.UTF_8);
                setURI(URI.create(url + (url.contains("?") ? "&" : "?") + query));
            }
        } else if (params.files.isEmpty()) {
            setEntity(new UrlEncodedFormEntity(params.paramList, Consts.UTF_8));
        } else {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            ContentType text = ContentType.create("text/plain", Consts.UTF_8);
            for (NameValuePair pair : params.paramList) {
                builder.addTextBody(pair.getName(), pair.getValue() == null ? "" : pair.getValue(), text);
            }
            for (Map.Entry<String, File> file : params.files.entrySet()) {
                builder.addBinaryBody(file.getKey(), file.getValue());
            }
            setEntity(builder.build());
        }
    }

    public enum HttpMethod {
        GET, POST
    }
}
