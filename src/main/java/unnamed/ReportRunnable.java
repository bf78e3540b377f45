/*
 * When o.o() returns true, posts message 4 carrying the given o.a info to the ReportUploader work
 * handler; any Throwable from the check or the post is swallowed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import com.tendcloud.tenddata.o;

public final class ReportRunnable implements Runnable {

    final o owner;
    final o.a info;

    public ReportRunnable(o owner, o.a info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void run() {
        try {
            if (o.o()) {
                Handler handler = ReportUploader.getWorkHandler();
                handler.sendMessage(Message.obtain(handler, 4, this.info));
            }
        } catch (Throwable ignored) {
        }
    }
}
