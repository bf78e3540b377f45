/*
 * Lets a java.util.Timer drive page auto-scrolling: each timer run posts an AutoScrollRunnable to
 * the pager's handler, so the page change runs on that handler's thread.
 */
package unnamed;

import com.quabelor.quxiu.custom.ChildViewPager;

import java.util.TimerTask;

public final class ChildViewPagerAutoScrollTask extends TimerTask
{
	final ChildViewPager pager;
	
	public ChildViewPagerAutoScrollTask(ChildViewPager childviewpager)
	{
		pager = childviewpager;
	}
	
	@Override
	public final void run()
	{
		pager.handler.post(new AutoScrollRunnable(this));
	}
}
