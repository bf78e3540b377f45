/*
 * Click handler for the optional-update dialog's second button. It starts the APK download for
 * this version, then dismisses the dialog while the download continues in the background.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.model.Version;

final class OptionalUpdateListener implements View.OnClickListener {
  final UpdateChecker owner;
  final Version version;

  OptionalUpdateListener(UpdateChecker updateChecker, Version version) {
    owner = updateChecker;
    this.version = version;
  }

  @Override public final void onClick(View v) {
    // 启动下载
    owner.startDownload(version.getApp_url());
    owner.optionalDialog.dismiss();

  }
}
