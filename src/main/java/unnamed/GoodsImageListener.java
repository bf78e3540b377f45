/*
 * Shows loaded goods images only when the view's tag still matches the request URL, and keeps the
 * first row's bitmap in the adapter's mBitmap.
 */
package unnamed;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.quabelor.quxiu.adapter.GoodsListAdapter;

public final class GoodsImageListener implements ImageLoader.ImageListener {
    final GoodsListAdapter adapter;
    final ImageView imageView;
    final int position;

    public GoodsImageListener(GoodsListAdapter adapter, ImageView imageView, int position) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        String loadedUrl = response.getRequestUrl();
        String imgUrl = (String) imageView.getTag();
        if (loadedUrl.equals(imgUrl)) {
            // A null bitmap leaves the current image as it is.
            if (response.getBitmap() != null) {
                imageView.setImageBitmap(response.getBitmap());
            }
            // Only row 0 fills mBitmap, and a non-null value is never replaced. A null bitmap here
            // leaves it empty, so a later row-0 load can still fill it.
            if (0 == position && null == this.adapter.mBitmap) {
                adapter.mBitmap = response.getBitmap();
            }
        }
    }
}
