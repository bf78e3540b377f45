/*
 * Binds each address in the list to one item_address row, joining province, city, area and
 * optionally town into one line, and shows name, phone, street and an optional card number. A view
 * holder stored in the row's tag caches view lookups so recycled rows skip findViewById. The row
 * whose index equals default_position shows the selected image; setDefault_position moves that
 * mark and redraws. Clicks and long clicks are handed to separate listener objects that get this
 * adapter and the row position, and the public listener fields hold the callbacks set through the
 * two setters.
 */
package com.quabelor.quxiu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.model.Address;

import java.util.List;

import unnamed.AddressLongClickListener;
import unnamed.AddressClickListener;

public class AddressAdapter extends ArrayAdapter<Address> {

  /**
   * Compared with the row index, not with an address field, so after the list changes the mark
   * stays on the same index, not on the same address.
   */
  private int default_position = 0;

  public void setLongClickListener(AddressAdapter.onLongClick listener) {
    this.listener = listener;
  }

  public void setClickListener(AddressAdapter.onmItemClick mlistener) {
    this.mlistener = mlistener;
  }

  public interface onLongClick {
    public void onLongItemClick(int position);
  }

  public AddressAdapter.onLongClick listener;


  public interface onmItemClick {
    public void onItemClick(int position);
  }

  public AddressAdapter.onmItemClick mlistener;


  public AddressAdapter(Context context, List<Address> list, int default_position) {
    // Resource id 0 is given because getView inflates item_address itself and never falls back to
    // ArrayAdapter's own view creation.
    super(context, 0, 0, list);
    this.default_position = default_position;
  }

  public void setDefault_position(int default_position) {
    this.default_position = default_position;
    // Redraws every visible row so the old mark is hidden and the new one shown.
    notifyDataSetChanged();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    AddressViewHolder holder;

    if (convertView == null) {

      convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_address, null);
      holder = new AddressViewHolder(convertView);
      // The holder rides in the tag, so a recycled convertView gets back the same holder in the
      // else branch.
      convertView.setTag(holder);

    } else {
      holder = (AddressViewHolder) convertView.getTag();
    }

    // The town is appended only when it is non-empty and its id is not "0"; for example a town of
    // "X" with id "0" still gives the three-part "province-city-area" text.
    if (getItem(position).getTown() != null && !getItem(position).getTown().equals("") && !getItem(position).getTown_id().equals("0")) {
      holder.getCityView().setText(getItem(position).getProvince() + "-" + getItem(position).getCity() + "-" + getItem(position).getArea() + "-" + getItem(position).getTown());
    } else {
      holder.getCityView().setText(getItem(position).getProvince() + "-" + getItem(position).getCity() + "-" + getItem(position).getArea());
    }
    // These three views are found lazily here, while the others go through the holder's getters;
    // both ways look each one up once per row view.
    if (holder.addressView == null) {
      holder.addressView = (TextView) holder.rootView.findViewById(R.id.address_manage_address);
    }
    holder.addressView.setText(getItem(position).getAddress());

    if (holder.peopleView == null) {
      holder.peopleView = (TextView) holder.rootView.findViewById(R.id.address_manage_people);
    }
    holder.peopleView.setText(getItem(position).getName());

    if (holder.phoneView == null) {
      holder.phoneView = (TextView) holder.rootView.findViewById(R.id.address_manage_phone);
    }
    holder.phoneView.setText(getItem(position).getPhone());

    if (position == default_position) {
      holder.getSelectedImage().setVisibility(View.VISIBLE);
    } else {
      holder.getSelectedImage().setVisibility(View.GONE);
    }

    // New listeners are made on every bind, so a recycled row reports its current position, not
    // the one it had when first inflated.
    convertView.setOnLongClickListener(new AddressLongClickListener(this, position));
    convertView.setOnClickListener(new AddressClickListener(this, position));
    // The divider line shows only above the first row.
    if (position != 0) {
      convertView.findViewById(R.id.item_address_line).setVisibility(View.GONE);
    } else {
      convertView.findViewById(R.id.item_address_line).setVisibility(View.VISIBLE);
    }
    if (getItem(position).getCardid()!=null&& !TextUtils.isEmpty(getItem(position).getCardid())) {
      holder.getCardNoView().setText(getItem(position).getCardid());
      holder.getCartLayout().setVisibility(View.VISIBLE);
    }else {
      // The text is cleared as well as hidden so a recycled row never keeps another address's card
      // number.
      holder.getCardNoView().setText("");
      holder.getCartLayout().setVisibility(View.GONE);
    }

    return convertView;
  }

  /**
   * Each getter runs findViewById on the first call and returns the cached view after that.
   */
  final class AddressViewHolder {
    View rootView;
    private TextView cityView;
    TextView addressView;
    TextView peopleView;
    TextView phoneView;
    private ImageView selectedImage;
    private TextView cardNoView;
    private View cartLayout;

    public AddressViewHolder(View convertView) {
      this.rootView = convertView;
    }

    public final TextView getCityView() {
      if (cityView == null)
        cityView = (TextView) rootView.findViewById(R.id.address_manage_city);
      return cityView;
    }

    public final ImageView getSelectedImage() {
      if (selectedImage == null)
        selectedImage = (ImageView) rootView.findViewById(R.id.is_selected_image);
      return selectedImage;
    }

    public final View getCartLayout() {
      if (cartLayout == null)
        cartLayout = rootView.findViewById(R.id.id_cart_layout);
      return cartLayout;
    }

    public final TextView getCardNoView() {
      if (cardNoView == null)
        cardNoView = (TextView) rootView.findViewById(R.id.id_card_no);
      return cardNoView;
    }
  }
}
