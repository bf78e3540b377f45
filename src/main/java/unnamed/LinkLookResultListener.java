/*
 * Continues the game path of quick buy. When the LinkLinkLook game reports a result, the game
 * dialog is closed and the adapter's progDialog is replaced by a new spinner that the back key can
 * cancel. The spinner is then shown and checkBuy is called for the product that
 * QuickBuyClickListener chose. This repeats the non-game setup, so the response callbacks later
 * find a progDialog to dismiss.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;

import com.quabelor.quxiu.custom.LinkLinkLook;

final class LinkLookResultListener implements LinkLinkLook.OnResultListener {

	final LinkLinkLook look;
	final View view;
	final QuickBuyClickListener clickHandler;

	LinkLookResultListener(QuickBuyClickListener clickHandler, LinkLinkLook look, View view) {
		this.clickHandler = clickHandler;
		this.look = look;
		this.view = view;
	}

	@Override
	public final void onResult() {
		look.dialog.dismiss();
		clickHandler.adapter.progDialog = new ProgressDialog(
				clickHandler.adapter.context);
		// 设置进度条风格，风格为圆形，旋转的
		clickHandler.adapter.progDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置ProgressDialog 的进度条是否不明确
		clickHandler.adapter.progDialog.setIndeterminate(false);
		// 设置ProgressDialog 是否可以按退回按键取消
		clickHandler.adapter.progDialog.setCancelable(true);
		clickHandler.adapter.progDialog
				.setOnCancelListener(new BuyPendingCancelListener(this));

		clickHandler.adapter.progDialog.setMessage("请稍后...");

		clickHandler.adapter.progDialog.show();
		// adapter.product was set by the click before the game opened.
		clickHandler.adapter.checkBuy(clickHandler.adapter.product, view);
	}
}
