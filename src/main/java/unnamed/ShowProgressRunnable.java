/*
 * Builds and shows a fresh spinner progress dialog on the owner's activity and stores it in the
 * owner. DownloadTask posts this to the UI thread so the dialog is created there. The dialog
 * closes on back but not on a touch outside.
 */
package unnamed;

import android.app.ProgressDialog;

final class ShowProgressRunnable implements Runnable {
  final UpdateChecker owner;

  ShowProgressRunnable(UpdateChecker updateChecker) {
    owner = updateChecker;
  }

  @Override public final void run() {
    owner.progressDialog = new ProgressDialog(owner.activity);
    owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    owner.progressDialog.setIndeterminate(false);
    owner.progressDialog.setCancelable(true);
    owner.progressDialog.setCanceledOnTouchOutside(false);
    owner.progressDialog.setMessage("正在下载中");
    owner.progressDialog.show();
  }
}
