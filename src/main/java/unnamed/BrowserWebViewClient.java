/*
 * Routes the URLs a BrowserActivity's WebView is about to load, and updates the activity once a
 * page finishes. A callback URL carrying is_success=T returns the user id and name to the caller.
 * tel: links go to activity.call, and shop.example links are either reloaded in the same WebView
 * or handed to Nav. After each page load the title is kept in activity.mTitle, which
 * ShareMessageHandler later uses as its fallback share title.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quabelor.quxiu.activity.BrowserActivity;
import com.quabelor.quxiu.nav.Nav;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

public final class BrowserWebViewClient extends WebViewClient {
    final BrowserActivity activity;

    public BrowserWebViewClient(final BrowserActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        // Stays false unless a branch changes it, and false lets the WebView load the URL itself.
        boolean equals = false;
        if (url.contains("google.com/hello.htm") && url.contains("is_success=T")) {
            // login callback: hand the user id and name back to the caller
            final List<NameValuePair> params = UrlCodec.parseParams(url);
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            for (int i = 0; i < params.size(); ++i) {
                final NameValuePair nameValuePair = params.get(i);
                // When a parameter name repeats, only its last value is kept.
                hashMap.put(nameValuePair.getName(), nameValuePair.getValue());
            }
            if (activity.isAlipay) {
                final Intent intent = new Intent();
                intent.putExtra("token", hashMap.get("user_id"));
                try {
                    intent.putExtra("name", URLDecoder.decode(hashMap.get("real_name"), "UTF-8"));
                }
                catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
                // Sends result code 12 with the extras token and name, then closes the activity;
                // when isAlipay is false the page simply loads.
                activity.setResult(12, intent);
                activity.finish();
            }
            equals = super.shouldOverrideUrlLoading(webView, url);
        }
        else if (url.contains("tel:")) {
            activity.call(url);
            equals = true;
        }
        else if (url.contains("shop.example") && !url.contains("isForceWap=true")) {
            if (url.indexOf("act.shop.example") >= 0) {
                activity.webView.loadUrl(activity.adjustDispatchURL(url));
            }
            else {
                // True from Nav stops the WebView load; false lets it go ahead.
                equals = Nav.from(activity.context).open(Uri.parse(url), true);
            }
        }
        return equals;
    }

    @Override
    public final void onPageFinished(final WebView webView, final String url) {
        super.onPageFinished(webView, url);
        activity.mTitle = webView.getTitle();
        // Only an empty title bar is filled, and a title containing m.shop.example is not shown,
        // though the right button still is.
        if (TextUtils.isEmpty(activity.titlebar.getTitle())) {
            if (activity.mTitle != null && !activity.mTitle.contains("m.shop.example")) {
                activity.titlebar.setTitle(activity.mTitle);
            }
            new StringBuilder().append(activity.mTitle).append(1);
            activity.titlebar.showRight();
        }
    }
}
