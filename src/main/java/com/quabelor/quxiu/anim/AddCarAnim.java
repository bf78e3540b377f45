/*
 * Flies a product picture from one view to another on an overlay laid over the whole window.
 * initOverlay must run before startAnim, which adds a circular image to that overlay, animates it
 * and removes it when it ends. The image first shows a placeholder and is replaced when Volley
 * delivers the picture.
 */
package com.quabelor.quxiu.anim;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.custom.RoundImageView;

import unnamed.AddCarImageListener;

/**
 * The add-to-cart animation: a round picture of the product flies in an arc from the product's
 * view to the cart button, shrinking on the way. It is drawn on an overlay laid over the window.
 */
public class AddCarAnim {

	private final Activity activity;
	/**
	 * Null until initOverlay, and startAnim uses it without a check.
	 */
	private FrameLayout overlay;

	public AddCarAnim(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Each call adds another full-size overlay to the decor view, so it belongs in a one-time
	 * setup step.
	 */
	public void initOverlay() {
		overlay = new FrameLayout(activity);
		((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * An empty url flies the placeholder picture.
	 */
	public void startAnim(String url, View from, View to) {
		final RoundImageView imageView = new RoundImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The placeholder is set first so something flies even if the url is empty or the load has
		// not finished.
		imageView.setImageResource(R.drawable.place_160x160);
		if (!TextUtils.isEmpty(url)) {
			VolleyTool.getInstance(activity).imageLoader.get(url, new AddCarImageListener(this, imageView));
		}

		// 40dp in pixels; at density 2.0 this is 80px.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, activity.getResources().getDisplayMetrics());
		int[] origin = new int[2];
		// Window positions minus the overlay's own origin give offsets inside the overlay; for
		// example, a view at x 100 and 200 wide with an 80px image gives startX 100 + (200 - 80) /
		// 2 = 160.
		overlay.getLocationInWindow(origin);
		int[] start = new int[2];
		from.getLocationInWindow(start);
		int[] end = new int[2];
		to.getLocationInWindow(end);
		int startX = start[0] - origin[0] + (from.getWidth() - size) / 2;
		int startY = start[1] - origin[1] + (from.getHeight() - size) / 2;
		int endX = end[0] - origin[0] + (to.getWidth() - size) / 2;
		int endY = end[1] - origin[1] + (to.getHeight() - size) / 2;

		// Margins place the image at the start point; the translations below move it relative to
		// there.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.LEFT | Gravity.TOP);
		params.leftMargin = startX;
		params.topMargin = startY;
		overlay.addView(imageView, params);

		// x moves evenly while y speeds up, which bends the path into an arc.
		TranslateAnimation moveX = new TranslateAnimation(0, endX - startX, 0, 0);
		moveX.setInterpolator(new LinearInterpolator());
		TranslateAnimation moveY = new TranslateAnimation(0, 0, 0, endY - startY);
		moveY.setInterpolator(new AccelerateInterpolator());
		// Shrinks to 30% about its own centre, so it stays centred on the path.
		ScaleAnimation shrink = new ScaleAnimation(1f, 0.3f, 1f, 0.3f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// false keeps each child's own interpolator, which the arc needs; the duration set on the
		// set applies 600ms to all three.
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(shrink);
		set.addAnimation(moveX);
		set.addAnimation(moveY);
		set.setDuration(600);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Removal is posted so it runs after the current drawing pass rather than inside
				// the animation callback called during it.
				overlay.post(new Runnable() {
					@Override
					public void run() {
						overlay.removeView(imageView);
					}
				});
			}
		});
		imageView.startAnimation(set);
	}
}
