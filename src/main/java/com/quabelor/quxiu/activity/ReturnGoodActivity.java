/*
 * Lets a user request a return for one order. It lists the order's products, sends the typed
 * reason together with the order number, and offers a button that opens the dialer. The Order
 * comes from the "order" intent extra and is required, since initView reads its products at once.
 * ReturnGoodCallback handles the reply.
 */
package com.quabelor.quxiu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.adapter.OrderProductAdpater;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.custom.ChildListView;
import com.quabelor.quxiu.model.Order;
import com.lidroid.xutils.http.client.HttpRequest;

import unnamed.ApiConfig;
import unnamed.ReturnGoodDialogDismissListener;
import unnamed.HttpUtil;
import unnamed.RequestParams;
import unnamed.ReturnGoodCallback;
import unnamed.SignUtil;

public class ReturnGoodActivity extends BaseFragmentActivity {

	private Button btnConnect, btnSubmit;
	private EditText reasonView;
	private ChildListView listView;
	private Order order;
	private OrderProductAdpater adpater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_return_good);

		if(getIntent() != null){
			order = (Order) getIntent().getSerializableExtra("order");
		}

		initView();
	}

	private void initView(){
		reasonView = (EditText) findViewById(R.id.reason);
		listView = (ChildListView) findViewById(R.id.list);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnConnect = (Button) findViewById(R.id.btn_connect);

		adpater = new OrderProductAdpater(context, order.getProduct(), true);
		adpater.setIsHideLine(true);
		listView.setAdapter(adpater);

		btnSubmit.setOnClickListener(this);
		btnConnect.setOnClickListener(this);
	}

	/**
	 * The reason is sent as typed, with no check, so an empty box sends an empty return_desc.
	 */
	private void returnGood(String reason){
		showLoading(false);

		RequestParams params = new RequestParams();
		params.put("order_sn", order.getOrder_sn());
		params.put("return_desc", reason);

		// Without a logged-in user nothing is sent, and the loading view is taken away again.
		if(BaseApplication.getUser() != null){
			params.put("accessToken", BaseApplication.getUser().getAccessToken());
		}else{
			hideLoading();
			return;
		}

		params.put("ver", "1.0");
		params.put("app", "android");
		params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		// Signed last, over every field put so far, including accessToken.
		params.put("api_sign", SignUtil.sign(params.paramMap));

		HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.billUrl + "?c=Returngoods&a=index",
				params, new ReturnGoodCallback(this), true);
	}

	/**
	 * Fills the given dialog with the message text and wires method_one to ReturnGoodDialogDismissListener.
	 */
	public final void initSucessDialog(Dialog dialog, String reason){
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_sucess, null);
		TextView textView = (TextView) view.findViewById(R.id.pay_type_label);
		textView.setText(reason);

		// Back presses and touches outside the dialog also close it.
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		view.findViewById(R.id.method_one).setOnClickListener(new ReturnGoodDialogDismissListener(this, dialog));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.btn_submit:
				returnGood(reasonView.getText().toString()); //退货
				break;
			case R.id.btn_connect:
				//电话联系客服
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:020-00000000"));
				// ACTION_DIAL only opens the dialer with the number filled in; the user must still
				// place the call, so no call permission is needed.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
		}
	}
}
