/*
 * Shows one order's details and the actions allowed for it, driven by a view Intent whose URI
 * query carries the order number, status text, date, a numeric type and a list position. onCreate
 * reads the URI first, because initView picks button labels and visibility from type and
 * getOrderDetail sends order_sn. The signed detail request is answered through
 * OrderDetailCallback, and the two confirmation dialogs are built last so onClick can show them.
 * Cancel and delete requests are signed the same way and report back through their own callback
 * classes. While alive the activity is registered with EventBus, and the back key can reopen the
 * order list depending on status and whether a cancel happened.
 */
package com.quabelor.quxiu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.adapter.OrderProductAdpater;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.custom.ChildListView;
import com.quabelor.quxiu.model.FirstDiscount;
import com.quabelor.quxiu.model.Order;
import com.quabelor.quxiu.model.Product;
import com.quabelor.quxiu.nav.Nav;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tendcloud.tenddata.TCAgent;

import unnamed.RequestParams;
import unnamed.LogReporter;
import unnamed.PageTracker;
import de.greenrobot.event.EventBus;
import unnamed.HttpUtil;
import unnamed.CancelOrderButtonClick;
import unnamed.DeleteOrderButtonClick;
import unnamed.OrderDetailCallback;
import unnamed.CancelOrderCallback;
import unnamed.CancelDialogFirstButtonListener;
import unnamed.CancelDialogSecondButtonListener;
import unnamed.DeleteOrderCallback;
import unnamed.DeleteDialogFirstButtonListener;
import unnamed.DeleteDialogSecondButtonListener;
import unnamed.TrueFlag;
import unnamed.SignUtil;
import unnamed.RegionDb;
import unnamed.ApiConfig;
import unnamed.PriceFormatter;
import unnamed.NetworkUtil;

public class OrderDetailActivity extends BaseFragmentActivity {

    public final Handler mHandler = new Handler();
    public OrderDetailActivity activity = this;

    public ScrollView scrollView;
    public RelativeLayout bottom_container;

    public String date;
    public String order_sn;
    private String order_status;
    private TextView subTitle;
    public OrderProductAdpater adpater;
    public Product[] list;
    /**
     * Neither order object is assigned in this class; onClick's pay branch does nothing until both
     * are non-null, and the return, tracking and shipping actions hand mOrder on.
     */
    public Order order;
    public Order mOrder;
    public TextView statusView;
    public TextView numView;
    public TextView daTextView;
    public TextView phoneView;
    public TextView receiveView;
    public TextView totalView;
    public TextView adressView;
    public TextView addressDetailView;
    public TextView userView;
    public TextView expressView;
    public TextView buttonView;
    public TextView grayBtnView;
    public ChildListView listView;
    public TextView discountView;
    public TextView subPrice;
    public TextView billView;
    public View layoutSub;
    private int type = 0;//0普通模式,1待支付,5未付款
    /**
     * Stays -1 only when the Intent is not a view Intent with data; initData otherwise sets it,
     * falling back to 0.
     */
    public int position = -1;//位置
    /**
     * True only when the order_list query value is exactly "1".
     */
    private boolean isOrderList = false;

    public Dialog cancleOrderDialog;    //取消订单确认对话框
    public Dialog deleteOrderDialog;    //删除订单确认对话框
    /**
     * Read by onKeyDown: once set, back reopens the order list instead of taking the default back
     * handling.
     */
    public boolean isCancelOrder = false;   //做过取消订单操作标志

    public FirstDiscount mFirstDiscount = null;    //首单折扣信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        PageTracker.onEvent(activity, "page_order_detail");
        // EventBus throws when an already registered subscriber registers again, so the check
        // avoids that on a repeated onCreate path.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
        initView();
        getOrderDetail();
        // The dialogs must exist before onClick can show them for type 4 or for the cancel label
        // on the gray button.
        initDialogListen();

