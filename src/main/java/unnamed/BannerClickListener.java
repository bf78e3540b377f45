/*
 * ProductImageAdapter attaches this click handler to each banner image; it opens the enlarged view
 * with every image of the current product, not only the clicked one.
 */
package unnamed;

import android.view.View;

final class BannerClickListener implements View.OnClickListener {

	final ProductImageAdapter adapter;

	BannerClickListener(final ProductImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		adapter.activity.showBannerBigPic(adapter.activity.mProduct.getImages());
	}

}
