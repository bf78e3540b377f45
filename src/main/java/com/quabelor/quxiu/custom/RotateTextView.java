/*
 * TextView whose content is drawn rotated by mRotate degrees about its centre. Only the
 * two-argument constructor reads the angle (styleable index 0), so the other constructors draw it
 * unrotated.
 */
package com.quabelor.quxiu.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.ViewAttrs;

/**
 * 画布整体旋转的TextView
 *
 */
public class RotateTextView extends TextView {
	private float mRotate;

	public RotateTextView(Context context) {
		super(context);
	}

	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs,
				ViewAttrs.Styleable.RotateTextView);
		parseAttributes(array);

	}

	public RotateTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rotation is applied before super.onDraw so the superclass text is turned. The view's
		// bounds and touch area are not rotated.
		canvas.rotate(mRotate, getWidth() / 2, getHeight() / 2);
		super.onDraw(canvas);
	}
	private void parseAttributes(TypedArray array) {
		mRotate = array.getFloat(0, mRotate);
		array.recycle();
	}
}
