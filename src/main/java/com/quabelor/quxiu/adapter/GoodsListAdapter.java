/*
 * Shows products as rows with an image, name, phone price, struck-through original price, a
 * sold-out marker and a discount label. The caller's type string decides whether the discount
 * comes from the product's own value or is worked out from prices; for two types, the prices are
 * first taken from the product's first attribute. Images load at 108 dp square through VolleyTool
 * with GoodsImageListener, and tapping a row triggers GoodsDetailClickListener. The adapter also
 * holds a non-cancellable loading dialog that the caller shows and hides, and a bitmap that
 * saveBitmap publishes and writes to storage.
 */
package com.quabelor.quxiu.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.anim.AddCarAnim;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.fragment.BaseFragment;
import com.quabelor.quxiu.model.Product;

import java.math.BigDecimal;
import java.util.List;

import unnamed.BitmapUtil;
import unnamed.DbInitializer;
import unnamed.DeviceUtil;
import unnamed.GoodsDetailClickListener;
import unnamed.GoodsImageListener;
import unnamed.PriceFormatter;

public class GoodsListAdapter extends ArrayAdapter<Product> {

	public BaseFragment fragment;
	private Dialog dialog;
    public Bitmap mBitmap;
    /**
     * Compared against brandId, goodsCategoryId and categoryId in getView to choose the discount
     * rule.
     */
    public String type;

	private AddCarAnim addCarAnim;

	public GoodsListAdapter(Context context, BaseFragment fragment, List<Product> list, String type) {
		// Resource ids are 0 because getView inflates its own layout.
		super(context, 0, 0, list);
        this.type = type;
		this.fragment = fragment;

		// The created object is not kept; only its construction is needed here.
		new DbInitializer(context);

		// The context is cast to Activity, so it must be one or construction throws
		// ClassCastException.
		addCarAnim = new AddCarAnim((Activity) context);
		addCarAnim.initOverlay();
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder;

		if (convertView == null) {
			holder = new GoodsViewHolder();

			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_origin_goods, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.commodity_img);
			holder.name = (TextView) convertView.
					findViewById(R.id.commodity_name);
			holder.phonePrice = (TextView) convertView
					.findViewById(R.id.commodity_phone_price);
			holder.saleOutIcon = (ImageView) convertView.findViewById(R.id.iv_sale_out);
			holder.originalPrice = (TextView) convertView
					.findViewById(R.id.commodity_original_price);

			holder.discount = (TextView) convertView
					.findViewById(R.id.commodity_discount);

			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}

		final Product product = getItem(position);

		// The sold-out icon shows when either is_stock or amount is 0; both must be non-zero to
		// hide it.
		if (product.getIs_stock() != 0 && product.getAmount() != 0)
			holder.saleOutIcon.setVisibility(View.GONE);
		else
			holder.saleOutIcon.setVisibility(View.VISIBLE);

		// "brandId" and "goodsCategoryId" compute the discount from prices. "categoryId" uses the
		// product's own discount. Any other type leaves the discount view as the recycled row had
		// it. The view is hidden here only when the original price is 0.
		if (!"brandId".equals(type) && !"goodsCategoryId".equals(type)) {
			if("categoryId".equals(type)){
                holder.discount.setText(PriceFormatter.formatDiscount(String.valueOf(product.getDiscount())) + " 折");
                if(holder.discount.getVisibility() == View.GONE ) {
                    holder.discount.setVisibility(View.VISIBLE);
                }
			}
		} else {
			if(product.getSuxing() != null && product.getSuxing().length > 0 && product.getSuxing()[0].getXxsx()!= null && product.getSuxing()[0].getXxsx().length>0){
				// These calls write into the product held by the adapter, so every later bind of
				// this item reads the copied prices. parseDouble throws on a null or non-numeric
				// attribute price.
				product.setCurrent_price(Double.parseDouble(product.getSuxing()[0].getXxsx()[0].getCurrent_price()));
				product.setIs_phone_price(product.getSuxing()[0].getXxsx()[0].getIs_phone_price());
				product.setPhone_price(Double.parseDouble(product.getSuxing()[0].getXxsx()[0].getPhone_price()));

			}
            // Discount is 10 × phone price / original price to 10 places. Example: 45 and 60 give
            // 450 / 60 = 7.5. Going through Double.toString keeps binary fraction noise out of the
            // BigDecimal. An original price of 0 hides the discount.
            double v1=10*Double.parseDouble(String.valueOf(product.getPhone_price()));
            double v2=Double.parseDouble(String.valueOf(product.getOrigin_price()));
            if (v2 == 0) {
                holder.discount.setVisibility(View.GONE);
            } else {
            BigDecimal q=new BigDecimal(Double.toString(v1));
            BigDecimal w=new BigDecimal(Double.toString(v2));
            BigDecimal e=q.divide(w,10,BigDecimal.ROUND_HALF_UP);
            String  ten=PriceFormatter.formatDiscount(""+e.doubleValue());
            holder.discount.setText(ten + " 折");
            if(holder.discount.getVisibility() == View.GONE ) {
                holder.discount.setVisibility(View.VISIBLE);
            }
            }
		}
		holder.name.setText(product.getName());
		holder.phonePrice.setText("¥" + PriceFormatter.formatPrice(product.getPhone_price()));

