package unnamed;

import android.view.View;

import com.quabelor.quxiu.custom.XListView.XListView;

/**
 * Starts the list's load-more action when the view it is attached to is clicked.
 */
public final class XListViewLoadMoreListener
	implements android.view.View.OnClickListener
{
	final XListView listView;
	
	public XListViewLoadMoreListener(XListView xlistview)
	{
		listView = xlistview;
	}
	
	@Override
	public final void onClick(View view)
	{
		listView.startLoadMore();
	}
}
