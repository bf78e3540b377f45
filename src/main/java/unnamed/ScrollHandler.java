package unnamed;

import android.os.Handler;
import android.os.Message;

import com.quabelor.uikit.component.AutoScrollGrideView;

/**
 * Snaps the grid to the nearest whole picture when message 1 arrives.
 */
public final class ScrollHandler extends Handler {

	final AutoScrollGrideView gridView;

	public ScrollHandler(AutoScrollGrideView gridView) {
		this.gridView = gridView;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			gridView.adjustMargin();
		}
	}
}
