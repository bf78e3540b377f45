/*
 * Positive-button handler for the alert that ProductStatusCallback shows; pressing it dismisses
 * that callback's progress dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogOkListener implements android.content.DialogInterface.OnClickListener {
    final ProductStatusCallback outer;

    DialogOkListener(ProductStatusCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        outer.dialog.dismiss();
    }
}
