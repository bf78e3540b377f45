/*
 * Draws total circles centred in the view, coloured by index; the setters store a value and ask
 * for a redraw, and setTotal also asks for a new measure because the width depends on the dot
 * count.
 */
package com.quabelor.uikit.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A row of dots, one per page; the dot at index has the focus colour.
 */
public class IndicatorView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private final float gap;
	private int total;
	private int index;
	private int focusColor = Color.RED;
	private int unfocusColor = Color.LTGRAY;

	public IndicatorView(Context context) {
		this(context, null);
	}

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
		// Dots are spaced by one diameter.
		gap = 2 * radius;
	}

	public void setFocusColor(int color) {
		focusColor = color;
		invalidate();
	}

	public void setUnfocusColor(int color) {
		unfocusColor = color;
		invalidate();
	}

	public void setIndex(int index) {
		this.index = index;
		invalidate();
	}

	public void setTotal(int total) {
		this.total = total;
		requestLayout();
		invalidate();
	}

	private float contentWidth() {
		// With radius 6px and gap 12px, three dots give 3*12 + 2*12 = 60px; a total of zero gives
		// 0, so there is no negative gap.
		return total > 0 ? total * 2 * radius + (total - 1) * gap : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize((int) Math.ceil(contentWidth()) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize((int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Starts at the first dot's centre: the offset that centres the row, plus one radius. An
		// index outside 0..total-1 leaves every dot unfocused.
		float x = (getWidth() - contentWidth()) / 2 + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < total; i++) {
			paint.setColor(i == index ? focusColor : unfocusColor);
			canvas.drawCircle(x, y, radius, paint);
			x += 2 * radius + gap;
		}
	}
}
