/*
 * Draws a logistics timeline from an array of entries, one row per entry. Row 0 gets green text
 * and a green dot with no line above it, and later rows are gray. The last row gets the long
 * bottom line and no line below its dot. A static isExpand flag decides whether the list is
 * collapsed or expanded, and ExpressExpandListener is attached to the toggle with this adapter.
 */
package com.quabelor.quxiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.model.Express;

import unnamed.ExpressExpandListener;

public class ExpressAdapter extends ArrayAdapter<Express.ExpressEntry>{
	private Express.ExpressEntry[] list;
	private Context context;

	/**
	 * Static, so one value is shared by every ExpressAdapter and outlives any single instance. Its
	 * start value, false, means collapsed.
	 */
	public static boolean isExpand = false;

	public ExpressAdapter(Context context, Express.ExpressEntry[] list) {
		super(context, 0, list);
		this.list = list;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpressViewHolder holder;

		if (convertView == null) {
			holder = new ExpressViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_express_detail, null);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.pointLine1 = (ImageView) convertView.findViewById(R.id.point_line1);
			holder.pointLine2 = (ImageView) convertView.findViewById(R.id.point_line2);
			holder.expandLayout = (RelativeLayout) convertView.findViewById(R.id.rl_expand);
			holder.expandText = (TextView) convertView.findViewById(R.id.tv_expand);

			convertView.setTag(holder);
		} else {
			holder = (ExpressViewHolder) convertView.getTag();
		}


		// A null date clears the text, so a recycled row shows no earlier date.
		if (list[position].date != null)
			holder.date.setText(list[position].date);
		else
			holder.date.setText("");
		// A null content shows a placeholder text rather than an empty line.
		if (list[position].content != null)
			holder.content.setText(list[position].content);
		else
			holder.content.setText("暂无信息");

		// pointLine1 is made INVISIBLE rather than GONE, so the first dot keeps its place while
		// the line above it disappears. Both branches set both dots, the colours and the line,
		// because rows are recycled between positions.
		if (position == 0) {
			holder.content.setTextColor(context.getResources().getColor(R.color.logistics_green));
			holder.date.setTextColor(context.getResources().getColor(R.color.logistics_green));
			convertView.findViewById(R.id.point_green).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.point_gray).setVisibility(View.GONE);
			holder.pointLine1.setVisibility(View.INVISIBLE);

		} else {
			holder.content.setTextColor(context.getResources().getColor(R.color.default_gray_9));
			holder.date.setTextColor(context.getResources().getColor(R.color.default_gray_9));
			convertView.findViewById(R.id.point_green).setVisibility(View.GONE);
			convertView.findViewById(R.id.point_gray).setVisibility(View.VISIBLE);
			holder.pointLine1.setVisibility(View.VISIBLE);
		}

		// With one entry, row 0 is also the last row and gets both the green style and the long
		// bottom line.
		if (position == list.length - 1) {
			convertView.findViewById(R.id.bottom_line_long).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
			holder.pointLine2.setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.bottom_line_long).setVisibility(View.GONE);
			convertView.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
			holder.pointLine2.setVisibility(View.VISIBLE);
		}

		// This block runs after the bottom-line block and overrides it for row 0 when collapsed. A
		// single entry has no toggle. When collapsed, the toggle sits on row 0 and every other row
		// hides its toggle and rl_logistics. When expanded, every row shows rl_logistics and the
		// toggle sits on the last row only.
		if (list.length > 1) {
			if (isExpand) {
				convertView.findViewById(R.id.rl_logistics).setVisibility(View.VISIBLE);
				if (position == list.length - 1) {
					holder.expandLayout.setVisibility(View.VISIBLE);
					holder.expandText.setText("收起详情");
				} else {
					holder.expandLayout.setVisibility(View.GONE);
				}
			} else {
				// Example with 3 entries, collapsed: row 0 shows 展开详情 and the long bottom line,
				// while rows 1 and 2 hide rl_logistics and their toggles.
				if (position == 0) {
					holder.expandLayout.setVisibility(View.VISIBLE);
					holder.expandText.setText("展开详情");
					convertView.findViewById(R.id.bottom_line_long).setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
					convertView.findViewById(R.id.rl_logistics).setVisibility(View.VISIBLE);
				} else {
					holder.expandLayout.setVisibility(View.GONE);
					convertView.findViewById(R.id.rl_logistics).setVisibility(View.GONE);
				}
			}
		} else {
			holder.expandLayout.setVisibility(View.GONE);
		}

		// Set on every row, though the toggle is visible on at most one row.
		holder.expandLayout.setOnClickListener(new ExpressExpandListener(this));

		return convertView;
	}

	final class ExpressViewHolder {
		public TextView content;
		public TextView date;
		public ImageView pointLine1;
		public ImageView pointLine2;
		public RelativeLayout expandLayout;
		public TextView expandText;
	}


}
