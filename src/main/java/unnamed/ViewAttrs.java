package unnamed;

import com.quabelor.quxiu.R;

/**
 * Attribute arrays of the app's custom views, declared in res/values/attrs.xml.
 */
public final class ViewAttrs {

	public static final class Styleable {
		public static final int[] ClockView = R.styleable.ClockView;
		public static final int[] RotateTextView = R.styleable.RotateTextView;
	}
}
