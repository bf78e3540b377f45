/*
 * Lets a Runnable carry a priority by handing both to PrioritizedTask and delegating run to it.
 */
package unnamed;

import com.lidroid.xutils.task.Priority;

public final class RunnableTask extends PrioritizedTask<Runnable> implements Runnable {

    public RunnableTask(Priority priority, Runnable runnable) {
        super(priority,runnable);
    }

    @Override
    public final void run() {
        runnable.run();
    }
}
