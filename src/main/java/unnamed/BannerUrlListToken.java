/*
 * Gson type token for List<SimpleUrlItem>, letting a parser keep the element type at runtime; it
 * also holds a fragment reference.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.fragment.BaseFragment;
import com.quabelor.quxiu.model.SimpleUrlItem;

import java.util.List;

public final class BannerUrlListToken extends TypeToken<List<SimpleUrlItem>>
{
    final BaseFragment fragment;

    public BannerUrlListToken(BaseFragment mainpagetopfragment)
    {
        super();
        fragment = mainpagetopfragment;
    }
}
