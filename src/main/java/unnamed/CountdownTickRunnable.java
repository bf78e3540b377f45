/*
 * Shows the remaining seconds on the send-code button, with grey styling and a label built from
 * the activity's timerIndex.
 */
package unnamed;

import com.quabelor.quxiu.R;

final class CountdownTickRunnable implements Runnable {
    final CodeCountdownTask task;

    CountdownTickRunnable(CodeCountdownTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.sendMsg.setBackgroundResource(R.drawable.btn_gary);
        task.activity.sendMsg.setTextColor(task.activity.getResources().getColor(R.color.default_gray_9));
        // timerIndex is read when the runnable executes on the handler's thread, not when the
        // timer task posted it.
        task.activity.sendMsg.setText("剩余"
                + String.valueOf(task.activity.timerIndex) + "S");
    }
}
