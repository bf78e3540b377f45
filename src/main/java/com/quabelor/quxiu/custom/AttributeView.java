/*
 * Lays out a product's spec values as bordered, single-line text chips and wraps them into rows
 * using a pixel width budget, with the first spec preselected. setSuXings stores the array and
 * builds the rows at once, so the array must be non-null. Each call appends a fresh set of rows to
 * this layout. Each chip gets an AttributeItemClickListener that holds this view, its spec, the
 * shared list of all chips and the chip itself. Callers register the AttributeOnClickLinstener
 * field to hear about selections.
 */
package com.quabelor.quxiu.custom;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.model.FlashProduct;

import java.util.ArrayList;
import java.util.List;

import unnamed.AttributeItemClickListener;
import unnamed.DeviceUtil;

public class AttributeView extends LinearLayout
{
	private FlashProduct.Spec[] mSuxing;
	private FlashProduct.Spec currentSuxing;    //准备或者正在参数购买的规格
	public FlashProduct.Spec clickSuxing;      //当前点击的规格
	public AttributeOnClickLinstener linstener;   //选择后回调
	private AttributeView attributeView;

	public AttributeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	//外部赋值规格，然后调节界面显示
	public void setSuXings(FlashProduct.Spec[] sx)
	{
		mSuxing = sx;
		initView();
	}

	public void setAttributeOnClickLinstener(AttributeOnClickLinstener linstener)
	{
		this.linstener = linstener;
	}

	//按剩余宽度自动换行排列规格
	private void initView()
	{
		List<View> viewList = new ArrayList<>();
		// Each row's width budget is the screen width minus 56dp, and each chip's estimated width
		// is then subtracted from it.
		int screenWidth = DeviceUtil.getDisplayMetrics2(getContext()).widthPixels;
		int countWidth = screenWidth - DeviceUtil.dp2px(20 + 36, getContext()); //一行可用宽度

		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
		linearLayout.setPadding(0, DeviceUtil.dp2px(12, getContext()), 0, 0);

		List<View> newLineList = new ArrayList<>(); //每添加一行，就加一横向LinearLayout;
		newLineList.add(linearLayout);

		for (int i = 0; i < mSuxing.length; i++)
		{
			final FlashProduct.Spec suxing = mSuxing[i];
			TextView textView = new TextView(getContext());
			// Only the first chip starts selected. The "select" or "unselect" tag records its
			// state alongside the red or gray border and text colour.
			if (i == 0){
				currentSuxing = suxing;
				textView.setTag("select");
				textView.setBackgroundResource(R.drawable.red_border2);
				textView.setTextColor(getResources().getColor(R.color.red));
			}
			else{
				textView.setTag("unselect");
				textView.setBackgroundResource(R.drawable.gray_border2);
				textView.setTextColor(getResources().getColor(R.color.font_light_gray2));
			}
			textView.setPadding(DeviceUtil.dp2px(12, getContext()), DeviceUtil.dp2px(8, getContext()), DeviceUtil.dp2px(12, getContext()), DeviceUtil.dp2px(8, getContext()));

			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			textView.setSingleLine(true);

			textView.setText(suxing.value);
			viewList.add(textView);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(DeviceUtil.dp2px(12, getContext()), 0, 0, 0);
			textView.setLayoutParams(lp);
			Paint paint = textView.getPaint();
			// A chip's estimated width is its measured text plus 32dp. For example, if dp2px(32)
			// returns 64, then 100px of text gives 164px.
			int length = (int) (paint.measureText(suxing.value) + DeviceUtil.dp2px(16 * 2, getContext()));
			countWidth -= length; //一行所剩余的宽度;

			// A chip stays on the current row only if more than 48dp of budget would still remain
			// after it. Otherwise it starts a new row, whose budget already has this chip's width
			// taken off. For example, if 48dp is 96px, 300px left minus a 164px chip leaves 136px
			// and the chip stays; with 200px left, 36px would remain and the chip wraps.
			if (countWidth > DeviceUtil.dp2px(48, getContext())){
				linearLayout.addView(textView);
			}else {
				// The new row's budget restarts from the screen width, with the same 56dp
				// deduction used for the first row.
				countWidth = screenWidth - DeviceUtil.dp2px(20 + 36, getContext()) - length;
				linearLayout = new LinearLayout(getContext());
				linearLayout.setPadding(0, DeviceUtil.dp2px(12, getContext()), 0, 0);
				linearLayout.addView(textView);
				newLineList.add(linearLayout);
			}
			// Every listener gets the same viewList. By the time any click happens, that list
			// holds every chip, including those added later in this loop.
			textView.setOnClickListener(new AttributeItemClickListener(AttributeView.this, suxing, viewList, textView));
		}
		// Rows are attached only after every chip has been placed, and they go after any children
		// this layout already held.
		for (View v : newLineList){
			addView(v);
		}
	}

	/**
	 * Registered via setAttributeOnClickLinstener and called with the chosen spec.
	 */
	public interface AttributeOnClickLinstener
	{
		void onAttributeClick(FlashProduct.Spec sx);
	}

}
