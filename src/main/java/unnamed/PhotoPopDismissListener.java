/*
 * Dismisses the certification photo pop-up on click, with the same effect as
 * PhotoPopCloseListener.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.activity.CertificationActivity;

public final class PhotoPopDismissListener implements View.OnClickListener {

    final CertificationActivity activity;

    public PhotoPopDismissListener(CertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.photoPop.dismiss();
    }
}
