/*
 * Closes the owner's optional-update dialog when its first button, the one that does not download,
 * is clicked.
 */
package unnamed;

import android.view.View;

final class ForceUpdateDismissListener implements View.OnClickListener {
  final UpdateChecker owner;

  ForceUpdateDismissListener(UpdateChecker updateChecker) {
    owner = updateChecker;
  }

  @Override public final void onClick(View v) {
    owner.optionalDialog.dismiss();
  }
}
