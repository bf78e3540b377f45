/*
 * A click on this button only calls hideDialog on the activity it was built with.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.activity.ModifyAddressActivity;

/**
 * 地区选择框“取消”：关闭选择框，所选地区不变
 */
public final class CancelCityClickListener implements View.OnClickListener {
	final ModifyAddressActivity activity;

	public CancelCityClickListener(ModifyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.hideDialog();
	}
}
