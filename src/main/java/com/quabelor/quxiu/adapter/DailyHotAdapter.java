/*
 * Binds a list of hot goods to RecyclerView cards. onCreateViewHolder inflates each card, caches
 * its views and sets the strike-through once. onBindViewHolder then fills the views for each
 * position: it stores the good's target URL in the image view's tag for the click listener,
 * requests the image through the shared Volley image loader and derives a discount label from the
 * two price strings.
 */
package com.quabelor.quxiu.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.model.HotGood;

import java.util.List;

import unnamed.DailyHotClickListener;
import unnamed.DailyHotImageListener;
import unnamed.PriceFormatter;

public class DailyHotAdapter extends RecyclerView.Adapter<DailyHotAdapter.ViewHolder> {

    public Context ctx;
    private LayoutInflater mInflater;
    /**
     * Held by reference: the item count and the bound rows follow this list, so changes to it only
     * show after a notify call.
     */
    private List<HotGood> mData;


    public DailyHotAdapter(Context ctx, List<HotGood> data) {
        this.ctx = ctx;
        mInflater = LayoutInflater.from(ctx);
        mData = data;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the card take the parent's layout
        // params while RecyclerView adds the view itself.
        View view = mInflater.inflate(R.layout.fragment_daily_hot,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.daily_hot_image_view = (ImageView)view.findViewById(R.id.daily_hot_pro_img);
        viewHolder.currentPrice = (TextView)view.findViewById(R.id.dh_current_price);
        viewHolder.originalPrice = (TextView)view.findViewById(R.id.dh_original_price);
        viewHolder.discount = (TextView)view.findViewById(R.id.dh_discount);
        // Strike-through is added to the paint's existing flags. It is done once
        // here because every original price is shown struck through.
        viewHolder.originalPrice.setPaintFlags(viewHolder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.name = (TextView) view.findViewById(R.id.id_daily_hot_product_name);
        return viewHolder;

   }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final HotGood hotGood = mData.get(position);
        // The tag is where the row keeps its target URL, on the same view that gets the click
        // listener.
        holder.daily_hot_image_view.setTag(hotGood.getTargetUrl()); //target url

        // Both listeners get this adapter; the image listener also gets the holder and position of
        // this bind.
        holder.daily_hot_image_view.setOnClickListener(new DailyHotClickListener(this));

        // daily hot image
        VolleyTool.getInstance(ctx).imageLoader.get(hotGood.getImageUrl(),
                new DailyHotImageListener(this, holder, position));

        // Both prices are shown as the raw strings from the model, with different currency
        // prefixes.
        holder.currentPrice.setText("RMB " + hotGood.getPrice());
        holder.originalPrice.setText("¥" + hotGood.getOriginal_price());
        // Discount is 10 × price / original price. Example: 60 / 100 gives 6.0 折. parseDouble
        // throws on null or non-numeric prices, which leave the discount empty. An original price of 0 yields Infinity or NaN.
        String temp;
        try {
            temp = PriceFormatter.formatDiscount(""
                    + 10.0 * Double.parseDouble(hotGood.getPrice()) / Double.parseDouble(hotGood.getOriginal_price())) + " 折";
        } catch (NumberFormatException | NullPointerException e) {
            temp = "";
        }

        holder.discount.setText(temp);
        holder.name.setText(hotGood.getName());

    }

    @Override
    public int getItemCount() {
        // mData must not be null, since its size is read directly.
        return mData.size();
    }

    /**
     * Only the image field is public; the text fields are package-private. All of them are filled
     * in onCreateViewHolder, not in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView daily_hot_image_view;
        TextView currentPrice,originalPrice,discount,name;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
