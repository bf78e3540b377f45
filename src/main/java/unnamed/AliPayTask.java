/*
 * Runs the pay call for a signed order string on the thread that AliPayOrderListener starts, and
 * posts the result string to the activity's mHandler as a message with what 1.
 */
package unnamed;

import android.os.Message;

final class AliPayTask implements Runnable {
    final AliPayOrderListener outer;
    final String orderInfo;

    AliPayTask(AliPayOrderListener outer, String orderInfo) {
        this.outer = outer;
        this.orderInfo = orderInfo;
    }

    @Override
    public final void run() {
        String result = new AliPayClient(outer.activity).pay(orderInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        outer.activity.mHandler.sendMessage(msg);
    }
}
