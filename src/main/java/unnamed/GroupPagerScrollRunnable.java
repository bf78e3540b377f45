package unnamed;

/**
 * Advances the group pager by one animated page per run while isCanMove is set; at item childCount
 * - 5 it jumps to a fixed item index instead.
 */
final class GroupPagerScrollRunnable
	implements Runnable
{

	final GroupPagerAutoScrollTask owner;

	GroupPagerScrollRunnable(GroupPagerAutoScrollTask grouppagerautoscrolltask)
	{
		owner = grouppagerautoscrolltask;
	}

	@Override
	public final void run()
	{
		if(owner.pager.getCurrentItem() == owner.pager.getChildCount() - 5)
			owner.pager.setCurrentItem(0x186a0, true);
		else
		if(owner.pager.isCanMove)
			owner.pager.setCurrentItem(owner.pager.getCurrentItem() + 1, true);
	}
}
