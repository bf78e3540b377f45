/*
 * Fills the real-name verification screen from the user's verification record. onSuccess hides the
 * loading indicator and stops with a toast of "desc" on a non-success code. It then copies the
 * masked ID, card id and both image URLs into the activity, sets isPost from the front URL, and
 * lays out the screen by the id_validated value. For states 0 and 2, image loads go to the four
 * listener classes, which write bitmaps back through this callback's activity field.
 */
package unnamed;

import android.view.View;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.activity.CertificationActivity;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于载入实名认证信息时使用的会回调
 * 
 */
public final class CertificationInfoCallback extends ResponseCallback<String> {

	final CertificationActivity activity;

	/**
	 * Constructor
	 * @param activity 实名认证界面
	 */
	public CertificationInfoCallback(CertificationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ResponseInfo<String> response) {
		this.activity.hideLoading();

		String json = response.body;
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.getString("code");
			if (!code.equals("00000")) {
				UIUtil.showToast(this.activity.activity, jsonObject.getString("desc"));
				return;
			}

			// optString yields "" for a missing key, and parseInt("") throws
			// NumberFormatException, which is caught below with the screen left unfilled. For
			// example, "2" gives the rejected layout, and isFirstAdd gets the same number.
			int idValidated = Integer.parseInt(jsonObject.optString("id_validated"));
			this.activity.isFirstAdd = Integer.parseInt(jsonObject.optString("id_validated"));
			// 用户名
			String userName = jsonObject.optString("username");

			this.activity.id_card_no_str = jsonObject.optString("id_card_no_str");
			this.activity.idCode = jsonObject.optString("cardid");
			// The literal text "null" from the server counts as no image, so isPost and the image
			// checks below see an empty URL.
			this.activity.Positive_img = jsonObject.optString("Positive_img").equals("null") ? ""
					: jsonObject.optString("Positive_img");
			this.activity.Opposite_img = jsonObject.optString("Opposite_img").equals("null") ? ""
					: jsonObject.optString("Opposite_img");

			if (this.activity.Positive_img == null || this.activity.Positive_img.isEmpty()) {
				this.activity.isPost = false;
			} else {
				this.activity.isPost = true;
			}

			switch (idValidated) {
			// Status -1 means no record: the texts are cleared, the status row is hidden, and the
			// built-in front and back ID drawables are shown.
			case -1:
				this.activity.statusView.setText("");
				this.activity.statusLayout.setVisibility(View.GONE);

				this.activity.nameView.setText("");
				this.activity.idView.setText("");

				this.activity.frontView.setImageResource(R.drawable.front_id);
				this.activity.backView.setImageResource(R.drawable.back_id);

				break;
			// Status 0 shows 未审核 and loads both images through the placeholder listeners, which
			// hide the image views and show the text labels instead.
			case 0:
				this.activity.statusView.setText("未审核");
				this.activity.statusLayout.setVisibility(View.VISIBLE);

				if (userName != null) {
					this.activity.nameView.setText(userName);
				}
				if (this.activity.id_card_no_str != null) {
					this.activity.idView.setText(this.activity.id_card_no_str);
				}

				if (this.activity.Positive_img != null && !this.activity.Positive_img.isEmpty()) {
					VolleyTool.getInstance(this.activity.activity).loadImageWithListener(this.activity.Positive_img,
							new FrontImagePlaceholderListener(this));
				}

				if (this.activity.Opposite_img != null && !this.activity.Opposite_img.isEmpty()) {
					VolleyTool.getInstance(this.activity.activity).loadImageWithListener(this.activity.Opposite_img,
							new BackImagePlaceholderListener(this));
				}

				break;
			// Status 1 locks the form: the fields are disabled, the image views are not clickable
			// and the commit button is hidden, so nothing can be resubmitted from this screen.
			case 1:
				this.activity.statusView.setText("审核已通过");
				this.activity.statusLayout.setVisibility(View.VISIBLE);
				this.activity.nameView.setText(userName);
				this.activity.idView.setText(this.activity.id_card_no_str);

				// 设置不可编辑
				this.activity.nameView.setEnabled(false);
				this.activity.idView.setEnabled(false);

				VolleyTool.getInstance(this.activity.activity).displayImage(this.activity.Positive_img,
						this.activity.frontView);
				VolleyTool.getInstance(this.activity.activity).displayImage(this.activity.Opposite_img,
						this.activity.backView);
				this.activity.frontView.setClickable(false);
				this.activity.backView.setClickable(false);
				this.activity.findViewById(R.id.commit).setVisibility(View.GONE);
				break;
			// Status 2 keeps the form editable and shows both stored images through the display
			// listeners, so the user can replace them.
			case 2:
				this.activity.statusView.setText("审核不通过");
				this.activity.statusLayout.setVisibility(View.VISIBLE);
				this.activity.nameView.setText(userName);
				this.activity.idView.setText(this.activity.id_card_no_str);

				if (this.activity.Positive_img != null && !this.activity.Positive_img.isEmpty()) {
					VolleyTool.getInstance(this.activity.activity).loadImageWithListener(this.activity.Positive_img,
							new FrontImageDisplayListener(this));
				}

				if (this.activity.Opposite_img != null && !this.activity.Opposite_img.isEmpty()) {
					VolleyTool.getInstance(this.activity.activity).loadImageWithListener(this.activity.Opposite_img,
							new BackImageDisplayListener(this));
				}
				break;
			// Any other status leaves the views as they were; only the fields copied above change.
			default:
				break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}

	/**
	 * A network failure hides the loading indicator and shows the message.
	 */
	@Override
	public final void onFailure(HttpException error, String msg) {
		this.activity.hideLoading();
		UIUtil.showToast(this.activity.activity, "网络链接失败，请检测您的网络");
	}

	@Override
	public final boolean isActive() {
		return this != null;
	}

}
