/*
 * Dismisses the owning UpdateChecker's progress dialog when run. progressDialog must already
 * exist.
 */
package unnamed;

final class DownloadDoneRunnable implements Runnable {
  final UpdateChecker owner;

  DownloadDoneRunnable(UpdateChecker updateChecker) {
    owner = updateChecker;
  }

  @Override public final void run() {
    owner.progressDialog.dismiss();
  }
}
