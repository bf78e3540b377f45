/*
 * Watches the payment page's navigations for the payment return URL. When that URL also contains
 * result=success, it sets the activity's status to true. It then opens PayStatusActivity with the
 * status, order number, date, payment type and isTwice flag, and finishes the browser activity.
 */
package unnamed;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quabelor.quxiu.activity.PayBrowserActivity;
import com.quabelor.quxiu.activity.PayStatusActivity;

public final class PayBrowserClient extends WebViewClient{

	final PayBrowserActivity activity;

	public PayBrowserClient(final PayBrowserActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 支付宝支付成功后跳转到支付结果页
		if (url.contains("alipay_call_back_url_return")) {
			if (url.contains("result=success")) { // 成功
				this.activity.status = true;
				Intent intent = new Intent(this.activity.context,PayStatusActivity.class);
				intent.putExtra("status", this.activity.status);
				intent.putExtra("order_sn", this.activity.order_sn);
				intent.putExtra("date", this.activity.date);
				intent.putExtra("payType", this.activity.payType);
				intent.putExtra("isTwice", this.activity.isTwice);
				this.activity.startActivity(intent);
				this.activity.finish();
			}
		}
		// Returning false lets the WebView load every URL itself, including the return URL, even
		// after the status screen has been started.
		return false;
	}
}
