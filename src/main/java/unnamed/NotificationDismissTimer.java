/*
 * Closes the activity's notification dialog automatically 5000 ms after start(). The per-second
 * ticks do nothing.
 */
package unnamed;

import android.os.CountDownTimer;

import com.quabelor.quxiu.activity.ModifyAddressActivity;

public final class NotificationDismissTimer extends CountDownTimer {

    final ModifyAddressActivity activity;

    /**
     * 构造函数
     */
    public NotificationDismissTimer(ModifyAddressActivity activity) {
        super(1000 * 5, 1000);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // 每隔countDownInterval会回调一次onTick()方法
    }

    @Override
    public final void onFinish() {
        // notificationDialog must still refer to the shown dialog when the timer ends.
        activity.notificationDialog.dismiss();
    }
}
