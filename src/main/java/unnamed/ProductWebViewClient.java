/*
 * WebView client for the product detail page: when any page finishes loading, it hides the
 * webview_progress view and then runs the default WebViewClient handling.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.activity.ProductDetailActivity;

public final class ProductWebViewClient extends WebViewClient {

	final ProductDetailActivity activity;

	public ProductWebViewClient(final ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.findViewById(R.id.webview_progress).setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}
}
