package unnamed;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Writes the fetched bitmap to the same path ShareTask passes as imagePath. Errors are ignored.
 */
final class ShareImageListener implements ImageLoader.ImageListener {

	final ShareImageFetcher owner;
	
	ShareImageListener(ShareImageFetcher shareImageFetcher) {
		this.owner = shareImageFetcher;
	}

	@Override
	public final void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {	
		// save bitmap
		BitmapUtil.saveBitmap(response.getBitmap(), "/sdcard/quxiu/share/", "share.jpg");
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		
	}

}
