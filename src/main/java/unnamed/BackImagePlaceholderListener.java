/*
 * Volley listener used for verification status 0. Once a response arrives it keeps the back-side
 * bitmap on the activity, hides backView and shows backText in its place; load errors change
 * nothing.
 */
package unnamed;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * 载入证件照背面
 * 
 */
final class BackImagePlaceholderListener implements ImageLoader.ImageListener {

	final CertificationInfoCallback owner;

	BackImagePlaceholderListener(CertificationInfoCallback certificationInfoCallback) {
		this.owner = certificationInfoCallback;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
	}

	@Override
	public final void onResponse(ImageLoader.ImageContainer imageContainer, boolean arg1) {
		this.owner.activity.backBitmap = imageContainer.getBitmap();
		// Volley's immediate callback also reaches here, so the view swap can happen before the
		// image arrives.
		this.owner.activity.backView.setVisibility(View.GONE);
		this.owner.activity.backText.setVisibility(View.VISIBLE);
	}
}
