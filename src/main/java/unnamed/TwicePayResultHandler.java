/*
 * Turns the result of a second payment attempt into a PayStatusActivity launch for
 * TwicePayActivity. A missing message or result object opens it with status false and only the
 * order number. Messages with what 1 or 2 pass success when the result string starts with the
 * resultStatus={9000} prefix, plus the order number, date and position. Other codes are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.quabelor.quxiu.activity.PayStatusActivity;
import com.quabelor.quxiu.activity.TwicePayActivity;

public final class TwicePayResultHandler extends Handler {
    final TwicePayActivity activity;

    public TwicePayResultHandler(TwicePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        Intent intent;

        if (msg == null || msg.obj == null) {
            intent = new Intent(activity, PayStatusActivity.class);
            intent.putExtra("status", false);
            intent.putExtra("order_sn", activity.order_sn);
            activity.startActivity(intent);
            return;
        }

        switch (msg.what) {
            case 1:
            case 2: {
                boolean success = msg.obj.toString().startsWith("resultStatus={9000}");
                intent = new Intent(activity, PayStatusActivity.class);
                intent.putExtra("status", success);
                intent.putExtra("order_sn", activity.order_sn);
                intent.putExtra("date", activity.order_date);
                intent.putExtra("position", activity.position);
                if (success) {
                    // CpaTracker.trackCustom7 runs only on success, before the status page opens.
                    CpaTracker.trackCustom7();
                }
                activity.startActivity(intent);
            }
            break;
        }
    }
}
