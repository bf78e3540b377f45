/*
 * Volley listener used for verification status 2. It keeps the loaded back-side bitmap on the
 * certification activity and shows it in backView; load errors change nothing.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * 载入证件图片背面
 */
final class BackImageDisplayListener implements ImageLoader.ImageListener {
	final CertificationInfoCallback owner;

	BackImageDisplayListener(CertificationInfoCallback backImageDisplayListener) {
		this.owner = backImageDisplayListener;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
	}

	@Override
	public final void onResponse(ImageLoader.ImageContainer imageContainer, boolean arg1) {
		// Volley can call this first with a null bitmap as the immediate response.
		this.owner.activity.backBitmap = imageContainer.getBitmap();
		this.owner.activity.backView.setImageBitmap(this.owner.activity.backBitmap);
	}
}
