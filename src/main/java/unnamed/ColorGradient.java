package unnamed;

import android.graphics.Color;

/**
 * The ARGB channels of a start and an end colour, blended over 100 steps.
 */
public final class ColorGradient
{
	public final int[] startArgb;
	public final int[] endArgb;
	public final int steps;

	public ColorGradient(int startColor, int endColor)
	{
		startArgb = argb(startColor);
		endArgb = argb(endColor);
		steps = 100;
	}

	private static int[] argb(int color)
	{
		return new int[] {Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color)};
	}
}
