/*
 * Launches the system camera from the certification screen and asks it to save the photo to the
 * crop temp file, then closes the photo pop-up.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.quabelor.quxiu.activity.CertificationActivity;

public final class CameraCaptureListener implements View.OnClickListener {
    final CertificationActivity activity;

    public CameraCaptureListener(CertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The launch goes through the activity's stored activity field, so that Activity receives
        // the result under request code 1.
        Activity hostActivity = activity.activity;
        try {
            // 调用系统的拍照功能
            final Intent photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(CropImageUtil.getCropTempFile()));
            hostActivity.startActivityForResult(photoCaptureIntent, 1);
        } catch (final ActivityNotFoundException anfe) {
            // If no camera app can handle the intent, the error is only printed, and the pop-up is
            // still dismissed below.
            anfe.printStackTrace();
        }
        activity.photoPop.dismiss();
    }
}
