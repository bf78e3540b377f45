/*
 * Starts the gallery picker from the photo popup through the activity's activity field. It then
 * dismisses the popup whether or not a picker app was found.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.quabelor.quxiu.activity.CertificationActivity;

/**
 * Opens the gallery from the photo popup; the picked image comes back with request code 2.
 */
public final class FromImageClickListener implements View.OnClickListener {
    final CertificationActivity activity;

    public FromImageClickListener(CertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.activity.startActivityForResult(pickIntent, 2);
        } catch (final ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
        // Dismissal runs after the try, so the popup also closes when no app handles ACTION_PICK.
        activity.photoPop.dismiss();
    }
}
