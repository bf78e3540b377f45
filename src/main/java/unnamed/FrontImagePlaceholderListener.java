/*
 * Volley listener used for verification status 0. Once a response arrives it keeps the front-side
 * bitmap on the activity, hides frontView and shows frontText in its place; load errors change
 * nothing.
 */
package unnamed;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * 载入证件照正面
 * 
 */
final class FrontImagePlaceholderListener implements ImageLoader.ImageListener {
	final CertificationInfoCallback owner;

	FrontImagePlaceholderListener(CertificationInfoCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
	}

	@Override
	public final void onResponse(ImageLoader.ImageContainer imageContainer, boolean arg1) {
		this.owner.activity.frontBitmap = imageContainer.getBitmap();
		// Volley's immediate callback also reaches here, so the swap can happen before the image
		// arrives.
		this.owner.activity.frontView.setVisibility(View.GONE);
		this.owner.activity.frontText.setVisibility(View.VISIBLE);
	}
}
