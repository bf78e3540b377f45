/*
 * Builds a shopping page from an endlessly swiping banner pager with a row of dot markers, a list
 * of sale items and a pull-to-refresh scroll container. onActivityCreated sets these up in order:
 * views, then listeners, then a signed GET request whose callback receives this fragment and works
 * with its public lists. initBanners then builds one dot per banner and attaches the pager
 * adapter. The adapter and the page-change listener both map a pager position to a banner by
 * position modulo the banner count, and oldPosition carries the highlighted dot from one selection
 * to the next.
 */
package com.quabelor.quxiu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.adapter.NewSpecialSellingAdapter;
import com.quabelor.quxiu.custom.ChildListView;
import com.quabelor.quxiu.custom.ChildViewPager;
import com.quabelor.quxiu.custom.CustomPullToRefreshScrollView;
import com.quabelor.quxiu.model.Banner;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.BeautyMallBannerClickListener;
import unnamed.BeautyMallDataCallback;
import unnamed.BeautyMallRefreshListener;
import unnamed.BeautyMallSimpleClickListener;
import unnamed.ChildViewPagerTouchListener;
import unnamed.DeviceUtil;
import unnamed.DiscoverDataCallback;
import unnamed.FloatingButtonScrollListener;
import unnamed.HttpUtil;
import unnamed.NetworkUtil;
import unnamed.RequestParams;
import unnamed.SignUtil;
import unnamed.SpecialSellingClickListener;

public class BeautyMallFragment extends BaseFragment {

    public static String TAG = BeautyMallFragment.class.getName();

    /**
     * ViewPager控制
     */
    private ChildViewPager mViewPager;
    private ViewGroup.LayoutParams mViewPagerParams;
    public List<Banner> mBanners = new ArrayList<>();
    /**
     * Holds the banner index of the last selected page, already reduced modulo the banner count.
     */
    private int currentItem;
    private LinearLayout pointLayout;
    private ImageView[] imageViews;
    /**
     * Index of the dot drawn as highlighted; it starts at 0 to match the first dot that
     * initBanners highlights.
     */
    private int oldPosition = 0;
    private ViewPagerAdapter viewPagerAdapter;


    /**
     * 下方栏控制
     */
    private ChildListView mListView;
    public List<Banner> mClassifies = new ArrayList<>();
    /**
     * This same list object is passed to every NewSpecialSellingAdapter built in initData and
     * initData2.
     */
    public List<Banner> mSpecialSellings = new ArrayList<>();

    public NewSpecialSellingAdapter mListViewAdapter;

    /**
     * 滚动控制
     */
    public CustomPullToRefreshScrollView scrollView;



    public boolean mIsBeingDragged = true;
    public float mLastMotionY;
    public float mLastMotionX;
    public float yDistance, xDistance;

    public Activity context;

