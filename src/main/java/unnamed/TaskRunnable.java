/*
 * Pairs a Runnable with a Priority; running it only runs the wrapped Runnable, so the priority
 * plays no part in run().
 */
package unnamed;

import com.lidroid.xutils.task.Priority;

/**
 * A request task of HttpUtil with its priority.
 */
public final class TaskRunnable implements Runnable {
    public final Priority priority;
    public final Runnable runnable;

    public TaskRunnable(Priority priority, Runnable runnable) {
        this.priority = priority;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
