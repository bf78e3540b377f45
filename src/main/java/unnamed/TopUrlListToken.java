/*
 * Gson type token for List<SimpleUrlItem> holding a fragment reference; it describes the same type
 * as BannerUrlListToken in a separate class.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.fragment.BaseFragment;
import com.quabelor.quxiu.model.SimpleUrlItem;

import java.util.List;

public final class TopUrlListToken extends TypeToken<List<SimpleUrlItem>>
{
    final BaseFragment fragment;

    public TopUrlListToken(BaseFragment homefragment)
    {
        super();
        fragment = homefragment;
    }
}
