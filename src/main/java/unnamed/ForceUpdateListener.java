/*
 * Click handler for the force-update dialog's only visible button. It starts the APK download from
 * the version's app URL, then dismisses that dialog.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.model.Version;

final class ForceUpdateListener implements View.OnClickListener {
  final UpdateChecker owner;
  final Version version;

  ForceUpdateListener(UpdateChecker updateChecker, Version version) {
    owner = updateChecker;
    this.version = version;
  }

  @Override public final void onClick(View v) {
    owner.startDownload(version.getApp_url());
    owner.forceDialog.dismiss();
  }
}
