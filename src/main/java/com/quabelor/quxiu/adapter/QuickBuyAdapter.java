/*
 * Shows a five-page ViewPager window over a longer list of flash-sale products. Each page's buy
 * button state depends only on its page position, not on the product. The constructor copies the
 * first five products into showList, and freshPaper slides that window forward one product at a
 * time. Because getItemPosition reports POSITION_NONE, every page is rebuilt after each slide, so
 * products move through the button states. checkBuy sends a signed request whose callback receives
 * this adapter, and initSucessDialog fills a dialog with its result.
 */
package com.quabelor.quxiu.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.custom.AttributeView;
import com.quabelor.quxiu.model.FlashProduct;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddToCartCallback;
import unnamed.ApiConfig;
import unnamed.AttributeTagListener;
import unnamed.DeviceUtil;
import unnamed.DialogCloseListener;
import unnamed.QuickBuyDialogDismissListener;
import unnamed.HttpUtil;
import unnamed.QuickBuyClickListener;
import unnamed.RequestParams;
import unnamed.SignUtil;

public class QuickBuyAdapter extends PagerAdapter{



	public Activity context;
	private LayoutInflater mInflater;
	public List<FlashProduct> showList;
	public ProgressDialog progDialog;
	public FlashProduct product;
	/**
	 * The list must hold at least five products, because initList reads indices 0 to 4 and throws
	 * IndexOutOfBoundsException otherwise.
	 */
	public QuickBuyAdapter(Activity context, List<FlashProduct> imageIdList, boolean isGame) {
		this.list = imageIdList;
		initList();
		this.context = context;
		this.isGame = isGame;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return showList.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes notifyDataSetChanged in freshPaper destroy and
		// re-create all pages, so each position picks up its new product.
		return POSITION_NONE;
	}

	/**
	 * Finds the page by the "item"+position tag that instantiateItem sets, so the two must stay in
	 * step.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(container.findViewWithTag("item"+ position));
	}
	private List<FlashProduct> list;
	/**
	 * Offset of the window into list; freshPaper appends list.get(count + 5) next.
	 */
	private int count = 0;
	@Override
	public Object instantiateItem(View container, final int position) {
		final View layout = mInflater.inflate(R.layout.item_flash_buy, null);

		String img = null;
		if(showList.size()==0){
			return layout;
		}else{
			img = showList.get(position).getImg();
		}
		layout.setTag("item" + position);



		TextView tv = ((TextView) layout.findViewById(R.id.prim_price));
		String originPrice=showList.get(position).getOrigin_price();
		double price1=Double.valueOf(originPrice);

		// Trims trailing zeros for display: "12.00" becomes "12.0" here and "12" after the branch
		// below, "12.50" shows "12.5", "12.35" shows unchanged, and zero shows "0". The string
		// must parse as a double, or Double.valueOf throws.
		String price = originPrice.substring(0, originPrice.length()-1);
		StringBuilder sb = new StringBuilder("￥");
		if(price1 == 0){
			price = "0";
		}else if(originPrice.subSequence(originPrice.length()-1, originPrice.length()).equals("0")){
			if(price.subSequence(price.length()-1, price.length()).equals("0"))
			price = price.substring(0, price.length()-2);
			
		}else{
			price = originPrice;
		}
		tv.setText(sb.append(price).toString());
		tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		TextView lastprice = (TextView) layout.findViewById(R.id.price);
		String currentPrice = showList.get(position).getCurrent_price();
		double lastprice1= Double.valueOf(currentPrice);
		// The current price gets the same trimming, without the currency sign.
		String lastprices = currentPrice.substring(0, currentPrice.length()-1);
		if(lastprice1 == 0){
			lastprices = "0";
		}else if(currentPrice.subSequence(currentPrice.length()-1, currentPrice.length()).equals("0")){
			if(lastprices.subSequence(lastprices.length()-1, lastprices.length()).equals("0"))
			lastprices = lastprices.substring(0, lastprices.length()-2);
		}else{
			lastprices = currentPrice;
		}
		lastprice.setText(lastprices);

		String name = showList.get(position).getName();
		((TextView) layout.findViewById(R.id.product_name)).setText(showList.get(position).getName());


		// Discount in tenths with one decimal: original 100 and current 35 give "3.5折", current 30
		// gives "3.0", shown as "3折". An original price of zero counts as 10, which the check
		// below hides.
		String format = String.format("%.1f",price1 == 0 ? 10 : lastprice1 / price1 * 10);
		TextView discount = (TextView)layout.findViewById(R.id.discount);
		String discountText;
		if(format.subSequence(format.length()-1, format.length()).equals("0")){
			if(format.contains("10")){
				discountText = "10"+"折";
			}else{
				discountText = format.subSequence(0, 1) + "折";
			}
		}else{
			discountText = format + "折";
		}
		discount.setText(discountText);

		// no discount shown at full price
		if(format.contains("10")){
			discount.setVisibility(View.INVISIBLE);	
		}else{

			
			if(format.subSequence(format.length()-1, format.length()).equals("0")){
				if(format.contains("10")){
					discountText = "10"+"折";
				}else{
					discountText = format.subSequence(0, 1) + "折";
				}
			}else{
				discountText = format + "折";
			}
			discount.setText(discountText);
		}

		ImageView img_product = (ImageView) layout.findViewById(R.id.product_img);

		DisplayMetrics dm = DeviceUtil.getDisplayMetrics2(context);
		// The image is a square whose side is half of heightPixels minus 140dp: with heightPixels
		// 1920 and dp2px returning 420, the side is 750 pixels.
		int w_screen = dm.heightPixels;
		int dp2px = DeviceUtil.dp2px(140, context);
		int w = w_screen - dp2px;
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(w/2, w/2);
		linearParams.setMargins(0, 16, 0, 0);
		img_product.setLayoutParams(linearParams);

		if(img != null){
			img_product.setTag(img);
			VolleyTool.getInstance(context).displayImage(img, img_product);
		}

		TextView tv1=(TextView) layout.findViewById(R.id.flash_buy);

		// Only position 2 gets the "立即闪购" text, so only the middle page gets a click listener.
		setButtonStatus(tv1, position);
		if(tv1.getText().equals("立即闪购")){
			tv1.setOnClickListener(new QuickBuyClickListener(this, position));
		}
		
		if(showList.get(position).getSuxing() != null){
			// Element 0 is read, so the attribute array must not be empty. The button's tag starts
			// as the first attribute name, and AttributeTagListener receives the button with this
			// adapter.
			tv1.setTag(showList.get(position).getSuxing()[0].name);
			String indeedEnd = showList.get(position).getSuxing().toString();
			AttributeView attributeView = (AttributeView) layout.findViewById(R.id.suxing_layout_parent);
			attributeView.setSuXings(showList.get(position).getSuxing());
			attributeView.setAttributeOnClickLinstener(new AttributeTagListener(this, tv1));
		}
		
		((ViewPager) container).addView(layout, 0);
		return layout;
	}

