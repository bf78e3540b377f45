/*
 * Handles the address reply for the cart order screen. It parses the JSON body and appends the
 * parsed addresses to the activity's list. It then takes the first address as the default and
 * writes its area, street, contact, bill title and ID-card text into the activity's views. On a
 * non-success code or an empty list it calls nullAddress instead. In both cases initCartProducts
 * runs before hideLoading, while a JSON error or a network failure shows a toast and calls goBack.
 */
package unnamed;

import com.quabelor.quxiu.activity.CartOrderActivity;
import com.quabelor.quxiu.model.Address;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载地址信息的callback
 * 
 */
public final class AddressLoadCallback extends ResponseCallback<String> {

	/**
	 * 地址加载界面
	 */
	final CartOrderActivity activity;

	/**
	 * Constructor
	 * @param activity The parent activity
	 */
	public AddressLoadCallback(CartOrderActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * On code 00000 the first parsed address becomes the default and fills the area, address and
	 * contact views. A null or empty parse result or another code shows the no-address state.
	 * Cart products load either way.
	 */
	@Override
	public final void onSuccess(ResponseInfo<String> response) {
		// 地址数据加载成功，第一个地址作为默认地址显示到界面上
		String addressJson = response.body;

		// getString throws JSONException when "code" or "addresses" is missing, which leads to the
		// catch: a toast and goBack, with no initCartProducts or hideLoading.
		try {
			JSONObject jsonObject = new JSONObject(addressJson);
			String code = jsonObject.getString("code");
			// 地址调用接口成功
			if (code.equals("00000")) {
				String addressesJson = jsonObject.getString("addresses");
				// 反序列化地址数组
				List<Address> addresseTemp = Address.parseList(addressesJson,
						new AddressListTypeToken(this));

				if (addresseTemp != null && !addresseTemp.isEmpty()) {
					// 加入到地址list中，并显示默认地址
					this.activity.addresses.addAll(addresseTemp);
					this.activity.defaultAddress = this.activity.addresses.get(0);
					if (this.activity.defaultAddress != null) {
						// The town is left out when it is null, empty or its id is "0". For
						// province A, city B, area C this gives "A-B-C"; otherwise it gives
						// "A-B-C-T".
						if (this.activity.defaultAddress.getTown() == null
								|| this.activity.defaultAddress.getTown().equals("")
								|| this.activity.defaultAddress.getTown_id().equals("0")) {
							this.activity.areaView.setText(this.activity.defaultAddress.getProvince() + "-"
									+ this.activity.defaultAddress.getCity() + "-" + this.activity.defaultAddress.getArea());
						} else {
							this.activity.areaView.setText(this.activity.defaultAddress.getProvince() + "-"
									+ this.activity.defaultAddress.getCity() + "-" + this.activity.defaultAddress.getArea() + "-"
									+ this.activity.defaultAddress.getTown());
						}

						this.activity.addressView.setText(this.activity.defaultAddress.getAddress());
						this.activity.contactView.setText(this.activity.defaultAddress.getName() + "      "
								+ this.activity.defaultAddress.getPhone());

						// 发票类型为0时默认以收货人姓名作为抬头
						if (this.activity.billType == 0) {
							this.activity.billTitleView.setText(this.activity.defaultAddress.getName());
						}

						// The ID-card line is filled only when the activity's type flag is false.
						if (!this.activity.type) {
							this.activity.idCardView.setText("身份证号：" + this.activity.defaultAddress.getCardid());
						}

						this.activity.hasAddress();
					}
				} else {
					// 如果解析结果为空
					this.activity.nullAddress();
				}
			} else {
				// 接口返回失败
				this.activity.nullAddress();
			}

			this.activity.initCartProducts(); // 初始化购物车中具体商品

			// 地址加载完成
			this.activity.hideLoading();
		} catch (JSONException e) {
			UIUtil.showToast(this.activity, "地址数据解析失败");
			this.activity.goBack();
		}
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		// A transport failure leaves the order screen through goBack, the same way a parse error
		// does.
		UIUtil.showToast(this.activity, "地址数据获取失败");
		this.activity.goBack();
	}

	@Override
	public final boolean isActive() {
		return true;
	}
}
