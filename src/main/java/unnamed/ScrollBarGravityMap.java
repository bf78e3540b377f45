package unnamed;

import com.quabelor.quxiu.custom.view.indicator.slidebar.ScrollBar;

/**
 * Table from each ScrollBar.Gravity ordinal to a fixed case number 1 to 5, so code can switch on
 * table[gravity.ordinal()].
 */
public final class ScrollBarGravityMap
{
	/**
	 * Sized to the number of Gravity constants; an ordinal that is never assigned keeps 0.
	 */
	public static final int[] $SwitchMap$com$quabelor$quxiu$custom$view$indicator$slidebar$ScrollBar$Gravity = new int[ScrollBar.Gravity.values().length];

	static 
	{
		// Each entry has its own NoSuchFieldError catch, so a Gravity constant that is missing at
		// runtime leaves only its own slot at 0 and the other entries are still filled.
		try
		{
			$SwitchMap$com$quabelor$quxiu$custom$view$indicator$slidebar$ScrollBar$Gravity[ScrollBar.Gravity.BOTTOM_FLOAT.ordinal()] = 1;
		}
		catch(NoSuchFieldError nosuchfielderror4) { }
		try
		{
			$SwitchMap$com$quabelor$quxiu$custom$view$indicator$slidebar$ScrollBar$Gravity[ScrollBar.Gravity.TOP_FLOAT.ordinal()] = 2;
		}
		catch(NoSuchFieldError nosuchfielderror3) { }
		try
		{
			$SwitchMap$com$quabelor$quxiu$custom$view$indicator$slidebar$ScrollBar$Gravity[ScrollBar.Gravity.CENTENT_BACKGROUND.ordinal()] = 3;
		}
		catch(NoSuchFieldError nosuchfielderror2) { }
		try
		{
			$SwitchMap$com$quabelor$quxiu$custom$view$indicator$slidebar$ScrollBar$Gravity[ScrollBar.Gravity.TOP.ordinal()] = 4;
		}
		catch(NoSuchFieldError nosuchfielderror1) { }
		try
		{
			$SwitchMap$com$quabelor$quxiu$custom$view$indicator$slidebar$ScrollBar$Gravity[ScrollBar.Gravity.BOTTOM.ordinal()] = 5;
		}
		catch(NoSuchFieldError nosuchfielderror) { }
	}
}
