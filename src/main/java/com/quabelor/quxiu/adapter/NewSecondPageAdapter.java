/*
 * Binds one row per index group: each row shows the group's logo, name, discount, optional
 * discount message and time text, and up to three product pictures sized from the screen width,
 * with the first one larger, plus the first product's price. A click on a row hands this adapter,
 * the group and the group's image URL to SecondPageBrandClickListener. The adapter also carries
 * helpers whose listeners are given this adapter: an endlessly paging banner pager, setup of the
 * banner dots, add-to-cart, signed GET requests behind a cancelable spinner, a non-cancelable
 * loading dialog, and tab activity launches. The shared state is activity, the lists, addCarAnim,
 * mBitmap and the dialog field.
 */
package com.quabelor.quxiu.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.activity.FragmentNavActivity;
import com.quabelor.quxiu.anim.AddCarAnim;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.custom.ChildViewPager;
import com.quabelor.quxiu.fragment.BaseFragment;
import com.quabelor.quxiu.model.Banner;
import com.quabelor.quxiu.model.CartProduct;
import com.quabelor.quxiu.model.IndexGroup;
import com.quabelor.quxiu.model.Product;
import com.quabelor.quxiu.service.ShoppingCartService;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import unnamed.ApiConfig;
import unnamed.BitmapUtil;
import unnamed.DeviceUtil;
import unnamed.HttpUtil;
import unnamed.PriceFormatter;
import unnamed.ProgressCancelListener;
import unnamed.ProductStatusCallback;
import unnamed.EmptyResponseCallback;
import unnamed.SecondPageCancelListener;
import unnamed.SecondPageAddToCartListener;
import unnamed.SecondPageBannerClickListener;
import unnamed.RequestParams;
import unnamed.SecondPageBrandClickListener;
import unnamed.SignUtil;

public class NewSecondPageAdapter extends BaseAdapter {

	/**
	 * Read only by ViewPagerAdapter, which indexes it modulo its size, so it must hold at least
	 * one banner before the pager creates a page.
	 */
	private List<Banner> mBanners;// 广告列表

	/**
	 * Drives getCount and getItem, so each group is one row.
	 */
	private List<IndexGroup> indexGroups;
	private List<Product> products;

	/**
	 * Stored from the constructor's last argument and never read inside this class.
	 */
	public BaseFragment fragment;
	/**
	 * Context for inflation, image loading, dialogs, dp conversions and activity launches.
	 */
	public Activity activity;

	/**
	 * Shared-image bitmap that saveBitmap copies to BaseApplication.shareImage and writes to
	 * storage.
	 */
	public Bitmap mBitmap;
	public AddCarAnim addCarAnim;
	/**
	 * Holds the dialog from showHoldLoading until hideHoldLoading cancels it and sets this back to
	 * null.
	 */
	private Dialog dialog;

	private String select;

	public NewSecondPageAdapter(Activity activity, List<Banner> banners,
			List<IndexGroup> indexGroups, List<Product> products,
			BaseFragment acti) {
		this.activity = activity;

		this.mBanners = banners;
		this.indexGroups = indexGroups;
		this.products = products;
		this.fragment = acti;

		// The overlay is set up once at construction, so the animation object is ready before any
		// listener receives this adapter.
		addCarAnim = new AddCarAnim(activity);
		addCarAnim.initOverlay();
	}

	@Override
	public int getCount() {
		return indexGroups.size();
	}

