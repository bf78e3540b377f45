/*
 * Shows the goods being ordered from a cart as one flat list with three row kinds: a shop title, a
 * product and a gift. init walks each shop's products, keeps only selected and valid ones, and
 * puts each one's gift-promotion gifts right after it; a shop that ends up with no products loses
 * its title row. items therefore always has every product preceded by its shop title or by earlier
 * rows of the same shop, and every gift by its product or by other gifts. getView inflates a
 * layout per row kind and uses the neighbouring rows' kinds to pick which separators and tags to
 * show. notifyDataSetChanged is overridden to rebuild items from list before the list view
 * redraws.
 */
package com.quabelor.quxiu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.model.CartProduct;
import com.quabelor.quxiu.model.Goods_gift;
import com.quabelor.quxiu.model.NewCartProducts;
import com.quabelor.quxiu.model.Promotion;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceUtil;

public class CartOrderAdapter extends BaseAdapter {

  private Context context;
  private List<NewCartProducts> list;
  private List<CartItem> items;
  private LayoutInflater mInflater;

  /**
   * One field shared by all calls; getView reassigns it to the current row's holder before any
   * use.
   */
  private CartViewHolder holder;

  /**
   * The three type values must stay 0 to 2, because getViewTypeCount returns 3 and getItemViewType
   * returns these values.
   */
  private static final int TITLE = 0;
  private static final int PRODUCT = 1;
  private static final int GIFT = 2;


  public CartOrderAdapter(Context context, List<NewCartProducts> list) {
    this.list = list;
    this.context = context;
    mInflater = LayoutInflater.from(context);
    items = new ArrayList<CartItem>();
    init();
  }

  // flattens shops, valid products and their gifts into one row list
  private void init() {
    // Cleared because notifyDataSetChanged calls init again on the same list.
    items.clear();
    for (int i = 0; i < list.size(); i++) {
      // Index where this shop's title goes; e.g. a shop whose only ticked product has a gift
      // promotion with two gifts adds TITLE, PRODUCT, GIFT, GIFT, while a shop with nothing ticked
      // leaves only the title, which is removed below.
      int title = items.size();
      items.add(new CartItem(TITLE, list.get(i)));
      CartProduct[] cartProducts = list.get(i).getOrders();
      if (cartProducts != null) {
        for (int j = 0; j < cartProducts.length; j++) {
          // Only the ticked items are ordered.
          if (!cartProducts[j].getIsSelect()) {
            continue;
          }
          // An invalid product gets no row, and its gift promotions add no gift rows.
          if (!cartProducts[j].getIsValid()) {
            continue;
          }
          items.add(new CartItem(PRODUCT, cartProducts[j]));
          Promotion[] promotions = list.get(i).getOrders()[j].getPromotions();
          if (promotions != null) {
            for (int k = 0; k < promotions.length; k++) {
              // Only promotions of type "gift" add rows, one per Goods_gift entry, placed right
              // after their product.
              if ("gift".equals(promotions[k].getType())) {
                Goods_gift[] goods_gift = promotions[k].getGoods_gift();
                if (goods_gift != null) {
                  for (int l = 0; l < goods_gift.length; l++) {
                    items.add(new CartItem(GIFT, goods_gift[l]));
                  }
                }
              }
            }
          }
        }
      }
      // A shop with nothing to order gets no title.
      if (items.size() == title + 1) {
        items.remove(title);
      }
    }
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the row's payload: NewCartProducts for a title, CartProduct for a product,
    // Goods_gift for a gift.
    return items.get(position).data;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    return items.get(position).type;
  }

  @Override
  public int getViewTypeCount() {

    return 3;
  }

