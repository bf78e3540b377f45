/*
 * Lets the user pay an existing order again, choosing between Alipay, Weixin or web payment.
 * onCreate works out the order number, with BaseApplication.payOrderSn as the fallback, then
 * initView shows only the buttons whose payment apps are installed. If neither app is installed,
 * it starts web payment at once. Each tap stores a type code in payType and calls rePay, which
 * sends the order number and code to OrderService.placeOrder along with the listener for that
 * payment method. getNewOrderInfo turns an Aliapp into the quoted key=value request string.
 */
package com.quabelor.quxiu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.model.Aliapp;
import com.quabelor.quxiu.service.OrderService;
import com.tendcloud.tenddata.TCAgent;

import unnamed.AliPayOrderListener;
import unnamed.DeviceUtil;
import unnamed.HtmlPayOrderListener;
import unnamed.TwicePayResultHandler;
import unnamed.WeixinPayOrderListener;

/**
 * 二次支付方式选择
 */
public class TwicePayActivity extends BaseFragmentActivity {


    private static final int RQF_PAY = 1;

    private static final int RQF_LOGIN = 2;
    private RelativeLayout payRoot;

    private TextView payAlipay, payWeixin, payWeb;

    /**
     * Payment codes as used by rePay and onClick: 20 is web, 23 Weixin, 24 Alipay; 24 is the
     * default until something else is chosen.
     */
    private int payType = 24;

    public Handler mHandler = new TwicePayResultHandler(this);

    public String order_sn;

    public String order_date;

    public int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_pay_type);
        // 获取订单号
        if (getIntent() != null) {
            order_sn = getIntent().getStringExtra("order_sn");
            if (order_sn != null) {

                // A given order number is saved in BaseApplication.payOrderSn. Without the extra, the
                // last saved number is used, so that earlier order is paid.
                BaseApplication.payOrderSn = order_sn;
            } else {
                order_sn = BaseApplication.payOrderSn;
            }

            // order_date stays null and position stays 0 when the launching intent leaves those
            // extras out.
            order_date = getIntent().getStringExtra("date");
            position = getIntent().getIntExtra("position", 0);
        }
        initView();
        initListener();
    }

    private void initView() {
        payRoot = (RelativeLayout) findViewById(R.id.pay_type_root);
        payAlipay = (TextView) findViewById(R.id.pay_alipay);
        payWeixin = (TextView) findViewById(R.id.pay_weixin);
        payWeb = (TextView) findViewById(R.id.pay_web);

        // The root keeps a transparent background, and a tap on it closes the screen through
        // onClick.
        payRoot.setBackgroundColor(Color.TRANSPARENT);

        //如果都没有安装
        if (!DeviceUtil.isPackageInstalled(this, "com.eg.android.AlipayGphone") &&
                !DeviceUtil.isPackageInstalled(this, "com.tencent.mm")) {
            // With neither app installed, the chooser is hidden and web payment (code 20) starts
            // while onCreate is still running; the lines below then hide both app buttons as well.
            payRoot.setVisibility(View.GONE);
            payType = 20;
            rePay();
        }

        // 判断是否安装了客户端
        payAlipay.setVisibility(DeviceUtil.isPackageInstalled(this, "com.eg.android.AlipayGphone") ? View.VISIBLE : View.GONE);
        payWeixin.setVisibility(DeviceUtil.isPackageInstalled(this, "com.tencent.mm") ? View.VISIBLE : View.GONE);
    }

    private void initListener() {
        payAlipay.setOnClickListener(this);
        payWeixin.setOnClickListener(this);
        payWeb.setOnClickListener(this);
        payRoot.setOnClickListener(this);
    }

    /**
     * 支付
     */
    private void rePay() {
        // Any payType other than 20, 23 or 24 places no order.
        switch (payType) {
            case 20:
                OrderService.placeOrder(context, order_sn, String.valueOf(payType), new HtmlPayOrderListener(this));
                break;
            case 23:
                OrderService.placeOrder(context, order_sn, String.valueOf(payType), new WeixinPayOrderListener(this));
                break;
            case 24:
                OrderService.placeOrder(context, order_sn, String.valueOf(payType), new AliPayOrderListener(this));
                break;
        }
    }

    /**
     * create the order info. 创建订单信息
     */
    public final String getNewOrderInfo(Aliapp aliapp) {
        // Each append closes the previous value's quote and opens the next, giving
        // partner="P"&seller_id="S"&…&it_b_pay="X"; the last append closes the final quote. A null
        // getter result appears as the text null through string concatenation.
        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"" + aliapp.getPartner());
        sb.append("\"&seller_id=\"" + aliapp.getSeller_id());
        sb.append("\"&out_trade_no=\"" + aliapp.getOut_trade_no());
        sb.append("\"&subject=\"" + aliapp.getSubject());
        sb.append("\"&body=\"" + aliapp.getBody());
        sb.append("\"&total_fee=\"" + aliapp.getTotal_fee());
        sb.append("\"&notify_url=\"" + aliapp.getNotify_url());
        sb.append("\"&service=\"" + aliapp.getService());
        sb.append("\"&payment_type=\"" + aliapp.getPayment_type());
        sb.append("\"&_input_charset=\"" + aliapp.get_input_charset());
        sb.append("\"&it_b_pay=\"" + aliapp.getIt_b_pay());
        sb.append("\"");
        return new String(sb);
    }

    @Override
    public void onClick(View v) {
        // A tap on the root closes the screen; each button sets its code and places the order
        // again with the same order number.
        switch (v.getId()) {
            case R.id.pay_type_root:
                finish();
                break;

            case R.id.pay_alipay:

                payType = 24;
                rePay();
                break;
            case R.id.pay_weixin:
                payType = 23;
                rePay();
                break;
            case R.id.pay_web:
                payType = 20;
                rePay();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so each visible stretch of the screen is reported
        // under "page_pay_type".
        TCAgent.onPageEnd(context, "page_pay_type");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(context, "page_pay_type");
    }
}
