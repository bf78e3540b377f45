/*
 * Counts down the verification-code button from the timer thread. While timerIndex is positive,
 * each run posts a tick update to the activity's handler. At zero it posts the finish update,
 * resets the index to 60 and cancels the timer.
 */
package unnamed;

import com.quabelor.quxiu.activity.ForgetPasswordActivity;

import java.util.TimerTask;

public final class CodeCountdownTask extends TimerTask {
    final ForgetPasswordActivity activity;

    public CodeCountdownTask(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.timerIndex > 0) {
            activity.handler.post(new CountdownTickRunnable(this));
        } else {
            activity.handler.post(new CountdownFinishRunnable(this));
            activity.timerIndex = 60;
            activity.timer.cancel();
        }
        // The decrement also runs after the reset. For example, index 1 posts a tick and drops to
        // 0; the next run posts the finish and leaves 59.
        activity.timerIndex--;
    }

}
