/*
 * Supplies the auto-scrolling banner grid with one ImageView for each image of the detail
 * activity's current product. The count and the items are read from mProduct on every call, so
 * mProduct must be set before the grid uses this adapter. New views get their size from the grid
 * and a BannerClickListener; recycled views are reused as they are.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.activity.ProductDetailActivity;
import com.quabelor.quxiu.model.Image;
import com.quabelor.uikit.component.AutoScrollGrideView;

public final class ProductImageAdapter extends BaseAdapter {

	final ProductDetailActivity activity;
	final AutoScrollGrideView gridView;

	public ProductImageAdapter(final ProductDetailActivity activity,
			final AutoScrollGrideView gridView) {
		this.activity = activity;
		this.gridView = gridView;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final Object getItem(int position) {
		return activity.mProduct.getImages()[position];
	}

	@Override
	public final int getCount() {
		return activity.mProduct.getImages().length;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final Image image = (Image) getItem(position);
		ImageView imageView;
		if (convertView == null) {
			imageView = (ImageView) activity.getLayoutInflater().inflate(
					R.layout.banneritem, parent, false);
			int width = gridView.getImgWidth();
			int height = gridView.getImgHeight();
			// If the grid reports 0 for either dimension, the layout params from the inflated
			// banneritem layout are kept.
			if (width != 0 && height != 0) {
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
				imageView.setLayoutParams(params);
			}
			imageView.setAdjustViewBounds(false);
			imageView.setOnClickListener(new BannerClickListener(this));
		} else {
			imageView = (ImageView) convertView;
		}

		// The placeholder is set on every bind, so a recycled view does not keep showing its
		// previous image while the new URL loads.
		imageView.setImageResource(R.drawable.place_450x567);
		VolleyTool.getInstance(activity).displayImage(image.getUrl(), imageView);
		return imageView;
	}

}
