/*
 * Runs in the background and, when both o checks pass, passes the stored Throwable to o.a with
 * true, silently dropping any failure.
 */
package unnamed;

import com.tendcloud.tenddata.o;

public final class CrashReportRunnable implements Runnable {

    final o owner;
    final Throwable error;

    public CrashReportRunnable(o owner, Throwable error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        try {
            if (o.o() && o.p() != null) {
                o.a(this.error, true);
            }
        } catch (Throwable ignored) {
        }
    }
}
