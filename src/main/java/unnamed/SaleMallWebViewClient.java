/*
 * WebViewClient for the sale mall page that routes each navigation by URL substrings. One marker
 * sends the URL to an external VIEW intent; a URL with both result markers has its query parsed
 * into a map and falls to the default handling; any other URL is loaded again in the same WebView.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quabelor.quxiu.fragment.SaleMallFragment;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

public final class SaleMallWebViewClient extends WebViewClient {
    int loadCount = 0;
    final SaleMallFragment fragment;

    public SaleMallWebViewClient(final SaleMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String s) {
        boolean b = false;
        // This branch runs unless the URL has both the result path and is_success=T; lacking
        // either one lands here.
        if (!s.contains("google.com/hello.htm") || !s.contains("is_success=T")) {
            if (s.contains("weiyiyoupin")) {
                final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s));
                intent.putExtra("app_pay", b);
                // Returning true keeps the WebView from handling this URL itself.
                this.fragment.startActivity(intent);
                return true;
            }
            view.loadUrl(s);
        }
        else {
            final List<NameValuePair> params = UrlCodec.parseQuery(s);
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            for (int i = 0; i < params.size(); ++i) {
                final NameValuePair nameValuePair = params.get(i);
                hashMap.put(nameValuePair.getName(), nameValuePair.getValue());
            }
            b = super.shouldOverrideUrlLoading(view, s);
        }
        return b;
    }

    @Override
    public final void onPageFinished(final WebView webView, final String s) {
        super.onPageFinished(webView, s);
    }
}
