/*
 * TextView that draws its normal text, then the current Date string in red, antialiased 30px text
 * on a canvas rotated 30 degrees about its top-left corner. Construction posts a
 * MyTextViewRefresher holding this view.
 */
package com.quabelor.quxiu.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import java.util.Date;

import unnamed.MyTextViewRefresher;

public class MyTextView extends TextView {
	private Paint mPaint;
	public MyTextView(Context context) {
		super(context);
		initPaint();
		post(new MyTextViewRefresher(this));
	}

	private void initPaint() {
		mPaint = new Paint();
		mPaint.setColor(Color.RED);
		mPaint.setTextSize(30);
		mPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.rotate(30);
		canvas.drawText(new Date().toString(), 30, 30, mPaint);
	}
}
