/*
 * Shows the reviews for one product, whose id arrives as the "productId" intent extra, in a paged
 * list with a five-star summary and a full-screen image viewer. onCreate reads the id, binds the
 * views and the list adapter over the shared reputations list, attaches the scroll listener and
 * fetches the first page. initData signs and sends a GET for the page held in pageUtil, and
 * ReputationLoadListener and ReputationListHandler receive the result. setStarBar turns a rating
 * into star images, and showBigPic opens a reusable dialog with a swipeable pager of a review's
 * images.
 */
package com.quabelor.quxiu.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.adapter.NewReputationAdapter;
import com.quabelor.quxiu.model.ImageInfo;
import com.quabelor.quxiu.model.Reputation;
import com.quabelor.quxiu.service.ReputationService;
import com.quabelor.uikit.component.Banner;
import com.quabelor.uikit.feature.view.TImageView;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.HttpUtil;
import unnamed.PageParams;
import unnamed.ReputationDismissListener;
import unnamed.ReputationListHandler;
import unnamed.ReputationLoadListener;
import unnamed.ReputationScrollListener;
import unnamed.RequestParams;
import unnamed.SignUtil;

public class ReputationActivity extends BaseFragmentActivity {

	private ListView reputationListView;
    private TImageView star1, star2, star3, star4, star5;

	public TextView tvPercent;
	private String productId;  //上个界面传过来的productId

	/**
	 * This same instance is handed to NewReputationAdapter in initView.
	 */
	public List<Reputation> reputations = new ArrayList<Reputation>();
	public NewReputationAdapter reputationAdapter;//商品评价列表

	private int page = 1;
	private int pageSize = 20;
	/**
	 * Holds the page number (interval) and page size that initData sends; initView seeds it with
	 * page 1 and 20 rows.
	 */
	public PageParams pageUtil = new PageParams();

