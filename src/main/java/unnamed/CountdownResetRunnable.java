/*
 * Puts the register screen's send-code button back into its active state: yellow background and
 * text colour, clickable again, and the get-code prompt as its text.
 */
package unnamed;

import com.quabelor.quxiu.R;

final class CountdownResetRunnable implements Runnable{

	final RegisterCodeCountdownTask task;

	CountdownResetRunnable(final RegisterCodeCountdownTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.activity.sendMsg.setBackgroundResource(R.drawable.btn_yellow);
		task.activity.sendMsg.setTextColor(task.activity.getResources().getColor(R.color.get_code_yellow));
		task.activity.sendMsg.setClickable(true);
		task.activity.sendMsg.setText("获取验证码");
	}
}
