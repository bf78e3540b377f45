/*
 * Feeds a pull-to-refresh list of brand goods shown two per row, plus a grid block of groom items.
 * getdata builds a signed GET request for one page of a nav id and hands the reply to
 * BrandListCallback. mData, mPageUtil and isLoading are public so that callback can fill the rows
 * and page state. The pull-down and pull-up handlers pick the page and call getdata only while no
 * request is running. getView binds each row's left and right cells, or, for a row whose first
 * item carries the groom marker id, hides the left cell and shows the groom grid. Cell clicks open
 * a product detail URL, and grid item clicks open the groom item's own target URL through Nav.
 */
package com.quabelor.quxiu.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.model.Commodity;
import com.quabelor.quxiu.nav.Nav;
import com.quabelor.uikit.component.refresh.PullToRefreshBase;
import com.quabelor.uikit.component.refresh.PullToRefreshListView;
import com.lidroid.xutils.http.client.HttpRequest;
import com.quxiu.ui.GroomGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestParams;
import unnamed.EmptyStringChecker;
import unnamed.HttpUtil;
import unnamed.BrandListCallback;
import unnamed.SignUtil;
import unnamed.ApiConfig;
import unnamed.PriceFormatter;
import unnamed.PageParams;

public class BrandListAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {

  public PageParams mPageUtil;

  public PullToRefreshListView mListView;

  /**
   * Each inner list is one row: element 0 fills the left cell and element 1, if present, the right
   * cell.
   */
  public List<List<Commodity>> mData = new ArrayList<List<Commodity>>();

  /**
   * Set by getdata; while it is true both refresh handlers skip starting another request.
   */
  public boolean isLoading = false;

  private String mId;

  private Activity mActivity;

  private GroomAdapter groomAdapter;

  private List<Commodity> mNavList;

  /**
   * Made from the same marker string that getView compares a row's first item id against to switch
   * to the groom grid.
   */
  public Commodity groomFit = new Commodity("GROOMADPATER");

  public BrandListAdapter(Activity mActivity, PullToRefreshListView mListView1, String id, List<Commodity> mNavList2) {
    this.mActivity = mActivity;
    mPageUtil = new PageParams();
    this.mListView = mListView1;
    this.mId = id;
    this.mNavList = mNavList2;
    this.groomAdapter = new GroomAdapter(mActivity, mNavList);
  }


