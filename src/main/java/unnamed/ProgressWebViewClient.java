/*
 * WebViewClient that holds a ProgressWebView but overrides nothing, so WebViewClient's default
 * behaviour applies.
 */
package unnamed;

import android.webkit.WebViewClient;

import com.quabelor.quxiu.custom.ProgressWebView;

public final class ProgressWebViewClient extends WebViewClient
{
	final ProgressWebView webView;
	
	public ProgressWebViewClient(ProgressWebView progresswebview)
	{
		webView = progresswebview;
	}
}
