/*
 * Volley image callback that puts a loaded bitmap into one ImageView. It sets the bitmap directly,
 * or with a 500 ms cross-fade from a transparent drawable when fade is set. Errors are ignored,
 * leaving the view as it was.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.quabelor.imageLoader.VolleyTool;

public final class ConfigurableImageListener implements ImageLoader.ImageListener {
    final boolean fade;
    final ImageView view;
    final VolleyTool tool;

    public ConfigurableImageListener(final VolleyTool tool, final ImageView view, final boolean fade) {
        this.tool = tool;
        this.view = view;
        this.fade = fade;
    }

    @Override
    public final void onErrorResponse(final VolleyError volleyError) {
    }

    @Override
    public final void onResponse(final ImageLoader.ImageContainer imageContainer, final boolean isImmediate) {
        // A null bitmap, such as Volley's immediate call when the image is not cached yet, is
        // skipped.
        if (imageContainer.getBitmap() != null) {
            final String tag = (String)view.getTag();
            // A view tagged with a different URL has been reused for another image, so this stale
            // response is dropped; an untagged view always accepts the response.
            if (tag == null || tag.equals(imageContainer.getRequestUrl())) {
                if (fade) {
                    final TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] { VolleyTool.getTransparentDrawable(), new BitmapDrawable(view.getResources(), imageContainer.getBitmap()) });
                    view.setImageDrawable(transitionDrawable);
                    transitionDrawable.startTransition(500);
                }
                else {
                    view.setImageBitmap(imageContainer.getBitmap());
                }
            }
        }
    }
}
