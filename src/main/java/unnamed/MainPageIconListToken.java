/*
 * Gson type token for List<MainPageIcon>; as a TypeToken subclass it carries the full generic
 * type, which a plain class literal would lose.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.fragment.BaseFragment;
import com.quabelor.quxiu.model.MainPageIcon;

import java.util.List;

public final class MainPageIconListToken extends TypeToken<List<MainPageIcon>>
{
    final BaseFragment fragment;

    public MainPageIconListToken(BaseFragment mainpagetopfragment)
    {
        super();
        fragment = mainpagetopfragment;
    }
}
