/*
 * Array adapter over a coupon list that keeps its own reference to the list; getView returns
 * whatever recycled view it receives, without binding any coupon to it.
 */
package com.quabelor.quxiu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.quabelor.quxiu.model.Coupon;

import java.util.List;

/**
 * 使用奖券,券列表的适配器
 */
public class UseCouponAdapter extends ArrayAdapter<Coupon>{

	private List<Coupon> coupons;

	public UseCouponAdapter(Context context, List<Coupon> coupons) {
		super(context, 0, coupons);
		this.coupons = coupons;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
	
	 
}
