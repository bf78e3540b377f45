/*
 * Builds a white bar in code from three TextViews inside a RelativeLayout: a back label pinned
 * left, a single-line title centred on the whole bar and a right label pinned right. The
 * constructor reads android:text and the TitleBar styleable attributes first, then creates the
 * views and wires their clicks. The back click finishes the hosting activity; the right click goes
 * to the listener set through setOnRightClickListener. Visibility is set last from the attributes
 * and can be changed later with the show and hide methods.
 */
package com.quabelor.quxiu.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabelor.quxiu.R;

/**
 * Title bar: a back button on the left that finishes the activity, the title in the middle and a
 * text button on the right. In layouts android:text is the title and app:rightText, app:showLeft
 * and app:showRight set up the buttons; the right one shows by default only when it has a text.
 */
public class TitleBar extends RelativeLayout {

	private TextView leftView;
	private TextView titleView;
	private TextView rightView;
	private OnRightClickListener onRightClickListener;

	public TitleBar(Context context) {
		this(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// android:text is read on its own because it is not in the TitleBar styleable; index 0 is
		// the only attribute asked for.
		TypedArray text = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
		CharSequence title = text.getText(0);
		text.recycle();
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
		String rightText = array.getString(R.styleable.TitleBar_rightText);
		boolean showLeft = array.getBoolean(R.styleable.TitleBar_showLeft, true);
		// Without app:showRight, the right label shows only when app:rightText was given.
		boolean showRight = array.getBoolean(R.styleable.TitleBar_showRight, rightText != null);
		array.recycle();

		setBackgroundColor(getResources().getColor(R.color.white));
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());

		leftView = newButton("返回", padding);
		LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		leftParams.addRule(ALIGN_PARENT_LEFT);
		addView(leftView, leftParams);

		// rightText may be null, which gives an empty label, hidden by default as above.
		rightView = newButton(rightText, padding);
		LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rightParams.addRule(ALIGN_PARENT_RIGHT);
		addView(rightView, rightParams);

		// The title is centred on the whole bar, not between the two labels.
		titleView = new TextView(context);
		titleView.setTextColor(getResources().getColor(R.color.default_black));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setSingleLine(true);
		titleView.setText(title);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(CENTER_IN_PARENT);
		addView(titleView, titleParams);

		leftView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an Activity context is finished; other contexts make the back label do
				// nothing.
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});
		rightView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, taps on the right label are ignored.
				if (onRightClickListener != null) {
					onRightClickListener.onRightClick();
				}
			}
		});
		// Visibility is set after the listeners, from the attribute values read at the top.
		leftView.setVisibility(showLeft ? VISIBLE : GONE);
		rightView.setVisibility(showRight ? VISIBLE : GONE);
	}

	/**
	 * Shared look of the two side labels: centred 15sp text with the given padding on the left and
	 * right only.
	 */
	private TextView newButton(String text, int padding) {
		TextView button = new TextView(getContext());
		button.setGravity(Gravity.CENTER);
		button.setPadding(padding, 0, padding, 0);
		button.setTextColor(getResources().getColor(R.color.default_black));
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		button.setText(text);
		return button;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * Returns "" rather than null when no title was set.
	 */
	public String getTitle() {
		return titleView.getText().toString();
	}

	public void showLeft() {
		leftView.setVisibility(VISIBLE);
	}

	public void hideLeft() {
		leftView.setVisibility(GONE);
	}

	public void showRight() {
		rightView.setVisibility(VISIBLE);
	}

	public void hideRight() {
		rightView.setVisibility(GONE);
	}

	public void setOnRightClickListener(OnRightClickListener listener) {
		onRightClickListener = listener;
	}

	public interface OnRightClickListener {
		void onRightClick();
	}
}