	public Dialog bigPic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reputation);

        // beforeInit must run first so that productId is set before initData sends it.
        beforeInit();
        initView();
        initListener();
        initData();
    }

    private void beforeInit() {
        //获取商品ID
        productId = getIntent().getStringExtra("productId");
    }

    private void initView() {
		tvPercent = (TextView) findViewById(R.id.tv_reputation_percent);
		star1 = (TImageView) findViewById(R.id.star_image1);
		star2 = (TImageView) findViewById(R.id.star_image2);
		star3 = (TImageView) findViewById(R.id.star_image3);
		star4 = (TImageView) findViewById(R.id.star_image4);
		star5 = (TImageView) findViewById(R.id.star_image5);
		reputationListView = (ListView) findViewById(R.id.list_reputation);

		//初始化评论列表
		reputationAdapter = new NewReputationAdapter(this, reputations);
		reputationListView.setAdapter(reputationAdapter);

		pageUtil.setInterval(page);
		pageUtil.pageSize = pageSize;
    }

	private void initListener() {
		reputationListView.setOnScrollListener(new ReputationScrollListener(this));
	}

	/**
	 * Reads the page from pageUtil.interval on every call, so whatever advances that field decides
	 * which page comes next. listener.onStart runs before the request goes out.
	 */
	public final void initData() {
		String productId = this.productId;
		int interval = pageUtil.interval;
		int pageSize = this.pageSize;

		ReputationService.GetReputationListener listener = new ReputationLoadListener(this);

		RequestParams params = new RequestParams();
		params.put("productId", productId);
		// With the defaults this sends count=20 and page=1.
		params.put("count", String.valueOf(pageSize));
		params.put("page", String.valueOf(interval));
		params.put("ver", "1.0");
		params.put("app", "android");
		params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		params.put("api_sign", SignUtil.sign(params.paramMap));
		listener.onStart();
		HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.commentUrl + "?c=comment&a=get_Deal_Reputation"
				, params, new ReputationListHandler(listener));
	}

	/**
	 * 设置星级数
	 */
	public final void setStarBar(double reputationPercent) {
		// Scales by ten and truncates, then matches only multiples of 5 from 5 to 50. For example,
		// 3.5 gives 35: three full stars, one half star and one empty. Values with no case, such
		// as 3.7 (37) or 0, leave the star images as they were.
		switch ((int) (reputationPercent * 10)) {
			case 5:
				star1.setImageResource(R.drawable.starbar_half);
				star2.setImageResource(R.drawable.starbar_empty);
				star3.setImageResource(R.drawable.starbar_empty);
				star4.setImageResource(R.drawable.starbar_empty);
				star5.setImageResource(R.drawable.starbar_empty);
				break;
			case 10:
				star1.setImageResource(R.drawable.starbar_full);
				star2.setImageResource(R.drawable.starbar_empty);
				star3.setImageResource(R.drawable.starbar_empty);
				star4.setImageResource(R.drawable.starbar_empty);
				star5.setImageResource(R.drawable.starbar_empty);
				break;
			case 15:
				star1.setImageResource(R.drawable.starbar_full);
				star2.setImageResource(R.drawable.starbar_half);
				star3.setImageResource(R.drawable.starbar_empty);
				star4.setImageResource(R.drawable.starbar_empty);
				star5.setImageResource(R.drawable.starbar_empty);
				break;
			case 20:
				star1.setImageResource(R.drawable.starbar_full);
				star2.setImageResource(R.drawable.starbar_full);
				star3.setImageResource(R.drawable.starbar_empty);
				star4.setImageResource(R.drawable.starbar_empty);
				star5.setImageResource(R.drawable.starbar_empty);
				break;
			case 25:
				star1.setImageResource(R.drawable.starbar_full);
				star2.setImageResource(R.drawable.starbar_full);
				star3.setImageResource(R.drawable.starbar_half);
				star4.setImageResource(R.drawable.starbar_empty);
				star5.setImageResource(R.drawable.starbar_empty);
				break;
			case 30:
				star1.setImageResource(R.drawable.starbar_full);
				star2.setImageResource(R.drawable.starbar_full);
				star3.setImageResource(R.drawable.starbar_full);
				star4.setImageResource(R.drawable.starbar_empty);
				star5.setImageResource(R.drawable.starbar_empty);
				break;
			case 35:
				star1.setImageResource(R.drawable.starbar_full);
				star2.setImageResource(R.drawable.starbar_full);
				star3.setImageResource(R.drawable.starbar_full);
				star4.setImageResource(R.drawable.starbar_half);
				star5.setImageResource(R.drawable.starbar_empty);
				break;
			case 40:
				star1.setImageResource(R.drawable.starbar_full);
				star2.setImageResource(R.drawable.starbar_full);
				star3.setImageResource(R.drawable.starbar_full);
				star4.setImageResource(R.drawable.starbar_full);
				star5.setImageResource(R.drawable.starbar_empty);
				break;
			case 45:
				star1.setImageResource(R.drawable.starbar_full);
				star2.setImageResource(R.drawable.starbar_full);
				star3.setImageResource(R.drawable.starbar_full);
				star4.setImageResource(R.drawable.starbar_full);
				star5.setImageResource(R.drawable.starbar_half);
				break;
			case 50:
				star1.setImageResource(R.drawable.starbar_full);
				star2.setImageResource(R.drawable.starbar_full);
				star3.setImageResource(R.drawable.starbar_full);
				star4.setImageResource(R.drawable.starbar_full);
				star5.setImageResource(R.drawable.starbar_full);
				break;
		}
	}

	@Override
	public void onClick(View view) {

	}

	public void showBigPic(List<ImageInfo> objects, int index) {

		// Created once and reused; later calls only replace its content.
		if (bigPic == null) {
			bigPic = new Dialog(context, R.style.dialog_loaing2);
			bigPic.setCanceledOnTouchOutside(true);
			bigPic.setCancelable(true);
		}
		// A fresh layout is inflated on every call, so the banner never keeps pages from an
		// earlier call.
		View view = LayoutInflater.from(context).inflate(R.layout.productviewpager, null);
		bigPic.setContentView(view);

		// With a null or empty list the dialog still opens, showing the layout but no pages.
		if (objects != null && objects.size() > 0) {
			ArrayList<View> viewList = new ArrayList<View>();

			for (ImageInfo imageInfo : objects) {
				ImageView itemView = (ImageView) LayoutInflater.from(context).inflate(R.layout.comment_banner_item, null);
				VolleyTool.getInstance(context).displayImage(imageInfo.getImg(), itemView);
				viewList.add(itemView);

				itemView.setOnClickListener(new ReputationDismissListener(this));
			}
			//ViewPager
			SimpleAdapter adapter = new SimpleAdapter(viewList);
			Banner banner = (Banner) view.findViewById(R.id.banner);
			banner.setAdapter(adapter, index);
		}

		bigPic.show();
	}

	/**
	 * Pager adapter over a fixed list of prebuilt views; each view is its own page key, which
	 * isViewFromObject checks by identity.
	 */
	class SimpleAdapter extends PagerAdapter {

		private ArrayList<View> mViewList = new ArrayList<View>();

		public SimpleAdapter(ArrayList<View> viewList) {
			this.mViewList = viewList;
		}

		@Override
		public int getCount() {
			return mViewList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE tells ViewPager that every page has changed, so notifyDataSetChanged
			// rebuilds all pages instead of keeping the old ones.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = mViewList.get(position);
			// The same View objects are reused across instantiate calls. Removing the view first
			// keeps it from being added to the container twice, which Android rejects because a
			// view may have only one parent.
			container.removeView(view);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the image dialog so it does not outlive the activity's window.
		if(bigPic != null){
			bigPic.dismiss();
		}
	}

}
