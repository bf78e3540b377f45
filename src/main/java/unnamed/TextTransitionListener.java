package unnamed;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.quabelor.quxiu.custom.view.indicator.Indicator;

/**
 * Animates a tab's text during an indicator transition, where f is the transition fraction. The
 * colour is blended from colors only after fromIndex and toIndex are both set away from -1; the
 * size changes only when both sizes are positive.
 */
public final class TextTransitionListener
	implements Indicator.OnTransitionListener
{
	
	public ColorGradient colors;
	public int fromIndex;
	private boolean isSp;
	private float sizeDelta;
	private float startSize;
	private float endSize;
	public int toIndex;
	
	public TextTransitionListener()
	{
		super();
		startSize = -1F;
		endSize = -1F;
		fromIndex = -1;
		toIndex = -1;
		sizeDelta = -1F;
		isSp = false;
	}
	
	@Override
	public final void onTransition(View view, float f)
	{
		TextView textview;
		textview = (TextView)view;
		if(fromIndex != -1 && toIndex != -1)
		{
			ColorGradient gradient = colors;
			// The fraction becomes a step from 0 to 100; each channel moves (end - start) / steps
			// per step. With steps 100, start 0, end 200 and f 0.5, the step is 50 and the channel
			// is 100.
			int step = (int)(100F * f);
			// Channels are in A, R, G, B order to match Color.argb, so endArgb may hold at most
			// four entries.
			int[] argb = new int[4];
			// interpolate each ARGB channel between the start and end colour
			for(int k = 0; k < gradient.endArgb.length; k++)
				argb[k] = (int)(gradient.startArgb[k] + (gradient.endArgb[k] - gradient.startArgb[k]) * 1.0 / gradient.steps * step);
			textview.setTextColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
		}
		// The size starts at endSize when f is 0 and moves by sizeDelta per unit of f.
		if(endSize > 0.0F && startSize > 0.0F)
		{
			// This branch sets pixels; the other uses sp.
			if(isSp) 
			{
				
				textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, endSize + sizeDelta * f);
			
				return;
			
			}
			
			textview.setTextSize(endSize + sizeDelta * f);
			
		}
	}
}
