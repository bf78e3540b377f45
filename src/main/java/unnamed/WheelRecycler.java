package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.quabelor.quxiu.custom.kankan.wheel.widget.WheelView;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps views removed from a wheel's item layout so they can be reused later. Views for real items
 * go into cachedViews, and the others go into recycledViews. Both lists are created only when
 * first needed, and pollFirstView takes views back out.
 */
public final class WheelRecycler
{

	public List<View> cachedViews;
	public List<View> recycledViews;
	private WheelView wheelView;

	public WheelRecycler(WheelView wheelview)
	{
		wheelView = wheelview;
	}

	// Removes the children outside the given range and keeps them for reuse; returns the new first index
	public final int recycleItems(LinearLayout linearlayout, int i, IndexRange indexrange)
	{
		int j;
		int k;
		int l;
		boolean flag;
		boolean flag1;
		j = 0;
		// k is the item index of the first remaining child; l is the item index of child j.
		k = i;
		l = i;
		for(; j < linearlayout.getChildCount(); j++)
		{
			if(l < indexrange.start || l > indexrange.getEnd())
				flag = true;
			else
				flag = false;
			if(flag)
			{
				View view = linearlayout.getChildAt(j);
				int itemsCount = wheelView.getViewAdapter().getItemsCount();
				// Positions inside the adapter, or any position on a cyclic wheel, are real items;
				// the rest are empty filler.
				if(l >= 0 && l < itemsCount || wheelView.isCyclic())
					flag1 = true;
				else
					flag1 = false;
				if(flag1)
					cachedViews = addScrapView(view, cachedViews);
				else
					recycledViews = addScrapView(view, recycledViews);
				linearlayout.removeViewAt(j);
				// Only removals at the front move the first index. Example: i 5, children for
				// items 5 to 9, and range 6 to 8. Item 5 is removed and k becomes 6; item 9 is
				// removed later, and 6 is returned.
				if(j == 0)
					k++;
				// The next child has shifted into position j, so j is checked again.
				j--;
			}
			l++;
		}

		return k;
	}

	/**
	 * Returns the list, which is new if null was passed, so callers must store the result.
	 */
	private static List<View> addScrapView(View view, List<View> list)
	{
		List<View> list1;
		if(list == null)
			list1 = new LinkedList<>();
		else
			list1 = list;
		list1.add(view);
		return list1;
	}

	/**
	 * Removes and returns the first view; a null or empty list gives null.
	 */
	public static View pollFirstView(List<View> list)
	{
		View view;
		if(list != null && list.size() > 0)
		{
			view = list.get(0);
			list.remove(0);
		} else
		{
			view = null;
		}
		return view;
	}
}
