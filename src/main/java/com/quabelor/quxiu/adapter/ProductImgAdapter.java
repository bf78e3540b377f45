/*
 * Inflates one row per Image and tags its ImageView with the image URL. A non-null URL is loaded
 * through VolleyTool with a ProductImageListener that gets this adapter, the URL and the view; a
 * null URL skips the load.
 */
package com.quabelor.quxiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.model.Image;

import java.util.List;

import unnamed.ProductImageListener;

public class ProductImgAdapter extends ArrayAdapter<Image> {

	private LayoutInflater mInflater;

	private int mResource = R.layout.item_product_img;
	public Context context;

	public ProductImgAdapter(Context context, List<Image> objects) {
		super(context, 0, objects);
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			// Inflating against the parent without attaching lets the row take its layout params
			// from the parent.
			view = mInflater.inflate(mResource, parent, false);
		} else {
			view = convertView;
		}

		
		final String imageUrl = getItem(position).getUrl();
		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		
		// The tag is set even to null, replacing any URL a recycled row was tagged with.
		imageView.setTag(imageUrl);
		if (imageUrl != null) {
			VolleyTool.getInstance(getContext()).loadImageWithListener(
					imageUrl, new ProductImageListener(this, imageUrl,
							imageView));
		}

		return view;
	}

}
