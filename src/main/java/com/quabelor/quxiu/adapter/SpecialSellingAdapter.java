/*
 * Shows banner or brand tiles as list rows, one image each, sized from the screen width. Every
 * item must be a Banner, and the type string picks which image URL getter is read.
 */
package com.quabelor.quxiu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.model.Banner;

import java.util.List;

public class SpecialSellingAdapter extends BaseAdapter{

	private List<?> items;
	private Context context;
	private String type;
	/**
	 * type is compared in getView, so it must not be null; values other than "baners" and "bands"
	 * show no image. context must be an Activity, because getView casts it to read the screen
	 * width.
	 */
	public SpecialSellingAdapter(Context context,List<?> items,String type){
		this.context = context;
		this.items = items;
		this.type = type;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_special_selling, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		Banner banner = (Banner) items.get(position);
		if(holder.nameText == null){
			holder.nameText = (TextView) holder.itemView.findViewById(R.id.special_text_name);
		}
		// The name text is hidden on every row.
		holder.nameText.setVisibility(View.GONE);
		if(type.equals("baners")){
			if(banner.getImageUrl() != null){
				VolleyTool.getInstance(context).displayImage(banner.getImageUrl(), holder.getButtonLogo());
			}
		}else if(type.equals("bands")){
			if(banner.getImgurl() != null){
				VolleyTool.getInstance(context).displayImage(banner.getImgurl(), holder.getButtonLogo());
			}
		}
		// Tile width is half of the screen width less 90 pixels, and the height keeps a 293:175
		// ratio. A 1080-pixel screen gives 495 wide and 495 * 175 / 293 = 295 high after integer
		// division. The layout params are changed in place.
		int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		if(holder.layout == null){
			holder.layout = (LinearLayout) holder.itemView.findViewById(R.id.special_selling_layout);
		}
		ViewGroup.LayoutParams layoutParams = holder.layout.getLayoutParams();
		int ourWidth = screenWidth - 90;
		layoutParams.width = ourWidth/2;
		
		layoutParams.height = ((screenWidth-90)/2 * 175)/293;
		return convertView;
	}
	/**
	 * Caches row views: buttonLogo is looked up lazily by its getter, while getView fills nameText
	 * and layout on first use.
	 */
	final class ViewHolder{
		TextView nameText;
		private ImageView buttonLogo;
		LinearLayout layout;
		View itemView;
		public ViewHolder(View view){
			itemView = view;
		}
		
		public final ImageView getButtonLogo(){
			if(buttonLogo == null){
				buttonLogo = (ImageView)itemView.findViewById(R.id.special_button_logo);
			}
			return buttonLogo;
		}
	}

}
