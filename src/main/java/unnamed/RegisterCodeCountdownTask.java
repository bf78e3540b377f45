/*
 * Each timer tick posts a countdown update to the activity's handler while timerIndex is positive.
 * At zero it posts a reset and cancels the timer.
 */
package unnamed;

import com.quabelor.quxiu.activity.RegisterActivity;

import java.util.TimerTask;

public final class RegisterCodeCountdownTask extends TimerTask{

	final RegisterActivity activity;

	public RegisterCodeCountdownTask(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.timerIndex > 0) {
			this.activity.handler.post(new CountdownUpdateRunnable(this));
		} else {
			this.activity.handler.post(new CountdownResetRunnable(this));
			this.activity.timerIndex = 60;
			this.activity.timer.cancel();
		}
		// This also runs after the reset, so timerIndex ends at 59.
		this.activity.timerIndex--;
	}
}
