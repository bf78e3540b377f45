/*
 * Adapts a list of Express shipments for a sticky-header list in which every row is its own
 * section. Each header shows the company name and tracking number above a product list. Each row
 * body holds a nested list built from that shipment's data.
 */
package com.quabelor.quxiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.custom.ChildListView;
import com.quabelor.quxiu.model.Express;
import com.quabelor.quxiu.model.Product;
import com.quabelor.widget.stickylist.StickyListHeadersAdapter;

import java.util.List;

public class StickyListAdapter extends ArrayAdapter<Express> implements StickyListHeadersAdapter {
	private List<Express> list;
	private Context mContext;
	private ExpressAdapter adapter;
	private Product [] products;
	/**
	 * resource only reaches ArrayAdapter; getView and getHeaderView inflate their own layouts.
	 */
	public StickyListAdapter(Context context, int resource,List<Express> objects,Product[] products) {
		super(context, resource,objects);
		list = objects;
		this.products = products;
		mContext = context;
		this.mContext = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		
		
		View view;
		new StringBuilder().append(position);
		if (convertView == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_conten_express, null);
		} else {
			view = convertView;
		}
		ChildListView listView = (ChildListView) (view.findViewById(R.id.list));
		// A new ExpressAdapter is built on every bind, and the field keeps only the latest one.
		adapter = new ExpressAdapter(mContext, list.get(position).getData());
		listView.setAdapter(adapter);
	
		return view;
	}

	@Override
	public Express getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder holder;
		View view;
		new StringBuilder().append(position);
		if(convertView == null){
			holder = new HeaderHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_express_head, null);
			holder.expressName = (TextView) view.findViewById(R.id.express_name);
			holder.num = (TextView) view.findViewById(R.id.num);
			holder.list = (ChildListView) view.findViewById(R.id.list);
			
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (HeaderHolder) view.getTag();
		}
		// Every header gets a fresh OrderProductAdpater over the same products array, with its
		// lines hidden, so all sections list the same products.
		OrderProductAdpater adpater = new OrderProductAdpater(mContext, products, false);
		adpater.setIsHideLine(true);
		holder.list.setAdapter(adpater);
		
		
		// Null values clear the recycled header's previous text.
		if(list.get(position).getNu() != null){
			holder.num.setText(list.get(position).getNu());
		}else{
			holder.num.setText("");
		}
		if(list.get(position).getCom_name() != null){
			holder.expressName.setText(list.get(position).getCom_name());
		}else{
			holder.expressName.setText("");
		}
		return view;
	}

	@Override
	public long getHeaderId(int position) {
		return position;

	}
	
	
	/**
	 * Holds the header's three child views, found once when the header is first inflated.
	 */
	private final class HeaderHolder{
		public TextView expressName;
		public TextView num;
		public ChildListView list;
	}
}
