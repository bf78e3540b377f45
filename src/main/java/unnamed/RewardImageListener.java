/*
 * Receives an image load for the reward dialog's picture and applies it only while the dialog's
 * ImageView still carries this listener's url as its tag, so a load for another url is ignored.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.quabelor.quxiu.adapter.RewardActivityAdapter;

public final class RewardImageListener implements ImageLoader.ImageListener {

	final RewardActivityAdapter adapter;
	final String url;

	public RewardImageListener(RewardActivityAdapter adapter, String url) {
		super();
		this.adapter = adapter;
		this.url = url;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
	}

	@Override
	public final void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		if (url != null && url.equals(adapter.dialogPic.getTag())) {
			adapter.dialogPic.setImageBitmap(response.getBitmap());
			// The dialog is shown on each matching call; Volley may call first with isImmediate
			// true and no bitmap yet, and if the dialog was hidden customerShow is reset to false.
			if (!adapter.customerDialog.isShowing() && adapter.customerShow) {
				adapter.customerShow = false;
			}
			adapter.customerDialog.show();
		}
	}

}
