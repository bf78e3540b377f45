/*
 * Shows the countdown values that ClockRunnable sends in arg1.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.quabelor.quxiu.custom.ClockView;

public final class ClockHandler extends Handler
{
	final ClockView clockView;
	
	public ClockHandler(ClockView clockview)
	{
		clockView = clockview;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		// A count of 0 or more is shown; at or below mShankTime the background shake animation
		// starts, and at or below mScaleTime the number's scale animation starts.
		if(msg.arg1 >= 0)
		{
			clockView.mClockTime.setText((new StringBuilder()).append(msg.arg1).toString());
			if(msg.arg1 <= clockView.mShankTime)
				clockView.mClockBg.startAnimation(clockView.mAnim);
			if(msg.arg1 <= clockView.mScaleTime)
				clockView.mClockTime.startAnimation(clockView.mScaleAnim);
		} else
		{
			ClockView.CountOutListener listener = clockView.mCountOutListener;
			// A negative count restarts the countdown from mTime.
			clockView.mCount = clockView.mTime;
			clockView.mClockTime.setText((new StringBuilder()).append(clockView.mCount).toString());
		}
	}
}
