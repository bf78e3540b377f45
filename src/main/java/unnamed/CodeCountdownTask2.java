package unnamed;

import com.quabelor.quxiu.activity.RegisterActivity;

import java.util.TimerTask;

public final class CodeCountdownTask2 extends TimerTask{

	final RegisterActivity activity;

	public CodeCountdownTask2(final RegisterActivity activity) {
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
		this.activity.timerIndex--;
	}
}
