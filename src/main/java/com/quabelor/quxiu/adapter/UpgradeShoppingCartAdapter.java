/*
 * Binds the shopping cart list. Row 0 holds the normal/oversea tab header, the rows after it hold
 * products, and the last item carries settlement data and shows as an empty row. Product row n
 * maps to index n-1 of BaseApplication.productList on the normal tab, or of orderList on the
 * oversea tab. Ticks and quantity changes update the fragment's running sums and those lists, then
 * go to ShoppingCartService.editCartItem, and getView writes the sums back into the header on
 * every bind. A nested UpgradeShoppingCartActivityAdapter draws each row's promotions, and
 * ItemClickListener routes clicks by view id.
 */
package com.quabelor.quxiu.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.callback.CartUpdateCallback;
import com.quabelor.quxiu.custom.ChildListView;
import com.quabelor.quxiu.fragment.ShoppingCartFragment;
import com.quabelor.quxiu.model.CartProduct;
import com.quabelor.quxiu.model.Promotion;
import com.quabelor.quxiu.nav.Nav;
import com.quabelor.quxiu.service.ShoppingCartService;
import com.quabelor.util.UIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import unnamed.CartDeleteClickListener;
import unnamed.CartItemClickListener;
import unnamed.CartItemLongClickListener;
import unnamed.CartNumUpdateListener;
import unnamed.CartNumIncreaseCallback;
import unnamed.DismissDialogListener;
import unnamed.DeviceUtil;
import unnamed.EnabledFlag;
import unnamed.DecimalMath;
import unnamed.PriceFormatter;

/**
 * 购物车适配器
 */
public class UpgradeShoppingCartAdapter extends ArrayAdapter<CartProduct>{

	/**
	 * Holder of the row bound most recently; ItemClickListener and setOrderSumTabText read it,
	 * which works for id matching because every row shares the same view ids.
	 */
	private ItemHolder holder = null;
	/**
	 * While true, plus and minus taps return without doing anything.
	 */
	public boolean isWaiting = false;
	/**
	 * The adapter reads and writes the fragment's tab flag normal, its running sums and its
	 * discount and shipping fields directly.
	 */
	public 	ShoppingCartFragment fragment;
	public Activity activity;
	private CartUpdateCallback updateCallback;

	public UpgradeShoppingCartAdapter(Activity activity, List<CartProduct> list, ShoppingCartFragment fragment) {
		// Resource id 0 is passed because getView inflates item_shopping_cart itself.
		super(activity, 0, list);
		this.fragment = fragment;
		this.activity = activity;
	}

