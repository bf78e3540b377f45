/*
 * Lists the signed-in user's addresses, fetched with a signed GET to the member endpoint's
 * getaddress action, in one of two modes set by the "isSelect" extra. In selection mode a tap
 * hands the chosen address and its position back to the caller and finishes. In management mode a
 * tap opens ModifyAddressActivity for editing, and a long press asks whether to delete the
 * address, giving the confirm listener its position. Coming back from the edit or add screen with
 * data reloads the list.
 */
package com.quabelor.quxiu.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.adapter.AddressAdapter;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.custom.TitleBar;
import com.quabelor.quxiu.model.Address;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddAddressClickListener;
import unnamed.AddressListCallback;
import unnamed.ApiConfig;
import unnamed.DeleteAddressCallback;
import unnamed.DeleteAddressCancelListener;
import unnamed.DeleteAddressConfirmListener;
import unnamed.HttpUtil;
import unnamed.LogReporter;
import unnamed.PageTracker;
import unnamed.RequestParams;
import unnamed.SignUtil;

public class ManageAddressActivity extends BaseFragmentActivity implements AddressAdapter.onLongClick,AddressAdapter.onmItemClick{
	private TitleBar titlebar;
	private ListView addressListView;
	//地址列表用于填充数据
	public List<Address> addresses = new ArrayList<Address>();
	public AddressAdapter mAddressAdapter;
	public boolean isSelect;
	/**
	 * The highlighted row given to the adapter: -1 in management mode, and in selection mode the
	 * caller's "position" extra (0 if absent).
	 */
	public int  selected;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_address);

		PageTracker.trackPage(this, "page_order_address");

		initView();
		initListener();
		getAddressData();
		
		LogReporter.createPageLog(context, "page_address_select", "", "");
	}
	
	private void initView(){
		titlebar = (TitleBar) findViewById(R.id.titlebar);
		addressListView = (ListView) findViewById(R.id.address_list);
		
		isSelect = getIntent().getBooleanExtra("isSelect", false);
		
		if(isSelect){
			titlebar.setTitle("地址选择");
		}else{
			titlebar.setTitle("地址管理");
		}
		selected = isSelect?getIntent().getIntExtra("position", 0):-1;
		mAddressAdapter = new AddressAdapter(context, addresses,selected);
		addressListView.setAdapter(mAddressAdapter);
	}
	
	/**
	 *弹出删除地址的确认框
	 */
	private void initDeleteDialog(int position) {
		AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(this);
		alertdialogbuilder.setMessage("是否要删除此条地址？");
		alertdialogbuilder.setTitle("提示");
		alertdialogbuilder.setPositiveButton("确认",new DeleteAddressConfirmListener(ManageAddressActivity.this, position));
		alertdialogbuilder.setNegativeButton("取消", new DeleteAddressCancelListener(ManageAddressActivity.this));
		AlertDialog alertdialog = alertdialogbuilder.create();
		alertdialog.show();
	}

	private void initListener(){
		findViewById(R.id.address_manage_layout).setOnClickListener(new AddAddressClickListener(ManageAddressActivity.this));
		mAddressAdapter.setClickListener(this);
		mAddressAdapter.setLongClickListener(this);
	}
	
	
	/**
	 *获取地址列表
	 */
	private void getAddressData(){
		showLoading(true);
		RequestParams params = new RequestParams();
		if (BaseApplication.getUser() != null) {
			// With no signed-in user the token is left out, but the request is still sent.
			params.add("accessToken",BaseApplication.getUser().getAccessToken());
		}
		params.add("ver", "1.0");
		params.add("app", "android");
		params.add("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		params.add("api_sign", SignUtil.sign(params.paramList));
		HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.memberUrl+"?a=getaddress&c=user",params, new AddressListCallback(this),true);
	}
	
	/**
	 *选中地址之后删除地址
	 */
	public final void deleteAddress(final int position){
		RequestParams params = new RequestParams();
		// position must point to an existing entry, or addresses.get throws.
		params.add("id", addresses.get(position).getId());
		// When no user is signed in, nothing is sent and no loading is shown.
		if (BaseApplication.getUser() != null) {
			params.add("accessToken",(BaseApplication.getUser().getAccessToken()));
			params.add("ver", "1.0");
			params.add("app", "android");
			params.add("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			params.add("api_sign", SignUtil.sign(params.paramList));
			showLoading(false);
			HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.memberUrl+"?a=deladdress&c=user",params, new DeleteAddressCallback(this,position));
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0 is also RESULT_CANCELED, which a plain back press returns with null data, so the data
		// check is what marks a real return from the add or edit screen. Such a return moves the
		// selection to the first row and fetches the list again.
		if(resultCode==0 && data!=null){//添加地址与修改地址返回
			selected = 0;
			getAddressData();
		}
	}

	@Override
	public void onClick(View v) {
		
	}

	
	@Override
	public void onLongItemClick(int position) {
		// Deleting is offered only in management mode; a long press while selecting does nothing.
		if(!isSelect)
			initDeleteDialog(position);
	}
	
	@Override
	public void onItemClick(int position) {
		if(isSelect){
			selected = position;
			Intent intent = new Intent(this, CartOrderActivity.class);
			// The intent only carries the result and is never started; a caller that started this
			// screen for a result receives it with result code 0.
			intent.putExtra("address", addresses.get(position));
			intent.putExtra("position", position);
			this.setResult(0, intent);
			finish();
		}else{
			Intent intent = new Intent(this, ModifyAddressActivity.class);
			intent.putExtra("IsModify", true);
			intent.putExtra("position", position);
			intent.putExtra("address", addresses.get(position));
			// Request code 0; the result arrives in onActivityResult above.
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPageEnd(context, "page_order_address");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name.
		TCAgent.onPageStart(context, "page_order_address");
	}
}
