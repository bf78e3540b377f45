/*
 * Routes link taps inside the discover WebView. Phone links go to the fragment's call method.
 * Links containing the domain string checked below, without "isForceWap=true", open through Nav
 * instead of in the page. All other links load in the WebView. When a page finishes loading, the
 * title bar's right item is shown and loading is hidden.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quabelor.quxiu.fragment.DiscoverFragment;
import com.quabelor.quxiu.nav.Nav;

/**
 * DiscoverFragment 对应的WebViewClient
 *
 */
public final class DiscoverWebViewClient extends WebViewClient {
    
    final DiscoverFragment fragment;
    
    public DiscoverWebViewClient(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // contains matches "tel:" anywhere in the URL, not only as the scheme.
        if (url.contains("tel:")) {
            fragment.call(url);
            return true;
        }
    
        if (url.contains("shop.example") && !url.contains("isForceWap=true")) {
            Nav.from(fragment.getActivity()).open(url);
            return true;
        } else {
            // Returning false lets the WebView load the URL itself.
            return false;
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.titlebar.showRight();
        fragment.hideLoading();
    }
}
