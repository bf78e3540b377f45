/*
 * Passes each Version that UpdateService loads straight to the UpdateChecker's checkUpdate, with
 * no checks of its own, and holds a fragment reference alongside.
 */
package unnamed;

import com.quabelor.quxiu.fragment.BaseFragment;
import com.quabelor.quxiu.model.Version;
import com.quabelor.quxiu.service.UpdateService;

public final class UpdateVersionListener
    implements UpdateService.VersionListener
{
    final BaseFragment fragment;
    final UpdateChecker callback;

    public UpdateVersionListener(BaseFragment mainpagetopfragment, UpdateChecker updatechecker)
    {
        fragment = mainpagetopfragment;
        callback = updatechecker;
    }

    @Override
    public final void onVersionLoaded(Version version)
    {
        callback.checkUpdate(version);
    }
}