  private void getdata() {

    RequestParams params = new RequestParams();
    params.put("p", String.valueOf(mPageUtil.page));
    params.put("ver", "1.0");
    params.put("app", "android");
    params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
    // The signature is computed over the parameter list as it stands here, so only p, ver, app and
    // timestamp come before it; is_index, a and nav_id are put afterwards.
    params.put("api_sign", SignUtil.sign(params.paramList));
    params.put("is_index", "1");
    params.put("a", "get_nav_goods");
    params.put("nav_id", mId);

    isLoading = true;

    HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.wwwUrl + "?c=main", params, new BrandListCallback(this), true);

  }

  public int getCount() {
    return mData.size();
  }

  public Object getItem(int position) {
    return mData.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {

    BrandViewHolder holder;

    if (convertView == null) {

      convertView = mActivity.getLayoutInflater().inflate(R.layout.listitem_brand, null);

      holder = new BrandViewHolder();
      holder.imageView1 = (ImageView) convertView.findViewById(R.id.commodity_img1);
      holder.nameView1 = (TextView) convertView.findViewById(R.id.commodity_name1);
      holder.phonePriceView1 = (TextView) convertView.findViewById(R.id.commodity_phone_price1);
      holder.originalPriceView1 = (TextView) convertView.findViewById(R.id.commodity_original_price1);
      holder.discountView1 = (TextView) convertView.findViewById(R.id.commodity_discount1);
      holder.groomGridView = (GroomGridView) convertView.findViewById(R.id.id_groom_grid_view);
      holder.imageView2 = (ImageView) convertView.findViewById(R.id.commodity_img2);
      holder.nameView2 = (TextView) convertView.findViewById(R.id.commodity_name2);
      holder.phonePriceView2 = (TextView) convertView.findViewById(R.id.commodity_phone_price2);
      holder.originalPriceView2 = (TextView) convertView.findViewById(R.id.commodity_original_price2);
      holder.discountView2 = (TextView) convertView.findViewById(R.id.commodity_discount2);
      holder.leftCell = (RelativeLayout) convertView.findViewById(R.id.id_commodity_one);
      holder.rightCell = (RelativeLayout) convertView.findViewById(R.id.id_commodity_two);

      convertView.setTag(holder);
    } else {
      holder = (BrandViewHolder) convertView.getTag();
    }

    List<Commodity> commoditys = (List<Commodity>) getItem(position);

    if (commoditys != null && commoditys.size() > 0) {

      Commodity commodity1 = commoditys.get(0);

      boolean goomView = false;
      // 处理精挑细选banner
      if (commodity1.getId().equals("GROOMADPATER")) {
        goomView = true;
        commodity1 = null;
      }
      //商品banner
      setUpLeftCell(convertView, holder, commodity1, goomView);

      Commodity commodity2 = null;
      // With one item in the row, commodity2 stays null and the right cell is made invisible.
      if (commoditys.size() > 1) {
        commodity2 = commoditys.get(1);
      }
      setUpRightCell(holder, commodity2);

    }

    // Both cells always route clicks to onClick, which tells them apart by view id.
    holder.leftCell.setOnClickListener(this);
    holder.rightCell.setOnClickListener(this);

    return convertView;
  }

  private void setUpLeftCell(View converView, BrandViewHolder holder, Commodity commodity1, boolean isGoodView) {
    if (commodity1 != null) {
      //已绑定同一商品时跳过
      if (holder.leftCell != null)
        if (commodity1.getId() != null && commodity1.getId().equals(holder.leftCell.getTag()))
          return;

      // The commodity id stored in the tag is what the skip check above compares, so a recycled
      // row bound to the same item returns early and does not reload its image.
      holder.leftCell.setTag(commodity1.getId());
    } else {
      holder.leftCell.setTag(null);
    }

    if (isGoodView) {
      holder.leftCell.setVisibility(View.GONE);
      RelativeLayout layout = (RelativeLayout) converView.findViewById(R.id.id_nav_block);
      layout.setVisibility(View.VISIBLE);

      // Every groom row shares the single groomAdapter built in the constructor, so its items come
      // from mNavList.
      holder.groomGridView.setAdapter(groomAdapter);
      holder.groomGridView.setOnItemClickListener(this);
    } else {
      if (commodity1 == null) {
        holder.leftCell.setVisibility(View.GONE);
      } else {
        RelativeLayout navGoods = (RelativeLayout) converView.findViewById(R.id.id_nav_block);
        navGoods.setVisibility(View.GONE);

        holder.leftCell.setVisibility(View.VISIBLE);

        // The placeholder is set first so a recycled cell does not show the previous item's
        // picture while the new one loads.
        holder.imageView1.setImageResource(R.drawable.place_300x380);
        VolleyTool.getInstance(mActivity).displayImage(commodity1.getImg(), holder.imageView1);

        holder.nameView1.setText(commodity1.getName());
        // The d_id stored here is read back by onClick to build the detail URL.
        holder.nameView1.setTag(commodity1.getD_id());

        holder.phonePriceView1.setText("¥" + PriceFormatter.formatPrice(commodity1.getPhone_price()));
        holder.originalPriceView1.setText("¥" + PriceFormatter.formatPrice(commodity1.getOrigin_price()));
        // Strike-through is added to the existing paint flags.
        holder.originalPriceView1.setPaintFlags(holder.originalPriceView1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The discount string from the commodity is run through formatDiscount and followed by the
        // discount suffix.
        holder.discountView1.setText(PriceFormatter.formatDiscount(String.valueOf(commodity1.getDiscount())) + " 折");

      }

    }
  }

  private void setUpRightCell(BrandViewHolder holder, Commodity commodity2) {

    if (commodity2 != null) {
      //已绑定同一商品时跳过
      if (holder.rightCell != null)
        if (commodity2.getId() != null && commodity2.getId().equals(holder.rightCell.getTag()))
          return;

      holder.rightCell.setTag(commodity2.getId());
    } else {
      holder.rightCell.setTag(null);
    }

    if (commodity2 == null) {
      // INVISIBLE, not GONE, keeps the empty cell's space in the row.
      holder.rightCell.setVisibility(View.INVISIBLE);
    } else {
      holder.rightCell.setVisibility(View.VISIBLE);

      holder.imageView2.setImageResource(R.drawable.place_300x380);
      VolleyTool.getInstance(mActivity).displayImage(commodity2.getImg(), holder.imageView2);

      holder.nameView2.setText(commodity2.getName());
      holder.nameView2.setTag(commodity2.getD_id());

      holder.phonePriceView2.setText("¥" + PriceFormatter.formatPrice(commodity2.getPhone_price()));
      holder.originalPriceView2.setText("¥" + PriceFormatter.formatPrice(commodity2.getOrigin_price()));
      holder.originalPriceView2.setPaintFlags(holder.originalPriceView2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      holder.discountView2.setText(PriceFormatter.formatDiscount(String.valueOf(commodity2.getDiscount())) + " 折");
    }
  }

  final class BrandViewHolder {
    public ImageView imageView1;
    public TextView nameView1;
    public TextView phonePriceView1;
    public TextView originalPriceView1;
    public TextView discountView1;
    public GroomGridView groomGridView;
    public ImageView imageView2;
    public TextView nameView2;
    public TextView phonePriceView2;
    public TextView originalPriceView2;
    public TextView discountView2;
    public RelativeLayout leftCell;
    public RelativeLayout rightCell;
  }

  public void onPullDownToRefresh() {

    if (!isLoading) {

      // Mode BOTH turns pull-up back on in case an earlier last page had set PULL_FROM_START.
      mListView.setMode(PullToRefreshBase.Mode.BOTH);
      // A pull-down always asks for page 1.
      mPageUtil.setInterval(1);
      getdata();
    }

  }

  public void onPullUpToRefresh() {

    if (!isLoading) {

      if (!mPageUtil.noMoreData) {

        // Asks for the page after the current one.
        mPageUtil.setInterval(mPageUtil.page + 1);
        getdata();
      } else {

        // When noMoreData is set, the spinner is stopped and pull-up is turned off instead of
        // sending a request.
        mListView.onRefreshComplete();
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

      }
    }

  }

  public void onClick(View view) {

    switch(view.getId()) {
      case R.id.id_commodity_one:
        // The product id comes from the tag that setUpLeftCell put on the name view inside this
        // cell.
        String targetUrl1 = "http://m.shop.example/detail.html?productId=" + (String) ((TextView) view.findViewById(R.id.commodity_name1)).getTag();
        Nav.with(mActivity).open(targetUrl1);
      break;
      case R.id.id_commodity_two:
        String targetUrl2 = "http://m.shop.example/detail.html?productId=" + (String) ((TextView) view.findViewById(R.id.commodity_name2)).getTag();
        Nav.with(mActivity).open(targetUrl2);
      break;
    }
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    Commodity commodity = (Commodity) groomAdapter.getItem(position);
    if (commodity != null && EmptyStringChecker.isEmpty(commodity.getTargetUrl()) == false) {
      // The extra parameters begin with "&", so they are added to a query string the target URL
      // already carries; the name is URI-encoded and nav_id is this list's id.
      String targetUrl = commodity.getTargetUrl() + "&title="+Uri.encode(commodity.getName())+"&nav_id=" + mId;
      Nav.with(mActivity).open(targetUrl);
    }
  }
}
