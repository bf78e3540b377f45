/*
 * Serves the elements of an array as wheel item text at size 16 instead of the base default of 24;
 * the item count is the array length.
 */
package unnamed;

import android.content.Context;

public final class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter 
{
	private T items[];

	public ArrayWheelAdapter(Context context, T aobj[])
	{
		super(context);
		items = aobj;
		textSize = 16;
	}

	@Override
	public final CharSequence getItemText(int i)
	{
		// Out-of-range positions give null; CharSequence elements are returned as they are, and
		// other elements as their toString().
		if(i >= 0 && i < items.length)
		{
			Object obj = items[i];
			if(obj instanceof CharSequence)
				return (CharSequence)obj;
			else
				return obj.toString();
		} else
		{
			return null;
		}
	}

	@Override
	public final int getItemsCount()
	{
		return items.length;
	}
}
