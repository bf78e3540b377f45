/*
 * Feeds a Volley image request into a RoundImageView: a failed load shows a fixed placeholder
 * drawable, and a response shows its bitmap once one is present.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.anim.AddCarAnim;
import com.quabelor.quxiu.custom.RoundImageView;

public final class AddCarImageListener implements ImageLoader.ImageListener {

	public AddCarImageListener(AddCarAnim carAnim, RoundImageView view) {
		anim = carAnim;
		imageView = view;
	}

	final AddCarAnim anim;
	final RoundImageView imageView;

	@Override
	public final void onErrorResponse(VolleyError volleyError) {
		imageView.setImageResource(R.drawable.place_160x160);
	}

	@Override
	public final void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// Volley can deliver an immediate response whose bitmap is still null, before the download
		// finishes, so null is skipped and the view keeps what it already shows.
		if (response.getBitmap() != null) {
			imageView.setImageBitmap(response.getBitmap());
		}
	}
}
