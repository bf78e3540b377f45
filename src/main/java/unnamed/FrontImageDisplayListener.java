/*
 * Volley listener used for verification status 2. It keeps the loaded front-side bitmap on the
 * certification activity and shows it in frontView; load errors change nothing.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * 载入证件图片正面
 * 
 */
final class FrontImageDisplayListener implements ImageLoader.ImageListener {
	final CertificationInfoCallback owner;

	FrontImageDisplayListener(CertificationInfoCallback frontImageDisplayListener) {
		this.owner = frontImageDisplayListener;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
	}

	@Override
	public final void onResponse(ImageLoader.ImageContainer imageContainer, boolean arg1) {
		// Volley can call this first with a null bitmap as the immediate response.
		this.owner.activity.frontBitmap = imageContainer.getBitmap();
		this.owner.activity.frontView.setImageBitmap(this.owner.activity.frontBitmap);
	}
}
