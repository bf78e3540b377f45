/*
 * Runs on the UI thread to start a Volley image load of the task's url. A ShareImageListener saves
 * the image and releases the task's latch.
 */
package unnamed;

import com.quabelor.imageLoader.VolleyTool;

final class ShareImageFetcher implements Runnable {

	final ShareTask task;
	
	ShareImageFetcher(ShareTask shareTask) {
		this.task = shareTask;
	}

	@Override
	public final void run() {
		VolleyTool.getInstance(this.task.context).imageLoader.get(this.task.url, new ShareImageListener(this));
	}

}