  @Override
  public View getView(int position, View view, ViewGroup viewGroup) {
    int type = getItemViewType(position);
    // The list view only hands back a recycled view of the same type, so its holder already has
    // the fields that the switch below fills in.
    if (view == null) {
      holder = new CartViewHolder();
      switch(type) {
        case TITLE:
          view = mInflater.inflate(R.layout.item_cart_order_title, null);
          holder.titleLine = (View) view.findViewById(R.id.order_title_line);
          holder.titleText = (TextView) view.findViewById(R.id.cart_order_title);
          break;
        case PRODUCT:
          view = mInflater.inflate(R.layout.item_cart_order_product, null);
          holder.productTopLine = (View) view.findViewById(R.id.order_product_top_line);
          holder.productImage = (ImageView) view.findViewById(R.id.order_product_image);
          holder.productName = (TextView) view.findViewById(R.id.order_product_name);
          holder.productSuxing = (TextView) view.findViewById(R.id.order_product_suxing);
          holder.promotionsLayout = (LinearLayout) view.findViewById(R.id.order_promotions);
          holder.promotionsDiscount = (TextView) view.findViewById(R.id.order_promotions_discount);
          holder.promotionsGift = (TextView) view.findViewById(R.id.order_promotions_gift);
          holder.promotionsFreeShip = (TextView) view.findViewById(R.id.order_promotions_free_ship);
          holder.productPrice = (TextView) view.findViewById(R.id.order_product_price);
          holder.productNum = (TextView) view.findViewById(R.id.order_product_num);
          break;
        case GIFT:
          view = mInflater.inflate(R.layout.item_cart_order_gift, null);
          holder.giftTopLine = (View) view.findViewById(R.id.order_gift_top_line);
          holder.giftTag = (ImageView) view.findViewById(R.id.order_gift_tag);
          holder.giftName = (TextView) view.findViewById(R.id.order_gift_name);
          holder.giftPrice = (TextView) view.findViewById(R.id.order_gift_price);
          holder.giftBottom = (View) view.findViewById(R.id.order_gift_bottom);
          break;
      }
      view.setTag(holder);
    }else {
      holder = (CartViewHolder) view.getTag();
    }
    switch(type) {
      case TITLE:
        NewCartProducts cartProducts = (NewCartProducts) items.get(position).data;
        holder.titleText.setText(cartProducts.getName());
        // The line above a title is hidden only for the first row.
        holder.titleLine.setVisibility(0 == position ? View.GONE : View.VISIBLE);
        break;
      case PRODUCT:
        CartProduct product = (CartProduct) items.get(position).data;
        // The placeholder covers a recycled image until the new one loads.
        holder.productImage.setImageResource(R.drawable.place_160x160);
        if(!TextUtils.isEmpty(product.getImg())){
          // The URL is stored as the image's tag, and cleared when there is no image.
          holder.productImage.setTag(product.getImg());
          VolleyTool.getInstance(context).displayImageWithSize(product.getImg(), holder.productImage, DeviceUtil.dp2px(60, context),
              DeviceUtil.dp2px(60, context));
        }else {
          holder.productImage.setTag(null);
          holder.productImage.setImageResource(R.drawable.place_160x160);
        }
        holder.productName.setText(product.getProduct_name());
        if (product.getSuxing() != null) {
          holder.productSuxing.setVisibility(View.VISIBLE);
          holder.productSuxing.setText(product.getSuxing().name);
        }else {
          holder.productSuxing.setVisibility(View.GONE);
        }
        // The price is shown with two decimals, e.g. 12.5 becomes "¥12.50".
        holder.productPrice.setText("¥"+String.format("%.2f", product.getPrice()));
        holder.productNum.setText("×"+product.getNum());
        // A product row is never first, since init places a title before it, so position-1 exists;
        // the top line is hidden right under the title.
        holder.productTopLine.setVisibility(items.get(position-1).type == TITLE ? View.GONE:View.VISIBLE);
        // The promotion strip shows when free shipping is "1" or any promotion exists; the
        // discount and gift badges are first hidden and then turned on per promotion type, e.g.
        // one "gift" promotion without free shipping shows only the gift badge.
        if("1".equals(product.getFree_ship())||(product.getPromotions()!=null&&product.getPromotions().length>0)){
          holder.promotionsFreeShip.setVisibility("1".equals(product.getFree_ship())?View.VISIBLE:View.GONE);
          holder.promotionsLayout.setVisibility(View.VISIBLE);
          holder.promotionsDiscount.setVisibility(View.GONE);
          holder.promotionsGift.setVisibility(View.GONE);
          if(product.getPromotions()!=null&&product.getPromotions().length>0){
            for (int i = 0; i < product.getPromotions().length; i++) {
              Promotion promotion = product.getPromotions()[i];
              if("discount".equals(promotion.getType())){
                holder.promotionsDiscount.setVisibility(View.VISIBLE);
              }
              if("gift".equals(promotion.getType())){
                holder.promotionsGift.setVisibility(View.VISIBLE);
              }
            }
          }
        }else {
          holder.promotionsLayout.setVisibility(View.GONE);
        }
        break;
      case GIFT:
        Goods_gift goods_gift = (Goods_gift) items.get(position).data;
        // A gift is always preceded by its product or another gift; the top line shows only on the
        // first gift, and so does the gift tag.
        holder.giftTopLine.setVisibility(GIFT == items.get(position - 1).type ? View.GONE : View.VISIBLE);
        holder.giftTag.setVisibility(PRODUCT == items.get(position - 1).type ?View.VISIBLE: View.GONE);
        holder.giftName.setText(goods_gift.getGoods_name());
        holder.giftPrice.setText("¥"+goods_gift.getGift_price());
        // The bottom view shows under the last gift of a run: when the next row is not a gift, or
        // when this is the last row of the whole list.
        if(position+1<items.size()&&(GIFT!=items.get(position+1).type)){
          holder.giftBottom.setVisibility(View.VISIBLE);
        }else {
          if(position==items.size()-1)
            holder.giftBottom.setVisibility(View.VISIBLE);
          else
            holder.giftBottom.setVisibility(View.GONE);
        }
        break;
    }
    return view;
  }

  @Override
  public void notifyDataSetChanged() {
    // items is rebuilt before the refresh, so changes made to list, such as selection or validity,
    // show up only after this call.
    init();
    super.notifyDataSetChanged();
  }

  final class CartViewHolder {

    public View titleLine;
    public TextView titleText;

    public View productTopLine;
    public ImageView productImage;
    public TextView productName;
    public TextView productSuxing;
    public LinearLayout promotionsLayout;
    public TextView promotionsDiscount;
    public TextView promotionsGift;
    public TextView promotionsFreeShip;
    public TextView productPrice;
    public TextView productNum;

    public View giftTopLine;
    public ImageView giftTag;
    public TextView giftName;
    public TextView giftPrice;
    public View giftBottom;

  }

  final class CartItem {
    public int type;
    public Object data;

    public CartItem(int type, Object data) {
      this.type = type;
      this.data = data;
    }
  }

}
