/*
 * Runs a task over and over on a Handler, waiting interval milliseconds before each run. start
 * schedules the first run, each run schedules the next one, and stop cancels the chain.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 循环运行的任务
 * 开启状态下一个一个接着执行。
 */
public final class RepeatingTask implements Runnable {
	
	private Handler handler;
	private long interval;	// 任务间隔（毫秒）
	private Runnable task;	// 执行的任务
	private State state;	// 任务状态

	/**
	 * 该任务运行在主线程。
	 * 
	 * @param interval	任务间隔（毫秒）
	 * @param task		指定的任务
	 */
	public RepeatingTask(long interval, Runnable task) {
		this(interval, task, new Handler(Looper.getMainLooper()));
	}

	/**
	 * 
	 * @param interval	任务间隔（毫秒）
	 * @param task		指定的任务
	 * @param handler	运行在指定的(无论任何)线程
	 */
	private RepeatingTask(long interval, Runnable task, Handler handler) {
		if (task == null) {
			// Only the task is checked. A null task throws here.
			throw new NullPointerException("handler or task must not be null");
		}
		this.interval = interval;
		this.task = task;
		this.handler = handler;
		this.state = State.Waiting;
	}

	@Override
	public final void run() {
		// Only the Running state runs the task and schedules the next call. A run that was already
		// queued before stop does nothing.
		if (state != State.Waiting && state != State.Paused && state != State.Stopped) {
			task.run();
			this.handler.postDelayed(this, interval);
		}
	}

	/**
	 * 开始循环任务
	 */
	public final void start() {
		// Pending posts are removed first, so calling start again does not create a second chain.
		handler.removeCallbacks(this);
		state = State.Running;
		this.handler.postDelayed(this, interval);
	}

	/**
	 * 停止循环任务
	 */
	public final void stop() {
		state = State.Stopped;
		handler.removeCallbacks(this);
	}

	/** 
	 * 该任务的状态的枚举值。
	 */
	enum State {
		Waiting(0, "待启动"), Running(1, "运行中"), Paused(-1, "暂停"), Stopped(-2, "停止");

		private int code;
		private String label;

		private State(int code, String label) {
			this.code = code;
			this.label = label;
		}
	}
}
