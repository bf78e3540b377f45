/*
 * Confirm button of the delete-address dialog: it asks the activity to delete the address at the
 * captured position, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.quabelor.quxiu.activity.ManageAddressActivity;

public final class DeleteAddressConfirmListener implements
        DialogInterface.OnClickListener {

    final ManageAddressActivity activity;
    final int position;

    public DeleteAddressConfirmListener(ManageAddressActivity activity, int position) {
        this.activity = activity;
        // The index is fixed when the dialog is built, so it refers to the list as it was at that
        // moment.
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.deleteAddress(position);
        dialog.dismiss();
    }

}
