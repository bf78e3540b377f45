/*
 * Feeds coupon rows to a list view in one of two modes chosen by type. With type 0, the
 * constructor and every notifyDataSetChanged call run init, which sorts the coupons by their
 * useable value into unused, expired and used lists. getItem then maps positions onto those lists
 * in the order unused, used, expired, and getView puts a header on the first row of each group and
 * paints used and expired rows gray. With any other type, rows follow the list order and are all
 * yellow, and setSelected picks one row to paint pink with the selected icon.
 */
package com.quabelor.quxiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.model.Coupon;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

	private List<Coupon> list;
	private Context context;
	/**
	 * Shared across getView calls and replaced on each one, so it only ever refers to the holder
	 * of the row being bound at that moment.
	 */
	private CouponViewHolder holder;
	/**
	 * -1 matches no position, so by default no row is highlighted in the flat mode.
	 */
	private int selected = -1;

	/**
	 * 0 selects grouped mode; getItem and getView only test for 0 versus anything else.
	 */
	private int type;

	private List<Coupon> unUseCoupons;
	private List<Coupon> usedCoupons;
	private List<Coupon> expiredCoupons;

	public CouponAdapter(Context context, List<Coupon> list, int type) {
		this.list = list;
		this.context = context;
		this.type = type;

		// Grouped mode needs the three lists before the first getItem call, since getItem and
		// getView read their sizes. Flat mode never reads them, so they stay null until
		// notifyDataSetChanged runs init.
		if (type == 0)
			init();
	}

	/**
	 * Builds three new lists from the current list on each call, so repeated calls never duplicate
	 * coupons. useable 1 goes to unused, 2 to expired, 3 to used, and any other value to none of
	 * them. A null list leaves the group fields as they were.
	 */
	private void init() {
		if (list != null) {
			unUseCoupons = new ArrayList<Coupon>();
			usedCoupons = new ArrayList<Coupon>();
			expiredCoupons = new ArrayList<Coupon>();
			for (int i = 0; i < list.size(); i++) {
				Coupon coupon = list.get(i);
				switch (coupon.getUseable()) {
				case 1:
					unUseCoupons.add(coupon);
					break;
				case 2:
					expiredCoupons.add(coupon);
					break;
				case 3:
					usedCoupons.add(coupon);
					break;
				}
			}
		}
	}

	@Override
	public int getCount() {
		// Counts the full list in both modes. In grouped mode, positions are resolved against the
		// three groups, whose sizes add up to this count only when every coupon has useable 1, 2
		// or 3.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		if (type != 0) {
			obj = list.get(position);
		} else {
			// grouped order: unused, then used, then expired
			if (position >= (usedCoupons.size() + unUseCoupons.size())) {
				// Example with 2 unused, 3 used and 4 expired: position 6 is at least 5, so it
				// reads expired index 6 - 3 - 2 = 1. Position 3 reads used index 1, and position 1
				// reads unused index 1.
				obj = expiredCoupons.get(position - usedCoupons.size()
						- unUseCoupons.size());
			} else if (position >= unUseCoupons.size()) {
				obj = usedCoupons.get(position - unUseCoupons.size());
			} else {
				obj = unUseCoupons.get(position);
			}
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Coupon coupon = (Coupon) getItem(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_coupon_list, null);
			holder = new CouponViewHolder();
			holder.couponType = (TextView) convertView
					.findViewById(R.id.coupon_type);
			holder.value = (TextView) convertView.findViewById(R.id.value);
			holder.condition = (TextView) convertView
					.findViewById(R.id.condition);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.useCoupon = (TextView) convertView
					.findViewById(R.id.use_coupon);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.couponTypeCount = (LinearLayout) convertView
					.findViewById(R.id.coupon_type_count);
			holder.couponTypeLayout = (RelativeLayout) convertView
					.findViewById(R.id.coupon_type_layout);
			holder.couponLine = convertView.findViewById(R.id.coupon_line);
			holder.unuserText = (TextView) convertView
					.findViewById(R.id.coupon_unuser);
			holder.selectedIcon = (ImageView) convertView
					.findViewById(R.id.coupon_selected);
			holder.typeRight = (ImageView) convertView
					.findViewById(R.id.coupon_type_right);
			holder.typeLeft = (ImageView) convertView
					.findViewById(R.id.coupon_type_left);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}

		// Hidden first on every bind so a recycled row drops any header it had; only the first row
		// of a group makes it visible again below.
		holder.couponType.setVisibility(View.GONE);

		if (type != 0) {
			holder.couponTypeCount.setBackgroundColor(context.getResources()
					.getColor(R.color.coupon_yellow));
			holder.typeLeft.setImageResource(R.drawable.coupon_yellow_left);
			holder.typeLeft.setImageResource(R.drawable.coupon_yellow_left);

			// The highlight compares the adapter position with selected, so it follows the
			// position rather than a particular coupon.
			if (position == selected) {
				holder.couponTypeLayout.setBackgroundColor(context
						.getResources().getColor(R.color.coupon_pink));
				holder.typeRight.setImageResource(R.drawable.coupon_pink_right);
				holder.selectedIcon.setVisibility(View.VISIBLE);
				holder.unuserText.setVisibility(View.GONE);
			} else {
				holder.couponTypeLayout.setBackgroundColor(context
						.getResources().getColor(R.color.coupon_yellow));
				holder.typeRight
						.setImageResource(R.drawable.coupon_yellow_right);
				holder.selectedIcon.setVisibility(View.GONE);
				holder.unuserText.setText("未使用");
				holder.unuserText.setVisibility(View.VISIBLE);
			}
		} else {
			// The size tests stop an empty group from labelling the row where the next group
			// starts. Example with 2 unused, no used and 4 expired: row 0 gets 未使用, row 2 gets
			// 已过期, and the used test fails on its size.
			if (unUseCoupons.size() > 0 && position == 0) {
				holder.couponType.setText("未使用");
				holder.couponType.setVisibility(View.VISIBLE);
			}
			if (usedCoupons.size() > 0
					&& position == unUseCoupons.size() + 0) {

				holder.couponType.setText("已使用");
				holder.couponType.setVisibility(View.VISIBLE);
			}
			if (expiredCoupons.size() > 0
					&& position == unUseCoupons.size() + usedCoupons.size()) {
				holder.couponType.setText("已过期");
				holder.couponType.setVisibility(View.VISIBLE);
			}
			// useable 1 is painted yellow like the flat mode; 2 and 3 share the gray style and
			// differ only in status text. A value outside 1 to 3 leaves the recycled row's colours
			// and status as they were.
			switch (coupon.getUseable()) {
			case 1:
				holder.couponTypeCount.setBackgroundColor(context.getResources()
						.getColor(R.color.coupon_yellow));
				holder.typeLeft.setImageResource(R.drawable.coupon_yellow_left);
				holder.couponTypeLayout.setBackgroundColor(context
						.getResources().getColor(R.color.coupon_yellow));
				holder.typeRight
						.setImageResource(R.drawable.coupon_yellow_right);
				holder.selectedIcon.setVisibility(View.GONE);
				holder.unuserText.setText("未使用");
				holder.unuserText.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.couponTypeCount.setBackgroundColor(context.getResources()
						.getColor(R.color.coupon_gray));
				holder.couponTypeLayout.setBackgroundColor(context
						.getResources().getColor(R.color.coupon_gray));
				holder.typeRight.setImageResource(R.drawable.coupon_gray_right);
				holder.typeLeft.setImageResource(R.drawable.coupon_gray_left);
				holder.unuserText.setText("已过期");
				holder.unuserText.setVisibility(View.VISIBLE);
				holder.selectedIcon.setVisibility(View.GONE);
				break;
			case 3:
				holder.couponTypeCount.setBackgroundColor(context.getResources()
						.getColor(R.color.coupon_gray));
				holder.couponTypeLayout.setBackgroundColor(context
						.getResources().getColor(R.color.coupon_gray));
				holder.typeRight.setImageResource(R.drawable.coupon_gray_right);
				holder.typeLeft.setImageResource(R.drawable.coupon_gray_left);
				holder.unuserText.setText("已使用");
				holder.unuserText.setVisibility(View.VISIBLE);
				holder.selectedIcon.setVisibility(View.GONE);
				break;
			}
		}
		// Null fields clear their text, so a recycled row shows nothing from an earlier coupon.
		if (coupon.getValue() != null) {
			holder.value.setText(coupon.getValue());
		} else {
			holder.value.setText("");
		}
		if (coupon.getCondition() != null) {
			holder.condition.setText("满" + coupon.getCondition() + "可使用");
		} else {
			holder.condition.setText("");
		}
		// The date line needs both a start and an end time but shows only the end time.
		if (coupon.getValid_start_time() != null
				&& coupon.getValid_end_time() != null) {
			holder.date.setText("过期时间: " + coupon.getValid_end_time());
		} else {
			holder.date.setText("");
		}
		if (coupon.getCoupondetail_code() != null) {
			holder.num.setText("优惠编号：" + coupon.getCoupondetail_code());
		} else {
			holder.num.setText("");
		}

		return convertView;

	}

	@Override
	public void notifyDataSetChanged() {
		// init runs before super so the groups match the list when the view asks for rows again.
		// It runs in both modes.
		init();
		super.notifyDataSetChanged();
	}

	/**
	 * Takes an adapter position, or -1 for none, and redraws every row so the old highlight is
	 * cleared.
	 */
	public void setSelected(int selected) {
		this.selected = selected;
		notifyDataSetChanged();
	}

	/**
	 * Caches the row's child views in the view's tag so a recycled row skips the findViewById
	 * lookups.
	 */
	final class CouponViewHolder {

		public TextView couponType;

		public TextView value;
		public TextView condition;
		public TextView date;
		public TextView useCoupon;
		public TextView num;
		public LinearLayout couponTypeCount;
		public RelativeLayout couponTypeLayout;
		public View couponLine;
		public TextView unuserText;
		public ImageView selectedIcon;
		public ImageView typeRight;
		public ImageView typeLeft;
	}
}
