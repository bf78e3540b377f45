/*
 * Bridges a MyReceiver event to BottomNavActivity: each received event calls the held activity's
 * onResume() directly.
 */
package unnamed;

import com.quabelor.quxiu.activity.BottomNavActivity;
import com.quabelor.receiver.MyReceiver;

public final class ResumeReceiver implements MyReceiver.Receive {
    final BottomNavActivity activity;

    public ResumeReceiver(final BottomNavActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceived() {
        this.activity.onResume();
    }
}
