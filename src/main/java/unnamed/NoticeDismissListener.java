/*
 * Closes the owner's notice dialog, the one shown when no update is offered, on click.
 */
package unnamed;

import android.view.View;

final class NoticeDismissListener implements View.OnClickListener {
  final UpdateChecker owner;

  NoticeDismissListener(UpdateChecker updateChecker) {
    owner = updateChecker;
  }

  @Override public final void onClick(View v) {
    owner.noticeDialog.dismiss();
  }
}
