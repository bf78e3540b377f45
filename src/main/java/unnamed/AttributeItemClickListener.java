/*
 * Handles a tap on one attribute option: it stores the tapped spec on the AttributeView, tells the
 * view's listener if one is set, and restyles the options. Every TextView in the list gets the
 * "unselect" tag, gray border and light gray text. After that the tapped TextView gets the
 * "select" tag, red border and red text. Because the reset runs first, the tapped view ends up
 * selected even when it is also in the list.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.custom.AttributeView;
import com.quabelor.quxiu.model.FlashProduct;

import java.util.Iterator;
import java.util.List;

public final class AttributeItemClickListener implements View.OnClickListener
{
	final AttributeView attributeView;
	final FlashProduct.Spec item;
	final List items;
	final TextView selectedView;
	
	public AttributeItemClickListener(AttributeView attributeview1, FlashProduct.Spec spec, List list, TextView textview)
	{
		attributeView = attributeview1;
		item = spec;
		items = list;
		selectedView = textview;
	}

	@Override
	public final void onClick(View v)
	{
		attributeView.clickSuxing = item;
		if(attributeView.linstener != null)
			attributeView.linstener.onAttributeClick(item);
		Iterator iterator = items.iterator();
		do
		{
			if(!iterator.hasNext())
			{
				selectedView.setTag("select");
				selectedView.setBackgroundResource(R.drawable.red_border2);
				selectedView.setTextColor(attributeView.getResources().getColor(R.color.red));
				return;
			}
			TextView textview = (TextView)iterator.next();
			textview.setTag("unselect");
			textview.setBackgroundResource(R.drawable.gray_border2);
			textview.setTextColor(attributeView.getResources().getColor(R.color.font_light_gray2));
		} while(true);
	}
}
