/*
 * Shows the shopping cart as two tabs, domestic and oversea, built from the static lists and flags
 * in BaseApplication. onActivityCreated registers with EventBus, stores this fragment in
 * CartState.cartFragment, binds views and listeners, then calls initNewData. initNewData either
 * requests the cart through ShoppingCartService with a ShoppingCartLoadListener, or shows what is
 * already cached through cartIsNull. tabSelect flattens the chosen tab's groups into cartProducts
 * for the adapter, and the flag normal picks the tab whose lists, select-all flag, sums and
 * checkout extras are used. The sums, discount strings and free-ship fields are public and are
 * never assigned in this class beyond their initial values.
 */
package com.quabelor.quxiu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.activity.BottomNavActivity;
import com.quabelor.quxiu.activity.CartOrderActivity;
import com.quabelor.quxiu.activity.SwipeBackActivity;
import com.quabelor.quxiu.adapter.UpgradeShoppingCartAdapter;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.callback.CartUpdateCallback;
import com.quabelor.quxiu.custom.MyList;
import com.quabelor.quxiu.custom.TitleBar;
import com.quabelor.quxiu.model.CartProduct;
import com.quabelor.quxiu.model.FirstDiscount;
import com.quabelor.quxiu.model.NewCartProducts;
import com.quabelor.quxiu.service.ShoppingCartService;
import com.quabelor.util.UIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CartListListener;
import unnamed.ShoppingCartLoadListener;
import unnamed.CartState;
import unnamed.DecimalMath;
import unnamed.InitializedFlag;
import unnamed.NetworkUtil;
import unnamed.PageTracker;
import unnamed.PriceFormatter;

public class ShoppingCartFragment extends BaseFragment implements CartUpdateCallback {

	public static String			TAG	= ShoppingCartFragment.class.getName();

	public BottomNavActivity		activity;
	public UpgradeShoppingCartAdapter	upgradeShoppingCartAdapter;
	/**
	 * Rows handed to the adapter. tabSelect fills it with an empty CartProduct at index 0, then
	 * every item of each non-empty group, then one settle row at the end.
	 */
	public MyList					cartProducts				= new MyList();	// 购物车当前显示的商品列表
	public ListView					detailsListView;		//购物车商品列表
	private TitleBar				titlebar;											//标题栏
	private Button					gotoOthersBtn;										//逛逛其他产品按钮
	public LinearLayout				llContent;
	public View						layout_sub;
	public RelativeLayout			emptyCart;											//购物车为空显示页面
	public ImageButton				ibAllSelect;										//全选按钮
	public TextView					textView;
	public TextView					tvTotalPay;
	public TextView					tvDiscountPay;
	public Button					btnPay;
	public ViewGroup				rlShoppingPay;
	/**
	 * Recomputed on each pay click, then passed to CartOrderActivity as "is_allow_cart_cash".
	 */
	public boolean					is_allow_cart_cash	= true;
	public TextView					subTitle;
	public TextView					subValue;
	public TextView					subContent;
	public boolean					normal				= true;		//true——进入国内的footer界面， false——进入海外的footer界面
	public boolean					isFromDetail		= false;
	public boolean					is_sea_order;
	public String					free_ship;
	public String					free_ship_price;
	public String					nofreeShipInfo;
	public String					freeShipInfo;
	public String					oversea_free_ship;
	public String					oversea_free_ship_price;
	public String					oversea_nofreeShipInfo;
	public String					countdown;
	public double	normalSum = 0; // 下单结算金额总和（成交价之和）
	public double	overseaSum = 0;
	public double originNormalSum = 0; // 下单结算前金额总和（原价之和）
	public double originOverseaSum = 0;
	public String oversea_freeShipInfo;
	public String sea_limit_message; // 海外订单提交消息
	public String openCountDown;
	/**
	 * Its value is subtracted from the domestic total in setSumPayText. It is set to null there
	 * once it is no longer smaller than the remaining amount.
	 */
	public FirstDiscount	mFirstDiscount = null;
	/**
	 * Parsed with Double.valueOf in setSumPayText, so it must hold a number before a domestic sum
	 * is shown; a null string throws NullPointerException there.
	 */
	public String discountSum; 			 	// 已折扣金额
	public String oversea_discountSum; 	 	// 已折扣金额



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_shopping_cart, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// EventBus throws if the same subscriber registers twice, and onActivityCreated can run
		// again after the view is recreated.
		if (!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		// Assumes the host is a BottomNavActivity; any other host fails with ClassCastException
		// here.
		activity = (BottomNavActivity) getActivity();
		// Static reference to this fragment; onDestroyView and onDestroy both set it back to null.
		CartState.cartFragment = this;
		activity.badgeView.setVisibility(View.GONE);
		PageTracker.trackPage(activity,"page_cart");
		// Order matters: isFromDetail must be read before initView sets up the title bar, views
		// must exist before initListener attaches clicks, and initNewData comes last because its
		// results touch those views.
		initData();
		initView();
		initListener();
		initNewData();

	}

