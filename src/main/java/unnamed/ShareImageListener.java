package unnamed;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Writes the fetched bitmap to the same path ShareTask passes as imagePath, then lets the task go
 * on. An error lets it go on as well.
 */
final class ShareImageListener implements ImageLoader.ImageListener {

	final ShareImageFetcher owner;
	
	ShareImageListener(ShareImageFetcher shareImageFetcher) {
		this.owner = shareImageFetcher;
	}

	@Override
	public final void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {	
		// an immediate answer without a bitmap only says that the download has started
		if (response.getBitmap() == null) {
			return;
		}
		// save bitmap
		BitmapUtil.saveBitmap(response.getBitmap(), "/sdcard/quxiu/share/", "share.jpg");
		owner.task.imageFetched.countDown();
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		owner.task.imageFetched.countDown();
	}

}
