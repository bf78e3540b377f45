/*
 * Quintic ease-out curve (t−1)^5 + 1. For example, f(0)=0, f(0.5)=0.96875 and f(1)=1.
 */
package unnamed;

import android.view.animation.Interpolator;

final class QuintEaseOutInterpolator implements Interpolator {

	// 五次方缓出：先快后慢
	public final float getInterpolation(float input) {
		return ((((input = input - 1.0f) * input) * input) * input) * input + 1.0f;
	}
	

}
