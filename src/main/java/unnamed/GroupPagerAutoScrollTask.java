package unnamed;

import com.quabelor.quxiu.custom.GroupChildViewPager;

import java.util.TimerTask;

/**
 * Lets a java.util.Timer drive a GroupChildViewPager: each timer run posts a
 * GroupPagerScrollRunnable to the pager's handler, so the page change runs on that thread.
 */
public final class GroupPagerAutoScrollTask extends TimerTask
{
	final GroupChildViewPager pager;
	
	public GroupPagerAutoScrollTask(GroupChildViewPager groupchildviewpager)
	{
		pager = groupchildviewpager;
	}
	
	@Override
	public final void run()
	{
		pager.handler.post(new GroupPagerScrollRunnable(this));
	}
}