	private void initData() {
		// Defaults to false when the host's intent lacks the extra.
		isFromDetail = ((BottomNavActivity) getActivity()).getExIntent().getBooleanExtra("isFromDetail", false);
	}

	/**
	 * EventBus delivers this method on the main thread. A true flag triggers a full cart reload.
	 */
	public void onEventMainThread(InitializedFlag initializedFlag){
		if (initializedFlag.flag){
		 	initNewData();
		}
	}
	/**
	 * Adds up getNum over productList and orderList. The pay bar and badge are hidden when that
	 * total is 0, e.g. when all items have quantity 0. The closing checkButton call then sets the
	 * pay bar's visibility again, so it has the last word.
	 */
	public void initCartText() {
		if (BaseApplication.productList.size() > 0 || BaseApplication.orderList.size() > 0) {
			int num = 0;
			if (BaseApplication.productList.size() > 0) {
				for (CartProduct product : BaseApplication.productList) {
					num += product.getNum();
				}
			}
			if (BaseApplication.orderList.size() > 0) {
				for (CartProduct product : BaseApplication.orderList) {
					num += product.getNum();
				}
			}
			rlShoppingPay.setVisibility(View.VISIBLE);
			if (num == 0) {
				activity.badgeView.hide();
				rlShoppingPay.setVisibility(View.GONE);
			}
		} else {
			activity.badgeView.hide();
			rlShoppingPay.setVisibility(View.GONE);
		}
		checkButton();
	}

	public void refreshListView() {
		// Redraws the rows on screen without replacing the adapter.
		detailsListView.invalidateViews();
	}

	private void initView() {
		detailsListView = (ListView) getView().findViewById(R.id.cart_detail_list);							//购物车商品列表
		// The footer is added here, before refreshAdapter sets an adapter, because older ListView
		// versions reject addFooterView once an adapter is set.
		View view = LayoutInflater.from(activity).inflate(R.layout.layout_shopping_payall, detailsListView, false);
		detailsListView.addFooterView(view);                     // 底部合计行

		layout_sub         = (View) getView().findViewById(R.id.layout_sub);
		subTitle          = (TextView) getView().findViewById(R.id.tv_sub_title);
		subValue          = (TextView) getView().findViewById(R.id.tv_sub_value);
		subContent        = (TextView) getView().findViewById(R.id.tv_sub_content);
		gotoOthersBtn = (Button) getView().findViewById(R.id.btn_buy_others);													//逛逛其他产品按钮
		gotoOthersBtn.setOnClickListener(this);
		rlShoppingPay = (ViewGroup) getView().findViewById(R.id.ll_shopping_express_discount_layout);
		rlShoppingPay.setVisibility(View.GONE);
		// Looked up in the activity's layout, not the fragment's, and hidden by cartIsNull when
		// the cart is empty.
		textView = (TextView) activity.findViewById(R.id.cart_count_time);									//购物车信息
		getView().findViewById(R.id.cart_pay_layout);
		tvTotalPay = (TextView) getView().findViewById(R.id.tv_shopping_cart_total_pay);                                    //全部支付
		tvDiscountPay = (TextView) getView().findViewById(R.id.tv_shopping_cart_discount_pay);                                //折扣支付
		btnPay = (Button) getView().findViewById(R.id.btn_shopping_button_pay);             //提交订单按钮
		titlebar = (TitleBar) getView().findViewById(R.id.titlebar);															//标题栏
		// The back button in the title bar is shown only when the cart was opened from a detail
		// screen.
		if (isFromDetail) {
			titlebar.showLeft();
		} else {
			titlebar.hideLeft();
		}
		ibAllSelect = (ImageButton) getView().findViewById(R.id.ib_shopping_all_select);                                                    //总的选中按钮
		llContent = (LinearLayout) getView().findViewById(R.id.cart_content);                        //购物车内容显示layout
		emptyCart = (RelativeLayout) getView().findViewById(R.id.empty_container);                    //购物车为空显示页面layout
		// Stays hidden until cartIsNull finds both tab lists empty.
		emptyCart.setVisibility(View.GONE);
		((SwipeBackActivity) getActivity()).setSwipeBackEnable(false);

	}

