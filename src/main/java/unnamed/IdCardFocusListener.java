/*
 * Swaps the masked ID number out while the field is being edited and back in afterward. Gaining
 * focus with text that contains * posts ClearIdFieldTask. Losing focus with an empty field
 * restores id_card_no_str.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.quabelor.quxiu.activity.CertificationActivity;

/**
 * 实名认证页面“身份证号”文本框焦点获取事件
 *
 */
public final class IdCardFocusListener implements View.OnFocusChangeListener {

	final CertificationActivity activity;

	/**
	 * 构造方法
	 *
	 * @param activity 身份认证页面
	 */
	public IdCardFocusListener(CertificationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// 获取焦点时，若显示的是带*的身份证号则清空
		if (hasFocus) {
			if (TextUtils.isEmpty(this.activity.idView.getText())) {
				return;
			}

			if (this.activity.idView.getText().toString().contains("*")) {
				// Clearing is queued on the current thread's looper rather than done inline, so it
				// runs after this focus callback returns.
				Handler handler = new Handler();
				handler.post(new ClearIdFieldTask(this));
			}
		}
		// 将数据恢复
		else {
			if (TextUtils.isEmpty(this.activity.idView.getText())) {
				this.activity.idView.setText(this.activity.id_card_no_str);
			}
		}

	}

}
