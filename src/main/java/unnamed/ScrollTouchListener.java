package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.quabelor.uikit.component.AutoScrollGrideView;

/**
 * When the finger lifts, asks the grid's handler to snap to a whole picture a moment later, after
 * the fling has started; a new touch drops a snap still pending. The scroll view still gets every
 * event.
 */
public final class ScrollTouchListener implements View.OnTouchListener {

	final AutoScrollGrideView gridView;

	public ScrollTouchListener(AutoScrollGrideView gridView) {
		this.gridView = gridView;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				gridView.mHandler.removeMessages(1);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				gridView.mHandler.sendEmptyMessageDelayed(1, 100);
				break;
			default:
				break;
		}
		return false;
	}
}
