/*
 * Confirms the region picker by copying the four wheel selections into the activity's chosen
 * province, city, area and town. It builds one display string from them and posts it as message 0
 * to the activity's handler, then hides the dialog.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.activity.ModifyAddressActivity;

/**
 * 地区选择框“确定”：把滚轮当前的省市区街道记为所选地区，显示到“所在地区”并关闭选择框
 */
public final class ChooseCityClickListener implements View.OnClickListener {
	final ModifyAddressActivity activity;

	public ChooseCityClickListener(ModifyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The wheel values become the chosen ones only here. province must be non-null, because
		// matches is called on it below.
		activity.mCurrentProviceName = activity.currentProviceName;
		activity.mCurrentCityName = activity.currentCityName;
		activity.mCurrentAreaName = activity.currentAreaName;
		activity.mCurrentTownName = activity.currentTownName;
		// Shown as the edit screen shows a loaded address: these regions without the province, 澳门
		// with the province and the town only.
		String province = activity.mCurrentProviceName;
		String text;
		// matches needs the whole name to be one of these six. For example, province 广东, city 广州,
		// area 天河 and town T give 广东-广州-天河-T, while for 北京 the province part is dropped.
		if (province.matches("北京|上海|天津|重庆|香港|台湾")) {
			text = activity.mCurrentCityName + "-" + activity.mCurrentAreaName + "-" + activity.mCurrentTownName;
		} else if (province.equals("澳门")) {
			text = province + "-" + activity.mCurrentTownName;
		} else {
			text = province + "-" + activity.mCurrentCityName + "-" + activity.mCurrentAreaName + "-" + activity.mCurrentTownName;
		}
		activity.handler.obtainMessage(0, text).sendToTarget();
		activity.hideDialog();
	}
}
