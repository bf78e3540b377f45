/*
 * Gson type token for List<HotGood>; subclassing TypeToken keeps the generic element type
 * available at runtime for parsing.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.fragment.BaseFragment;
import com.quabelor.quxiu.model.HotGood;

import java.util.List;

public final class HotGoodListToken extends TypeToken<List<HotGood>>
{
    final BaseFragment fragment;

    public HotGoodListToken(BaseFragment mainpagetopfragment)
    {
        super();
        fragment = mainpagetopfragment;
    }
}
