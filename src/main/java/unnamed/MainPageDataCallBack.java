package unnamed;

import com.quabelor.quxiu.fragment.MainPageFragment;
import com.lidroid.xutils.exception.HttpException;

/**
 * MainPageFragment's twin of MainPageTopCallback: passes the response to the host's mCallBack,
 * then lets the fragment draw it and, on the first load, check for an update.
 */
public final class MainPageDataCallBack extends ResponseCallback<String>
{
    final MainPageFragment fragment;

    public MainPageDataCallBack(MainPageFragment mainpagefragment)
    {
        super();
        fragment = mainpagefragment;
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }

    @Override
    public final void onFailure(HttpException httpexception, String s)
    {
        httpexception.printStackTrace();
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseinfo)
    {
        if (fragment.mCallBack != null)
            fragment.mCallBack.onResponse(responseinfo);
        fragment.setupView(responseinfo);
        if (fragment.is_first)
        {
            fragment.initUpdate();
            fragment.is_first = false;
        }
    }
}
