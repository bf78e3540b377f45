/*
 * Shows a loaded daily-hot image in the holder's image view and also writes the same bitmap as a
 * JPEG to a share folder, named by the row position. Load errors do nothing.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.quabelor.quxiu.adapter.DailyHotAdapter;

public final class DailyHotImageListener implements ImageLoader.ImageListener {
    final DailyHotAdapter adapter;
    final DailyHotAdapter.ViewHolder holder;
    final int position;

    public DailyHotImageListener(DailyHotAdapter adapter, DailyHotAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        holder.daily_hot_image_view.setImageBitmap(response.getBitmap());
        // Position 3 gives the name hot3.jpg, so rows at the same position share one file name.
        BitmapUtil.saveBitmap(response.getBitmap(), "/sdcard/shopapp/share/", "hot" + position + ".jpg");
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
