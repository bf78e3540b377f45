package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.quabelor.quxiu.custom.kankan.wheel.widget.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Base for wheel adapters that keeps registered DataSetObservers and supplies no filler view by
 * default.
 */
public abstract class WheelAdapterBase
	implements WheelViewAdapter
{

	/**
	 * Created on the first registration; stays null until then.
	 */
	private List<DataSetObserver> observers;

	@Override
	public View getEmptyItem(View view, ViewGroup viewgroup)
	{
		return null;
	}

	@Override
	public final void registerDataSetObserver(DataSetObserver datasetobserver)
	{
		if(observers == null)
			observers = new LinkedList<>();
		// Registering the same observer twice adds it twice.
		observers.add(datasetobserver);
	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver datasetobserver)
	{
		// Unregistering before any registration does nothing; otherwise the first equal entry is
		// removed.
		if(observers != null)
			observers.remove(datasetobserver);
	}
}
