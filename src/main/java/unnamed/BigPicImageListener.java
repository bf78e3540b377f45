/*
 * Puts a loaded bitmap into an image view of the big-picture adapter; load errors are ignored.
 */
package unnamed;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.quabelor.quxiu.adapter.BigPicAdapter;

public final class BigPicImageListener implements ImageLoader.ImageListener {
    final BigPicAdapter adapter;
    final ImageView imageView;

    public BigPicImageListener(BigPicAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        String loadedUrl = response.getRequestUrl();
        String imgUrl = (String) imageView.getTag();
        // A recycled view may have been given a new URL since the request started, so the tag
        // check keeps a late response from showing the wrong image.
        if (loadedUrl.equals(imgUrl)) {
            imageView.setImageBitmap(response.getBitmap());
        }
    }
}
