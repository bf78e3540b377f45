/*
 * Forwards the top section's response in MainPageTopFragment: an optional mCallBack sees it first,
 * setupView then renders it, and the first success also starts the update check.
 */
package unnamed;

import com.quabelor.quxiu.fragment.MainPageTopFragment;
import com.lidroid.xutils.exception.HttpException;

public final class MainPageTopCallback extends ResponseCallback<String>
{
    final MainPageTopFragment fragment;

    public MainPageTopCallback(MainPageTopFragment mainpagetopfragment)
    {
        super();
        fragment = mainpagetopfragment;
    }

    @Override
    public final boolean isValid()
    {
        // Always true, unlike the callbacks here that check the fragment's view or activity.
        return true;
    }

    @Override
    public final void onFailure(HttpException httpexception, String s)
    {
        // Failure only prints the trace; the fragment is not told.
        httpexception.printStackTrace();
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseinfo)
    {
        if (fragment.mCallBack != null)
            fragment.mCallBack.onResponse(responseinfo);
        fragment.setupView(responseinfo);
        // check for an update only after the first load
        if (fragment.is_first)
        {
            fragment.initUpdate();
            fragment.is_first = false;
        }
    }
}
