/*
 * Pages full-screen pictures in a ViewPager, one inflated bigpic layout per Image in the list.
 * Each page's image is sized to a square as wide as the screen, less 5 dp margins on each side,
 * and loaded by URL through VolleyTool with a listener that gets this adapter and the ImageView. A
 * click on the image goes to BigPicCloseListener, which gets this adapter and through it the
 * public close dialog.
 */
package com.quabelor.quxiu.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.model.Image;

import java.util.List;

import unnamed.BigPicImageListener;
import unnamed.BigPicCloseListener;
import unnamed.DeviceUtil;

public class BigPicAdapter extends PagerAdapter {

  public Dialog close;
  private Context mContext;
  private LayoutInflater mInflater;
  private int mResouce = R.layout.bigpic;
  private List<Image> mdata;

  public BigPicAdapter(Context context, List<Image> data, Dialog close) {
    this.close = close;
    this.mContext = context;
    this.mdata = data;

    mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public int getCount() {
    return mdata.size();
  }

  public boolean isViewFromObject(View arg0, Object arg1) {
    return arg0 == arg1;
  }

  public Object instantiateItem(ViewGroup arg0, int arg1) {
    View view = mInflater.inflate(mResouce, null);
    // The tag "item" plus position lets destroyItem find this page again by tag.
    view.setTag("item" + arg1);
    String url = mdata.get(arg1).getUrl();
    ImageView iv = (ImageView) view.findViewById(R.id.mybigpic);
    DisplayMetrics dm = DeviceUtil.getDisplayMetrics2(mContext);
    int width = dm.widthPixels;
    // Height is set equal to width, so the picture area is a square as wide as the screen.
    int height = width;

    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
    params.setMargins(DeviceUtil.dp2px(5, mContext), 0, DeviceUtil.dp2px(5, mContext), 0);
    params.addRule(RelativeLayout.CENTER_IN_PARENT);

    iv.setLayoutParams(params);

    if (url != null) {
      iv.setTag(url);
      VolleyTool.getInstance(mContext).loadImageWithListener(url, new BigPicImageListener(this, iv));

    }

    iv.setOnClickListener(new BigPicCloseListener(this));

    ((ViewPager) arg0).addView(view, 0);
    // The inflated view itself is the page key, which is why isViewFromObject compares by
    // identity.
    return view;
  }

  public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
    ((ViewPager) arg0).removeView(arg0.findViewWithTag("item" + arg1));
  }


}
