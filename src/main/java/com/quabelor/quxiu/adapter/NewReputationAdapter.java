/*
 * Binds each Reputation in the list to a review row showing avatar, user name, date, text, a best
 * mark, a five-star rating and up to five thumbnails. getView inflates item_new_reputation only
 * when no recycled row is given, caches its subviews in a ReputationViewHolder kept as the row's
 * tag, and then fills them from the item at that position. Images load through VolleyTool at fixed
 * dp sizes. Tapping a thumbnail passes the review's whole image list and that slot's index to
 * ReputationActivity.showBigPic through an ImageClickListener.
 */
package com.quabelor.quxiu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.activity.ReputationActivity;
import com.quabelor.quxiu.model.ImageInfo;
import com.quabelor.quxiu.model.Reputation;
import com.quabelor.uikit.feature.view.TImageView;

import java.util.List;

import unnamed.DeviceUtil;

public class NewReputationAdapter extends ArrayAdapter<Reputation> {
	
	/**
	 * Typed as ReputationActivity rather than Context so ImageClickListener can call showBigPic.
	 */
	private final ReputationActivity context;
	/**
	 * Shared across getView calls; each call reassigns it before use, so it only ever points at
	 * the row being bound.
	 */
	private ReputationViewHolder holder;

	public NewReputationAdapter(ReputationActivity context, List<Reputation> reputationList) {
		super(context, 0, reputationList);
		this.context = context;
	}

	/**
	 * Captures the slot index and the image list when the row is bound, so a later tap opens the
	 * images of the review shown at that moment.
	 */
	final class ImageClickListener implements View.OnClickListener {

		private int position;
		private List<ImageInfo> images;
		
		public ImageClickListener(int position, List<ImageInfo> images){
			this.position = position;
			this.images = images;
		}

		@Override
		public final void onClick(View v) {
			context.showBigPic(images, position);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View itemView = convertView;
		if (itemView == null) {
			itemView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_new_reputation, null);
			holder = new ReputationViewHolder();
			holder.bestMark = (TextView) itemView.findViewById(R.id.jin);
			holder.photo = (TImageView) itemView
					.findViewById(R.id.reputation_photo);
			holder.userName = (TextView) itemView
					.findViewById(R.id.reputation_user_name);
			holder.date = (TextView) itemView
					.findViewById(R.id.reputatuin_date);
			
			holder.star1 = (TImageView) itemView.findViewById(R.id.star_image1);
			holder.star2 = (TImageView) itemView.findViewById(R.id.star_image2);
			holder.star3 = (TImageView) itemView.findViewById(R.id.star_image3);
			holder.star4 = (TImageView) itemView.findViewById(R.id.star_image4);
			holder.star5 = (TImageView) itemView.findViewById(R.id.star_image5);
			
			holder.content = (TextView) itemView.findViewById(R.id.reputation_content);
			
			holder.image1 = (TImageView) itemView.findViewById(R.id.image1);
			holder.image2 = (TImageView) itemView.findViewById(R.id.image2);
			holder.image3 = (TImageView) itemView.findViewById(R.id.image3);
			holder.image4 = (TImageView) itemView.findViewById(R.id.image4);
			holder.image5 = (TImageView) itemView.findViewById(R.id.image5);
			
			holder.imagesLayout =(LinearLayout) itemView.findViewById(R.id.ll_images);

			// Storing the holder as the tag lets recycled rows skip the findViewById lookups.
			itemView.setTag(holder);
		} else {
			holder = (ReputationViewHolder) itemView.getTag();
		}
		
		Reputation reputation = getItem(position);
		holder.userName.setText(reputation.getUser_name());
		holder.content.setText(reputation.getContent());
		holder.date.setText(reputation.getTime_create());

		// The mark shows for any value other than the string "0", including null, because
		// "0".equals(null) is false.
		if (!"0".equals(reputation.getIs_best())) {
			holder.bestMark.setVisibility(View.VISIBLE);
		} else {
			holder.bestMark.setVisibility(View.GONE);
		}

		if (reputation.getPic() != null) {

			// The tag is set to the avatar URL when one is loaded and cleared to null when the
			// placeholder is used, so it matches the item now bound to this view.
			holder.photo.setTag(reputation.getPic());
			VolleyTool.getInstance(getContext()).displayImageWithSize(reputation.getPic(), holder.photo, DeviceUtil.dp2px(40, getContext()), DeviceUtil.dp2px(40, getContext()));
		} else {
			holder.photo.setTag(null);
			holder.photo.setImageResource(R.drawable.place_100x100);
		}
		
