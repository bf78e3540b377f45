package unnamed;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.custom.XListView.XListView;

/**
 * Updates the pull-to-refresh header image and text as the pull distance i changes.
 */
public final class XListViewScrollListener implements XListView.OnMyScrollListener
{
	final XListView listView;
	
	public XListViewScrollListener(XListView xlistview)
	{
		listView = xlistview;
	}
	
	@Override
	public final void onScrollChanged(int i)
	{
		// Together the two clauses hold exactly when i is below dp2px(48): smaller distances show
		// the first image and text, and 48 dp or more show the second.
		if(i > DeviceUtil.dp2px(0, listView.getContext()) && i < DeviceUtil.dp2px(48, listView.getContext()) || i < DeviceUtil.dp2px(48, listView.getContext()))
		{
			listView.getHeaderView().setImageResource(R.drawable.loading_baby1);
			listView.getHeaderText().setText("\u4E0B\u62C9\u5237\u65B0");
			return;
		} else
		{
			listView.getHeaderView().setImageResource(R.drawable.loading_baby2);
			listView.getHeaderText().setText("\u677E\u5F00\u7ACB\u5373\u5237\u65B0");
			return;
		}
	}
}
