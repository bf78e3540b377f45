/*
 * Click handler that hides the product detail screen's enlarged banner picture; it does nothing
 * while the activity's bannerBigPic field is null.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.activity.ProductDetailActivity;

public final class BannerBigPicHideListener implements View.OnClickListener{

	final ProductDetailActivity activity;

	public BannerBigPicHideListener(final ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.bannerBigPic != null) {
			activity.bannerBigPic.hide();
		}
	}
}
