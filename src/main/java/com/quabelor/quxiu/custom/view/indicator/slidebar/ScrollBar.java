package com.quabelor.quxiu.custom.view.indicator.slidebar;

import android.view.View;

/**
 * Placement options for the bar; getGravity returns one of these.
 */
public interface ScrollBar {

	enum Gravity {
		TOP, TOP_FLOAT, 
		BOTTOM, BOTTOM_FLOAT, 
		Gravity, CENTENT_BACKGROUND // 指示器居中, 背景宽度 = item
	};
	
	View getBarView();

	/**
	 * 计算滑动条长度
	 * 
	 * @param index
	 */
	int getBarLength(int index);
	
	/**
	 * 滑动条初始位移偏量
	 * 
	 * @param index
	 */
	int getBarOffset(int index);

	Gravity getGravity();

}
