/*
 * Shows a list of Banner entries as full-width images whose height follows the screen width. The
 * sellType string picks which URL field is loaded: "baners" uses getImageUrl and "bands" uses
 * getImgurl. The name text in each row is always hidden.
 */
package com.quabelor.quxiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.model.Banner;

import java.util.List;

import unnamed.DeviceUtil;

public class NewSpecialSellingAdapter extends BaseAdapter {

		/**
		 * Declared as List<?>, but getView casts each element to Banner, so any other element type
		 * throws ClassCastException.
		 */
		private List<?> items;

		private Context context;
		/**
		 * Compared with equals in getView, so it must be non-null.
		 */
		private String type;

		public NewSpecialSellingAdapter(Context context, List<?> items, String sellType) {
			this.context = context;
			this.items = items;
			this.type = sellType;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SellingViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_new_special_selling, null);
				viewHolder = new SellingViewHolder(convertView);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (SellingViewHolder) convertView.getTag();
			}

			
			// The holder pattern matches the other adapters: the row's tag holds the holder, and
			// its views are found lazily and cached.
			Banner bannerInfo = (Banner) items.get(position);
			
			if (viewHolder.nameText == null) {
				viewHolder.nameText = (TextView) viewHolder.rootView.findViewById(R.id.special_text_name);
			}
			viewHolder.nameText.setVisibility(View.GONE);

			int screenWidth = DeviceUtil.getDisplayMetrics2(context).widthPixels;

			// Width minus 16dp, then the height is derived from it: for example, 1080px with 48px
			// for 16dp gives 1032, and 1032 * 296 / 600 = 509.
			screenWidth = screenWidth - DeviceUtil.dp2px(16, context);
			int height = screenWidth * 296 / 600;
			viewHolder.getLogoImage().setLayoutParams(
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							height));

			// Any type other than these two leaves whatever image the recycled row already had.
			if (type.equals("baners")) { // 广告图
				if (bannerInfo.getImageUrl() != null) {
					VolleyTool
							.getInstance(context)
							.displayImageWithSize(bannerInfo.getImageUrl(),
									viewHolder.getLogoImage(), screenWidth,
									height);
				} else {
					// A null URL clears the image so a recycled row does not keep the previous
					// banner.
					viewHolder.getLogoImage().setImageDrawable(null);
				}
			} else if (type.equals("bands")) { // 品牌
				if (bannerInfo.getImgurl() != null) {
					VolleyTool
							.getInstance(context).displayImageWithSize(bannerInfo.getImgurl(),
									viewHolder.getLogoImage(),
									screenWidth, height);
				} else {
					viewHolder.getLogoImage().setImageDrawable(null);
				}
			}

			return convertView;
		}

		final class SellingViewHolder {
			
			TextView nameText;
			
			private ImageView logoImage;
			
			View rootView;
			
			public final ImageView getLogoImage() {
				if (logoImage == null) {
					logoImage = (ImageView) rootView.findViewById(R.id.special_button_logo);
				}
				return logoImage;
			}
			
			
			
			public SellingViewHolder(View rootView) {
				this.rootView = rootView;
			}
		}

	}
