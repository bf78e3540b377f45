/*
 * Opens the address editor from the address manager with the "status" extra set to true, so the
 * new screen can tell this is an add rather than an edit.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quabelor.quxiu.activity.ManageAddressActivity;
import com.quabelor.quxiu.activity.ModifyAddressActivity;

public final class AddAddressClickListener implements View.OnClickListener {
    final ManageAddressActivity activity;

    public AddAddressClickListener(ManageAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, ModifyAddressActivity.class);
        intent.putExtra("status", true);
        // Request code 0 routes the editor's result back to ManageAddressActivity's
        // onActivityResult.
        activity.startActivityForResult(intent, 0);
    }
}
