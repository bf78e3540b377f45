/*
 * Restores the send-code button when the countdown ends: yellow background and text, clickable
 * again, and the original get-code label.
 */
package unnamed;

import com.quabelor.quxiu.R;

final class CountdownFinishRunnable implements Runnable {
    final CodeCountdownTask task;

    CountdownFinishRunnable(CodeCountdownTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.sendMsg.setBackgroundResource(R.drawable.btn_yellow);
        task.activity.sendMsg.setTextColor(task.activity.getResources()
                .getColor(R.color.get_code_yellow));
        // This is where the countdown path makes the button usable again.
        task.activity.sendMsg.setClickable(true);
        task.activity.sendMsg.setText("获取验证码");
    }
}
