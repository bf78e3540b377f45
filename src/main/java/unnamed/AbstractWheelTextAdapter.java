/*
 * Supplies text views for a wheel from a subclass's getItemText, creating them as plain TextViews,
 * inflated layouts or nothing, depending on resource ids. getItem reuses a passed-in view when
 * there is one, finds its TextView and fills it with the item's text; getEmptyItem builds filler
 * views the same way. Only views the adapter builds itself (resource id -1) get the built-in
 * colour, size, centring, single line and bold sans-serif style.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter extends WheelAdapterBase 
{
	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResource;
	protected int itemTextResource;
	protected int emptyItemResource;
	private int textColor;
	int textSize;
	
	
	/**
	 * Sets the defaults the public constructor relies on: dark text colour, size 24, itemResource
	 * -1 so items are plain TextViews, and itemTextResource 0 so the item view itself is the
	 * TextView; emptyItemResource keeps its default of 0.
	 */
	private AbstractWheelTextAdapter(Context context, char c)
	{
		textColor = 0xff101010;
		textSize = 24;
		this.context = context;
		itemResource = -1;
		itemTextResource = 0;
		inflater = (LayoutInflater)context.getSystemService("layout_inflater");
	}
	
	private AbstractWheelTextAdapter(Context context, byte byt)
	{
		this(context, '\0');
	}
	
	protected AbstractWheelTextAdapter(Context context)
	{
		this(context, (byte)0);
	}
	
	@Override
	public final View getItem(int index, View view, ViewGroup viewgroup)
	{
		View view1 = null;
		// Indices below 0 or at or past getItemsCount() yield null instead of a view.
		if(index < 0 || index >= getItemsCount())
			return view1;
		else
		{
			TextView textview;
			view1 = view;
			if(view1 == null)
				view1 = createItemView(itemResource, viewgroup);
			textview = findTextView(view1, itemTextResource);
			if(textview != null)
			{
				CharSequence charsequence = getItemText(index);
				// A null text is shown as an empty string.
				if(charsequence == null)
					charsequence = "";
				textview.setText(charsequence);
				if(itemResource == -1)
					configureTextView(textview);
			}
		}
		return view1;
	}
	
	protected abstract CharSequence getItemText(int i);

	private View createItemView(int i, ViewGroup viewgroup)
	{
		View itemView;
		// Resource 0 yields no view, -1 a new TextView, and any other value is a layout id,
		// inflated without being attached to the parent.
		switch(i)
		{
		case 0:
			return null;

		case -1: 
			itemView = new TextView(context);
			break;

		default:
			itemView = inflater.inflate(i, viewgroup, false);
			break;
		}
		return itemView;
	}
	
	private void configureTextView(TextView textview)
	{
		textview.setTextColor(textColor);
		// The size set by setTextSize(float) is in sp.
		textview.setGravity(Gravity.CENTER);
		textview.setTextSize(textSize);
		textview.setLines(1);
		textview.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
	}

	@Override
	public final View getEmptyItem(View view, ViewGroup viewgroup)
	{
		if(view == null)
			view = createItemView(emptyItemResource, viewgroup);
		// emptyItemResource is 0 unless changed, so by default this returns the given view, or
		// null when none was passed.
		if(emptyItemResource == -1 && (view instanceof TextView))
			configureTextView((TextView)view);
		return view;
	}
	
	private static TextView findTextView(View view, int i)
	{
		TextView textview;
		try
		{
			// Id 0 means the view itself must be the TextView, and any other view gives null; a
			// non-zero id is looked up inside the view, and a non-TextView result becomes an
			// IllegalStateException.
			if(i == 0 && (view instanceof TextView))
				textview = (TextView)view;
			else
			if(i != 0)
				textview = (TextView)view.findViewById(i);
			else
				textview = null;
		}
		catch(ClassCastException classcastexception)
		{
			throw new IllegalStateException("AbstractWheelAdapter requires the resource ID to be a TextView", classcastexception);
		}
		return textview;
	}
}
