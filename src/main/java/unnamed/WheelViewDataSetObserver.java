package unnamed;

import android.database.DataSetObserver;

import com.quabelor.quxiu.custom.kankan.wheel.widget.WheelView;

/**
 * Passes adapter changes on to the wheel: onChanged calls invalidateWheel(false) and onInvalidated
 * calls invalidateWheel(true).
 */
public final class WheelViewDataSetObserver extends DataSetObserver
{
	final WheelView wheelView;
	
	public WheelViewDataSetObserver(WheelView wheelview)
	{
		wheelView = wheelview;
	}
	
	@Override
	public final void onChanged()
	{
		wheelView.invalidateWheel(false);
	}

	@Override
	public final void onInvalidated()
	{
		wheelView.invalidateWheel(true);
	}
}
