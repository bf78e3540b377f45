/*
 * Volley image listener that shows a loaded bitmap in the given ImageView and writes it as
 * adv2.jpg, the same name TopAdvImage2Listener writes, so the later response replaces the file.
 * Errors are ignored.
 */
package unnamed;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.quabelor.quxiu.fragment.BaseFragment;

public final class TopAdvImage2ListenerAlt
    implements ImageLoader.ImageListener
{
    final BaseFragment fragment;
    final ImageView imageView;

    public TopAdvImage2ListenerAlt(BaseFragment mainpagetopfragment, ImageView imageview)
    {
        fragment = mainpagetopfragment;
        imageView = imageview;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyerror)
    {
    }

    /**
     * The boolean is not checked, so every response that carries a bitmap sets the view and writes the file.
     */
    @Override
    public final void onResponse(ImageLoader.ImageContainer imagecontainer, boolean flag)
    {
        // Volley calls back once without a bitmap while the request loads, and that call leaves
        // the view as it was.
        if (imagecontainer.getBitmap() != null)
        {
            imageView.setImageBitmap(imagecontainer.getBitmap());
        }
        BitmapUtil.saveBitmap(imagecontainer.getBitmap(), "/sdcard/vecn/share/", "adv2.jpg");
    }
}
