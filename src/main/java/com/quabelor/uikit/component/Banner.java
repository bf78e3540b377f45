/*
 * Stacks a full-size ViewPager and a bottom-centred IndicatorView in one FrameLayout. The pager's
 * page-selected callback moves the dot, and setAdapter seeds the dot count and starting dot, so
 * the two stay in step only through these paths.
 */
package com.quabelor.uikit.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.quabelor.quxiu.R;

/**
 * A page-by-page picture pager with a row of dots at its foot that follows the shown page.
 */
public class Banner extends FrameLayout {

	private final ViewPager viewPager;
	private final IndicatorView indicator;

	public Banner(Context context) {
		this(context, null);
	}

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new IndicatorView(context);
		indicator.setFocusColor(getResources().getColor(R.color.banner_focus_color));
		indicator.setUnfocusColor(getResources().getColor(R.color.banner_unfocus_color));
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// 8dp in pixels, truncated by the cast: 16px at density 2, 12px at 1.5.
		params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
		addView(indicator, params);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indicator.setIndex(position);
			}
		});
	}

	public void setAdapter(PagerAdapter adapter) {
		setAdapter(adapter, 0);
	}

	/**
	 * Shows the adapter's pages starting at page index.
	 */
	public void setAdapter(PagerAdapter adapter, int index) {
		viewPager.setAdapter(adapter);
		// The dot count is read once here; if the adapter's count changes later, the dots keep the
		// old total until setAdapter runs again.
		indicator.setTotal(adapter.getCount());
		viewPager.setCurrentItem(index);
		// Needed because setCurrentItem does not call onPageSelected when the item is already
		// current, as with index 0 on a fresh pager.
		indicator.setIndex(index);
	}
}
