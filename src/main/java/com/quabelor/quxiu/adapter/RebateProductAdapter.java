/*
 * Binds rebate products to list rows showing image, price, name, rebate amount and discount.
 * getView recycles row views through a ViewHolder kept in the row's tag. The holder looks up each
 * child view once, on first use, and caches it.
 */
package com.quabelor.quxiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.custom.RotateTextView;
import com.quabelor.quxiu.model.RebateProduct;

import java.util.List;

/**
 * 返利商品Adapter
 */
public class RebateProductAdapter extends ArrayAdapter<RebateProduct> {

	/**
	 * 返利商品类集合
	 */
	private List<RebateProduct> list;
	/**
	 * 布局装载
	 */
	private LayoutInflater mInflater;
	/**
	 * 上下文对象
	 */
	private Context context;

	public RebateProductAdapter(Context context, List<RebateProduct> list) {
		// Resource id 0 is passed because getView inflates item_rebate_product itself.
		super(context, 0, list);
		this.list = list;
		this.context = context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	
	public View getView(int position, View convertView, ViewGroup parent) {

		RebateProduct product = list.get(position);
		ViewHolder holder;
		// 获取用于显示UI的View对象
		if (convertView == null) {
			// Inflated against parent without attaching, so the root's layout params apply; the
			// list attaches the row itself.
			convertView = mInflater.inflate(R.layout.item_rebate_product, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageView iv = holder.getProductImage();
		TextView price = holder.getPriceText();
		TextView name = holder.getNameText();
		TextView rebate = holder.getRebateText();
		RotateTextView discount = holder.getDiscountText();

		// The URL is stored as the image view's tag before loading; a null URL skips the load.
		String pic = product.getWap_img();
		if (pic != null) {
			iv.setTag(pic);
			VolleyTool.getInstance(context).displayImage(pic, iv);
		}

		if (product.getPrice() != null) {
			// Texts get their suffixes in code: price with "元", rebate as "返利…元", and discount
			// with "折". A null field skips its setText.
			price.setText(product.getPrice() + "元");
		}

		if (product.getName() != null) {
			name.setText(product.getName());
		}

		if (product.getRebate_amount() != null) {
			rebate.setText("返利" + product.getRebate_amount() + "元");
		}
		
		if (product.getDiscount() != null) {
			discount.setText(product.getDiscount() + "折");
		}

		return convertView;
	}

	/**
	 * Keeps the row view and caches its children. Each getter calls findViewById only while its
	 * field is null, so later binds of a recycled row skip the lookup.
	 */
	final class ViewHolder {
		/**
		 * 该Item的父布局
		 */
		View itemView;
		/**
		 * 商品主图
		 */
		ImageView productImage;
		/**
		 * 商品价格
		 */
		TextView priceText;
		/**
		 * 商品名称
		 */
		TextView nameText;
		/**
		 * 返利信息
		 */
		TextView  rebateText;
		/**
		 * 折扣信息
		 */
		RotateTextView discountText;
		public ViewHolder(View view) {
			this.itemView = view;
		}

		public ImageView getProductImage() {
			if (productImage == null) {
				productImage = (ImageView) itemView.findViewById(R.id.product_img);
			}
			return productImage;
		}

		public TextView getPriceText() {
			if (priceText == null) {
				priceText = (TextView) itemView.findViewById(R.id.price);
			}
			return priceText;
		}

		public TextView getNameText() {
			if (nameText == null) {
				nameText = (TextView) itemView.findViewById(R.id.name);
			}
			return nameText;
		}

		public TextView getRebateText() {
			if (rebateText == null) {
				rebateText = (TextView) itemView.findViewById(R.id.rebate);
			}
			return rebateText;
		}

		public RotateTextView getDiscountText() {
			if (discountText == null) {
				discountText = (RotateTextView) itemView.findViewById(R.id.discount);
			}
			return discountText;
		}
	}

}
