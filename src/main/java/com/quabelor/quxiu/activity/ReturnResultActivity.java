/*
 * Shows the tracking status of a return. It reads the order number and the Order from the intent,
 * then signs and sends a GET to the track-return endpoint, but only when a user is logged in.
 * ReturnResultCallback receives this activity. The view and data fields are public, so code
 * outside the class can reach them.
 */
package com.quabelor.quxiu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.adapter.OrderProductAdpater;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.custom.ChildListView;
import com.quabelor.quxiu.model.Order;
import com.quabelor.quxiu.model.Product;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import unnamed.ApiConfig;
import unnamed.ConnectClickListener;
import unnamed.HttpUtil;
import unnamed.RequestParams;
import unnamed.ReturnResultCallback;
import unnamed.SignUtil;

public class ReturnResultActivity extends BaseFragmentActivity {

	private String order_sn;

	public TextView reasonView;
	public TextView resultView;

	public ChildListView listView;
	public OrderProductAdpater adpater;
	public List<Product> list;

	public Order order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_return_result);

		if (getIntent() != null) {
			order_sn = getIntent().getStringExtra("order_sn");
			order = (Order) getIntent().getSerializableExtra("order");
		}

		initView();
		initData();
	}

	private void initView() {
		reasonView = (TextView) findViewById(R.id.return_reason);
		resultView = (TextView) findViewById(R.id.status);
		listView = (ChildListView) findViewById(R.id.list);
		listView.setAdapter(adpater);

		// The contact button is handled by ConnectClickListener, not by onClick, which is empty.
		findViewById(R.id.btn_connect).setOnClickListener(new ConnectClickListener(this));
	}

	private void initData() {
		showLoading(true);
		RequestParams params = new RequestParams();
		// order_sn is taken from its own intent extra rather than from order.
		params.put("order_sn", order_sn);

		// Without a logged-in user nothing is sent, and the loading indicator shown above is
		// hidden again.
		if (BaseApplication.getUser() != null) {
			params.put("accessToken", BaseApplication.getUser().getAccessToken());
		} else {
			hideLoading();
			return;
		}

		params.put("ver", "1.0");
		params.put("app", "android");
		params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		// Signed after accessToken is added, so the token is covered by the signature.
		params.put("api_sign", SignUtil.sign(params.paramMap));

		HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.billUrl + "?c=Returngoods&a=trackreturn",
				params, new ReturnResultCallback(this), true);
	}

	/**
	 * Copies the list into an array in the same order; an empty list gives a zero-length array.
	 */
	private Product[] changeList(List<Product> list) {
		Product[] products = new Product[list.size()];
		for (int i = 0; i < products.length; i++) {
			products[i] = list.get(i);
		}
		return products;
	}

	@Override
	public void onClick(View view) {
	}
}
