/*
 * Shows a purchase sheet for one product, where the user picks one option of the product's first
 * attribute group and a quantity, then posts the choice as EventBus events. onCreateView caches
 * the views, and onActivityCreated, which the lifecycle runs after it, reads the Product from the
 * arguments, clamps the starting quantity, and fills the image, title, prices and option chips. A
 * single onClick handles every clickable view: close and background hide the sheet, minus and plus
 * change the quantity, confirm posts the cart events, and any other view is taken as an option
 * chip. The quantity lives only as the text of mNumber, and mSelectAttr holds the chosen option,
 * staying null when the product has no attributes.
 */
package com.quabelor.quxiu.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.model.Product;
import com.quabelor.uikit.component.BrickLayout;
import com.quabelor.util.UIUtil;

import unnamed.InitializedFlag;
import unnamed.AddCartEvent;
import unnamed.StringWrapper;

/**
 * Sku选择界面
 */

public class SkuFragment extends BaseFragment {

    /**
     * Argument key under which the caller must store the Serializable Product; onActivityCreated
     * reads it back.
     */
    public static String DATA_PRODUCT = "product";
    private View mView;
    /**
     * The text of this view is the only record of the chosen quantity, so every handler parses it
     * again rather than keeping an int.
     */
    private TextView mNumber;
    private BrickLayout mSkuItemLayout;
    private Product mProduct;
    /**
     * Chosen option of the first attribute group. The plus handler falls back to product stock
     * when this is null.
     */
    private Product.suxing.xxsx mSelectAttr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // These cached views are used in onActivityCreated, so they must be set here first.
        mView = inflater.inflate(R.layout.fragment_sku, null);
        mNumber = (TextView)mView.findViewById(R.id.sku_number);
        mSkuItemLayout = (BrickLayout)mView.findViewById(R.id.sku_item_layout);

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Precondition: the arguments hold a Product under DATA_PRODUCT, since every later step
        // dereferences it.
        mProduct = (Product) getArguments().getSerializable(DATA_PRODUCT);

        // 先设置购买限制
        try{
            // Clamps the layout's initial quantity to at least the minimum, then to at most the
            // maximum, re-reading the text each time. Example: text "1", min "2", max "5" gives
            // "2". Any parse failure is swallowed, which leaves the text as it was.
            if(Integer.valueOf(mNumber.getText().toString()) < Integer.valueOf(mProduct.getUser_min_bought())){
                mNumber.setText(mProduct.getUser_min_bought());
            }

            if(Integer.valueOf(mNumber.getText().toString()) > Integer.valueOf(mProduct.getUser_max_bought())){
                mNumber.setText(mProduct.getUser_max_bought());
            }
        }catch (Exception e){
        }
        // Loads the image only when there is at least one, avoiding an index error on an empty
        // array.
        if (mProduct.getImages() != null && mProduct.getImages().length > 0) {
            // 取第一张图片为默认图
            VolleyTool.getInstance(getActivity()).
                displayImageWithFlag(mProduct.getImages()[0].getUrl(), (ImageView) mView.findViewById(R.id.sku_pic), true);
        }
        ((TextView)mView.findViewById(R.id.sku_title)).setText(mProduct.getName());
        // A non-null is_phone_price other than "0" selects phone_price; otherwise current_price is
        // shown. The origin price row is hidden when it matches the shown price, so the same
        // figure is not shown twice.
        if(mProduct.getIs_phone_price() != null && !"0".equals(mProduct.getIs_phone_price())){
            // 移动端价格
            ((TextView)mView.findViewById(R.id.sku_price)).setText("¥" + String.valueOf(mProduct.getPhone_price()));
            if(mProduct.getPhone_price() == mProduct.getOrigin_price())
                mView.findViewById(R.id.sku_origin_price).setVisibility(View.GONE);
            else
                mView.findViewById(R.id.sku_origin_price).setVisibility(View.VISIBLE);
        }else{
            ((TextView) mView.findViewById(R.id.sku_price)).setText("¥" + String.valueOf(mProduct.getCurrent_price()));
            if(mProduct.getCurrent_price() == mProduct.getOrigin_price())
                mView.findViewById(R.id.sku_origin_price).setVisibility(View.GONE);
            else
                mView.findViewById(R.id.sku_origin_price).setVisibility(View.VISIBLE);
        }