	@Override
	public Object getItem(int position) {
		return indexGroups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder viewHolder;
		// Rows are recycled: a new row gets a GroupViewHolder stored as its tag, and a reused row
		// gets its holder back from that tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_new_index, null);
			viewHolder = new GroupViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupViewHolder) convertView.getTag();
		}
		// Visibility is set in both branches because a recycled row keeps whatever its last
		// position left, so only the first row shows the line.
		if (position == 0) {
			viewHolder.getLineView().setVisibility(View.VISIBLE);
		} else {
			viewHolder.getLineView().setVisibility(View.GONE);
		}

		IndexGroup group = (IndexGroup) getItem(position);
		
		new StringBuilder("IndexGroup: ").append(group.toString());
		
		// The discount-message block is shown only for non-empty text and is hidden otherwise,
		// again because the row may be recycled.
		if (!group.getDiscount_mess().isEmpty()) {
			
			viewHolder.getZengjianLayout().setVisibility(View.VISIBLE);
			// The holder's package-visible views are looked up on first use and cached, the same
			// lazy pattern the holder's getters follow.
			if (viewHolder.discountMessText ==  null) {
				viewHolder.discountMessText = (TextView) viewHolder.rootView.findViewById(R.id.jianzeng_text);
			}
			viewHolder.discountMessText.setText(group.getDiscount_mess());
		} else {
			viewHolder.getZengjianLayout().setVisibility(View.GONE);
		}
		
		if (viewHolder.nameText ==  null) {
			viewHolder.nameText = (TextView) viewHolder.rootView.findViewById(R.id.miao_title_name);
		}

		viewHolder.nameText.setText(group.getName());

		if (viewHolder.discountText == null) {
			viewHolder.discountText = (TextView) viewHolder.rootView.findViewById(R.id.miao_title_ze);
		}
		viewHolder.discountText.setText(group.getDiscount()); // 折扣

		// The time text is hidden when it is null or empty.
		if (group.getAge_mess() != null && !group.getAge_mess().isEmpty()) { // 始末时间
			viewHolder.getAgeText().setVisibility(View.VISIBLE);
			viewHolder.getAgeText().setText(group.getAge_mess());
		} else {
			viewHolder.getAgeText().setVisibility(View.GONE);
		}

		Product[] products = group.getProducts();

		LinearLayout.LayoutParams paramsB;
		LinearLayout.LayoutParams params;
		// The placeholder goes in before any load, so a recycled row never shows the previous
		// group's logo while the new one is loading.
		viewHolder.getMiaoImage().setImageResource(R.drawable.bg_emptylogo_fang);
		if (!TextUtils.isEmpty(group.getLogo())) {
			viewHolder.getMiaoImage().setTag(group.getLogo());
			VolleyTool.getInstance(activity).displayImageWithSize(
					group.getLogo(), viewHolder.getMiaoImage(),
					DeviceUtil.dp2px(60, activity),
					DeviceUtil.dp2px(60, activity));
		} else {
			// Clearing the tag and the image keeps a recycled row from holding on to the old logo
			// URL.
			viewHolder.getMiaoImage().setTag(null);
			viewHolder.getMiaoImage().setImageResource(R.drawable.bg_emptylogo_fang);
		}

		// Screen width minus 34dp, split into three equal tiles. For example, a 1080px wide screen
		// where dp2px gives 102 for 34dp yields (1080 - 102) / 3 = 326.
		final int sli_w = (DeviceUtil.getDisplayMetrics2(activity).widthPixels - DeviceUtil
				.dp2px(34, activity)) / 3;
		// Two small tiles plus 5dp; with 326 and 15px for 5dp this gives 667, so the large picture
		// matches two small tiles and their gap.
		final int big_sli_w = sli_w * 2 + DeviceUtil.dp2px(5, activity);
		// With no products, all three pictures keep their sizes but show placeholders and the
		// price is hidden.
		if (products == null || products.length <= 0) {
			// 无商品的情况

			paramsB = new LinearLayout.LayoutParams(big_sli_w, big_sli_w);
			viewHolder.getPic1().setLayoutParams(paramsB);
			params = new LinearLayout.LayoutParams(sli_w, sli_w);
			viewHolder.getPic2().setLayoutParams(params);
			params = new LinearLayout.LayoutParams(sli_w, sli_w);
			viewHolder.getPic3().setLayoutParams(params);

			viewHolder.getPriceText().setVisibility(View.GONE);

			viewHolder.getPic1().setImageResource(R.drawable.bg_emptylogo_fang);
			viewHolder.getPic2().setImageResource(R.drawable.bg_emptylogo_fang);
			viewHolder.getPic3().setImageResource(R.drawable.bg_emptylogo_fang);
		} else {
			// 有商品的情况

			if (products == null || products.length == 0) {
				viewHolder.getPriceText().setVisibility(View.GONE);
			} else {
				// The price is always the first product's current price, formatted by
				// PriceFormatter and prefixed with the yuan sign.
				viewHolder.getPriceText().setVisibility(View.VISIBLE);
				viewHolder.getPriceText()
						.setText("￥" + PriceFormatter.format(products[0].getCurrent_price()));
			}

			// 图片1
			paramsB = new LinearLayout.LayoutParams(big_sli_w, big_sli_w);
			viewHolder.getPic1().setLayoutParams(paramsB);
			viewHolder.getPic2().setLayoutParams(new LinearLayout.LayoutParams(sli_w, sli_w));
			viewHolder.getPic3().setLayoutParams(new LinearLayout.LayoutParams(sli_w, sli_w));
			
			viewHolder.getPic1().setImageResource(R.drawable.bg_emptylogo_fang);
			// Picture 1 loads the first product's image at the large size, or falls back to the
			// placeholder and a null tag when that URL is empty.
			if (products.length > 0
					&& !TextUtils.isEmpty(products[0].getImgurl())) {
				viewHolder.getPic1().setTag(products[0].getImgurl());
				params = new LinearLayout.LayoutParams(big_sli_w, big_sli_w);
				viewHolder.getPic1().setLayoutParams(params);
				VolleyTool.getInstance(activity).displayImageWithSize(
						products[0].getImgurl(), viewHolder.getPic1(), big_sli_w,
						big_sli_w);
			} else {
				paramsB = new LinearLayout.LayoutParams(big_sli_w, big_sli_w);
				viewHolder.getPic1().setLayoutParams(paramsB);
				viewHolder.getPic1().setTag(null);
				viewHolder.getPic1().setImageResource(R.drawable.bg_emptylogo_fang);
			}
			
			// 图片2
			viewHolder.getPic2().setImageResource(R.drawable.bg_emptylogo_fang);;
			// Picture 2 needs at least two products and a non-empty second URL; otherwise it gets
			// the placeholder and a null tag.
			if (products.length < 2
					|| TextUtils.isEmpty(products[1].getImgurl())) {
				params = new LinearLayout.LayoutParams(sli_w, sli_w);
				viewHolder.getPic2().setLayoutParams(params);
				viewHolder.getPic2().setTag(null);
				viewHolder.getPic2().setImageResource(R.drawable.bg_emptylogo_fang);
			} else {
				viewHolder.getPic2().setTag(products[1].getImgurl());
				params = new LinearLayout.LayoutParams(sli_w, sli_w);
				viewHolder.getPic2().setLayoutParams(params);
				VolleyTool.getInstance(activity).displayImageWithSize(products[1].getImgurl(), viewHolder.getPic2(),
						sli_w, sli_w);
			}
			// 图片3
			viewHolder.getPic3().setImageResource(R.drawable.bg_emptylogo_fang);
			// Picture 3 follows the same rule with the third product.
			if (products.length < 3
					|| TextUtils.isEmpty(products[2].getImgurl())) {
				params = new LinearLayout.LayoutParams(sli_w, sli_w);
				viewHolder.getPic3().setLayoutParams(params);
				viewHolder.getPic3().setTag(null);
				viewHolder.getPic3().setImageResource(R.drawable.bg_emptylogo_fang);
			} else {
				viewHolder.getPic3().setTag(products[2].getImgurl());
				params = new LinearLayout.LayoutParams(sli_w, sli_w);
				viewHolder.getPic3().setLayoutParams(params);
				VolleyTool.getInstance(activity).displayImageWithSize(
						products[2].getImgurl(), viewHolder.getPic3(), sli_w,
						sli_w);
			}
		}

		if (viewHolder.groupImage == null) {
			viewHolder.groupImage = (ImageView) viewHolder.rootView.findViewById(R.id.group);
		}
		
		// The group banner always shows a placeholder here; the group's own image URL is not
		// loaded but is passed to the click listener below.
		viewHolder.groupImage.setImageResource(R.drawable.place_616x200);

		String smallImgurl = group.getImgurl();
		// Padding values are raw pixels; only the last row adds 10px at the bottom, and every
		// other row gets 0 there.
		if (position == indexGroups.size() - 1) {
			viewHolder.getItemGroupLayout().setPadding(10, 10, 10, 10);
		} else {
			viewHolder.getItemGroupLayout().setPadding(10, 10, 10, 0);
		}

		// A new listener is attached on each bind, so a recycled row always opens the group it
		// currently shows.
		viewHolder.rootView.setOnClickListener(new SecondPageBrandClickListener(
				this, group, smallImgurl));

		return convertView;
	}

	/**
	 * Keeps a row's root view and caches its children. The package-visible fields are filled by
	 * getView, and each private field is looked up by its getter with findViewById on the first
	 * call, then reused.
	 */
	final class GroupViewHolder {

		ImageView groupImage;
		TextView nameText;
		TextView discountText; // 折扣
		TextView discountMessText;
		private View itemGroupLayout;
		
		private RelativeLayout zengjianLayout; // 满减布局
		
		private ImageView miaoImage;
		
		private TextView priceText;
		
		private ImageView pic1;
		private ImageView pic2;
		private ImageView pic3;
		
		private TextView ageText;
		
		private View lineView;
		
		public final View getLineView() {
			if ( lineView == null) {
				lineView = rootView.findViewById(R.id.line_index);
			}
			return lineView;
		}
		
		public final RelativeLayout getZengjianLayout() {
			if ( zengjianLayout == null) {
				zengjianLayout = (RelativeLayout) rootView.findViewById(R.id.icon_zengjian);
			}
			return zengjianLayout;
		}
		
		public final ImageView getMiaoImage() {
			if ( miaoImage == null) {
				miaoImage = (ImageView) rootView.findViewById(R.id.miao);
			}
			return miaoImage;
		}
		
		public final TextView getPriceText() {
			if ( priceText == null) {
				priceText = (TextView) rootView.findViewById(R.id.miao_price);
			}
			return priceText;
		}
		
		public final ImageView getPic1() {
			if ( pic1 == null) {
				pic1 = (ImageView) rootView.findViewById(R.id.miao_pic1);
			}
			return pic1;
		}
		
		public final ImageView getPic2() {
			if ( pic2 == null) {
				pic2 = (ImageView) rootView.findViewById(R.id.miao_pic2);
			}
			return pic2;
		}
		
		public final ImageView getPic3() {
			if ( pic3 == null) {
				pic3 = (ImageView) rootView.findViewById(R.id.miao_pic3);
			}
			return pic3;
		}
		
		public final TextView getAgeText() {
			if ( ageText == null) {
				ageText = (TextView) rootView.findViewById(R.id.miao_po);
			}
			return ageText;
		}
		
		public final View getItemGroupLayout() {
			if ( itemGroupLayout == null) {
				itemGroupLayout = rootView.findViewById(R.id.item_group_layout);
			}
			return itemGroupLayout;
		}
		
		View rootView;
		
		public GroupViewHolder(View rootView) {
			this.rootView = rootView;
		}
	}

	/**
	 * Reuses the caller's intent, so any extras it already holds travel along; only its target
	 * class and the tab and tag extras are set here.
	 */
	public void startTabActivity(Activity acti, int tab, String tag, Intent intent) {
		intent.setClass(acti, FragmentNavActivity.class);
		intent.putExtra("tab", tab);
		intent.putExtra("tag", tag);
		acti.startActivity(intent);
	}

	/**
	 * Same launch as above, built on a fresh intent that carries only the tab and tag extras.
	 */
	public void startTabActivity(Activity acti, int tab, String tag) {
		Intent intent = new Intent(acti, FragmentNavActivity.class);
		intent.putExtra("tab", tab);
		intent.putExtra("tag", tag);
		acti.startActivity(intent);
	}
	
	/**
	 * Declares no methods and is used only as the type of initBanners' last parameter.
	 */
	public interface NavigationPageChangeListener {
		
	}

	/**
	 * An endless banner pager: getCount reports Integer.MAX_VALUE and instantiateItem maps any
	 * page index back into mBanners with a modulo.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		// the adapter this pager belongs to, read by SecondPageBannerClickListener
		public final NewSecondPageAdapter outer = NewSecondPageAdapter.this;

		private ViewPagerAdapter() {
		}

		/**
		 * Removes the page view that instantiateItem returned as the key object.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {

			ImageView banner = new ImageView(activity);
			banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
			DisplayMetrics metrics = DeviceUtil.getDisplayMetrics2(activity);
			// Despite its name, height holds the screen width in pixels; widthSize is the banner's
			// actual height.
			int height = metrics.widthPixels;
			// For example, 1080px gives 1080 * 246 / 640 = 415 after integer division.
			int widthSize = height * 246 / 640;

			banner.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, widthSize));

			// Folds the page index into the banner list. With 5 banners, page 1000 becomes 1000 %
			// 5 = 0, the first banner. An empty list would divide by zero here.
			position = position % mBanners.size();
			Banner bannerInfo = mBanners.get(position);
			final String imgUrl = bannerInfo.getImageUrl();
			// The placeholder is a background, so it stays behind the loaded image; the load is
			// skipped when the URL is null.
			banner.setBackgroundResource(R.drawable.place_640x238);
			if (imgUrl != null) {
				banner.setTag(imgUrl);
				VolleyTool.getInstance(activity).displayImageWithSize(imgUrl,
						banner, height, widthSize);
			}
			// 点击
			banner.setOnClickListener(new SecondPageBannerClickListener(this,
					bannerInfo, imgUrl));

			((ViewPager) container).addView(banner, 0);

			// The view itself is the key, which is why isViewFromObject compares by identity.
			return banner;
		}

		@Override
		public int getCount() {
			// The huge count, together with the start page of 1000 set in initBanners, lets the
			// user swipe backward as well as forward.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	/**
	 * Shows a cancelable spinner, then sends a signed GET with the user's access token; the
	 * callback receives the dialog. BaseApplication.user must be non-null.
	 */
	private void checkUser() {

		final ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new ProgressCancelListener(this));
		progressDialog.setMessage("数据加载中...");
		progressDialog.show();

		RequestParams params = new RequestParams();
		params.put("accessToken", BaseApplication.user.getAccessToken());
		/** 必传参数 **/
		params.put("ver", "1.0");
		params.put("app", "android");
		// The timestamp is in whole seconds; for example, 12345678 ms becomes "12345".
		params.put("timestamp",
				String.valueOf(System.currentTimeMillis() / 1000));
		// The signature covers only the entries put so far, and api_sign is added after signing,
		// so any parameter added later would not be covered.
		String sign = SignUtil.sign(params.entries);
		params.put("api_sign", sign);

		HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.shanUrl
				+ "?c=shan&a=checkcompete", params, new ProductStatusCallback(
				this, progressDialog));
	}

	/**
	 * The same signed request as checkUser but without an access token, sent to the purchase
	 * action; the callback gets only this adapter, not the dialog.
	 */
	public final void ininFlashData() {

		final ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new SecondPageCancelListener(this));
		progressDialog.setMessage("数据加载中...");
		progressDialog.show();
		RequestParams params = new RequestParams();
		/** 必传参数 **/
		params.put("ver", "1.0");
		params.put("app", "android");
		params.put("timestamp",
				String.valueOf(System.currentTimeMillis() / 1000));
		String sign = SignUtil.sign(params.entries);
		params.put("api_sign", sign);

		HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.wwwUrl
				+ "?a=purchase", params, new EmptyResponseCallback(this));
	}

	/**
	 * Rebuilds the dot row with one dot for each slot of navigationImages, filling that array so
	 * the caller keeps the dot views, then attaches the pager adapter.
	 */
	private void initBanners(final ImageView[] navigationImages,
			LinearLayout navigationLayout, ViewPagerAdapter pagerAdapter,
			int navigationSize, ChildViewPager navigationViewPager,
			final NavigationPageChangeListener changeListener) {

		navigationLayout.removeAllViews();
		// 构造导航图小圆点
		for (int i = 0; i < navigationImages.length; i++) {

			ImageView imageView = new ImageView(activity);
			// 8 by 8 is in raw pixels, while the side margins are converted from 5dp.
			LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(
					8, 8);
			imgParam.setMargins(DeviceUtil.dp2px(5, activity), 0,
					DeviceUtil.dp2px(5, activity), 0);
			imageView.setLayoutParams(imgParam);

			navigationImages[i] = imageView;
			// Only the first dot starts with the point1 background; every other dot gets point0.
			if (i == 0) {
				navigationImages[i].setBackgroundResource(R.drawable.point1);
			} else {
				navigationImages[i].setBackgroundResource(R.drawable.point0);
			}
			navigationLayout.addView(navigationImages[i]);
		}

		navigationViewPager.setAdapter(pagerAdapter);
		// Starting far from zero leaves about 1000 pages to swipe back through; with N banners,
		// page 1000 shows banner 1000 % N.
		navigationViewPager.setCurrentItem(1000);
	}

	/**
	 * Adds a quantity of 1 with an empty attribute; the listener receives the image URL and icon
	 * view, presumably for the add-to-cart animation, plus the product id.
	 */
	public void addToCar(View iconImg, String productId, String img) {

		CartProduct cartProduct = new CartProduct();

		cartProduct.setProductid(String.valueOf(productId));
		cartProduct.setNum(1);
		cartProduct.setAttr("");

		ShoppingCartService.addToCart(activity, cartProduct,
				new SecondPageAddToCartListener(this, img, iconImg, productId));
	}

	/**
	 * Not cancelable by back press or outside touch, so hideHoldLoading must be called. A second
	 * call replaces the field, and hideHoldLoading then cancels only the newest dialog.
	 */
	public void showHoldLoading() {
		dialog = new Dialog(activity, R.style.dialog_loaing);
		View v = LayoutInflater.from(activity).inflate(
				R.layout.global_loading_dialog, null);
		dialog.setContentView(v);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Nulling the field makes repeated calls do nothing.
	 */
	public void hideHoldLoading() {
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
	}

	/**
	 * Copies mBitmap into BaseApplication.shareImage when it is non-null, then writes it through
	 * BitmapUtil to a fixed directory and file name.
	 */
	private void saveBitmap() {
		if (mBitmap != null) {
			BaseApplication.shareImage = mBitmap;
		}
		BitmapUtil.saveBitmap(mBitmap, "/sdcard/quxiu/share/",
				"brand_share.jpg");
	}

}
