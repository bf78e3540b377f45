package unnamed;

import android.content.Intent;

import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.service.ShoppingCartService;

/**
 * After a successful cart load it sends the "com.quabelor.service.receiver" broadcast. Failure
 * sends nothing, and magicObject is not used.
 */
public final class CartLoadedListener implements ShoppingCartService.GetCartListener {

	public CartLoadedListener(BaseApplication app){
		application = app;
	}

	final BaseApplication application;

	@Override
	public final void onStart() {
	}

	@Override
	public final void onCartResult(boolean result, Object magicObject) {
		if (result) {
			Intent serviceReceive = new Intent();
			serviceReceive.setAction("com.quabelor.service.receiver");
			application.sendBroadcast(serviceReceive);
		}
	}
}
