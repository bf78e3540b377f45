/*
 * Dialog button handler for the config screen that only dismisses the dialog; the stored activity
 * is never read.
 */
package unnamed;

import android.content.DialogInterface;

import com.quabelor.quxiu.activity.ConfigActivity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    final ConfigActivity activity;

    public DialogDismissListener(ConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