        LogReporter.createPageLog(
                context,
                "page_order_detail",
                "",
                ""
        );
    }

    /**
     * Only a view Intent with a data URI fills these fields; any other Intent leaves order_sn and
     * order_status null and type 0, which initView treats as the read-only mode with both buttons
     * hidden.
     */
    private void initData() {
        if (getIntent() != null) {
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    order_sn = uri.getQueryParameter("sn");
                    order_status = uri.getQueryParameter("status");
                    date = uri.getQueryParameter("date");
                    // Type has no fallback, so the URI must carry a numeric type; parseInt throws
                    // NumberFormatException on a missing or non-numeric value.
                    type = Integer.parseInt(uri.getQueryParameter("type"));
                    // An empty or absent position becomes 0; for example a query of sn, date and
                    // type=6 with no position gives position 0.
                    position = Integer.parseInt(!TextUtils.isEmpty(uri.getQueryParameter("position")) ? uri.getQueryParameter("position") : "0");
                    isOrderList = "1".equals(uri.getQueryParameter("order_list"));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted TrueFlag; a true flag shows the gray
     * button with the contact-service label, which onClick maps to the dialer, and a false flag
     * changes nothing.
     */
    public void onEventMainThread(TrueFlag trueFlag) {
        if (trueFlag.flag) {
            grayBtnView.setVisibility(View.VISIBLE);
            grayBtnView.setText("联系客服");
        }
    }

    private void initView() {
        statusView = (TextView) findViewById(R.id.status);
        numView = (TextView) findViewById(R.id.num);
        daTextView = (TextView) findViewById(R.id.date);
        grayBtnView = (TextView) findViewById(R.id.gray_button);
        expressView = (TextView) findViewById(R.id.express);
        totalView = (TextView) findViewById(R.id.total);
        adressView = (TextView) findViewById(R.id.address);
        addressDetailView = (TextView) findViewById(R.id.address_detail);
        receiveView = (TextView) findViewById(R.id.receive_date);
        userView = (TextView) findViewById(R.id.user);
        billView = (TextView) findViewById(R.id.bill);
        phoneView = (TextView) findViewById(R.id.phone);
        buttonView = (TextView) findViewById(R.id.btn);
        listView = (ChildListView) findViewById(R.id.list);
        discountView = (TextView) findViewById(R.id.discount);
        scrollView = (ScrollView) findViewById(R.id.scrollView1);
        bottom_container = (RelativeLayout) findViewById(R.id.bottom_layout);
        findViewById(R.id.btn).setOnClickListener(this);

        // The status text from the URI is shown at once, before any detail response arrives.
        statusView.setText(order_status);
        layoutSub = findViewById(R.id.layout_sub);
        subPrice = (TextView) findViewById(R.id.tv_sub_value);
        subTitle = (TextView) findViewById(R.id.tv_sub_title);
        setSwipeBackEnable(false);
        // Type decides the main button: 1 and 5 pay, 6 tracks shipping, 4 deletes and hides the
        // bottom container, 0 hides both buttons and the divider line; any other type keeps the
        // layout's defaults.
        if (type == 1 || type == 5) {
            buttonView.setText("立即支付");
            buttonView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_addcart_red));
            buttonView.setTextColor(getResources().getColor(R.color.white));
        } else if (type == 6) {
            buttonView.setText("查看物流");
            buttonView.setTextColor(getResources().getColor(R.color.white));
            buttonView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_addcart_red));
        } else if (type == 4) {
            bottom_container.setVisibility(View.GONE);
            grayBtnView.setVisibility(View.GONE);
            buttonView.setText("删除订单");
            buttonView.setTextColor(getResources().getColor(R.color.default_gray_9));
            buttonView.setBackgroundResource(R.drawable.shape_btn_gray);
        } else if (type == 0) {
            grayBtnView.setVisibility(View.GONE);
            buttonView.setVisibility(View.GONE);
            findViewById(R.id.ll_line2).setVisibility(View.GONE);
        }
        buttonView.setOnClickListener(this);
    }


    /**
     * Each dialog gets its own BuyButtonClick built with this activity; both dialogs are created
     * once here and reused by onClick.
     */
    private void initDialogListen() {
        initCancleOrderDialog(new CancelOrderButtonClick(this));

        initDeleteOrderDialog(new DeleteOrderButtonClick(this));
    }

    /**
     * 获取订单详情信息
     */
    private void getOrderDetail() {
        // With no network only a toast is shown; no request is sent and no loading indicator
        // starts.
        if (NetworkUtil.isNetworkAvailable(OrderDetailActivity.this)) {
            RequestParams params = new RequestParams();
            params.addParam("order_sn", order_sn);
            // Without a logged-in user this returns before showLoading, so no indicator is left
            // showing.
            if (BaseApplication.getUser() == null) {
                return;
            }
            params.addParam("accessToken", BaseApplication.getUser().getAccessToken());
            params.addParam("ver", "1.0");
            params.addParam("app", "android");
            params.addParam("phone_flag", PriceFormatter.getPhoneFlag(OrderDetailActivity.this));
            // The timestamp is in whole seconds: 12345678 ms becomes "12345".
            params.addParam("timestamp", String.valueOf((System.currentTimeMillis() / 1000)));
            // The signature covers the parameters added so far, so any new parameter must be added
            // above this line to be part of api_sign.
            params.addParam("api_sign", SignUtil.sign(params.paramMap));
            showLoading(true);
            // The answer arrives asynchronously in OrderDetailCallback, which is given this
            // activity to fill its views and fields.
            HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.billUrl + "?c=order&a=odetails", params, new OrderDetailCallback(OrderDetailActivity.this));
        } else {
            UIUtil.showToast(this, "无网络状态，请检查网络");
        }
    }

    /**
     * 取消订单
     */
    public final void cancelOrder() {
        // Loading is shown before the user check, which is why the null-user path below must hide
        // it again.
        showLoading(false);
        RequestParams params = new RequestParams();
        params.addParam("order_sn", order_sn);
        if (BaseApplication.getUser() == null) {
            hideLoading();
            return;
        }
        params.addParam("accessToken", BaseApplication.getUser().getAccessToken());
        params.addParam("ver", "1.0");
        params.addParam("app", "android");
        params.addParam("timestamp", String.valueOf((System.currentTimeMillis() / 1000)));
        params.addParam("api_sign", SignUtil.sign(params.paramMap));
        // CancelOrderCallback receives this activity and handles the server's answer.
        HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.billUrl + "?c=order&a=cancelOrder", params, new CancelOrderCallback(OrderDetailActivity.this), true);
    }


    /**
     * 取消蒙层
     */
    public void initCancleOrderDialog(BaseFragmentActivity.BuyButtonClick buyButtonClick) {
        // Built only on the first call; a later call with a different BuyButtonClick is ignored
        // because the dialog already exists.
        if (cancleOrderDialog == null) {
            cancleOrderDialog = new Dialog(context, R.style.dialog_loaing);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_buy_choose, null);
            TextView label = (TextView) view.findViewById(R.id.pay_type_label);
            label.setText("订单取消后不能恢复，\n您确定要取消此订单？");
            cancleOrderDialog.setContentView(view);
            cancleOrderDialog.setCancelable(true);
            // Closing by back or by touching outside dismisses the dialog without going through
            // either button listener.
            cancleOrderDialog.setCanceledOnTouchOutside(true);
            Button button = (Button) cancleOrderDialog.findViewById(R.id.method_one);
            Button gbutton = (Button) cancleOrderDialog.findViewById(R.id.method_two);

            // Both buttons share the same BuyButtonClick; the two listener classes decide which
            // button confirms and which dismisses.
            button.setOnClickListener(new CancelDialogFirstButtonListener(this, buyButtonClick));
            gbutton.setOnClickListener(new CancelDialogSecondButtonListener(this, buyButtonClick));
        }
    }


    /**
     * 删除订单
     */
    public final void deleteOrder() {
        // Same signing and loading order as cancelOrder: loading first, hidden again if no user is
        // logged in.
        showLoading(false);
        RequestParams params = new RequestParams();
        params.addParam("order_sn", order_sn);
        if (BaseApplication.getUser() == null) {
            hideLoading();
            return;
        }
        params.addParam("accessToken", BaseApplication.getUser().getAccessToken());
        params.addParam("ver", "1.0");
        params.addParam("app", "android");
        params.addParam("timestamp", String.valueOf((System.currentTimeMillis() / 1000)));
        params.addParam("api_sign", SignUtil.sign(params.paramMap));
        // DeleteOrderCallback receives this activity and handles the server's answer.
        HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.billUrl + "?c=order&a=delorder", params, new DeleteOrderCallback(OrderDetailActivity.this), true);
    }

    /**
     * 删除订单的蒙层
     */
    public void initDeleteOrderDialog(BaseFragmentActivity.BuyButtonClick buyButtonClick) {
        // Created once, like the cancel dialog; the same layout is reused with the delete wording.
        if (deleteOrderDialog == null) {
            deleteOrderDialog = new Dialog(context, R.style.dialog_loaing);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_buy_choose, null);
            TextView label = (TextView) view.findViewById(R.id.pay_type_label);
            label.setText("订单删除后不能恢复，\n您确定要删除此订单？");
            deleteOrderDialog.setContentView(view);
            deleteOrderDialog.setCancelable(true);
            deleteOrderDialog.setCanceledOnTouchOutside(true);
            Button button = (Button) deleteOrderDialog.findViewById(R.id.method_one);
            Button gbutton = (Button) deleteOrderDialog.findViewById(R.id.method_two);

            button.setOnClickListener(new DeleteDialogFirstButtonListener(this, buyButtonClick));
            gbutton.setOnClickListener(new DeleteDialogSecondButtonListener(this, buyButtonClick));
        }
    }

    /**
     * Turns numeric region ids into a display address using RegionDb levels 2, 3 and 4 for
     * province, city and district; each argument must parse as an integer or Integer.valueOf
     * throws.
     */
    public final String parseAdress(String province, String city, String district) {
        RegionDb db = new RegionDb(activity);

        String provinceName = db.queryRegionName(Integer.valueOf(province), 2);

        String cityName = db.queryRegionName(Integer.valueOf(city), 3);

        // The province is prefixed only when the city name doesn't already contain it: province P
        // with city Q gives PQ, while a city name that already includes P is kept as is; the
        // district name is then appended.
        if (!cityName.contains(provinceName)) {
            cityName = provinceName + cityName;
        }
        String districtName = db.queryRegionName(Integer.valueOf(district), 4);
        String adress = cityName + districtName;
        return adress;
    }


    /**
     * A null street or street id "0" leaves the address as it is; otherwise the level-5 street
     * name and a dash are prepended, e.g. street 12 named S with address A gives S-A.
     */
    public final String parseAdressDetail(String street, String address) {
        RegionDb db = new RegionDb(activity);
        if (street != null) {
            String streetName = street.equals("0") ? "" : db.queryRegionName(Integer.valueOf(street), 5) + "-";
            address = streetName + address;
        }
        return address;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn:
                // Paying needs both order objects; until they are set the button does nothing.
                if (type == 1 || type == 5) {//payment
                    if (mOrder == null || order == null) {
                        break;
                    }
                    Intent inten = new Intent(context, TwicePayActivity.class);
                    inten.putExtra("order_sn", mOrder.getOrder_sn());//订单号
                    inten.putExtra("pay_id", order.getPay_id());
                    inten.putExtra("date", date);//日期
                    startActivity(inten);
                }
                else if (type == 4) {//delete order
                    deleteOrderDialog.show();
                } else {//查看物流
                    Intent intent = new Intent();
                    intent.putExtra("order_sn", order_sn);
                    intent.putExtra("date", date);
                    intent.putExtra("order", mOrder);
                    intent.setClass(this, ExpressActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.gray_button:
                // The gray button's action is chosen by comparing its current label, so any label
                // set for it must match one of these strings exactly or the click does nothing.
                if (grayBtnView.getText().equals("取消订单")) {
                    cancleOrderDialog.show();
                } else if (grayBtnView.getText().equals("申请退货")) {
                    // Without loaded order details the return action is skipped silently.
                    if (mOrder != null) {
                        Intent intent = new Intent(this, ReturnGoodActivity.class);
                        intent.putExtra("order", mOrder);
                        startActivity(intent);
                    }
                } else if (grayBtnView.getText().equals("追踪退货")) {
                    if (mOrder != null) {
                        Intent intent = new Intent(this, ReturnResultActivity.class);
                        intent.putExtra("order", mOrder);
                        intent.putExtra("order_sn", order_sn);
                        startActivity(intent);
                    }
                } else if (grayBtnView.getText().equals("联系客服")) {
                    call("tel:000-12345678");
                }
                break;
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, leaving the user to place the
     * call; the argument must be a tel: URI string.
     */
    public void call(String phone) {
        Uri uri = Uri.parse(phone);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event is handled, so each back press acts once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For a paid order, back opens the order list with a repay marker and consumes the key
            // instead of using the default handling.
            if ("已付款".equals(order_status)) {
                Nav.from(OrderDetailActivity.this).openUrl("http://m.shop.example/order-list.html?from_repay=2");
                return true;
            }
            if (isCancelOrder) {
                // 返回订单列表
                Nav.from(OrderDetailActivity.this).openUrl("http://m.shop.example/order-list.html");
                return true;
            }
        }
        // All other keys and cases fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Page start here pairs with the page end in onPause under the same name; renaming only
        // one would leave TalkingData's page timing unbalanced.
        TCAgent.onPageStart(context, "page_order_detail");
    }

    @Override
    protected void onPause() {
        super.onPause();

        TCAgent.onPageEnd(context, "page_order_detail");
    }
}