    public BeautyMallFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_beauty_mall, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The steps must run in this order: listeners need the views found by initView, and
        // initData needs mListView to attach its adapter.
        context = getActivity();
        initView();
        initListener();
        initData();
        goToHeader();
    }

	/**
	 * Gives the banner pager at the top focus once everything is set up, so that it holds focus
	 * when the page opens.
	 */
	private void goToHeader() {
		getView().findViewById(R.id.viewpager_advertisement).setFocusable(true);
		getView().findViewById(R.id.viewpager_advertisement).setFocusableInTouchMode(true);
		getView().findViewById(R.id.viewpager_advertisement).requestFocus();
	}

    private void initView() {
        /**
         * 初始化ViewPager
         */
        mViewPager = (ChildViewPager) getView().findViewById(R.id.viewpager_advertisement);
        // Keeps the banner at a 640:246 aspect ratio of the screen width; on a 720 pixel wide
        // screen 720 * 246 / 640 = 276.75, truncated to 276 pixels.
        int height = DeviceUtil.getDisplayMetrics2(getActivity()).widthPixels * 246 / 640;
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        mViewPager.setLayoutParams(params);
        pointLayout = (LinearLayout) getView().findViewById(R.id.sale_advertisement_point);
        // Installs a touch listener that receives both this fragment and the pager.
        fixMove(mViewPager);
        /**
         * 初始化下方ListView
         */
        mListView = (ChildListView) getView().findViewById(R.id.gridview_special_selling);
        /**
         * 初始化滚动样式
         */
        scrollView = (CustomPullToRefreshScrollView) getView().findViewById(R.id.content);

    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        mViewPager.setOnSimpleClickListener(new BeautyMallSimpleClickListener(this));
        mViewPager.setOnPageChangeListener(new NavigationPageChangeListener());
        mListView.setOnItemClickListener(new SpecialSellingClickListener(this));
        scrollView.setOnBorderListener(new FloatingButtonScrollListener(this));
        scrollView.setOnRefreshListener(new BeautyMallRefreshListener(this));
        getView().findViewById(R.id.floating_button).setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // This goes through BaseFragment, so no dialog appears when the host is not a
        // BaseFragmentActivity.
        showLoading(true);
        RequestParams params = new RequestParams();
        // The adapter is attached before the request goes out, so the list is already bound to
        // mSpecialSellings when the callback runs.
        mListViewAdapter = new NewSpecialSellingAdapter(getActivity(), mSpecialSellings, "bands");
        mListView.setAdapter(mListViewAdapter);
        params.add("ver", "1.0");
        params.add("app", "android");
        // The timestamp is in whole seconds, not milliseconds.
        params.add("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The signature covers the three entries added so far; api_sign itself is added
        // afterwards.
        params.add("api_sign", SignUtil.sign(params.entries));
        getActivity();
        HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.wwwUrl + "?a=getbeauty", params, new BeautyMallDataCallback(BeautyMallFragment.this));
    }

    public final void initData2() {
        // Builds the same signed request as initData, but only when a network is available;
        // otherwise nothing happens and no loading dialog is shown.
        if (NetworkUtil.isNetworkAvailable(context)) {
            showLoading(true);
            RequestParams params = new RequestParams();
            mListViewAdapter = new NewSpecialSellingAdapter(getActivity(), mSpecialSellings, "bands");
            mListView.setAdapter(mListViewAdapter);
            params.add("ver", "1.0");
            params.add("app", "android");
            params.add("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            params.add("api_sign", SignUtil.sign(params.entries));
            getActivity();
            // Results go to a DiscoverDataCallback rather than the BeautyMallDataCallback used by
            // initData.
            HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.wwwUrl + "?a=getbeauty", params, new DiscoverDataCallback(BeautyMallFragment.this));
        }
    }

    /**
     * 初始化轮播图片数据
     */
    public final void initBanners() {
        // One dot per banner; with an empty list the dot row is simply cleared.
        imageViews = new ImageView[mBanners.size()];
        pointLayout.removeAllViews();
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(getActivity());

            // The dot size is 8 by 8 raw pixels, while the side margins are converted from 5 dp.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(8, 8);
            params1.setMargins(DeviceUtil.dp2px(5, context), 0,
                    DeviceUtil.dp2px(5, context), 0);
            imageView.setLayoutParams(params1);
            imageViews[i] = imageView;
            // Only the first dot starts highlighted.
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.point1);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.point0);
            }
            pointLayout.addView(imageViews[i]);
        }
        viewPagerAdapter = new ViewPagerAdapter();
        mViewPager.setAdapter(viewPagerAdapter);
        // Starting far from page 0 leaves room to swipe backwards; with 3 banners, page 1000 maps
        // to banner 1000 % 3 = 1.
        mViewPager.setCurrentItem(1000);

    }

    public void fixMove(final ChildViewPager viewPager) {
        viewPager.setOnTouchListener(new ChildViewPagerTouchListener(this, viewPager));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public class ViewPagerAdapter extends PagerAdapter {

        // the fragment this pager belongs to, read by BeautyMallBannerClickListener
        public final BeautyMallFragment fragment = BeautyMallFragment.this;

        private ViewPagerAdapter() {
        }

        @Override
        public int getCount() {
            // A near-unbounded count makes the pager appear endless; real content repeats through
            // the modulo in instantiateItem.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View view, int arg1, Object object) {
            ((ViewPager) view).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View view, final int position) {
            final ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Same width-based height as the pager in initView, so each image fills the pager.
            int height = DeviceUtil.getDisplayMetrics2(context).widthPixels * 246 / 640;
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height));
            // With no banners the image is created and returned but never added to the pager and
            // gets no image or click listener, which also avoids a modulo by zero.
            if (mBanners.size() != 0) {
                VolleyTool.getInstance(getActivity()).displayImage(mBanners.get(position % mBanners.size()).getImageUrl(), imageView);
                ((ViewPager) view).addView(imageView, 0);
                // The listener gets the raw pager position, not the value reduced modulo the
                // banner count.
                imageView.setOnClickListener(new BeautyMallBannerClickListener(this, position));
            }
            return imageView;
        }
    }

    class NavigationPageChangeListener implements ViewPager.OnPageChangeListener {

        private NavigationPageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            if (mBanners.size() != 0) {
                // Example: with 4 banners, page 1002 becomes dot 2; that dot is highlighted and
                // the previous one is reset.
                position = position % mBanners.size();
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[position].setBackgroundResource(R.drawable.point1);
                    imageViews[oldPosition].setBackgroundResource(R.drawable.point0);
                }
                // Remembers the dot just highlighted so the next selection can reset it.
                oldPosition = position;
                currentItem = position;
            }
        }
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.floating_button:
			if(scrollView != null) {
				// Scrolls the content back to about the top of the page.
				scrollView.scrollTo(1, 1);
			}
			break;
		}
		
	}

}
