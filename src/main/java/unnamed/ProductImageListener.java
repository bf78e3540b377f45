/*
 * Shows a loaded product image at full width, with its height scaled to keep the bitmap's aspect
 * ratio. This happens only when the response URL equals the URL this listener was made for; errors
 * and null bitmaps are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.quabelor.quxiu.adapter.ProductImgAdapter;

public final class ProductImageListener implements ImageLoader.ImageListener {
    final ProductImgAdapter adapter;
    final String url;
    final ImageView imageView;

    public ProductImageListener(ProductImgAdapter adapter, String url, ImageView imageView) {
        this.adapter = adapter;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        final Bitmap bitmap = response.getBitmap();
        if (bitmap != null) {
            if (response.getRequestUrl().equals(url)) {
                // 按屏幕宽度等比缩放图片高度
                DisplayMetrics display = DeviceUtil.getDisplayMetrics2(adapter.context);
                int screenWidth = display.widthPixels;
                // Example: a 1080-pixel-wide screen and a 600 x 900 bitmap give 1080 * 900 / 600 =
                // 1620. Integer division truncates, and multiplying first keeps the precision.
                int heightSize = screenWidth * bitmap.getHeight() / bitmap.getWidth();
                AbsListView.LayoutParams lay = new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, heightSize);
                imageView.setLayoutParams(lay);
                imageView.setImageBitmap(response.getBitmap());
            }
        }
    }
}
