/*
 * Runs the countdown on a worker thread while mIsRun is true. Every 50 ms mPie grows by 16 and is
 * shown as progress. Once it passes 360 it restarts at 0, mCount drops by one, and the new count
 * goes to the handler in arg1. Example: progress 0, 16, ..., 352 is 23 steps, about 1.15 s for
 * each count.
 */
package unnamed;

import android.os.Message;

import com.quabelor.quxiu.custom.ClockView;

public final class ClockRunnable
	implements Runnable
{
	final ClockView clockView;
	
	public ClockRunnable(ClockView clockview)
	{
		clockView = clockview;
	}
	
	@Override
	public final void run()
	{
		while(clockView.mIsRun) 
		{
			do
			{
				if(clockView.mPie > 360)
				{
					clockView.mPie = 0;
					ClockView clockview = clockView;
					clockview.mCount = clockview.mCount - 1;
					Message message = clockView.handler.obtainMessage();
					message.arg1 = clockView.mCount;
					clockView.handler.sendMessage(message);
					break;
				}
				clockView.mPieProgress.setProgress(clockView.mPie);
				clockView.mPie = 16 + clockView.mPie;
				try
				{
					Thread.sleep(50L);
				}
				catch(InterruptedException interruptedexception)
				{
					interruptedexception.printStackTrace();
				}
			} while(true);
		}
	}
}
