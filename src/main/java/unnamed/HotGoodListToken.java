package unnamed;

import com.quabelor.quxiu.fragment.MainPageTopFragment;
import com.quabelor.quxiu.model.HotGood;

import java.util.List;

/**
 * Fixes the type List<HotGood> for parsing the main page hot goods list.
 */
public final class HotGoodListToken extends TypeToken<List<HotGood>>
{
    final MainPageTopFragment fragment;

    public HotGoodListToken(MainPageTopFragment mainpagetopfragment)
    {
        super();
        fragment = mainpagetopfragment;
    }
}
