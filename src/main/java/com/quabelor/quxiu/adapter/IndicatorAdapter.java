/*
 * Supplies the tab headers and page fragments for an IndicatorViewPager from a list of Tabs.
 * getViewForTab builds each header as a fixed-size TextView showing the tab's name.
 * getFragmentForPage picks the page fragment by the tab's type code and passes it the tab's id,
 * type and url where needed. The pager shows getCount pages, read from the count field.
 */
package com.quabelor.quxiu.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.custom.view.indicator.IndicatorViewPager;
import com.quabelor.quxiu.fragment.MainPageTopFragment;
import com.quabelor.quxiu.fragment.SaleMallFragment;
import com.quabelor.quxiu.model.Tabs;

import java.util.List;

import unnamed.DeviceUtil;

public final class IndicatorAdapter extends IndicatorViewPager.IndicatorPagerAdapter{
	/**
	 * 数量
	 */
	private int count;
	/**
	 * Holds the fragment built by the latest getFragmentForPage call and is what that method
	 * returns, so a type with no matching case gives back the previous page's fragment, or null if
	 * none was built yet.
	 */
	private Fragment fragment;
	/**
	 * context
	 */
	private Context context;
	/**
	 * 数据
	 */
	private List<Tabs> tabs;
	/**
	 * LAYOUT
	 */
	private LayoutInflater inflater;
	/**
	 * 总宽度
	 */
	private int totalWidth;
	/**
	 * 单个宽度
	 */
	private int tabWidth;
	protected IndicatorAdapter() {
		super(null);
	}
	
	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tab_top, container, false);
		}
		TextView textView = (TextView) convertView;
		// Splits the full width into six equal tabs whatever the tab count: for example, a
		// totalWidth of 1080 gives 180 px per tab. The height is 36 dp converted to pixels.
		tabWidth = totalWidth / 6;
		//自适应,tab的个数有6个
		textView.setLayoutParams(new FrameLayout.LayoutParams(tabWidth, DeviceUtil.dp2px(36, context)));
		textView.setText(tabs.get(position).getName());
		textView.setPadding(30, 0, 30, 0);
		return convertView;
	}
	
	/**
	 * 接口回调
	 */
	public interface ItemClickListener {
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		// Type 1 gets a MainPageTopFragment with no arguments. Types 2 and 3 build the same
		// SaleMallFragment with id, type and url arguments.
		switch (tabs.get(position).getType())
		{
			case 1:
				fragment = new MainPageTopFragment();
				break;
			case 2:
				Bundle bundleProductList = new Bundle();
				bundleProductList.putString("id", tabs.get(position).getId());
				bundleProductList.putInt("type", tabs.get(position).getType());
				bundleProductList.putString("url", tabs.get(position).getUrl());
				fragment = new SaleMallFragment();
				fragment.setArguments(bundleProductList);
				break;
			case 3:
				Bundle bundleProduct = new Bundle();
				bundleProduct.putString("id", tabs.get(position).getId());
				bundleProduct.putInt("type", tabs.get(position).getType());
				bundleProduct.putString("url", tabs.get(position).getUrl());
				fragment = new SaleMallFragment();
				fragment.setArguments(bundleProduct);
				break;
		}
		return fragment;
	}
}
