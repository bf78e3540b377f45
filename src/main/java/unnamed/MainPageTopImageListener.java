package unnamed;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.quabelor.quxiu.fragment.BaseFragment;

/**
 * Only sets the image. Unlike the advert listeners it saves nothing, and load errors leave the
 * view unchanged.
 */
public final class MainPageTopImageListener
    implements ImageLoader.ImageListener
{
    final BaseFragment fragment;
    final ImageView imageView;

    public MainPageTopImageListener(BaseFragment mainpagetopfragment, ImageView imageview)
    {
        fragment = mainpagetopfragment;
        imageView = imageview;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyerror)
    {
    }

    /**
     * The boolean is not checked, so both cached and later responses that carry a bitmap set the view.
     */
    @Override
    public final void onResponse(ImageLoader.ImageContainer imagecontainer, boolean flag)
    {
        if (imagecontainer.getBitmap() != null)
        {
            imageView.setImageBitmap(imagecontainer.getBitmap());
        }
    }
}
