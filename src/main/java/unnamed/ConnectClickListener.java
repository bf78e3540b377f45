/*
 * Opens the phone dialer with the customer-service number filled in. The user still has to place
 * the call.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quabelor.quxiu.activity.ReturnResultActivity;

/**
 * Calls customer service from the return tracking page, as ReturnGoodActivity does.
 */
public final class ConnectClickListener implements View.OnClickListener {

    final ReturnResultActivity activity;

    public ConnectClickListener(ReturnResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // ACTION_DIAL only shows the number in the dialer, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:020-00000000"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
