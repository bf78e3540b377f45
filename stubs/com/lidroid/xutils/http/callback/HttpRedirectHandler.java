// Stands in for xUtils 2's HttpRedirectHandler (com.lidroid.xutils.http.callback), which no
// registry serves. HttpUtil only copies HttpClientConfig.redirectHandler, which is never set, into
// HttpHandler; redirects of a GET are followed by the HTTP client itself.
package com.lidroid.xutils.http.callback;

public interface HttpRedirectHandler {
}
