/*
 * Takes the countdown messages that CountdownTask sends and applies them to the detail screen's
 * views on this handler's looper thread. A what of 0 carries the remaining-time text in obj. A
 * what of 1 shows the sold-out label and makes the add-to-cart button unclickable.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.quabelor.quxiu.activity.ProductDetailActivity;

public final class CountdownHandler extends Handler {
	final ProductDetailActivity activity;

	public CountdownHandler(final ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				activity.mCountDown.setText("还剩" + msg.obj.toString());
				break;

			case 1:
				activity.mCountDown.setText("已抢光");
				activity.mAddCart.setClickable(false);
				break;

			default:
				break;
		}
	}
}