        ((TextView) mView.findViewById(R.id.sku_origin_price)).setText("¥" + String.valueOf(mProduct.getOrigin_price()));
        ((TextView)mView.findViewById(R.id.sku_origin_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Passing this as the listener relies on the fragment type being a View.OnClickListener;
        // all clicks meet in onClick.
        mView.findViewById(R.id.sku_close).setOnClickListener(this);

        // 属性选择
        if (mProduct.getSuxing() != null && mProduct.getSuxing().length > 0) {
            // 默认全部加载进来 默认选择第一个
            ((TextView) mView.findViewById(R.id.sku_item_name)).setText(mProduct.getSuxing()[0].getName() + ":");
            // Only the first attribute group gets chips; any further groups are not shown.
            Product.suxing.xxsx[] mSuxings =  mProduct.getSuxing()[0].getXxsx();
            for (int i = 0; i < mSuxings.length; i++) {
                Product.suxing.xxsx attr = mSuxings[i];
                // The option object is stored as the chip's tag so that onClick's last branch can
                // recover it from the clicked view.
                TextView item = (TextView)getActivity().getLayoutInflater().inflate(R.layout.sku_suxing_item, null);
                item.setTag(attr);
                item.setOnClickListener(this);
                item.setText(attr.getName());
                // The first chip starts selected. onAttrChanged then replaces the product price
                // with that option's price.
                if(i == 0){
                    item.setBackgroundResource(R.drawable.shape_sku_red);
                    item.setTextColor(Color.parseColor("#36bcb1"));
                    mSelectAttr = attr;
                    // 重新设置商品价格
                    onAttrChanged(mSelectAttr);
                }
                mSkuItemLayout.addView(item);
            }
        }

        mView.findViewById(R.id.sku_minus).setOnClickListener(this);
        mView.findViewById(R.id.sku_plus).setOnClickListener(this);
        mView.findViewById(R.id.sku_confirm).setOnClickListener(this);
        // The root is routed like the close button, so a tap on the sheet's background also hides
        // it.
        mView.findViewById(R.id.sku_root).setOnClickListener(this);
    }

    /**
     * Takes the option's current_price, or its phone_price when its is_phone_price is non-null and
     * not "0". It only relabels and posts when that price is non-empty, the label is non-empty,
     * and the label differs. Example: label "¥99" and price "89" become "¥89" and post
     * StringWrapper("89"); price "99" does nothing.
     */
    private void onAttrChanged(Product.suxing.xxsx attr) {
        String p = attr.getCurrent_price();
        if(attr.getIs_phone_price() != null && !"0".equals(attr.getIs_phone_price()))
            p = attr.getPhone_price();// 移动端价格
        TextView mCurrentPrice;
        mCurrentPrice = ((TextView)mView.findViewById(R.id.sku_price));
        if(!TextUtils.isEmpty(p) && !TextUtils.isEmpty(mCurrentPrice.getText()) && !("¥" + p).equals(mCurrentPrice.getText().toString())) {
            mCurrentPrice.setText("¥" + p);
            // Posts the bare price without the ¥ sign to the default bus, for any subscriber
            // tracking the price.
            de.greenrobot.event.EventBus.getDefault().post(new StringWrapper(p));
        }
    }

    @Override
    public void onClick(View v) {
        // The sheet is hidden, not removed, and found by the tag "sku", so it must have been added
        // under that tag. commitAllowingStateLoss lets the hide go through even after the activity
        // saved its state.
        if(v.getId() == R.id.sku_close || v.getId() == R.id.sku_root){
            getActivity().getSupportFragmentManager().beginTransaction()
                    // 使用关闭动画
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    .hide(getActivity().getSupportFragmentManager().findFragmentByTag("sku"))
                    .commitAllowingStateLoss();
        }else if(v.getId() == R.id.sku_minus) {
            // Decrements only while above 1 and above the minimum. Example: quantity 3 and min "2"
            // give 2; at 2 it stays.
            int num = Integer.parseInt(mNumber.getText().toString());
            // 最小购买数量限制
            if(num > 1 && num > Integer.valueOf(mProduct.getUser_min_bought()))
                mNumber.setText(String.valueOf(Integer.parseInt(mNumber.getText().toString()) - 1));
        }else if(v.getId() == R.id.sku_plus) {
            // Increments only while below both stock (the chosen attribute's, or the product's
            // without attributes) and max. With stock 5 and max "3" it stops at 3. The toast shows
            // whenever either limit blocks the increment.
            int num = Integer.parseInt(mNumber.getText().toString());
            // 库存及最大购买数量限制
            if(num < (mSelectAttr != null ? mSelectAttr.getIs_stock() : mProduct.getIs_stock()) && num < Integer.valueOf(mProduct.getUser_max_bought()))
                mNumber.setText(String.valueOf(Integer.parseInt(mNumber.getText().toString()) + 1));
            else
                UIUtil.showToast(getActivity(), "最大库存了");

        }else if(v.getId() == R.id.sku_confirm) {

            // A quantity of 0 returns without hiding or posting. A parse failure is ignored and
            // confirm continues.
            try{
                // 数量为0不能购买
                if(Integer.valueOf(mNumber.getText().toString()) == 0)
                    return;
            }catch (Exception e){
            }

            // The sheet is hidden before the events are posted.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    .hide(getActivity().getSupportFragmentManager().findFragmentByTag("sku"))
                    .commitAllowingStateLoss();

            // 发送确认事件
            de.greenrobot.event.EventBus.getDefault().post(new InitializedFlag());

            //有规格
            if (mProduct.getSuxing() != null && mProduct.getSuxing().length > 0) {
                // With attributes, the event carries the quantity plus the chosen option's id and
                // attr_id.
                de.greenrobot.event.EventBus.getDefault().post(new AddCartEvent(
                        Integer.valueOf(mNumber.getText().toString()), mSelectAttr.getId(), mSelectAttr.getAttr_id()));
            }
            //无规格
            else {
                // Without attributes, both ids are sent as empty strings.
                de.greenrobot.event.EventBus.getDefault().post(new AddCartEvent(Integer.valueOf(mNumber.getText().toString()), "", ""));
            }

        }else {

            // Any click not matched above is treated as a chip, so the cast assumes only chips
            // reach here. The price is updated, then the quantity is lowered to the option's
            // stock. Example: quantity 5 and stock 3 give "3"; stock 0 gives "0", which confirm
            // then refuses.
            mSelectAttr = (Product.suxing.xxsx) v.getTag();
            onAttrChanged(mSelectAttr);
            if(mSelectAttr.getIs_stock() < Integer.parseInt(mNumber.getText().toString()))
                mNumber.setText(String.valueOf(mSelectAttr.getIs_stock()));
            // Resets every chip to the unselected look before the clicked one is highlighted, so
            // exactly one chip appears selected.
            for(int i = 0; i < mSkuItemLayout.getChildCount(); i++){
                mSkuItemLayout.getChildAt(i).setBackgroundResource(R.drawable.shape_sku_black);
                ((TextView)mSkuItemLayout.getChildAt(i)).setTextColor(Color.parseColor("#666666"));
            }
            v.setBackgroundResource(R.drawable.shape_sku_red);
            ((TextView)v).setTextColor(Color.parseColor("#36bcb1"));
        }
    }

}
