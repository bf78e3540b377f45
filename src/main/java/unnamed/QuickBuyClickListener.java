/*
 * Starts a quick buy for the list row at position: it stores that row's product in
 * adapter.product, then either shows the LinkLinkLook game first when isGame is set, or at once
 * shows a progress spinner and calls checkBuy. In the game path the same spinner and checkBuy run
 * later from LinkLookResultListener.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;

import com.quabelor.quxiu.adapter.QuickBuyAdapter;
import com.quabelor.quxiu.custom.LinkLinkLook;

public final class QuickBuyClickListener implements View.OnClickListener {
	final QuickBuyAdapter adapter;
	final int position;

	public QuickBuyClickListener(QuickBuyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(final View view) {
		// Set before either path, because checkBuy and the later game result both read
		// adapter.product.
		adapter.product = adapter.showList.get(position);
		if (adapter.isGame) {
			final LinkLinkLook look = new LinkLinkLook(adapter.context);
			// the constructor has built the game dialog already
			look.resultListener = new LinkLookResultListener(this, look, view);
			look.dialog.show();
		} else {
			// progDialog has to be assigned before checkBuy, since the response callbacks dismiss
			// it.
			adapter.progDialog = new ProgressDialog(adapter.context);
			// 设置进度条风格，风格为圆形，旋转的
			adapter.progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// 设置ProgressDialog 的进度条是否不明确
			adapter.progDialog.setIndeterminate(false);
			// 设置ProgressDialog 是否可以按退回按键取消
			adapter.progDialog.setCancelable(true);
			adapter.progDialog.setOnCancelListener(new BuyCancelListener(this));

			adapter.progDialog.setMessage("请稍后...");

			adapter.progDialog.show();
			adapter.checkBuy(adapter.product, view);
		}

	}
}
