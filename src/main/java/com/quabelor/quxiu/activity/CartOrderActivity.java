/*
 * Checkout screen for a cart order. onCreate reads the price totals, shipping data, order kind
 * (`type`) and optional first-order discount from the Intent. It then builds the header and footer
 * views and requests the user's addresses through AddressLoadCallback. The price summary is
 * rebuilt by updatePriceView whenever a coupon arrives over EventBus or is cancelled. Each pay
 * button sets payType and runs submitOrder, which checks the address, invoice title and ID number,
 * then calls addNewOrder to send a signed GET request. The click handlers, radio groups and
 * network request all share defaultAddress, billType, billClass, payType and currentCoupon as
 * fields.
 */
package com.quabelor.quxiu.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.adapter.CartOrderAdapter;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.fragment.PayTypeFragment;
import com.quabelor.quxiu.model.Address;
import com.quabelor.quxiu.model.Aliapp;
import com.quabelor.quxiu.model.CartProduct;
import com.quabelor.quxiu.model.Coupon;
import com.quabelor.quxiu.model.FirstDiscount;
import com.quabelor.quxiu.model.NewCartProducts;
import com.quabelor.quxiu.model.Order;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActivityLogEntry;
import unnamed.CartOrderBuyListener;
import unnamed.CpaTracker;
import unnamed.AddressLoadCallback;
import unnamed.ApiConfig;
import unnamed.CouponPosition;
import unnamed.DeviceUtil;
import de.greenrobot.event.EventBus;
import unnamed.HttpUtil;
import unnamed.LogReporter;
import unnamed.DecimalMath;
import unnamed.OrderSubmitCallback;
import unnamed.PageLogEntry;
import unnamed.PageTracker;
import unnamed.PayBrowserClickListener;
import unnamed.PayResultHandler;
import unnamed.PayStatusClickListener;
import unnamed.PriceFormatter;
import unnamed.RequestParams;
import unnamed.SignUtil;

