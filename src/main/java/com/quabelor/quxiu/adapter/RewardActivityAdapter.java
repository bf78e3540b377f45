/*
 * Lists promotions as rows with a coloured type badge, a title, and, for gift promotions, a small
 * gift picture and a label. Badge colours cycle through four colours by position. Each row's click
 * listener is chosen by type, and the gift listener receives the adapter and position.
 * showNewCutomDialog builds one non-cancelable dialog on first use and refills it with a
 * promotion's gift name, title and picture on each call.
 */
package com.quabelor.quxiu.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.model.Promotion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RewardCloseClickListener;
import unnamed.RewardEmptyClickListener;
import unnamed.RewardGiftClickListener;
import unnamed.RewardImageListener;

public class RewardActivityAdapter extends ArrayAdapter<Promotion>{
	private Context mContext;
	public ImageView dialogPic;
	private TextView dialog_name;
	private TextView dialog_discribe;
	private ImageView dialogClose;
	public Dialog customerDialog;
	/**
	 * Keys 0 to 3 are filled in the constructor, so position % 4 always finds a colour.
	 */
	private Map<Integer,Integer> map = new HashMap<Integer, Integer>();
	public boolean customerShow = true;

	public RewardActivityAdapter(Context context, List<Promotion> objects) {
		super(context,0,objects);
		mContext = context;
		map.put(0, R.color.activity_1);
		map.put(1, R.color.activity_2);
		map.put(2, R.color.activity_3);
		map.put(3, R.color.activity_4);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_activity_reward, null);
			viewHolder =  new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A type of "gift" shows the first label and any other type the second; getType must not
		// return null.
		viewHolder.getTypeText().setText(getItem(position).getType().equals("gift") ? "满赠" : "满减");
		// For example, row 6 gives 6 % 4 = 2 and the activity_3 colour.
		viewHolder.getTypeText().setBackgroundColor(convertView.getResources().getColor(map.get(position % 4)));
		
		
		// The title view is looked up here rather than through a getter, once per holder.
		if(viewHolder.titleText == null){
			viewHolder.titleText = (TextView) viewHolder.itemView.findViewById(R.id.reward_text);
		}
		viewHolder.titleText.setText(getItem(position).getTitle());

		if(getItem(position).getType().equals("gift")){
			viewHolder.getMinPicture().setVisibility(View.VISIBLE);
			ImageView ivMinPic = viewHolder.getMinPicture();
			// Reads the first gift, so a gift promotion must carry at least one.
			String gift_minpic = getItem(position).getGoods_gift()[0].getGift_minpic();
			viewHolder.getLabel().setVisibility(View.VISIBLE);
			if(getItem(position).getGoods_gift() != null && !TextUtils.isEmpty(gift_minpic)){
				// The placeholder is set first, so a recycled row does not keep the previous
				// picture while the new one loads. The tag records which URL the view now expects.
				ivMinPic.setImageResource(R.drawable.ic_launcher);
				if (gift_minpic != null) {
					ivMinPic.setTag(gift_minpic);
					VolleyTool.getInstance(mContext).displayImageWithFlag(gift_minpic,ivMinPic, false);
				}else {
					ivMinPic.setTag(null);
				}
				
				// The click listener is replaced for every row. Gift rows without a picture get
				// an empty listener.
				convertView.setOnClickListener(new RewardGiftClickListener(this, position));
			}else{
				convertView.setOnClickListener(new RewardEmptyClickListener(this));
			}
		}else{
			// Non-gift rows hide the picture and label, which a recycled gift row may have shown.
			viewHolder.getMinPicture().setVisibility(View.GONE);
			viewHolder.getLabel().setVisibility(View.GONE);
			convertView.setOnClickListener(new RewardEmptyClickListener(this));
		}
		
		return convertView;
	}
	
	/**
	 * Caches the row's child views; each getter looks up its view only while the field is null.
	 */
	public final class ViewHolder{
		View itemView;
		TextView titleText;
		private ImageView minPicture;
		private ImageView label;
		private TextView typeText;
		public ViewHolder(View view){
			itemView = view;
		}
		
		public final ImageView getMinPicture(){
			if(minPicture == null){
				minPicture = (ImageView) itemView.findViewById(R.id.reward_minPicture);
			}
			return minPicture;
		}
		
		public final TextView getTypeText(){
			if(typeText == null){
				typeText = (TextView) itemView.findViewById(R.id.reward_type);
			}
			return typeText;
		}
		
		public final ImageView getLabel(){
			if(label == null){
				label = (ImageView) itemView.findViewById(R.id.reward_label);
			}
			return label;
		}
	}
	
	
	/**
	 * 赠品的点击显示
	 */
	public final void showNewCutomDialog(String newResult,Promotion promotion) {
		// The dialog is built once. The name and rule text are set from the promotion on every
		// call.
		if (customerDialog == null) {
			// Neither back nor a touch outside dismisses the dialog, so only the
			// RewardCloseClickListener on close_zeng closes it. The child views are kept in fields
			// for later calls.
			customerDialog = new Dialog(getContext(), R.style.dialog_loaing2);
			View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_reward, null);
			customerDialog.setContentView(view);
			customerDialog.setCanceledOnTouchOutside(false);
			customerDialog.setCancelable(false);
			dialogClose = (ImageView)view.findViewById(R.id.close_zeng);

			dialogPic = (ImageView)view.findViewById(R.id.reward_img);
			dialog_name = (TextView)view.findViewById(R.id.name_text);
			dialog_discribe = (TextView)view.findViewById(R.id.rule_text);
			dialogClose.setOnClickListener(new RewardCloseClickListener(this));
		} 
		// Reads the promotion's first gift, so it must have one. The method fills the dialog but
		// never calls show().
		dialog_name.setText(promotion.getGoods_gift()[0].getGoods_name());
		dialog_discribe.setText(promotion.getTitle());
		// A non-empty URL is loaded at the picture view's current width and height, both through a
		// RewardImageListener holding the URL and directly into the view. An empty or null URL
		// clears the tag.
		if(!TextUtils.isEmpty(newResult)){
			dialogPic.setTag(newResult);
			VolleyTool.getInstance(getContext()).loadImageWithSize(newResult, dialogPic.getWidth(), dialogPic.getHeight(), new RewardImageListener(this,newResult));
			VolleyTool.getInstance(getContext()).displayImageWithSize(newResult, dialogPic, dialogPic.getWidth(), dialogPic.getHeight());
		}else {
			dialogPic.setTag(null);
		}
	} 

}
