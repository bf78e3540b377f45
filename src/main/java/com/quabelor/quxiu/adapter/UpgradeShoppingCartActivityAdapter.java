/*
 * Draws a cart item's promotion badges (满赠, 满减, 包邮) inside one row. The constructor reads the
 * promotion type strings and picks what backs the row count. When there is more than one type and
 * one of them is free_ship, it also inserts a free_ship Promotion at the front of the caller's own
 * badge list. With the empty promotions list that UpgradeShoppingCartAdapter passes, getCount
 * yields one row. getView draws every entry of tempPromotions into that row.
 */
package com.quabelor.quxiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.model.Promotion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车适配器
 */
public class UpgradeShoppingCartActivityAdapter extends BaseAdapter{

	private Context context;  
	/**
	 * Backs getCount only when there is more than one type; getItem reads it by position.
	 */
	private List<Promotion> promotions;  
	/**
	 * The entries drawn as badges; getView renders the whole list into each row it binds.
	 */
	private List<Promotion> tempPromotions; 
	private Map<Integer, Integer> map = new HashMap<Integer, Integer>();
	/**
	 * Set true by whichever constructor branch matches types; an empty types array matches none
	 * and leaves it false.
	 */
	private boolean show ;

	private String []strings;

	public UpgradeShoppingCartActivityAdapter(Context context,List<Promotion> promotions,List<Promotion> tempPromotions,String[] types) {
		this.promotions = new ArrayList<Promotion>();
		this.tempPromotions = new ArrayList<Promotion>();
		this.strings = types;
		this.context = context;
		this.tempPromotions = tempPromotions;
		// show has only just been default-initialised to false, so this test reduces to
		// types.length > 1. Example: types {"free_ship","gift"} adds one blank Promotion to
		// promotions, giving one row, and puts a free_ship entry ahead of the gift in
		// tempPromotions.
		if (types.length > 1 && show == false) {  //多个活动类型且尚未显示时
			
			Promotion promotion = new Promotion();
			// The blank Promotion only stands as a row and is added to the caller's list itself.
			promotions.add(promotion);
			this.promotions = promotions;
			if (Arrays.asList(types).contains("free_ship")) {
				Promotion promotion2 = new Promotion();
				promotion2.setType("free_ship");
				promotion2.setTitle("");
				// getView supplies the free_ship badge text itself, so the title stays empty.
				tempPromotions.add(0, promotion2);
			}else {
				
				this.tempPromotions = tempPromotions;
			}

			show  = true;
		} else if (types.length == 1 && Arrays.asList(types).contains("free_ship")) { //只有包邮时
			// The caller's badge list already holds the free_ship entry here, so only the blank
			// row is added.
			promotions.add(new Promotion());
			this.promotions = promotions;
			show = true;
		} else if (types.length == 1 && Arrays.asList(types).contains("free_ship") == false) {//满赠满减时并且没有包邮时
			// Copies the badge entries into promotions, though getCount still returns 1 for a
			// single type.
			promotions.addAll(tempPromotions);
			this.promotions = promotions;
			show = true;
		}
		
		for (int i = 0; i < types.length; i++) {
			new StringBuilder("strings[").append(i).append("]: ").append(types[i]);
		}
		for (Promotion promo : promotions) {
			new StringBuilder("promotions: ").append(promo.toString());
		}
		for (Promotion promo : tempPromotions) {
			new StringBuilder("tempPromotions: ").append(promo.toString());
		}
		
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	@Override
	public int getCount() {
		int i = 0;
		// More than one type gives one row per promotions entry, exactly one type always gives 1,
		// and no types gives 0.
		if (strings.length > 1) {
			i = promotions.size();
		}else if (strings.length == 1) {
			i = 1;
		}
		return i;
	}

	@Override
	public Object getItem(int position) {
		return promotions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PromotionHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_shoppingcart_activity, null);
			holder = new PromotionHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PromotionHolder) convertView.getTag();
		}
		// Recycled rows still hold earlier badges, so the container is emptied before each
		// rebuild.
		holder.getReductionLayout().removeAllViews();
		if (tempPromotions != null && tempPromotions.size() > 0) {
			holder.getGiftSeparate().setVisibility(View.VISIBLE);
			holder.getReductionLayout().setVisibility(View.VISIBLE);
			for (Promotion values : tempPromotions) {
				// Each badge inflates its own layout. gift and discount show the entry's title,
				// free_ship shows fixed text, and any other type keeps the layout's default
				// content.
				LinearLayout layout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.item_shopping_manjian, null);
				if ("gift".equals(values.getType())) {
					((TextView)layout.findViewById(R.id.manjian_image)).setText("满赠");
					layout.findViewById(R.id.manjian_image).setBackgroundResource(R.drawable.shape_manzhen);
					((TextView)layout.findViewById(R.id.manjian_text)).setText(values.getTitle());
				}
				else if ("discount".equals(values.getType())) {
					((TextView)layout.findViewById(R.id.manjian_image)).setText("满减");
					layout.findViewById(R.id.manjian_image).setBackgroundResource(R.drawable.shape_manjian);
					((TextView)layout.findViewById(R.id.manjian_text)).setText(values.getTitle());
				}
				if ("free_ship".equals(values.getType())) {
					((TextView)layout.findViewById(R.id.manjian_image)).setText("包邮");
					layout.findViewById(R.id.manjian_image).setBackgroundResource(R.drawable.shape_baoyou);
					((TextView)layout.findViewById(R.id.manjian_text)).setText("该商品包邮");
				}
				holder.getReductionLayout().addView(layout);
			}
		}else {
			holder.getGiftSeparate().setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Finds the badge container and separator on first use and caches them per row view.
	 */
	public final class PromotionHolder {
		private LinearLayout reductionLayout;
		private View giftSeparate;
		private View rootView;
		
		public PromotionHolder(View rootView){
			this.rootView=rootView;
		}
		
		public final LinearLayout getReductionLayout(){
			if(reductionLayout==null){
				reductionLayout=(LinearLayout) rootView.findViewById(R.id.reduction_layout);
			}
			return reductionLayout;
		}
		
		public final View getGiftSeparate(){
			if(giftSeparate==null){
				giftSeparate=rootView.findViewById(R.id.gift_separate);
			}
			return giftSeparate;
		}
	}

	
}