	private void initListener() {
		// Attaches a CartListListener to the row list.
		cartProducts.setListListener(new CartListListener(this));
		btnPay.setOnClickListener(this);                                   //提交订单按钮
		ibAllSelect.setOnClickListener(this);                              //总的选中按钮
	}

	/**
	 * 初始化购物车数据
	 */
	public void initNewData() {
		// With no network, the cached lists are shown and the loading view is hidden. When logged
		// out (no user or no access token), the cached lists are shown without a request.
		if (NetworkUtil.isNetworkConnected(getActivity())) {
			if (BaseApplication.getUser() != null && BaseApplication.getUser().getAccessToken() != null) {
				ShoppingCartService.getCart(activity, new ShoppingCartLoadListener(this));
			} else {
				cartIsNull();
			}
		} else {
			cartIsNull();
			hideLoading();
			UIUtil.showToast(getActivity(), "无网络状态，请检查");
		}
	}

	public void refreshAdapter() {
		detailsListView.setAdapter(upgradeShoppingCartAdapter);
	}

	public void cartIsNull() {
		//当购物车为空的情况
		if(getView() == null){
			return;
		}
		// Content is shown when either tab has groups. The current tab is kept if its product list
		// has entries, otherwise it switches. Example: normal true with productList empty switches
		// to tab 1 even when orderList is empty too.
		if (BaseApplication.cartProducts.size() > 0 || BaseApplication.cartProductsBackup.size() > 0) {
			if (normal) {
				if (BaseApplication.productList.size() > 0) {
					tabSelect(0);
				} else {
					normal = false;
					tabSelect(1);
				}
			} else {
				if (BaseApplication.orderList.size() > 0) {
					tabSelect(1);
				} else {
					normal = true;
					tabSelect(0);
				}
			}
			initCartText();
			getView().findViewById(R.id.cart_content).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.empty_container).setVisibility(View.GONE);
		} else {
			initCartText();
			textView.setVisibility(View.GONE);
			getView().findViewById(R.id.cart_content).setVisibility(View.GONE);
			emptyCart.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Domestic total = sum1 − discountSum − first discount; the shown saving = originSum1 − total.
	 * Example: sum1 100, discountSum "10", first discount "20", originSum1 120 gives total 70 and
	 * saving 50. Oversea total = sum2, saving = originSum2 − sum2 + oversea_discountSum.
	 */
	public void setSumPayText(double sum1, double sum2, double originSum1, double originSum2) {
		if (normal) {
			// A zero or negative sum hides the pay bar instead of showing ￥0.
			if (sum1 <= 0) {
				rlShoppingPay.setVisibility(View.GONE);
			} else {
				rlShoppingPay.setVisibility(View.VISIBLE);
				double first_discount_Sum = 0.0;

				if (mFirstDiscount != null) {
					first_discount_Sum = Double.valueOf(mFirstDiscount.getValue());
				}

				double discountSubsumDou = DecimalMath.subtract2(sum1, Double.valueOf(discountSum));

				// The first discount applies only when it is strictly less than the remainder.
				// Example: a remainder of 90 with a discount of 95 drops it, nulls mFirstDiscount
				// for good and hides its row, so the total stays 90.
				if (first_discount_Sum >= discountSubsumDou) {
					first_discount_Sum = 0;
					mFirstDiscount = null;
					layout_sub.setVisibility(View.GONE);
				}
				double totalSum = DecimalMath.subtract2(discountSubsumDou, first_discount_Sum);
				tvTotalPay.setText("￥" + PriceFormatter.format(String.valueOf(totalSum)));
				double totalOrigin = DecimalMath.subtract2(originSum1, totalSum);
				tvDiscountPay.setText("￥" + PriceFormatter.format(String.valueOf(totalOrigin))); // 折扣
			}
		} else {
			if (sum2 <= 0) {
				rlShoppingPay.setVisibility(View.GONE);
			} else {
				rlShoppingPay.setVisibility(View.VISIBLE);
				tvTotalPay.setText("￥" + PriceFormatter.format(sum2));
				tvDiscountPay.setText("￥" + PriceFormatter.format(originSum2 - sum2 + Double.valueOf(oversea_discountSum)));
			}
		}
	}

	/**
	 * 根据选中的置顶Tab，装载不同数据
	 */
	public void tabSelect(int index) {
		// Rebuilds the list from scratch; an empty CartProduct always takes position 0 ahead of
		// the groups.
		cartProducts.clear();
		cartProducts.add(new CartProduct());
		CartProduct product = new CartProduct();                    //要设置邮费和总金额的item的实体
		CartProduct.Settle settle = product.new Settle();
		// Runs before the rebuild and always reads the domestic list, whichever tab is chosen.
		checkButton();
		List<CartProduct> products = new ArrayList<>();
		switch (index) {
			case 0:
				normal = true;
				if (BaseApplication.cartProducts.size() > 0) {
					if (BaseApplication.isCartAllSelected) {
						ibAllSelect.setBackgroundResource(R.drawable.shopping_cart_selected);
					} else {
						ibAllSelect.setBackgroundResource(R.drawable.shopping_cart_unselect);
					}
					// Domestic only: each group's first item gets a group header until a group
					// whose first item is invalid. That header is titled "以下商品已失效", and later
					// groups get no header.
					boolean isFirstAdd = true;                    //判断是否是每一个新的分组的第一个商品
					for (int i = 0; i < BaseApplication.cartProducts.size(); i++) {
						if (products.size() > 0) {
							products.clear();
						}
						// Groups with null or empty orders add no rows but keep their index, so
						// source.rank can skip numbers.
						if (BaseApplication.cartProducts.get(i).getOrders() == null || BaseApplication.cartProducts.get(i).getOrders().length <= 0) {
							//如果是空值,什么都不加进去
							continue;
						}
						// Arrays.asList shares the group's own objects, so setSource, setSourceId
						// and setPosition below change the entries in BaseApplication too.
						products.addAll(Arrays.asList(BaseApplication.cartProducts.get(i).getOrders()));
						if (isFirstAdd) {
							// The header carries the group's index, id, name, cash flag, free-ship
							// flag, free-ship price and no-free-ship text, read from the first
							// item by the adapter.
							CartProduct.Source source = products.get(0).new Source();
							source.rank = i;
							source.sourceName = BaseApplication.cartProducts.get(i).getId();
							source.sourceUrl = BaseApplication.cartProducts.get(i).getName();
							source.selected = BaseApplication.cartProducts.get(i).isIs_allow_cash();
							source.tag  = BaseApplication.cartProducts.get(i).getFree_ship();
							source.label = BaseApplication.cartProducts.get(i).getFree_ship_price();
							source.extra = BaseApplication.cartProducts.get(i).getNofree_ship_info();
							products.get(0).setSource(source);
							if (!products.get(0).getIsValid()) {
								source.sourceUrl = "以下商品已失效";
								isFirstAdd = false;
							}

						}
						// Position is the item's index inside its group, not inside the whole
						// list.
						for (int j = 0; j < products.size(); j++) {
							products.get(j).setSourceId(BaseApplication.cartProducts.get(i).getId());
							products.get(j).setPosition(j);
						}
						cartProducts.addAll(products);
					}
					// The settle row is appended last; the pay click depends on it being the final
					// element. Both tabs store normalSum and overseaSum, but the remark and
					// discount come from the current tab.
					settle.countdown = countdown;
					settle.remark = freeShipInfo;
					settle.totalPrice = String.valueOf(normalSum);
					settle.seaTotalPrice = String.valueOf(overseaSum);
					settle.sumDiscount = discountSum;
					product.setSettle(settle);
					cartProducts.add(product);
				}
				break;
			case 1:
				normal = false;
				if (BaseApplication.cartProductsBackup.size() > 0) {
					if (BaseApplication.isSeaCartAllSelected) {
						ibAllSelect.setBackgroundResource(R.drawable.shopping_cart_selected);
					} else {
						ibAllSelect.setBackgroundResource(R.drawable.shopping_cart_unselect);
					}
					for (int i = 0; i < BaseApplication.cartProductsBackup.size(); i++) {
						if (products.size() > 0) {
							products.clear();
						}
						if (BaseApplication.cartProductsBackup.get(i).getOrders() == null || BaseApplication.cartProductsBackup.get(i).getOrders().length <= 0) {
							//如果是空值,什么都不加进去
							continue;
						}
						products.addAll(Arrays.asList(BaseApplication.cartProductsBackup.get(i).getOrders()));
						// Unlike the domestic tab, every non-empty oversea group gets a header,
						// whether valid or not.
						CartProduct.Source source = products.get(0).new Source();
						source.rank = i;
						source.sourceName = BaseApplication.cartProductsBackup.get(i).getId();
						source.sourceUrl = BaseApplication.cartProductsBackup.get(i).getName();
						source.selected =   BaseApplication.cartProductsBackup.get(i).isIs_allow_cash();
						source.tag = BaseApplication.cartProductsBackup.get(i).getFree_ship();
						source.label = BaseApplication.cartProductsBackup.get(i).getFree_ship_price();
						source.extra = BaseApplication.cartProductsBackup.get(i).getNofree_ship_info();
						products.get(0).setSource(source);
						for (int j = 0; j < products.size(); j++) {
							products.get(j).setSourceId(BaseApplication.cartProductsBackup.get(i).getId());
							products.get(j).setPosition(j);
						}
						cartProducts.addAll(products);
					}

					settle.countdown = countdown;
					settle.remark = oversea_freeShipInfo;
					settle.totalPrice = String.valueOf(normalSum);
					settle.seaTotalPrice = String.valueOf(overseaSum);
					settle.sumDiscount = oversea_discountSum;
					product.setSettle(settle);
					cartProducts.add(product);
				}
				break;
		}
		// The adapter is not created in this class, so nothing is notified until it has been set.
		if (upgradeShoppingCartAdapter != null) {
			upgradeShoppingCartAdapter.notifyDataSetChanged();
		}
	}

	private void checkButton() {
		// Only the first domestic group's validity decides this. With no groups, or an invalid
		// first group, the browse button shows and the pay bar hides.
		if (BaseApplication.cartProducts.size() > 0 && BaseApplication.cartProducts.get(0).getIsValid()) {
			gotoOthersBtn.setVisibility(View.GONE);
			rlShoppingPay.setVisibility(View.VISIBLE);
		} else {
			gotoOthersBtn.setVisibility(View.VISIBLE);
			rlShoppingPay.setVisibility(View.GONE);
		}
	}

	public void update(int position) {
		// Rows outside the visible range have no view to redraw.
		if (position < detailsListView.getFirstVisiblePosition() || position > detailsListView.getLastVisiblePosition()) {
			return;// 如果要更新的数据不在可见区域内，则不用更新  
		}

		//如果要更新的数据在可见区域内，则更新，得到要更新的item的view  
		View view = detailsListView.getChildAt(position - detailsListView.getFirstVisiblePosition());
		view.invalidate();
	}

	@Override
	public void onDestroyView() {
		CartState.cartFragment = null;
		hideLoading();
		// Unregistered here to match the registration in onActivityCreated, which runs once per
		// created view.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		CartState.cartFragment = null;
		hideLoading();
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0 is Activity.RESULT_CANCELED; only that code reloads the cart.
		if (resultCode == 0) {
			initNewData();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_buy_others:
				// Switches the bottom navigation to its first tab.
				activity.setTabSelection(0);
				break;
			case R.id.ib_shopping_all_select:
				// The domestic select-all state is kept in BaseApplication.isCartAllSelected and the
				// oversea state in BaseApplication.isSeaCartAllSelected. The click flips that flag
				// and sets every item in the tab to match; the sums and the server's cart follow.
				if (normal) {
					if (BaseApplication.isCartAllSelected) {
						BaseApplication.isCartAllSelected = false;
						ibAllSelect.setBackgroundResource(R.drawable.shopping_cart_unselect);
						selectAll(BaseApplication.cartProducts, false);
					} else {
						BaseApplication.isCartAllSelected = true;
						ibAllSelect.setBackgroundResource(R.drawable.shopping_cart_selected);
						selectAll(BaseApplication.cartProducts, true);
					}
				} else {
					if (BaseApplication.isSeaCartAllSelected) {
						BaseApplication.isSeaCartAllSelected = false;
						ibAllSelect.setBackgroundResource(R.drawable.shopping_cart_unselect);
						selectAll(BaseApplication.cartProductsBackup, false);
					} else {
						BaseApplication.isSeaCartAllSelected = true;
						ibAllSelect.setBackgroundResource(R.drawable.shopping_cart_selected);
						selectAll(BaseApplication.cartProductsBackup, true);
					}
				}
				upgradeShoppingCartAdapter.notifyDataSetChanged();
				break;

			//提交订单
			case R.id.btn_shopping_button_pay: {
				// The flag stays true only if every group in the current tab allows cash and every
				// item in them is selected. Example: one unselected item makes it false. Groups
				// with null orders are skipped.
				is_allow_cart_cash = true;
				if (normal) {
					for (int i = 0; i < BaseApplication.cartProducts.size(); i++) {
						if (BaseApplication.cartProducts.get(i).getOrders() == null) {
							continue;
						}
						for (int j = 0; j < BaseApplication.cartProducts.get(i).getOrders().length; j++) {
							is_allow_cart_cash = is_allow_cart_cash && BaseApplication.cartProducts.get(i).isIs_allow_cash() && BaseApplication.cartProducts.get(i).getOrders()[j].getIsSelect();
						}
					}
				} else {
					for (int i = 0; i < BaseApplication.cartProductsBackup.size(); i++) {
						if (BaseApplication.cartProductsBackup.get(i).getOrders() == null) {
							continue;
						}
						for (int j = 0; j < BaseApplication.cartProductsBackup.get(i).getOrders().length; j++) {
							is_allow_cart_cash = is_allow_cart_cash && BaseApplication.cartProductsBackup.get(i).isIs_allow_cash() && BaseApplication.cartProductsBackup.get(i).getOrders()[j].getIsSelect();
						}
					}
				}
				// Relies on tabSelect having put the settle row last in cartProducts.
				CartProduct p = ShoppingCartFragment.this.cartProducts.get(ShoppingCartFragment.this.cartProducts.size()-1);
				Intent intent = new Intent(getActivity(), CartOrderActivity.class);
				intent.putExtra("is_allow_cart_cash", is_allow_cart_cash);
				intent.putExtra("sum_discount", p.getSettle().sumDiscount == null ? "" : p.getSettle().sumDiscount);
				if (ShoppingCartFragment.this.normal) {
					intent.putExtra("free_ship_price", free_ship_price);
					intent.putExtra("free_ship", free_ship);
					intent.putExtra("free_ship_info",nofreeShipInfo);
				    intent.putExtra("sum",String.valueOf(normalSum));
				} else {
					// Oversea checkout stops here with sea_limit_message unless is_sea_order is
					// true; no activity is started.
					if (!is_sea_order) { // 当前购物车中有境外商品时
						UIUtil.showToast(getActivity(), sea_limit_message == null ? "" : sea_limit_message);
						return;
					}
					intent.putExtra("free_ship_price", oversea_free_ship_price);
					intent.putExtra("free_ship", oversea_free_ship);
					intent.putExtra("free_ship_info", oversea_nofreeShipInfo);
					intent.putExtra("sum", String.valueOf(overseaSum));
				}

				// Discount extras are sent only while a first discount is still in force after
				// setSumPayText.
				if(mFirstDiscount != null){
					intent.putExtra("mFirstDiscount_value", mFirstDiscount.getValue());
					intent.putExtra("mFirstDiscount_ali", mFirstDiscount.getAct_alias());
				}
				// Tells the order screen which tab the order came from.
				intent.putExtra("type", normal);
				getActivity().startActivity(intent);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * 全选 ticks or unticks every item of the tab; a valid item that changes does so as its own
	 * tick does: the tab's sums follow, and the server's cart.
	 */
	private void selectAll(List<NewCartProducts> carts, boolean select) {
		// Groups with null orders are skipped.
		for (NewCartProducts cart : carts) {
			if (cart.getOrders() == null) {
				continue;
			}
			for (CartProduct product : cart.getOrders()) {
				// Only items in a valid group whose state actually changes go through the
				// adapter's select. All others, invalid groups included, have the flag set
				// directly with no further effect.
				if (cart.getIsValid() && product.getIsSelect() != select) {
					upgradeShoppingCartAdapter.select(product, select);
				} else {
					product.setIsSelect(select);
				}
			}
		}
	}

	@Override
	public void onResume() {
		// Redraws the rows from the current lists each time the fragment resumes.
		if (upgradeShoppingCartAdapter != null) {
			upgradeShoppingCartAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}

}
