/*
 * Shows discover entries as rows with an icon, a title and a description. getView reuses rows
 * through a tag holder, loads the icon by URL through VolleyTool and attaches a click listener
 * bound to the row's item. It hides the divider only under the last row.
 */
package com.quabelor.quxiu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.model.DiscoverItem;

import java.util.List;

import unnamed.DiscoverClickListener;

/**
 * 发现广场 适配器
 */
public class DiscoverAdapter extends ArrayAdapter<DiscoverItem> {
	/**
	 * The same list handed to the superclass; getView reads it directly to pick the item and to
	 * spot the last row.
	 */
	private List<DiscoverItem> list;
	public Activity activity;

	public DiscoverAdapter(Activity act, List<DiscoverItem> list) {
		super(act, 0, list);
		this.activity = act;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiscoverViewHolder holder;
		DiscoverItem item = list.get(position);
		if (convertView == null) {
			holder = new DiscoverViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.listitem_discover, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.title = (TextView) convertView.findViewById(R.id.text);
			holder.desc = (TextView) convertView.findViewById(R.id.desc);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			holder.discoverLayout = (RelativeLayout) convertView.findViewById(R.id.rl_discover);
			convertView.setTag(holder);
		} else {
			holder = (DiscoverViewHolder) convertView.getTag();
		}

		holder.title.setText(item.getTitle());
		holder.desc.setText(item.getDesc());
		VolleyTool.getInstance(activity).displayImage(item.getIcon(),
				holder.icon);
		// A new listener is set on every bind so a recycled row never keeps the item of an earlier
		// position.
		holder.discoverLayout.setOnClickListener(new DiscoverClickListener(this, item));

		// Both branches set the divider, because a recycled view that was the last row would
		// otherwise keep it hidden at another position.
		if (position == list.size() - 1)
			convertView.findViewById(R.id.line).setVisibility(View.GONE);
		else
			convertView.findViewById(R.id.line).setVisibility(View.VISIBLE);

		return convertView;
	}

	public final class DiscoverViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView desc;
		public ImageView arrow;
		public RelativeLayout discoverLayout;
	}

}
