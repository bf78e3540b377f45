/*
 * Shows the register screen's send-code button in its waiting state: grey background and text,
 * with timerIndex as the seconds left; for example, 30 gives 剩余30S. Clickability is not changed
 * here.
 */
package unnamed;

import com.quabelor.quxiu.R;

final class CountdownUpdateRunnable implements Runnable{

	final RegisterCodeCountdownTask task;

	CountdownUpdateRunnable(final RegisterCodeCountdownTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.activity.sendMsg.setBackgroundResource(R.drawable.btn_gary);
		task.activity.sendMsg.setTextColor(task.activity.getResources().getColor(R.color.default_gray_9));
		task.activity.sendMsg.setText("剩余" + String.valueOf(task.activity.timerIndex) + "S");
	}
}