		// A null or empty image list hides the whole strip.
		if (reputation.getImgurl() != null && reputation.getImgurl().size() > 0 ){
			holder.imagesLayout.setVisibility(View.VISIBLE);
			
			// Every thumbnail is requested at 45 dp square, converted to pixels.
			int picSize = DeviceUtil.dp2px(45, getContext());
			
			// Slots 2 to 5 are hidden and all five are reset to the placeholder before loading, so
			// a recycled row does not keep a previous review's pictures. INVISIBLE keeps their
			// space in the strip. Slot 1 stays visible. For example, three images show slots 1 to
			// 3 and leave 4 and 5 invisible.
			holder.image2.setVisibility(View.INVISIBLE);
			holder.image3.setVisibility(View.INVISIBLE);
			holder.image4.setVisibility(View.INVISIBLE);
			holder.image5.setVisibility(View.INVISIBLE);
			
			holder.image1.setImageResource(R.drawable.place_160x160);
			holder.image2.setImageResource(R.drawable.place_160x160);
			holder.image3.setImageResource(R.drawable.place_160x160);
			holder.image4.setImageResource(R.drawable.place_160x160);
			holder.image5.setImageResource(R.drawable.place_160x160);
			
			if (reputation.getImgurl().get(0).getImg() != null){
				holder.image1.setVisibility(View.VISIBLE);
				holder.image1.setTag(reputation.getImgurl().get(0).getImg());
				VolleyTool.getInstance(getContext()).displayImageWithSize(reputation.getImgurl().get(0).getImg(), holder.image1, picSize, picSize);
			} 
			
			// Each later slot checks the list size and then a non-null URL. A null URL leaves that
			// slot invisible, and entries past the fifth are not shown.
			if(reputation.getImgurl().size() > 1){
				if (reputation.getImgurl().get(1).getImg() != null){
					holder.image2.setVisibility(View.VISIBLE);
					holder.image2.setTag(reputation.getImgurl().get(1).getImg());
					VolleyTool.getInstance(getContext()).displayImageWithSize(reputation.getImgurl().get(1).getImg(), holder.image2, picSize, picSize);
				}
			}
			
			if(reputation.getImgurl().size() > 2){
				if (reputation.getImgurl().get(2).getImg() != null){
					holder.image3.setVisibility(View.VISIBLE);
					holder.image3.setTag(reputation.getImgurl().get(2).getImg());
					VolleyTool.getInstance(getContext()).displayImageWithSize(reputation.getImgurl().get(2).getImg(), holder.image3, picSize, picSize);
				}
			}
			
			if(reputation.getImgurl().size() > 3){
				if (reputation.getImgurl().get(3).getImg() != null){
					holder.image4.setVisibility(View.VISIBLE);
					holder.image4.setTag(reputation.getImgurl().get(3).getImg());
					VolleyTool.getInstance(getContext()).displayImageWithSize(reputation.getImgurl().get(3).getImg(), holder.image4, picSize, picSize);
				}
			}
			
			if(reputation.getImgurl().size() > 4){
				if (reputation.getImgurl().get(4).getImg() != null){
					holder.image5.setVisibility(View.VISIBLE);
					holder.image5.setTag(reputation.getImgurl().get(4).getImg());
					VolleyTool.getInstance(getContext()).displayImageWithSize(reputation.getImgurl().get(4).getImg(), holder.image5, picSize, picSize);
				}
			}
			
		} else {
			holder.imagesLayout.setVisibility(View.GONE);
		}

		// Each listener's index matches its slot, so tapping the third thumbnail opens index 2.
		// Listeners are attached even when the list is null or the slot is hidden.
		holder.image1.setOnClickListener(new ImageClickListener(0, reputation.getImgurl()));
		holder.image2.setOnClickListener(new ImageClickListener(1, reputation.getImgurl()));
		holder.image3.setOnClickListener(new ImageClickListener(2, reputation.getImgurl()));
		holder.image4.setOnClickListener(new ImageClickListener(3, reputation.getImgurl()));
		holder.image5.setOnClickListener(new ImageClickListener(4, reputation.getImgurl()));
		
		// The point string is parsed as an int, and a non-numeric or null value throws
		// NumberFormatException. A score of 3 fills stars 1 to 3 and empties 4 and 5. Values
		// outside 1 to 5 leave the star images as they were from the recycled row or the layout.
		switch (Integer.parseInt(getItem(position).getPoint())) {
		case 1:
			holder.star1.setImageResource(R.drawable.starbar_full);
			holder.star2.setImageResource(R.drawable.starbar_empty);
			holder.star3.setImageResource(R.drawable.starbar_empty);
			holder.star4.setImageResource(R.drawable.starbar_empty);
			holder.star5.setImageResource(R.drawable.starbar_empty);
			break;
		case 2:
			holder.star1.setImageResource(R.drawable.starbar_full);
			holder.star2.setImageResource(R.drawable.starbar_full);
			holder.star3.setImageResource(R.drawable.starbar_empty);
			holder.star4.setImageResource(R.drawable.starbar_empty);
			holder.star5.setImageResource(R.drawable.starbar_empty);
			break;
		case 3:
			holder.star1.setImageResource(R.drawable.starbar_full);
			holder.star2.setImageResource(R.drawable.starbar_full);
			holder.star3.setImageResource(R.drawable.starbar_full);
			holder.star4.setImageResource(R.drawable.starbar_empty);
			holder.star5.setImageResource(R.drawable.starbar_empty);
			break;
		case 4:
			holder.star1.setImageResource(R.drawable.starbar_full);
			holder.star2.setImageResource(R.drawable.starbar_full);
			holder.star3.setImageResource(R.drawable.starbar_full);
			holder.star4.setImageResource(R.drawable.starbar_full);
			holder.star5.setImageResource(R.drawable.starbar_empty);
			break;
		case 5:
			holder.star1.setImageResource(R.drawable.starbar_full);
			holder.star2.setImageResource(R.drawable.starbar_full);
			holder.star3.setImageResource(R.drawable.starbar_full);
			holder.star4.setImageResource(R.drawable.starbar_full);
			holder.star5.setImageResource(R.drawable.starbar_full);
			break;
		}

		return itemView;
	}

	/**
	 * Caches one row's subviews, stored as that row's view tag.
	 */
	final class ReputationViewHolder {
		public TextView bestMark;
		public ImageView photo;
		public TextView userName;
		public TextView date;
		public TImageView star1;
		public TImageView star2;
		public TImageView star3;
		public TImageView star4;
		public TImageView star5;
		public TextView content;
		public TImageView image1;
		public TImageView image2;
		public TImageView image3;
		public TImageView image4;
		public TImageView image5;
		
		public LinearLayout imagesLayout;
	}
}
