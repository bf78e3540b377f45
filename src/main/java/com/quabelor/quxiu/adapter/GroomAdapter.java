/*
 * Feeds a list of commodities to an adapter view as navigation blocks, each made of an image and a
 * name. getView reuses rows through a tag holder, puts a placeholder in the image view and then
 * asks VolleyTool to load the commodity's image URL into it.
 */
package com.quabelor.quxiu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.model.Commodity;

import java.util.List;

public class GroomAdapter extends BaseAdapter {
    private Activity mActivity;
    /**
     * Held by reference, so the count, items and rows follow later changes to this list once the
     * adapter is notified.
     */
    private List<Commodity> mNavList;

    public GroomAdapter(Activity act, List<Commodity> navList) {
        this.mActivity = act;
        this.mNavList = navList;
    }

    @Override
    public int getCount() {
        return mNavList.size();
    }

    @Override
    public Object getItem(int position) {
        return mNavList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavViewHolder holder;
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(
                    R.layout.item_nav_block, null);
            holder = new NavViewHolder();
            holder.navImage = (ImageView) convertView
                    .findViewById(R.id.id_nav_img);
            holder.navText = (TextView) convertView
                    .findViewById(R.id.id_nav_text);
            convertView.setTag(holder);
        } else {
            holder = (NavViewHolder) convertView.getTag();
        }
        Commodity nav = mNavList.get(position);

        // A null entry is skipped, leaving whatever image and name the recycled row last had.
        if (nav != null) {
            // The placeholder is set first so a recycled block does not show another commodity's
            // image while loading.
            holder.navImage.setImageResource(R.drawable.place_160x160);
            VolleyTool.getInstance(mActivity).displayImage(
                    nav
                    .getImageUrl(), holder.navImage);
            holder.navText.setText(nav.getName());
        }

        return convertView;
    }

    /**
     * Fields are package-private and filled once, when the row is inflated.
     */
    final class NavViewHolder {
        ImageView navImage;
        TextView navText;
    }
}
