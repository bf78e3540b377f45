/*
 * Global layout callback that places the detail screen's two tabs and selects the picture-detail
 * tab, but only while the activity's margin is still 0. It stores the computed margin on the
 * activity, so later layout passes skip the work once the margin is non-zero.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.activity.ProductDetailActivity;

public final class ProductLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

	final ProductDetailActivity activity;

	public ProductLayoutListener(final ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGlobalLayout() {
		if (this.activity.margin == 0) {
			// The screen width minus the two tab widths is split into three gaps, less 12.5dp
			// rounded to pixels. For example, width 1080, tab width 300 and density 3 give (1080 -
			// 600) / 3 = 160, minus (int)(37.5 + 0.5) = 38, which is 122.
			this.activity.margin = (DeviceUtil.getScreenWidth(this.activity) - this.activity.mPictureDetailText.getWidth() * 2) / 3
					- (int) (this.activity.getResources().getDisplayMetrics().density * 12.5f + 0.5f);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.activity.mPictureDetailText.getLayoutParams();
			params.leftMargin = this.activity.margin;
			params = (RelativeLayout.LayoutParams) this.activity.mOtherProductsText.getLayoutParams();
			params.rightMargin = this.activity.margin;
			// The underline takes the picture tab's width and is later aligned left with that tab.
			// Together with the red text and the visible picture layout, this marks the picture
			// tab as selected.
			this.activity.mSelectedLine.getLayoutParams().width = this.activity.mPictureDetailText.getWidth();
			this.activity.mOtherProductsText.setTextColor(this.activity.getResources().getColor(R.color.default_black));
			this.activity.mPictureDetailText.setTextColor(this.activity.getResources().getColor(R.color.red));
			this.activity.mOtherProducts.setVisibility(View.GONE);
			this.activity.mPictureDetailLayout.setVisibility(View.VISIBLE);
			params = (RelativeLayout.LayoutParams) this.activity.mSelectedLine.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_LEFT, this.activity.mPictureDetailText.getId());
		}
	}
}