        ImageView imageView = holder.image;
		// The placeholder goes in first so a recycled row does not show the previous product's
		// picture while the new one loads.
		imageView.setImageResource(R.drawable.place_300x380);
		String url = null;
		if(product.getImages() != null && product.getImages().length > 0){
            // Images win over icon when the images array is not empty.
            url = product.getImages()[0].getUrl();
        }else if(product.getIcon() != null){
            url = product.getIcon();
        }

        if(url != null) {
            // The tag records the URL this image view last requested; the listener also gets the
            // view and the position.
            imageView.setTag(url);
            VolleyTool.getInstance(getContext())
                    .loadImageWithSize(url,
                            DeviceUtil.dp2px(108, getContext()),
                            DeviceUtil.dp2px(108, getContext()), new GoodsImageListener(this, imageView, position));
        }

		// 点击事件
		convertView.setOnClickListener(new GoodsDetailClickListener(this, product));

		// 原来的价格
		holder.originalPrice.setText("¥" + PriceFormatter.formatPrice(product.getOrigin_price()));
		// Strike-through is added to the existing paint flags.
		holder.originalPrice.setPaintFlags(holder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		return convertView;
	}

	/**
	 * 当两个价格相差小于0.001的时候，返回0
	 * 当第二个价格>第一个的时候，返回1
	 * 当第二个价格<第一个的时候，返回-1
	 * @param price1
	 * @param price2
	 * @return
	 */
	private int priceCompare(String price1, String price2) {
        double p1 = Double.parseDouble(price1);
        double p2 = Double.parseDouble(price2);

        // s is p2 - p1. Example: "2.0" and "1.0" give s = -1, so -1; "1.0" and "1.0005" give s =
        // 0.0005, below 0.001, so 0.
        double s = p2 - p1;
        if(Math.abs(s) < 0.001)
            return 0;
        else if(s > 0.001)
            return 1;
        else
			return -1;
	}

	public void showHoldLoading() {
		// Each call makes a new dialog and keeps only that one in the field, so hideHoldLoading
		// dismisses the latest one shown. Back presses and outside touches are both disabled, so
		// only hideHoldLoading closes it.
		dialog = new Dialog(getContext(), R.style.dialog_loaing);
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.global_loading_dialog, null);
		dialog.setContentView(view);
		dialog.setCancelable(false);

		dialog.setCanceledOnTouchOutside(false);

		dialog.show();
	}

	public void hideHoldLoading() {
		// The null check lets hide run before any show.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

    /**
     * Returns the public mBitmap field, which may be null.
     */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void saveBitmap() {
        // shareImage changes only when a bitmap exists, but the save runs either way.
        if(mBitmap!=null){
            BaseApplication.shareImage = mBitmap;
        }
        BitmapUtil.saveBitmap(mBitmap,"/sdcard/quxiu/share/", "brand_share.jpg");
    }

	/**
	 * Cached in the row's tag so recycled rows skip findViewById.
	 */
	final class GoodsViewHolder {
		public ImageView image;
		public TextView name;
        public TextView phonePrice;
		public TextView originalPrice;
		public TextView discount;
		public ImageView saleOutIcon;

	}
}
