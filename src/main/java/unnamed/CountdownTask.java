/*
 * Timer job that works out the time left until the product's end time and passes it to the
 * activity's handler as a message, so the views are updated by the handler rather than by the
 * timer thread.
 */
package unnamed;

import android.os.Message;

import com.quabelor.quxiu.activity.ProductDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;

/** 计时器线程执行内容 */
public final class CountdownTask extends TimerTask {
	final ProductDetailActivity activity;

	public CountdownTask(final ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Date date = new Date();
		Message msg = activity.handler.obtainMessage();
		// The end time is in seconds, so the current time is divided by 1000 first. For example,
		// with an end time of 1000 and a current time of 999500 ms, 1000 - 999 = 1 is not > 1, so
		// the else branch runs. It posts message 1 and cancels the timer so that no more ticks
		// follow.
		if (activity.mProduct.getEnd_time() - (date.getTime() / 1000L) > 1L) {
			Date date1 = new Date(activity.mProduct.getEnd_time() * 1000L);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Both times are formatted with the same pattern, and the text from getDistanceTime
			// becomes the message object.
			String countTime = ProductDetailActivity.getDistanceTime(sdf.format(date), sdf.format(date1));
			msg.what = 0;
			msg.obj = countTime;
			activity.handler.sendMessage(msg);
		} else {
			msg.what = 1;
			msg.obj = "已抢光";
			activity.handler.sendMessage(msg);
			activity.mTimer.cancel();
		}
	}
}
