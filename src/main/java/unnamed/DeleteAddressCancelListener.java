/*
 * Cancel button of the delete-address dialog: it only closes the dialog and leaves the address
 * list untouched; the stored activity is not read.
 */
package unnamed;

import android.content.DialogInterface;

import com.quabelor.quxiu.activity.ManageAddressActivity;

public final class DeleteAddressCancelListener implements
        DialogInterface.OnClickListener {
    final ManageAddressActivity activity;

    public DeleteAddressCancelListener(ManageAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
