package unnamed;

import android.os.Message;

import com.quabelor.quxiu.countdown.service.CDService;

/**
 * Sends message what = 1, the value that CartCountdownFinishHandler treats as timer finished.
 */
public final class CountdownTickTask implements Runnable {

	public CountdownTickTask(CDService s) {
		service = s;
	}

	final CDService service;

	@Override
	public final void run() {
		Message message = new Message();
		message.what = 1;
		this.service.handler.sendMessage(message);
	}
}