	/**
	 * Positions 0, 1, 3 and 4 get the button1_flash background and are not clickable, while 2 is
	 * clickable and keeps the layout's background.
	 */
	private void setButtonStatus(final TextView tv1, final int position) {
		switch (position) {
		case 0:
			tv1.setText("已抢光");
			tv1.setBackgroundResource(R.drawable.button1_flash);
			tv1.setClickable(false);

			break;
		case 1:
			tv1.setText("已抢光");
			tv1.setBackgroundResource(R.drawable.button1_flash);
			tv1.setClickable(false);

			break;
		case 2:

			tv1.setText("立即闪购");
			tv1.setClickable(true);

			break;
		case 3:
			tv1.setText("下个30秒开抢");
			tv1.setBackgroundResource(R.drawable.button1_flash);
			tv1.setClickable(false);

			break;
		case 4:
			tv1.setText("即将开抢");
			tv1.setBackgroundResource(R.drawable.button1_flash);
			tv1.setClickable(false);

			break;
		}

	}





	private void initList() {
		showList = new ArrayList<FlashProduct>();
		for(int i = 0;i<5;i++){
			showList.add(list.get(i));
		}
	}
	/**
	 * Drops the first product and appends list.get(count + 5). Once count + 5 reaches list.size(),
	 * count resets to -5, so the append wraps to list.get(0). With seven products, successive
	 * calls append indices 5, 6, 0, 1 and so on.
	 */
	public void freshPaper() {
		if(count + 5 >= list.size()){
			count = -5;
		}
		showList.remove(0);
		showList.add(list.get(count + 5));
		for(int i = 0;i<showList.size();i++){
		}
		count ++;
		notifyDataSetChanged();
	} 
	  /**
	   * The sign covers ver, app and timestamp (seconds since the epoch) and is computed before
	   * api_sign is added, so it never covers itself.
	   */
	  public final void checkBuy(final FlashProduct fp, final View view) {
			RequestParams params = new RequestParams();
			params.addParam("ver", "1.0");
			params.addParam("app", "android");
			long timeMillis = System.currentTimeMillis();
			long second = timeMillis / 1000;
			params.addParam("timestamp", String.valueOf(second));
			String sign = SignUtil.sign(params.paramList);
			params.addParam("api_sign", sign);
			HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.toolUrl, params,
					new AddToCartCallback(this, fp, view), true);
		}
	
	/**
	 * Puts the underlined userId into the dialog_flash_fail layout and gives close and go_on
	 * listeners that hold the dialog. It does not call show().
	 */
	public final void initSucessDialog(final Dialog dialog,String userId) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.dialog_flash_fail, null);
		View layout = mView.findViewById(R.id.fail_content);
		layout.setVisibility(View.VISIBLE);

		TextView textView = (TextView) mView.findViewById(R.id.name);
		textView.setText(userId);
		textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		mView.findViewById(R.id.close).setOnClickListener(new QuickBuyDialogDismissListener(this, dialog));
		
		mView.findViewById(R.id.go_on).setOnClickListener(new DialogCloseListener(this, dialog));
		
		dialog.setContentView(mView);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}

	private Bitmap mBitmap;
	public boolean isGame = true;
	public Bitmap getBitmap() {
		return mBitmap;
	}
	
}