/**
 * 购物车结算界面
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat","InflateParams" })
public class CartOrderActivity extends BaseFragmentActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	private static final int RQF_PAY = 1;
	private static final int RQF_LOGIN = 2;
	private RadioGroup billContentGroup, expressTypeGroup, billTypeGroup;
	private ListView listView;
	private CartOrderAdapter newAdapter;
	public Dialog dialog;
	private RadioButton billContent1, billContent2, billContent3;
	private TextView payDefaultView, payOtherView, nullAddressView, expressTypeView, priceDetailsView, priceView, discountTextView, shipTextView, couponNameView;
	public TextView areaView, addressView, contactView, idCardView;
	private RelativeLayout addressLayout, billView;
	// The adapter is built over this same list instance, so adding to it in initCartProducts and
	// calling notifyDataSetChanged is enough to show the products.
	private List<NewCartProducts> cartProductses = new ArrayList<NewCartProducts>();
	private LinearLayout billLayout, expressTypeLayout;
	public EditText billTitleView;
	private ImageView expressTypeArrow;
	public String order_sn, html_url, order_date;
	private String free_ship, free_ship_price, free_ship_info; // 是否免运费
	public List<Address> addresses = new ArrayList<Address>();
	public Address defaultAddress;
	public int billType = -1; // 是否需要发票, -1没有，0个人，1公司
	private int billClass = 1;   // 发票内容
	public boolean type;
	private PayTypeFragment payTypeFragment;
	@SuppressLint("InflateParams")
	private View header, footer;
	// Index of the chosen coupon, or -1 when none; it is passed to UseCouponActivity and reset by
	// cancelCoupon.
	private int couponPosition=-1;
	private TextView subPrice,subTitle;
	private View subDivide,layoutSub;
	// Pay method that is actually sent; defaultPayType keeps the value chosen from the installed
	// packages in initView so the default button can restore it.
	public int payType = 20;
	private int defaultPayType = 20;
	private int addressPosition;
	private boolean is_shopping_cart=false;
	// Money amounts as doubles; updatePriceView combines them with basicPrice and the first-order
	// value into the payable total.
	private double discountPrice=0;
	private double shipPrice=0;
	private double couponPrice=0;
	protected FirstDiscount mFirstDiscount = null;
	
	// Order sum from the "sum" extra, before any deduction or shipping is applied.
	private double basicPrice;
	
	// Null means no coupon; when set, its detail code is sent as "code" in addNewOrder.
	private Coupon currentCoupon;
	// Recreated on every submitOrder call, tagged with the page id and the page name of
	// pageLogger.
	public ActivityLogEntry so_behavior_logger;
	private PageLogEntry pageLogger;
	public Handler mHandler = new PayResultHandler(this);
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart_order);
		PageTracker.trackPage(this, "page_settleaccounts");
		CpaTracker.trackCustom6();
		// greenrobot EventBus throws if the same subscriber registers twice, so registration is
		// guarded.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		
		is_shopping_cart=getIntent().getBooleanExtra("is_shopping_cart", false);
		String sum=getIntent().getStringExtra("sum");
		// A missing or empty "sum" counts as 0; any other non-numeric text makes parseDouble
		// throw.
		if (null==sum){
			sum="0";
		}
		basicPrice=Double.parseDouble(sum==null || sum.equals("")?"0":sum);
		
		String sum_discount=getIntent().getStringExtra("sum_discount");
		discountPrice=Double.parseDouble(sum_discount==null || sum_discount.equals("")?"0":sum_discount);
		free_ship = getIntent().getStringExtra("free_ship");
		free_ship_price = getIntent().getStringExtra("free_ship_price");
		// Shipping is charged only when free_ship is exactly "0", and then free_ship_price must
		// parse as a number; any other free_ship value gives a shipPrice of 0.
		shipPrice=(free_ship!=null && free_ship.equals("0"))?Double.parseDouble(free_ship_price):0; //免运费
		// Defaults to true. True sends order_type "1" and keeps only valid cart products; false
		// sends "2", uses the backup list, shows the ID number and requires it before submitting.
		type=getIntent().getBooleanExtra("type",true);
		free_ship_info=getIntent().getStringExtra("free_ship_info");
		// The first-order discount exists only when the value extra is present; the alias may
		// still be null.
		if(getIntent().hasExtra("mFirstDiscount_value")){
			mFirstDiscount=new FirstDiscount();
			mFirstDiscount.setAct_alias(getIntent().getStringExtra("mFirstDiscount_ali"));
			mFirstDiscount.setValue(getIntent().getStringExtra("mFirstDiscount_value"));
		}
		
		pageLogger = LogReporter.createPageLog(context, "page_order_confirm", "", "");
		// The extras must be read before initView, because initView decides from mFirstDiscount
		// whether to show the first-order row. Listeners attach only after the views exist, and
		// the address request starts last.
		initView();
		initListener();
		getAddressData();
	}
	
	// Receives the coupon choice as an EventBus event on the main thread. The coupon value is
	// parsed as the deduction: a value of "10" shows "10元优惠券" and sets couponPrice to 10.
	public void onEventMainThread(CouponPosition couponPosition){
		this.couponPosition=couponPosition.position;
		this.currentCoupon = couponPosition.coupon;
		if(currentCoupon!=null){
			findViewById(R.id.use_coupon).setVisibility(View.GONE);
			couponNameView.setText(currentCoupon.getValue()+"元优惠券");
			couponPrice=Double.parseDouble(currentCoupon.getValue());
		}else{
			couponNameView.setText("");
			couponPrice=0;
			findViewById(R.id.use_coupon).setVisibility(View.VISIBLE);
		}
		updatePriceView();
	}
	
	@SuppressLint("InflateParams")
	private void initView() {
		listView = (ListView) findViewById(R.id.listView);
		// Inflated with no parent, so these views are not on screen until initCartProducts adds
		// them to the list.
		header=LayoutInflater.from(CartOrderActivity.this).inflate(R.layout.header_activity_cart_order, null);
		footer=LayoutInflater.from(CartOrderActivity.this).inflate(R.layout.footer_activity_cart_order, null);
		subDivide=footer.findViewById(R.id.sub_divide);
		layoutSub=footer.findViewById(R.id.layout_sub);
		subPrice=(TextView)footer.findViewById(R.id.tv_sub_value);
		subTitle=(TextView)footer.findViewById(R.id.tv_sub_title);
		// The first-order row and its divider are shown only when a FirstDiscount was passed in,
		// with its value prefixed by "- ￥".
		if (mFirstDiscount==null){
			layoutSub.setVisibility(View.GONE);
			subDivide.setVisibility(View.GONE);
		}else{
			layoutSub.setVisibility(View.VISIBLE);
			subDivide.setVisibility(View.VISIBLE);
			subPrice.setText("- ￥"+mFirstDiscount.getValue());
			subTitle.setText(mFirstDiscount.getAct_alias());
		}
		addressLayout = (RelativeLayout) header.findViewById(R.id.address_layout);
		nullAddressView = (TextView) header.findViewById(R.id.null_address);
		expressTypeView = (TextView) header.findViewById(R.id.express_type);
		expressTypeArrow = (ImageView) header.findViewById(R.id.express_type_arrow);
		expressTypeGroup = (RadioGroup) header.findViewById(R.id.express_type_group);
		expressTypeLayout = (LinearLayout) header.findViewById(R.id.express_type_layout);
		areaView = (TextView) header.findViewById(R.id.default_cart_area);
		addressView = (TextView) header.findViewById(R.id.default_cart_address);
		contactView = (TextView) header.findViewById(R.id.default_cart_contact);
		idCardView = (TextView) header.findViewById(R.id.default_id_cart);
		priceDetailsView = (TextView) footer.findViewById(R.id.price_details);
		priceView = (TextView) footer.findViewById(R.id.price);
		newAdapter = new CartOrderAdapter(context,
				cartProductses);
		billTitleView = (EditText) footer.findViewById(R.id.bill_title);
		billView = (RelativeLayout) footer.findViewById(R.id.bill);
		billLayout = (LinearLayout) footer.findViewById(R.id.bill_layout);
		billContentGroup = (RadioGroup) footer.findViewById(R.id.bill_content_group);
		billContent1 = (RadioButton) footer.findViewById(R.id.bill_content_1);
		billContent2 = (RadioButton) footer.findViewById(R.id.bill_content_2);
		billContent3 = (RadioButton) footer.findViewById(R.id.bill_content_3);
		billTypeGroup = (RadioGroup) footer.findViewById(R.id.bill_type_group);
		// Invoice content buttons start cleared and unclickable until an invoice type is picked in
		// onCheckedChanged.
		removeChecked(false);
		payDefaultView = (TextView) footer.findViewById(R.id.pay_default);
		payOtherView = (TextView) footer.findViewById(R.id.pay_other);
		payOtherView.setVisibility(View.GONE);
		payDefaultView.setBackgroundResource(R.drawable.btn_pay_alipay);
		// Packages are checked in order. If the first is installed, payType is 24; if only the
		// second is, payType is 23 with its own background; if neither is, payType is 20 and the
		// second button stays hidden.
		if(DeviceUtil.isPackageInstalled(this, "com.eg.android.AlipayGphone")){
			payDefaultView.setText("支付宝客户端支付");
			payType = 24;
			payOtherView.setVisibility(View.VISIBLE);
		} else if(DeviceUtil.isPackageInstalled(this, "com.tencent.mm")){ 
			payDefaultView.setText("微信支付");
			payDefaultView.setBackgroundResource(R.drawable.btn_pay_mm);
			payType = 23;
			payOtherView.setVisibility(View.VISIBLE);
		} else {
			payDefaultView.setText("支付宝网页支付");
			payType = 20;
		}
		defaultPayType = payType;
		
		// With both packages installed, tag 0 makes the second button open PayTypeFragment.
		// Otherwise tag 1 makes it submit with payType 20 directly, e.g. when only the first
		// package is installed the default button uses 24 and this one uses 20.
		if(DeviceUtil.isPackageInstalled(this, "com.eg.android.AlipayGphone") && DeviceUtil.isPackageInstalled(this, "com.tencent.mm")){
			payOtherView.setTag(0);
			payOtherView.setText("其他支付方式");
			payOtherView.setOnClickListener(this);
		} else {
			payOtherView.setText("支付宝网页支付");
			payOtherView.setTag(1);
			payOtherView.setOnClickListener(this);
		}
		couponNameView=(TextView)footer.findViewById(R.id.label_coupon_name);
		// No coupon is chosen at creation, so the "use coupon" prompt starts visible.
		if (null==currentCoupon){
			footer.findViewById(R.id.use_coupon).setVisibility(View.VISIBLE);
		}
		if (billType==0 && defaultAddress!=null && defaultAddress.getName()!=null){
			billTitleView.setText(defaultAddress.getName());
		}
		// Invoice options start collapsed; toggleBill opens and closes them.
		billLayout.setVisibility(View.GONE);
		discountTextView=(TextView)footer.findViewById(R.id.discount_text_count);
		shipTextView=(TextView)footer.findViewById(R.id.ship_text_count);
	}

	private void initListener() {		
		billView.setOnClickListener(this);
		nullAddressView.setOnClickListener(this);
		expressTypeView.setOnClickListener(this);
		footer.findViewById(R.id.btn_cancle).setOnClickListener(this);
		footer.findViewById(R.id.use_coupon_content).setOnClickListener(this);
		payDefaultView.setOnClickListener(this);
		// Builds the buy dialog once, with both of its buttons routed to a CartOrderBuyListener
		// for this activity.
		initBuyDialog(new CartOrderBuyListener(this));
		addressLayout.setOnClickListener(this);
		billContentGroup.setOnCheckedChangeListener(this);
		expressTypeGroup.setOnCheckedChangeListener(this);
		billTypeGroup.setOnCheckedChangeListener(this);
	}

	
	// Each call adds the header and footer again and appends the products again, so this expects a
	// single call. Header and footer are added before setAdapter because older ListView versions
	// reject addHeaderView after an adapter is set.
	public final void initCartProducts() {
		listView.addHeaderView(header);
		listView.addFooterView(footer);
		listView.setAdapter(newAdapter);

		// If either static list is null, the list shows only header and footer, and the price text
		// is not filled.
		if (BaseApplication.cartProducts == null ||
				BaseApplication.cartProductsBackup == null)
			return;
		
		if (type) {
			for (NewCartProducts order: BaseApplication.cartProducts) {
				if (order.getIsValid()) {
					cartProductses.add(order);
				}
			}
		} else {
			cartProductses.addAll(BaseApplication.cartProductsBackup);
		}
		
		newAdapter.notifyDataSetChanged();
		updatePriceView();
		
		// The full-reduction row is hidden only when the discount is exactly 0; otherwise it shows
		// the raw double, e.g. "¥20.0".
		if (0d==discountPrice){
			findViewById(R.id.discount_text_count_layout).setVisibility(View.GONE);
			findViewById(R.id.discount_text_count_layout_line).setVisibility(View.GONE);
		}else{
			discountTextView.setText("¥"+discountPrice);	
		}
		shipTextView.setText(free_ship_info);
		
	}

	private void addNewOrder() {
		RequestParams params = new RequestParams();
		Order order = new Order();
		if (BaseApplication.getUser() != null) {
			params.put("accessToken", BaseApplication.getUser().getAccessToken());
		}
		params.put("source", BaseApplication.channel);
		order.setUser(BaseApplication.getUser().getUserId());
		params.put("addr_id", defaultAddress.getId());
		params.put("mess", expressTypeView.getText().toString());
		// is_invoices is "1" for both personal (0) and company (1) invoices and "0" when billType
		// is -1.
		params.put("is_invoices", billType!=-1?"1":"0");
		order.setIs_invoices(billType!=-1?"1":"0");
		
		// payType 24 goes to the server as pay_type "20" plus in_app "1"; every other value is
		// sent unchanged.
		if (payType != 24) {
			params.put("pay_type", String.valueOf(payType));
		} else {
			params.put("pay_type", "20");
			params.put("in_app", "1");
		}
		if (null!=currentCoupon){
			params.put("code",currentCoupon.getCoupondetail_code());
		}
		if (billType!=-1){
			// Invoice type, content class (1–3 from the content radio group) and title are sent
			// only when an invoice is requested.
			params.put("invoices_type", billType+"");
			params.put("invoices_class", billClass+"");
			params.put("invoices_cpy", billTitleView.getText().toString());
			order.setInvoices_class(billClass+"");
			order.setInvoice_cpy(billTitleView.getText().toString());
			order.setInvoice_type(billType+"");
		}
		params.put("order_type", type?"1":"2");
		params.put("ver", "1.1");
		params.put("app", "android");
		params.put("phone_flag",PriceFormatter.getPhoneFlag(this));
		// The timestamp is in seconds. api_sign is computed over the parameter map as it stands
		// here, so it must stay the last parameter added.
		params.put("timestamp", String.valueOf(System.currentTimeMillis()/1000));	
		params.put("api_sign", SignUtil.sign(params.paramMap));
		showLoading(false);
		HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.billUrl+"?c=order&a=add_User_Order", params, new OrderSubmitCallback(this));
	}

	// Joins the payment fields as key="value" pairs separated by &, in a fixed order, e.g.
	// partner="P"&seller_id="S"&…&it_b_pay="X". Values are inserted without escaping, and a null
	// field appears as the text null.
	public final String getNewOrderInfo(Aliapp aliapp) {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=" + "\"" + aliapp.getPartner());
		sb.append("\"&seller_id=" + "\"" + aliapp.getSeller_id());
		sb.append("\"&out_trade_no=" + "\"" + aliapp.getOut_trade_no());
		sb.append("\"&subject=" + "\"" + aliapp.getSubject());
		sb.append("\"&body=" + "\"" + aliapp.getBody());
		sb.append("\"&total_fee=" + "\"" + aliapp.getTotal_fee());
		sb.append("\"&notify_url=" + "\"" + aliapp.getNotify_url());
		sb.append("\"&service=" + "\"" + aliapp.getService());
		sb.append("\"&payment_type=" + "\"" + aliapp.getPayment_type());
		sb.append("\"&_input_charset=" + "\"" + aliapp.get_input_charset());
		sb.append("\"&it_b_pay=" + "\"" + aliapp.getIt_b_pay());
		sb.append("\"");
		return new String(sb);
	}
	
	/*
	 * 获取用户地址信息
	 */
	private void getAddressData() {
		// With no logged-in user, no request is sent and the address area is left unchanged.
		RequestParams params = new RequestParams();
		if (BaseApplication.getUser() != null) {
			params.put("accessToken", BaseApplication.getUser().getAccessToken());
			params.put("ver", "1.0");
			params.put("app", "android");
			params.put("timestamp", String.valueOf(System.currentTimeMillis()/1000));	
			params.put("api_sign", SignUtil.sign(params.paramMap));
			
			showLoading(true);
			HttpUtil.send(HttpRequest.HttpMethod.POST, ApiConfig.memberUrl + "?a=getaddress&c=user", params, new AddressLoadCallback(this),true);
		}
	}
	
	// Shows the "add address" prompt in place of the address card; hasAddress does the reverse.
	public final void nullAddress() {
		nullAddressView.setVisibility(View.VISIBLE);
		addressLayout.setVisibility(View.GONE);
	}
	
	public final void hasAddress() {
		nullAddressView.setVisibility(View.GONE);
		addressLayout.setVisibility(View.VISIBLE);
	}

	// The dialog is built only once, so a later call with a different listener leaves the first
	// listener in place.
	public void initBuyDialog(BaseFragmentActivity.BuyButtonClick listener) {
		if (dialog==null){
			dialog=new Dialog(context);
			View contentView;
	        LayoutInflater inflater = LayoutInflater.from(context);
	        contentView = inflater.inflate(R.layout.dialog_buy_choose, null);  
			dialog.setContentView(contentView);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			Button buy_browser=(Button)dialog.findViewById(R.id.method_one);
			Button buy_status=(Button)dialog.findViewById(R.id.method_two);
			buy_browser.setOnClickListener(new PayBrowserClickListener(this, listener));
			buy_status.setOnClickListener(new PayStatusClickListener(this, listener));
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A result without an Intent, such as a cancelled screen, changes nothing.
		if (intent == null) return;
		// Result 101 returns the ID number. It is stored on defaultAddress and, for type false,
		// shown masked as the first four and last four characters around six stars, e.g.
		// "110101199001011234" becomes "1101******1234". The number must have at least four
		// characters.
		if(resultCode == 101){
			defaultAddress.setCardid(intent.getStringExtra("cardid"));
			String card_id = intent.getStringExtra("cardid");
			if(!type){
				String id = defaultAddress.getCardid().substring(0, 4)+"******"+defaultAddress.getCardid().substring(defaultAddress.getCardid().length()-4, defaultAddress.getCardid().length());
				idCardView.setText("身份证号："+id);
				idCardView.postInvalidate();
			}
		}else{
			// Any other result that carries data is treated as an address choice, whatever the
			// request code. A null address clears the card and shows the add prompt.
			defaultAddress = (Address) intent.getSerializableExtra("address");
			addressPosition=intent.getIntExtra("position", 0);
			if (null!=defaultAddress){
				// The town is left out of the area line when town_id is null or "0", giving
				// "province-city-area".
				if (null == defaultAddress.getTown_id() || defaultAddress.getTown_id().equals("0")) {
					areaView.setText(defaultAddress.getProvince()+
							                   "-"+defaultAddress.getCity()+
							                   "-"+defaultAddress.getArea());
				} else {
					areaView.setText(defaultAddress.getProvince()+
							                   "-"+defaultAddress.getCity()+
							                   "-"+defaultAddress.getArea()+
							                   "-"+defaultAddress.getTown());
				}
				addressView.setText(defaultAddress.getAddress());
				contactView.setText(defaultAddress.getName()+"      "+defaultAddress.getPhone());
				if(!type){
					idCardView.setText("身份证号："+(defaultAddress.getCardid()==null?"":defaultAddress.getCardid()));
					idCardView.postInvalidate();
				}
				hasAddress();
			}else{
				areaView.setText("");
				addressView.setText("");
				contactView.setText("");
				nullAddress();
			}
		}
	}	
	
	// Only when the screen was not opened from the cart does back return to BottomNavActivity on
	// tab index 2 and finish this screen; otherwise nothing happens here.
	public final void goBack() {
    	if(!is_shopping_cart){
			Intent intent = new Intent(CartOrderActivity.this, BottomNavActivity.class);
			intent.putExtra("app_pay", false);
			intent.putExtra("tabIndex", 2);
			startActivity(intent);
			finish();
    	}
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// The back key is always consumed. It hides PayTypeFragment if that is showing, and
		// otherwise calls goBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (payTypeFragment != null && payTypeFragment.isVisible()) { // 如果支付方式fragment已显示
				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).hide(payTypeFragment).commitAllowingStateLoss();
			}else{
		    	goBack();
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bill:
			toggleBill();
			break;
		case R.id.use_coupon_content:
			useCoupon();
			break;
		case R.id.btn_cancle:
			cancelCoupon();
			break;
		case R.id.pay_default:
			// Restores the default method, because the fragment may have changed payType through
			// submitPayType.
			payType = defaultPayType;
			submitOrder();
			break;
		case R.id.pay_other:
			// The tag set in initView picks the action: 0 opens the pay-type fragment, 1 submits
			// with payType 20.
			if (Integer.parseInt(view.getTag().toString()) == 0){
				showOtherPayType();
			} else {
				payType = 20;
				submitOrder();
			}
			break;
		case R.id.null_address:
			addAddress();
			break;
		case R.id.address_layout:
			manageAddress();
			break;
		case R.id.express_type:
			toggleExpreeType();
			break;
		default:
			break;
		}
	}
	
	// The fragment is created lazily and added hidden, then shown in the same transaction with an
	// open transition; commitAllowingStateLoss avoids an exception if state was already saved.
	private void showOtherPayType(){
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if(payTypeFragment == null){
			payTypeFragment = new PayTypeFragment();
			fragmentTransaction.add(R.id.pay_type_fragment_layout, payTypeFragment, "pay_type").hide(payTypeFragment);
		}
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).show(payTypeFragment).commitAllowingStateLoss();
	}
	
	private void toggleBill() {
		billLayout.setVisibility(billLayout.getVisibility()==View.GONE?View.VISIBLE:View.GONE);
	}

	private void toggleExpreeType() {
		expressTypeLayout.setVisibility(expressTypeLayout.getVisibility()==View.GONE?View.VISIBLE:View.GONE);
    	// The arrow reflects the new state: right arrow when collapsed, down arrow when expanded.
    	expressTypeArrow.setImageResource(expressTypeLayout.getVisibility() == View.GONE ? R.drawable.mine_right : R.drawable.arrow_down);
	}
	
	private void addAddress() {
		Intent intent = new Intent(
				CartOrderActivity.this, ModifyAddressActivity.class);
		intent.putExtra("status", true);
		// Request code 100; the chosen address returns through the address branch of
		// onActivityResult.
		startActivityForResult(intent, 100);
	}

	// Clears every coupon field and shows the prompt again, then recomputes the total without the
	// coupon.
	private void cancelCoupon() {
		currentCoupon=null;
		couponPrice=0;
		couponPosition=-1;
		couponNameView.setText("");
		findViewById(R.id.use_coupon).setVisibility(View.VISIBLE);
		updatePriceView();
	}

	private void useCoupon() {
		Intent intent = new Intent(
				CartOrderActivity.this, UseCouponActivity.class);
		// The coupon screen gets the sum after the full reduction only, without shipping or the
		// first-order value, e.g. 200 − 20 gives 180.
		intent.putExtra("count_price", PriceFormatter.format(basicPrice-discountPrice));
		intent.putExtra("position", couponPosition);
		intent.putExtra("pid", cartProductParceToPid(cartProductses));
		startActivity(intent);
	}
	
	private void manageAddress() {
		Intent intent = new Intent(
				CartOrderActivity.this, ManageAddressActivity.class);
		intent.putExtra("isSelect", true);
		intent.putExtra("position", addressPosition);
		startActivityForResult(intent, 0);
	}


	// Checks run in order: address text, then company title when billType is 1, then the ID number
	// for type false without an invoice. When an invoice is chosen, the ID check is skipped.
	private void submitOrder() {
		so_behavior_logger = new ActivityLogEntry(context, pageLogger.pageId, "active_" + pageLogger.page + "_submit_order", "");
		if (areaView.getText().equals("") || addressView.getText().equals("")
				|| contactView.getText().equals("")) {
			UIUtil.showToast(context, "请先选择地址");
			// The buy dialog is closed so the user can pick an address.
			dialog.dismiss();
			return;
		}
		if (billType!=-1){
			if(billType==1 && TextUtils.isEmpty(billTitleView.getText())){
				UIUtil.showToast(context, "请填写公司名称");
			}else{
				addNewOrder();
			}
		}else{
			if(type){
				addNewOrder();
			}else{
				// With no ID number, the address editor opens with request 101. Its result only
				// stores the number, so the user must tap pay again to submit.
				if(defaultAddress.getCardid() == null || defaultAddress.getCardid().equals("")){
					Intent intent = new Intent(CartOrderActivity.this,ModifyAddressActivity.class);
					intent.putExtra("IsModify", true);
					intent.putExtra("cartId", true);
					intent.putExtra("address", defaultAddress);
					intent.putExtra("position", -2);
					startActivityForResult(intent, 101);
				}else{
					addNewOrder();
				}
			}
		}
	}

	/**
	 * 将所有商品的id以逗号拼接
	 */
	private String cartProductParceToPid(List<NewCartProducts> list) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			List<CartProduct> products = Arrays.asList(list.get(i).getOrders());
			if (builder.length() > 0 && !products.isEmpty()) {
				builder.append(",");
			}
			for (int j = 0; j < products.size(); j++) {
				if (j == products.size() - 1) {
					builder.append(products.get(j).getProductid());
				} else {
					builder.append(products.get(j).getProductid() + ",");
				}
			}
		}
		return builder.toString();
	}

	@Override
	protected void onDestroy() {
		// Matches the register call in onCreate so the destroyed activity stops receiving coupon
		// events.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the TCAgent page session started in onResume under the same page name.
		TCAgent.onPageEnd(context, "page_settleaccounts");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onPageStart(context, "page_settleaccounts");
		// Refreshes a personal invoice title from the address name, e.g. after returning from the
		// address screens.
		if (billType==0 && defaultAddress!=null && defaultAddress.getName()!=null){
			billTitleView.setText(defaultAddress.getName());
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getId()) {
		case R.id.bill_type_group:
			// The title field is disabled first and re-enabled only for the personal and company
			// types.
			billTitleView.setEnabled(false);
			switch (checkedId) {
			case R.id.bill_type_no:
				billType = -1;
				// clearCheck fires this listener again with id -1, which falls to the default
				// branch and leaves billClass as it was. The class is not sent while billType is
				// -1.
				removeChecked(false);
				billTitleView.setText("");
				break;
			case R.id.bill_type_person:
				billType = 0;
				if (defaultAddress!=null && defaultAddress.getName()!=null){
					billTitleView.setText(defaultAddress.getName());
				}
				billTitleView.setEnabled(true);
				removeChecked(true);
				// Checking the first content button sets billClass back to 1 through the content
				// branch below.
				billContentGroup.check(R.id.bill_content_1);

				break;
			case R.id.bill_type_company:
				billTitleView.setText("");
				billType = 1;
				billTitleView.setEnabled(true);
				removeChecked(true);
				billContentGroup.check(R.id.bill_content_1);
				break;
			default:
				break;
			}
			billContentGroup.setFocusable(true);
			billContentGroup.requestFocus();
			break;
		case R.id.bill_content_group:
			switch (checkedId) {
			case R.id.bill_content_1:
				billClass = 1;
				break;
			case R.id.bill_content_2:
				billClass = 2;
				break;
			case R.id.bill_content_3:
				billClass = 3;
				break;
			default:
				break;
			}
			break;
		// The chosen delivery text is what addNewOrder sends as "mess"; the options panel then
		// collapses.
		case R.id.express_type_group:
			switch (checkedId) {
			case R.id.express_type_all:
				expressTypeView.setText("工作日、双休日均可送货");
				break;
			case R.id.express_type_work:
				expressTypeView.setText("工作日送货");
				break;
			case R.id.express_type_weekend:
				expressTypeView.setText("双休日送货");
				break;
			default:
				break;
			}  
			toggleExpreeType();
			break;
		default:
			break;
		}
	}

	// Clears the content choice and sets whether its three buttons respond to taps.
	private void removeChecked(boolean flag) {
		billContentGroup.clearCheck();
		billContent1.setClickable(flag);
		billContent2.setClickable(flag);
		billContent3.setClickable(flag);
	}

	// Example: basic 200, discount 20, shipping 10, coupon 15 and first-order value "5" give a
	// total of 200 − 20 + 10 − 15 − 5 = 170. The detail line lists each non-zero term, and always
	// shows shipping.
	private void updatePriceView() {
		StringBuilder builder=new StringBuilder();
		builder.append("￥").append(PriceFormatter.format(basicPrice)).append("总价");
		if (0d!=discountPrice){
			builder.append(" - ￥").append(PriceFormatter.format(discountPrice)).append("满减");
		}
		if (mFirstDiscount!=null){
			builder.append(" - ￥").append(PriceFormatter.format(mFirstDiscount.getValue())).append("首单立减");
		}
		builder.append(" + ￥").append(PriceFormatter.format(shipPrice)).append("运费");
		if (0d!=couponPrice){
			builder.append(" - ￥").append(PriceFormatter.format(couponPrice)).append("优惠");
		}
		priceDetailsView.setText(builder.toString());
		// The total is (basic − discount + shipping) − coupon; the first-order value is parsed
		// with Double.valueOf and subtracted last.
		double total=DecimalMath.subtract2(DecimalMath.add2(DecimalMath.subtract2(basicPrice,discountPrice),shipPrice),couponPrice);
		if(mFirstDiscount!=null){
			total=DecimalMath.subtract2(total, Double.valueOf(mFirstDiscount.getValue()));
		}
		priceView.setText("需付: ￥"+PriceFormatter.format(total));
	}
	
	
	// Lets other code choose the pay method; it then runs the same checks as the buttons.
	public void submitPayType(int type) {
		this.payType = type;
		submitOrder();
	}

}
