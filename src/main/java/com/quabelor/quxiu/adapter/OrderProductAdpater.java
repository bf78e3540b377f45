/*
 * Binds an array of Product objects to order rows showing image, name, attribute text, quantity
 * and unit price. In order-list mode with more than one product, the isExpand flag decides the
 * layout. When collapsed, only the first row shows details, under a bar reading "查看全部N件商品". When
 * expanded, every row shows details and the last row carries a "收起" bar. The bar's click goes to
 * OrderProductExpandListener, and each row's click goes to OrderItemClickListener, both of which
 * receive this adapter. The bottom lines are chosen per row, with a final rule for the last row.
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

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.model.Product;

import unnamed.OrderItemClickListener;
import unnamed.OrderProductExpandListener;
import unnamed.PriceFormatter;

public class OrderProductAdpater extends ArrayAdapter<Product> {

    /**
     * Read by getView, so changing it only shows after the rows are bound again.
     */
    public boolean isExpand = false;
    /**
     * When true, the last row hides both its short and long bottom lines.
     */
    private boolean isHideLine = false;

    /**
     * The same array is handed to ArrayAdapter; getCount reads its length directly.
     */
    private Product[] list;
    public ItemOnClick itemOnClick;
    /**
     * Without it, the expand bar is always hidden and the collapse rules are skipped.
     */
    private boolean isOrderList;
    /**
     * 上下文对象
     */
    private Context context;

    public OrderProductAdpater(Context context, Product[] list,
                               ItemOnClick itemOnClick, boolean isOrderList) {
        super(context, 0, list);
        this.list = list;
        this.itemOnClick = itemOnClick;
        this.context = context;
        this.isOrderList = isOrderList;
    }

    public OrderProductAdpater(Context context, Product[] list, boolean isOrderList) {
        super(context, 0, list);
        this.list = list;

        this.context = context;
        this.isOrderList = isOrderList;
    }

    public void setIsHideLine(boolean isHideLine) {
        this.isHideLine = isHideLine;
    }

    /**
     * Count comes straight from the array's length.
     */
    public int getCount() {
        return list.length;
    }

    /**
     * Filled once with findViewById when a row is inflated, then reused through the row's tag.
     */
    final class OrderProductViewHolder {
        ImageView productImage;
        TextView nameText;
        TextView paramText;
        TextView numText;
        TextView priceText;
        RelativeLayout expandLayout;
    }

    public interface ItemOnClick {
        void onItemClick(int position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Product goods = getItem(position);
        OrderProductViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_product, null);
            viewHolder = new OrderProductViewHolder();
            convertView.setTag(viewHolder);

            viewHolder.productImage = (ImageView) convertView
                    .findViewById(R.id.product_img);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
            viewHolder.paramText = (TextView) convertView.findViewById(R.id.parm);
            viewHolder.numText = (TextView) convertView.findViewById(R.id.num);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.price);
            viewHolder.expandLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_goods_expand);

        } else {
            viewHolder = (OrderProductViewHolder) convertView.getTag();
        }

        if (isOrderList) {
            if (list.length > 1) {
                // Expanded: every row shows its details; only the last row shows the bar with "收起"
                // and swaps the short line for the long one.
                if (isExpand) {
                    if (position == list.length - 1) {
                        viewHolder.expandLayout.setVisibility(View.VISIBLE);
                        ((TextView) convertView.findViewById(R.id.tv_goods_expand)).setText("收起");
                        convertView.findViewById(R.id.rl_good_detail).setVisibility(View.VISIBLE);
                        convertView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
                        convertView.findViewById(R.id.bottom_line_long).setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.expandLayout.setVisibility(View.GONE);
                        convertView.findViewById(R.id.rl_good_detail).setVisibility(View.VISIBLE);
                        convertView.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
                        convertView.findViewById(R.id.bottom_line_long).setVisibility(View.GONE);
                    }
                } else {
                    // Collapsed: row 0 shows its details and the bar; with 3 products the bar
                    // reads "查看全部3件商品", and rows 1 and 2 hide their details entirely.
                    if (position == 0) {
                        viewHolder.expandLayout.setVisibility(View.VISIBLE);
                        ((TextView) convertView.findViewById(R.id.tv_goods_expand)).setText("查看全部" + list.length + "件商品");
                        convertView.findViewById(R.id.rl_good_detail).setVisibility(View.VISIBLE);
                        convertView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
                        convertView.findViewById(R.id.bottom_line_long).setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.expandLayout.setVisibility(View.GONE);
                        convertView.findViewById(R.id.rl_good_detail).setVisibility(View.GONE);
                    }
                }
            } else {
                // A single product never gets the bar, and its one row uses the long line.
                viewHolder.expandLayout.setVisibility(View.GONE);
                if (position == list.length - 1) {
                    convertView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
                    convertView.findViewById(R.id.bottom_line_long).setVisibility(View.VISIBLE);
                }
            }
            // The listener is attached on every bind in order-list mode, even when the bar is
            // hidden.
            viewHolder.expandLayout.setOnClickListener(new OrderProductExpandListener(this));
        } else {
            viewHolder.expandLayout.setVisibility(View.GONE);
        }

        // 长线短线
        if (position == list.length - 1) {
            if (isHideLine) {
                convertView.findViewById(R.id.bottom_line_long).setVisibility(View.GONE);
                convertView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.bottom_line_long).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
            }
        }

        if (goods != null) {
            viewHolder.nameText.setText(goods.getName());
        }

        // The attr_name block below sets paramText in both of its cases, so the text finally shown
        // is attr_name or empty.
        if (goods.getAttr_str() != null) {
            viewHolder.paramText.setText(goods.getAttr_str());
        }

        // Loads the image with the flag false when a URL exists; otherwise it clears the tag and
        // shows the placeholder, so a recycled row drops the old picture.
        if (getItem(position).getImage() != null) {
            viewHolder.productImage.setTag(getItem(position).getImage());
            VolleyTool.getInstance(getContext()).displayImageWithFlag(getItem(position).getImage(), viewHolder.productImage, false);
        } else {
            viewHolder.productImage.setTag(null);
            viewHolder.productImage.setImageResource(R.drawable.place_160x160);
        }

        if (goods.getAttr_name() != null && !goods.getAttr_name().equals("")) {
            viewHolder.paramText.setText("" + goods.getAttr_name());
        } else {
            viewHolder.paramText.setText("");
        }


        // The quantity shows as, for example, "x  2"; when it is null, a recycled row keeps its
        // old text.
        if (goods.getNumber() != null) {
            viewHolder.numText.setText("x  " + goods.getNumber());
        }
        viewHolder.priceText.setText("￥" + PriceFormatter.format(goods.getUnit_price()));
        // A new listener carrying this row's position is attached on each bind.
        convertView.setOnClickListener(new OrderItemClickListener(this,position));

        return convertView;
    }
}
