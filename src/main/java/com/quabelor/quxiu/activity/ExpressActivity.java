/*
 * Shows the shipping progress of one order in a list whose headers stay pinned while scrolling.
 * The caller passes the order number, a date and a serialized Order through the Intent, and the
 * Order's product goes to the adapter together with the shared list. initData sends a signed GET
 * to kuaidiUrl, whose callback reports to an ExpressOrderListener; nullExpress and haveExpress
 * switch between the list and the empty-state view. Analytics page timing starts in onResume and
 * ends in onPause under the same page name.
 */
package com.quabelor.quxiu.activity;

import android.os.Bundle;
import android.view.View;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.adapter.StickyListAdapter;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.model.Express;
import com.quabelor.quxiu.model.Order;
import com.quabelor.quxiu.service.OrderService;
import com.quabelor.widget.stickylist.StickyListHeadersListView;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.ExpressCallback;
import unnamed.ExpressOrderListener;
import unnamed.HttpUtil;
import unnamed.RequestParams;
import unnamed.SignUtil;

/** 物流详情 */
public class ExpressActivity extends BaseFragmentActivity {
	
	/** 物流状态view */
	private StickyListHeadersListView stickyLV;

	/** 快递订单编号 */
	private String order_sn;
	
	/** 快递下单时间 */
	private String create_time;
	
	/** 当前订单  */
	private Order order;

	/** 物流状态adapter */
	public StickyListAdapter adapter;

	/** 物流状态列表 */
	public List<Express> list = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_express);
		order_sn = getIntent().getStringExtra("order_sn");
		create_time = getIntent().getStringExtra("date");
		// The Intent must carry an order, because initView calls getProduct on it.
		order = (Order) getIntent().getSerializableExtra("order");
		initView();
		initData();
	}

	private void initView() {
		stickyLV = (StickyListHeadersListView) findViewById(R.id.sticky_list);  
		stickyLV.setAnimationCacheEnabled(true);
		stickyLV.setAreHeadersSticky(true);
		
		// The adapter receives the same object as the public list field, so code that fills that
		// field feeds this adapter.
		adapter = new StickyListAdapter(ExpressActivity.this, 0, list , order.getProduct());
		stickyLV.setAdapter(adapter);
	}
	
	private void initData() {
		OrderService.OrderListener listener = new ExpressOrderListener(ExpressActivity.this);
		RequestParams params = new RequestParams();
		params.addParam("order_sn", order_sn);
		// Without a logged-in user, no request is sent.
		if (BaseApplication.getUser() != null) {
			params.addParam("accessToken", BaseApplication.getUser().getAccessToken());
			params.addParam("ver", "1.0");
			params.addParam("app", "android");
			params.addParam("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			// The signature is computed over every parameter added so far, order_sn included, and
			// only then added itself, so api_sign is not part of its own input.
			params.addParam("api_sign", SignUtil.sign(params.params));
			// The listener's onStart runs before the request is sent.
			listener.onStart();
			HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.kuaidiUrl,
					params, new ExpressCallback(listener, context));
		}
	}
	
	/**
	 * 无物流数据显示
	 */
	public final void nullExpress() {
		findViewById(R.id.sticky_list).setVisibility(View.GONE);
		findViewById(R.id.null_express).setVisibility(View.VISIBLE);
	}
	
	/**
	 * 有物流数据显示
	 */
	public final void haveExpress() {
		findViewById(R.id.sticky_list).setVisibility(View.VISIBLE);
		findViewById(R.id.null_express).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {}
	
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPageEnd(context, "page_order_detail_freight");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onPageStart(context, "page_order_detail_freight");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
