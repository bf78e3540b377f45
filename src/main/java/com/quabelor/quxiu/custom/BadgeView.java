package com.quabelor.quxiu.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A count badge drawn over a corner of a target view. The target is wrapped in a FrameLayout in
 * its place (it keeps its id and its layout params move to the wrapper), and the badge sits in
 * that frame. Hidden until show().
 */
public class BadgeView extends TextView {

	private final int margin;

	public BadgeView(Context context, View target) {
		super(context);
		margin = dip(3);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setTypeface(Typeface.DEFAULT_BOLD);
		setGravity(Gravity.CENTER);
		setMinWidth(dip(16));
		setPadding(dip(4), 0, dip(4), 0);
		setBadgeBackgroundColor(Color.RED);
		setVisibility(GONE);

		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams params = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(context);
		parent.addView(container, index, params);
		container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dip(16)));
		setBadgePosition(2);
	}

	private int dip(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * 1 top left, 2 top right, 3 bottom left, 4 bottom right.
	 */
	public void setBadgePosition(int position) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.gravity = (position <= 2 ? Gravity.TOP : Gravity.BOTTOM)
				| (position % 2 == 1 ? Gravity.LEFT : Gravity.RIGHT);
		params.setMargins(margin, margin, margin, margin);
		setLayoutParams(params);
	}

	public void setBadgeBackgroundColor(int color) {
		GradientDrawable background = new GradientDrawable();
		background.setColor(color);
		background.setCornerRadius(dip(8));
		setBackgroundDrawable(background);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
