/*
 * Prepares shared state on a background thread and schedules the first work-handler message. It
 * opens a read-write channel on td.lock in the app's files directory and stores it in o.l, records
 * the current time through o.a when o.l() returns 0, then sets o.i and o.e before posting message
 * 0.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.tendcloud.tenddata.au;
import com.tendcloud.tenddata.o;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

public final class InitRunnable implements Runnable {

    final o owner;
    final Context context;

    public InitRunnable(o owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            File lockFile = new File(context.getFilesDir(), "td.lock");
            if (!lockFile.exists()) {
                lockFile.createNewFile();
            }
            String mode = "rw";
            RandomAccessFile raf = new RandomAccessFile(lockFile, mode);
            FileChannel fc = raf.getChannel();
            o.l = fc;
        } catch (Throwable ignored) {
        }
        // A failure opening the lock file is swallowed above, so these steps still run.
        long savedTime = o.l();
        long unset = 0L;
        if (savedTime == unset) {
            long now = System.currentTimeMillis();
            o.a(now);
        }
        boolean immediate = o.c(context);
        o.i = immediate;
        o.a(owner, context);
        int level = o.g();
        if (level > 0) {
            o.e = au.f(context);
            if (level < 2) {
                o.e[2] = null;
            }
        }
        Handler handler = ReportUploader.getWorkHandler();
        Message message = Message.obtain(handler, 0);
        // When o.i is false the first message waits a random 30000 to 59999 ms, since
        // nextInt(30000) yields 0 to 29999; when true it is sent at once.
        int delay = o.i ? 0 : o.q.nextInt(30000) + 30000;
        handler.sendMessageDelayed(message, (long) delay);
    }
}
