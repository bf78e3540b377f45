/*
 * Redraws a MyTextView once a second by invalidating it and then reposting itself to the view with
 * a 1000 ms delay.
 */
package unnamed;

import com.quabelor.quxiu.custom.MyTextView;

public final class MyTextViewRefresher
	implements Runnable
{
	final MyTextView view;
	
	public MyTextViewRefresher(MyTextView mytextview)
	{
		view = mytextview;
	}
	
	@Override
	public final void run()
	{
		view.invalidate();
		view.postDelayed(this, 1000L);
	}
}