	public void setCartUpdateCallback(CartUpdateCallback callback){
		updateCallback = callback;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are looked up once per inflated row and kept in the tag for reuse.
		if(convertView == null){
			holder = new ItemHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_shopping_cart, null);
			holder.conditionText = (TextView) convertView.findViewById(R.id.condition);
			holder.countModifyLayout = (ViewGroup) convertView.findViewById(R.id.layout_count_modify);
			holder.hgText = (TextView) convertView.findViewById(R.id.tv_hg);
			holder.supplierView = convertView.findViewById(R.id.cart_suppliier);
			holder.deleteView = convertView.findViewById(R.id.iv_delete);
			holder.sourceLayout = convertView.findViewById(R.id.source_layout);
			holder.productLayout = convertView.findViewById(R.id.product_layout);
			holder.listLabel = (TextView) convertView.findViewById(R.id.cart_list_label);
			holder.attrText = (TextView) convertView.findViewById(R.id.shuxing_content);
			holder.productLogo = (ImageView) convertView.findViewById(R.id.cart_details_product_logo);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_single_good_select);
			holder.nameText = (TextView) convertView.findViewById(R.id.cart_details_text_name);
			holder.amountText = (TextView) convertView.findViewById(R.id.cart_details_text_amount);
			holder.countText = (TextView) convertView.findViewById(R.id.count);
			holder.priceText = (TextView) convertView.findViewById(R.id.cart_details_text_price);
			holder.originPriceText = (TextView) convertView.findViewById(R.id.cart_details_text_origin_price);
			holder.plusLogo = convertView.findViewById(R.id.cart_details_plus_logo);
			holder.decreaseLogo = convertView.findViewById(R.id.cart_details_decrease_logo);
			holder.rewardList = (ChildListView) convertView.findViewById(R.id.reward_list);
			holder.normalTab = (Button) convertView.findViewById(R.id.btn_normal);
			holder.overseaTab = (Button) convertView.findViewById(R.id.btn_oversea);
			holder.cartTab = (RelativeLayout) convertView.findViewById(R.id.cart_tab);
			holder.sourceLayout = convertView.findViewById(R.id.source_layout);
			holder.conditionText = (TextView) convertView.findViewById(R.id.condition);
			convertView.setTag(holder);
		}else{
			holder = (ItemHolder) convertView.getTag();
		}
		final CartProduct cartProduct = getItem(position);
		// Invalid items lose the count editor and show grey text, with a read-only 数量 line in
		// place of the amount box.
		if(!getItem(position).getIsValid()){
			holder.countModifyLayout.setVisibility(View.GONE);
			holder.amountText.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
			int colorGray = getContext().getResources().getColor(R.color.common_text_gray);
			holder.amountText.setTextColor(colorGray);
			holder.listLabel.setTextColor(colorGray);
			holder.nameText.setTextColor(colorGray);
			holder.priceText.setTextColor(colorGray);
			convertView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.listitem_background_invalid));
			holder.countText.setText(String.valueOf("数量：" + cartProduct.getNum()));
			holder.countText.setVisibility(View.VISIBLE);
			holder.amountText.setVisibility(View.GONE);
			holder.hgText.setVisibility(View.GONE);
		}else{
			// is_hg 0 shows the plus/minus editor; any other value hides it and shows the tv_hg
			// label with a fixed 数量 line.
			if(cartProduct.getIs_hg() == 0){
				holder.countModifyLayout.setVisibility(View.VISIBLE);
				holder.countText.setVisibility(View.GONE);
				holder.hgText.setVisibility(View.GONE);
			}else {
				holder.countModifyLayout.setVisibility(View.GONE);
				holder.hgText.setVisibility(View.VISIBLE);
				holder.countText.setText("数量：" + cartProduct.getNum());
				holder.countText.setVisibility(View.VISIBLE);
			}
			holder.amountText.setBackgroundResource(R.drawable.cart_num_box);
			holder.amountText.setTextColor(Color.BLACK);
			holder.listLabel.setTextColor(Color.BLACK);
			holder.nameText.setTextColor(Color.BLACK);
			holder.priceText.setTextColor(Color.BLACK);
			convertView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.listitem_background));
			holder.amountText.setText(String.valueOf(cartProduct.getNum()));
			holder.amountText.setVisibility(View.VISIBLE);
		}
		holder.selectIcon.setOnClickListener(new ItemClickListener(position));
		// Every bind rewrites the header tab texts and the fragment's payable text from the
		// current sums, so a change to the sums shows on the next redraw.
		setOrderSumTabText(fragment.normalSum,fragment.overseaSum);
		fragment.setSumPayText(fragment.normalSum, fragment.overseaSum, fragment.originNormalSum, fragment.originOverseaSum);
		if (!cartProduct.getIsSelect()) {
			holder.selectIcon.setImageResource(R.drawable.shopping_cart_unselect);
		}else {
			holder.selectIcon.setImageResource(R.drawable.shopping_cart_selected);
		}
		// Row 0 is only the tab header; the tabs appear only when both BaseApplication cart lists
		// hold items.
		if (position == 0) {
			holder.sourceLayout.setVisibility(View.GONE);
			holder.productLayout.setVisibility(View.GONE);
			holder.rewardList.setVisibility(View.GONE);
			if (BaseApplication.cartProducts.size() >0 && BaseApplication.cartProductsBackup.size()>0) {
				holder.cartTab.setVisibility(View.VISIBLE);
			}else {
				holder.cartTab.setVisibility(View.GONE);
			}
			// The last item's settle data supplies the discount of whichever tab is active; the
			// active tab gets white text and the other pink.
			CartProduct cartPro = getItem(getCount() - 1);
			if (cartPro.getSettle() != null) {
				if (fragment.normal) {
					fragment.discountSum = cartPro.getSettle().sumDiscount;
					holder.normalTab.setBackgroundResource(R.drawable.bg_cart_tab_1_1);
					holder.normalTab.setTextColor(getContext().getResources().getColor(R.color.white));
					holder.overseaTab.setBackgroundResource(R.drawable.bg_cart_tab_2_0);
					holder.overseaTab.setTextColor(getContext().getResources().getColor(R.color.pink));
					holder.normalTab.postInvalidate();
				}else {

					fragment.oversea_discountSum = cartPro.getSettle().sumDiscount;
					holder.normalTab.setBackgroundResource(R.drawable.bg_cart_tab_1_0);
					holder.normalTab.setTextColor(getContext().getResources().getColor(R.color.pink));
					holder.overseaTab.setBackgroundResource(R.drawable.bg_cart_tab_2_1);
					holder.overseaTab.setTextColor(getContext().getResources().getColor(R.color.white));
					holder.overseaTab.postInvalidate();
				}
			}
			holder.normalTab.setOnClickListener(new ItemClickListener(position));
			holder.overseaTab.setOnClickListener(new ItemClickListener(position));
		}
		else if (position < getCount() - 1) {
			// An item with a source opens a group heading that carries its sourceUrl, and on the
			// normal tab the condition line is left empty.
			if (getItem(position).getSource() != null) {
				holder.sourceLayout.setVisibility(View.VISIBLE);
				holder.listLabel.setText(getItem(position).getSource().sourceUrl);
				if (fragment.normal) {
					holder.conditionText.setText("");
				}else {
					// On the oversea tab, source.rank must be a valid index into
					// BaseApplication.cartProductsBackup; a null message shows as empty text.
					holder.conditionText.setText(BaseApplication.cartProductsBackup.get(getItem(position).getSource().rank).getSea_limit_message() == null ? "" :BaseApplication.cartProductsBackup.get(getItem(position).getSource().rank).getSea_limit_message());

				}
			}else {
				holder.sourceLayout.setVisibility(View.GONE);
			}
			holder.productLayout.setVisibility(View.VISIBLE);
			holder.cartTab.setVisibility(View.GONE);
			
			// The first product row hides the supplier view, and every later product row shows it.
			if (position == 1) {
				
				holder.supplierView.setVisibility(View.GONE);
			}else {
				
				holder.supplierView.setVisibility(View.VISIBLE);
			}
			// The placeholder background is reset on every bind. imgurl takes priority over img,
			// the view's tag is set to the URL requested, and the image is sized to 64dp square.
			holder.productLogo.setBackgroundResource(R.drawable.place_240x240);
			if(cartProduct.getImgurl() != null){
				holder.productLogo.setTag(cartProduct.getImgurl());
				VolleyTool.getInstance(getContext()).displayImageWithSize(cartProduct.getImgurl(), holder.productLogo, DeviceUtil.dp2px(64, getContext()), DeviceUtil.dp2px(64, getContext()));
			}else{
				holder.productLogo.setTag(cartProduct.getImg());
				VolleyTool.getInstance(getContext()).displayImageWithSize(cartProduct.getImg(), holder.productLogo, DeviceUtil.dp2px(64, getContext()), DeviceUtil.dp2px(64, getContext()));
			}
			//is_hg 不为 0 时名称前留出 tv_hg 标签的位置
			if (cartProduct.getIs_hg() == 0) {
				holder.nameText.setText(cartProduct.getProduct_name());

			}else {
				holder.nameText.setText("       " + cartProduct.getProduct_name());
			}
			holder.priceText.setText("￥"+PriceFormatter.format(cartProduct.getPrice()));
			// The original price appears struck through only when it is above the current price;
			// equal or lower hides it.
			if(cartProduct.getPrice() < cartProduct.getOrigin_price()){
				holder.originPriceText.setVisibility(View.VISIBLE);
				holder.originPriceText.setText("￥"+PriceFormatter.format(cartProduct.getOrigin_price()));
				holder.originPriceText.setPaintFlags(holder.originPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}else{
				holder.originPriceText.setVisibility(View.GONE);
			}

			//加号和减号的点击事件
			holder.plusLogo.setOnClickListener(new ItemClickListener(position));
			holder.decreaseLogo.setOnClickListener(new ItemClickListener(position));
			//长按事件
			holder.productLayout.setOnLongClickListener(new CartItemLongClickListener(this, position, cartProduct));
			//删除点击事件
			holder.deleteView.setOnClickListener(new CartItemClickListener(this, position, cartProduct));

			// A null suxing clears the text, so a recycled row does not keep another item's
			// attributes.
			if(getItem(position).getSuxing() != null){
				holder.attrText.setText(getItem(position).getSuxing().name);
			}else{
				holder.attrText.setText("");
			}

			holder.productLayout.setOnClickListener(new ItemClickListener(position));
			// Handed to the nested adapter as its promotions list; that adapter adds a blank row
			// or the badge entries to it.
			ArrayList<Promotion> tempPromotions = new ArrayList<Promotion>();

			if(cartProduct.getPromotions() != null && cartProduct.getPromotions().length > 0){
				holder.rewardList.setVisibility(View.VISIBLE);
				final List<Promotion> list = new ArrayList<Promotion>();
				list.addAll(Arrays.asList(cartProduct.getPromotions()));
				final String []types;
				// With free_ship "1", types gets free_ship first and then each promotion's type.
				// Example: promotions [gift, discount] give {"free_ship","gift","discount"}, and
				// without free_ship they give {"gift","discount"}.
				if (cartProduct.getFree_ship() != null && cartProduct.getFree_ship().equals("1")) {
					
					types = new String [list.size()+1];
					for (int i = 0;i < types.length;i++) {
						
						if (i == 0) {
	
							types[0] = "free_ship";
						}else {
							
							types[i] = list.get(i-1).getType();
						}
					}
				}else {
					
					types = new String [list.size()];
					for (int i = 0;i < list.size();i++) {
						
						types[i] = list.get(i).getType();
					}
				}
				// The nested constructor takes (promotions, tempPromotions) in that order, so list
				// is what gets drawn as badges, and the nested adapter may insert a free_ship
				// entry at its front.
				UpgradeShoppingCartActivityAdapter productAdapter = new UpgradeShoppingCartActivityAdapter(getContext(), tempPromotions, list,types);
				holder.rewardList.setAdapter(productAdapter);
				
			}else if (cartProduct.getFree_ship() !=null && cartProduct.getFree_ship().equals("1")) {
				
				// No promotions but free shipping: the row shows a single free_ship badge.
				holder.rewardList.setVisibility(View.VISIBLE);
				final List<Promotion> list = new ArrayList<Promotion>();
				Promotion promotion = new Promotion();
				promotion.setType("free_ship");
				list.add(promotion);
				String []types = {"free_ship"};
				UpgradeShoppingCartActivityAdapter productAdapter = new UpgradeShoppingCartActivityAdapter(getContext(), tempPromotions, list,types);
				holder.rewardList.setAdapter(productAdapter);
			}
			else {
				
				holder.rewardList.setVisibility(View.GONE);
			}
		}else {
			// The final settlement item renders with every section hidden.
			holder.cartTab.setVisibility(View.GONE);
			holder.sourceLayout.setVisibility(View.GONE);
			holder.productLayout.setVisibility(View.GONE);
			holder.rewardList.setVisibility(View.GONE);

		}
		return convertView;
	}
   

	/**
	 * Keeps the row position from bind time. onClick finds the target by comparing the clicked
	 * view's id with the ids of the shared holder's views.
	 */
	final class ItemClickListener implements View.OnClickListener{

		private int position;
		private ItemClickListener(int position) {
			this.position = position;
		}

		@Override
		public final void onClick(View v) {
			
			int viewId = v.getId();
			final CartProduct cartProduct = getItem(position);
			if(viewId == holder.plusLogo.getId()){
				addShoppingCart(getContext(), cartProduct, position);
			}else if(viewId == holder.decreaseLogo.getId()){
				decreaseShoppingCart(getContext(), cartProduct, position);
			}else if(viewId == holder.productLayout.getId()){
				// Opens the product detail page, passing the item's product id and its row
				// position.
				Nav.from(activity).openUrl("http://m.shop.example/detail.html?productId=" + getItem(position).getProductid() + "&position=" + position);
			}else if(viewId == holder.normalTab.getId()){
				fragment.tabSelect(0);
			}else if(viewId == holder.overseaTab.getId()){
				fragment.tabSelect(1);
			}else if(viewId == holder.selectIcon.getId()){
				
				new StringBuilder("select: ").append(cartProduct.getIsSelect()).append(" position: ").append(position);
				// Unticking clears the active tab's select-all flag and its icon.
				if (cartProduct.getIsSelect()) {
					select(cartProduct, false);
					if (fragment.normal) {
						BaseApplication.isCartAllSelected = false;
					}else {
						BaseApplication.isSeaCartAllSelected = false;
					}
					fragment.ibAllSelect.setBackgroundResource(R.drawable.shopping_cart_unselect);
				}else {
					select(cartProduct, true);
					// Once every item of the tab is ticked again, select-all shows ticked too.
					boolean all = true;
					for (CartProduct product : fragment.normal ? BaseApplication.productList : BaseApplication.orderList) {
						all = all && product.getIsSelect();
					}
					if (all) {
						if (fragment.normal) {
							BaseApplication.isCartAllSelected = true;
						} else {
							BaseApplication.isSeaCartAllSelected = true;
						}
						fragment.ibAllSelect.setBackgroundResource(R.drawable.shopping_cart_selected);
					}
				}
				// Both tick branches end by asking the fragment to refresh.
				fragment.refreshAdapter();
			}
		}
	}
	
	/**
	 * Ticks or unticks an item, as its tick and 全选 do. Toggling selection moves price*num and
	 * origin_price*num out of or into the active tab's sums. Example: price 19.9 and num 2 change
	 * the sum by 39.8. Normal and oversea totals both go through DecimalMath.
	 * The tick goes to the server's cart, which orders only the ticked lines; its reply
	 * brings the tab's discount and shipping for the ticked items.
	 */
	public void select(CartProduct cartProduct, boolean select) {
		cartProduct.setIsSelect(select);
		if (!select) {
			if (fragment.normal) {
				fragment.normalSum = DecimalMath.subtract2(fragment.normalSum,cartProduct.getPrice()*cartProduct.getNum());
				fragment.originNormalSum = DecimalMath.subtract2(fragment.originNormalSum,cartProduct.getOrigin_price()*cartProduct.getNum());
			}else {
				fragment.overseaSum = DecimalMath.subtract2(fragment.overseaSum,cartProduct.getPrice()*cartProduct.getNum());
				fragment.originOverseaSum = DecimalMath.subtract2(fragment.originOverseaSum,cartProduct.getOrigin_price()*cartProduct.getNum());
			}
		}else {
			if (fragment.normal) {
				fragment.normalSum = DecimalMath.add2(fragment.normalSum,cartProduct.getPrice()*cartProduct.getNum());
				fragment.originNormalSum = DecimalMath.add2(fragment.originNormalSum,cartProduct.getOrigin_price()*cartProduct.getNum());
			}else {
				fragment.overseaSum = DecimalMath.add2(fragment.overseaSum,cartProduct.getPrice()*cartProduct.getNum());
				fragment.originOverseaSum = DecimalMath.add2(fragment.originOverseaSum,cartProduct.getOrigin_price()*cartProduct.getNum());
			}
		}
		ShoppingCartService.editCartItem(getContext(), cartProduct, new ShoppingCartService.CartListenerByOne() {
			@Override
			public void onStart() {
			}

			@Override
			public void onEditResult(boolean isSuccess, JSONObject jsonObject) {
				// Only a successful reply changes anything, and only when the last item has settle
				// data. The discount key depends on the active tab, and optString reads a missing
				// key as an empty string.
				if (isSuccess && getItem(getCount() - 1).getSettle() != null) {
					getItem(getCount() - 1).getSettle().sumDiscount = jsonObject.optString(fragment.normal ? "sum_discount" : "sea_sum_discount");
					fragment.free_ship = jsonObject.optString("free_ship");
					fragment.nofreeShipInfo = jsonObject.optString("nofree_ship_info");
					fragment.oversea_free_ship = jsonObject.optString("sea_free_ship");
					fragment.oversea_nofreeShipInfo = jsonObject.optString("sea_nofree_ship_info");
					// Redraws so that row 0 copies the new discount into the fragment.
					notifyDataSetChanged();
				}
			}
		});
	}

	//查找 数组中不包含指定元素：
	public final CartProduct []removePaths(CartProduct srcppost,CartProduct[] arrs) {   //选择数组中不同与删除的选项
		// Keeps, in their original order, the elements that are not equal to srcppost by equals,
		// so every equal entry is dropped; an empty input yields an empty array.
		List<CartProduct> list = new ArrayList<CartProduct>();
		for(CartProduct product : arrs){
			if(!product.equals(srcppost)){
				list.add(product);
			}
		}
		CartProduct []temp = new CartProduct[list.size()];
		for(int i=0;i<list.size();i++){
			temp[i] = list.get(i);
		}
		return temp;
	}

	/**
	 * 添加商品数量的方法
	 * @param context 上下文
	 * @param selectedCartProduct 点击的商品对象
	 * @param position 商品在列表中的位置
	 */
	public void addShoppingCart(Context context, CartProduct selectedCartProduct, int position) {

		if(!isWaiting){
			// The current count comes from the adapter item. Example: is_stock 5 lets 4 become 5
			// but stops 5 becoming 6, showing 库存不足.
			int current = getItem(position).getNum();

			//判断当前数量是否超过库存，或者限购数量
			if((current + 1) <= getItem(position).getIs_stock()) {

				// A null user_max_bought counts as 0, meaning no limit. Example: limit "3" with
				// current 3 shows the toast, while current 2 goes on to 3.
				int num = Integer.parseInt(getItem(position).getUser_max_bought()==null?"0":getItem(position).getUser_max_bought());
				if(num > 0){  //当前是否限购
					if (current >= num) {  //现购数与 购买数比较是否能购买
						isWaiting = false;
						UIUtil.showToast(getContext(),"亲，该商品只能购买" + getItem(position).getUser_max_bought() + "件哦！" );
						return;
					}
				}
				// The new count is written first to the tab's list at position-1, because row 0 is
				// the header; for example, row 3 is index 2. editCartItem then sends that list
				// item, and the callback gets the previous count.
				if(fragment.normal){
					BaseApplication.productList.get(position-1).setNum(current + 1);

				}else{
					BaseApplication.orderList.get(position-1).setNum(current + 1);
				}
				EventBus.getDefault().post(new EnabledFlag());
				ShoppingCartService.editCartItem(context, fragment.normal ? BaseApplication.productList.get(position-1) : BaseApplication.orderList.get(position-1), new CartNumIncreaseCallback(this, position, current, selectedCartProduct, context));
			}else{
				UIUtil.showToast(getContext(), "库存不足");
			}

		}

	}

	/**
	 * 减小商品数量的方法
	 * @param context 上下文
	 * @param selectedCartProduct 点击的商品对象
	 * @param position 商品在列表中的位置
	 */
	public void decreaseShoppingCart(Context context, CartProduct selectedCartProduct, int position) {

		if(!isWaiting){
			// Reads the count from the clicked product rather than from the adapter item.
			final int num = selectedCartProduct.getNum();
			// The new count must stay above 0 and not fall below user_min_bought. Example: num 3
			// with minimum "2" becomes 2, while num 2 with minimum "2", or num 1, opens the delete
			// dialog instead.
			if(num - 1 > 0 && (num - 1) >= Integer.valueOf(selectedCartProduct.getUser_min_bought())){

				// As in addShoppingCart, the tab's list is updated at position-1 before
				// editCartItem sends that item.
				if(fragment.normal){
					BaseApplication.productList.get(position-1).setNum(num - 1);
				}else{
					BaseApplication.orderList.get(position-1).setNum(num - 1);
				}
				EventBus.getDefault().post(new EnabledFlag());
				ShoppingCartService.editCartItem(context, fragment.normal ? BaseApplication.productList.get(position-1) : BaseApplication.orderList.get(position-1), new CartNumUpdateListener(this, position, num, selectedCartProduct));
			}else{
				isWaiting = false;
				initDeleteDialog(position, selectedCartProduct);
			}
		}
	}

	/**
	 * 删除时候初始化的dialog
	 * @param position
	 */
	public void initDeleteDialog(int position, CartProduct cartProduct) {
		// Confirming passes the position and product to CartDeleteClickListener; cancelling goes
		// to DismissDialogListener.
		AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
		dialog.setMessage("确认删除该购物车商品吗？");
		dialog.setTitle("提示");
		dialog.setPositiveButton("确认", new CartDeleteClickListener(this, position, cartProduct));
		dialog.setNegativeButton("取消",new DismissDialogListener(this));

		dialog.show();
	}

	/**
	 * Views of one row: the tab buttons are used only on row 0, and the product views only on
	 * product rows.
	 */
	public final class ItemHolder {
		public View sourceLayout;
		public View productLayout;
		public TextView listLabel;
		public ImageView productLogo;
		public TextView attrText;
		public View deleteView;
		public TextView countText;
		public ImageView selectIcon;
		public TextView nameText;
		public TextView amountText;
		public TextView priceText;
		public TextView originPriceText;
		public View plusLogo;
		public View decreaseLogo;
		public Button normalTab;
		public Button overseaTab;
		public RelativeLayout cartTab;
		public View supplierView;
		public ChildListView rewardList;
		public ViewGroup countModifyLayout;
		public TextView hgText;
		public TextView conditionText;
	}

	//设置各种sum字符串
	public final void setOrderSumTabText(double normalSum, double overseaSum) {
		// Writes to the holder bound last, with each sum formatted to two decimals; for example,
		// 39.8 shows as 普通商品（¥39.80）.
		holder.normalTab
		.setText("普通商品"
				+ "（¥"+ String.format("%.2f", normalSum) +"）");
		holder.overseaTab
		.setText("海淘商品"
				+ "（¥"+ String.format("%.2f", overseaSum) +"）");
	}
	
}
