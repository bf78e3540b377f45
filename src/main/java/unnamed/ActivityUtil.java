package unnamed;

import android.support.v4.app.FragmentActivity;

/**
 * Set-up a screen asks for when it starts.
 */
public final class ActivityUtil {

	/**
	 * Nothing in the app reads state from here, so there is nothing to set up.
	 */
	public static void init(FragmentActivity activity) {
	}
}
