/*
 * Posts one message to the ReportUploader work handler, first running the owner's setup with the
 * context when o.o() is false. The message carries what and text, and flag becomes arg1 as 1 or 0.
 * Any Throwable is swallowed, so a failing step skips everything after it without a trace.
 */
package unnamed;

import android.content.Context;
import android.os.Message;
import com.tendcloud.tenddata.o;

public final class InitMessageRunnable implements Runnable {

    final o owner;
    final int what;
    final String text;
    final boolean flag;
    final Context context;

    public InitMessageRunnable(o owner, int what, String text, boolean flag, Context context) {
        this.owner = owner;
        this.what = what;
        this.text = text;
        this.flag = flag;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            if (!o.o()) {
                owner.a(context);
            }
            if(o.p() != null){
                // The message is sent only when o.p() is non-null, and o.h is set right before it.
                o.h = true;
                Message message = Message.obtain(ReportUploader.getWorkHandler(), this.what, this.text);
                message.arg1 = this.flag?1:0;
                ReportUploader.getWorkHandler().sendMessage(message);
            }

        } catch (Throwable ignored) {
        }
    }
}
