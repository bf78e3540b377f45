/*
 * Click handler that dismisses the product detail screen's big picture; a click does nothing while
 * the activity's bigPic field is null.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.activity.ProductDetailActivity;

public final class BigPicDismissListener implements View.OnClickListener {

	final ProductDetailActivity activity;

	public BigPicDismissListener(final ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.bigPic != null) {
			activity.bigPic.dismiss();
		}
	}
}
