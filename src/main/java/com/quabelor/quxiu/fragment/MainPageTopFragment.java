/*
 * Builds the home page from one signed GET of the main-page JSON, sent once the activity exists,
 * and setupView turns a response body into the swiping banner, two icon tiles, the horizontal
 * daily-hot list and up to seven advert images. Every clickable view that setupView fills carries
 * its target URL as its tag. The single onClick navigates to any tag it finds and then logs a
 * click event chosen by view id. onResume and onPause bracket the page_home page-time tracking,
 * and initUpdate runs a separate version check.
 */
package com.quabelor.quxiu.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.adapter.DailyHotAdapter;
import com.quabelor.quxiu.model.HotGood;
import com.quabelor.quxiu.model.MainPageIcon;
import com.quabelor.quxiu.model.SimpleUrlItem;
import com.quabelor.quxiu.nav.Nav;
import com.quabelor.quxiu.service.UpdateService;
import com.quabelor.uikit.component.Banner;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.HttpUtil;
import unnamed.LogReporter;
import unnamed.MainPageIconListToken;
import unnamed.BannerUrlListToken;
import unnamed.HotGoodListToken;
import unnamed.MainPageTopCallback;
import unnamed.MainPageTopImageListener;
import unnamed.NetworkUtil;
import unnamed.RequestParams;
import unnamed.MainPageHostCallback;
import unnamed.ResponseInfo;
import unnamed.SignUtil;
import unnamed.TopAdvImage0Listener;
import unnamed.TopAdvImage1Listener;
import unnamed.TopAdvImage2Listener;
import unnamed.TopAdvImage2ListenerAlt;
import unnamed.TopAdvImage3Listener;
import unnamed.TopAdvImage4Listener;
import unnamed.TopAdvImage5Listener;
import unnamed.TopUrlListToken;
import unnamed.UpdateChecker;
import unnamed.UpdateVersionListener;
import unnamed.ApiConfig;

public class MainPageTopFragment extends BaseFragment {


	public static String TAG = MainPageTopFragment.class.getName();
	
	public MainPageHostCallback<String> mCallBack;
	public boolean is_first = true;

	

	private View mView;
    private RecyclerView dailyHotView;
    /**
     * Appended as the title query value of the list page that tv_more opens in onClick.
     */
    private static final String TITLE = "移动端每日必抢";  
    private LayoutInflater mInflater;
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	// Kept in mView because onActivityCreated and setupView look up every child view through
    	// it.
    	mView = inflater.inflate(R.layout.fragment_main_page, null);
		return mView;
	}
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
        dailyHotView = (RecyclerView) mView.findViewById(R.id.id_dailyHot);
        // The fragment handles the more link itself; onClick matches it by its id.
        mView.findViewById(R.id.tv_more).setOnClickListener(this);
        /*
 	     * 更改该Fragment的布局管理者
 	     * 
 	     */
 	     LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
 	     // Horizontal, so daily-hot items scroll sideways in a single row.
 	     linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
 	     dailyHotView.setLayoutManager(linearLayoutManager);
         // Runs after dailyHotView has its layout manager, so the adapter set later in setupView
         // has one to use.
         initData();
    }

	/**
	 * 初始化
	 */
    public void initData() {
    	// Cached for setupView, which inflates one banner item per entry with it, so initData must
    	// have run before setupView.
    	mInflater = getActivity().getLayoutInflater();
	    // Without a network no request is sent and only a toast appears, so every view keeps its
	    // layout content.
	    if(NetworkUtil.isNetworkAvailable(getActivity())){
	    	
	    	unnamed.RequestParams params = new unnamed.RequestParams();
			params.put("ver", "1.0");
			params.put("app", "android");
			// Whole seconds, for example a clock of 12345678 ms becomes "12345".
			params.put("timestamp", String.valueOf(System.currentTimeMillis()/1000));
			// The signature covers params.paramList as it stands here, which is why api_sign is
			// put only afterwards; a parameter put after this line would not be part of the
			// signature.
			String sign = SignUtil.sign(params.paramList);
			params.put("api_sign", sign);

			getActivity();
	    	// The callback is built with this fragment as its argument.
	    	HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.wwwUrl + "?c=main", params, new MainPageTopCallback(this));

		}else{
			UIUtil.showToast(getActivity(), "无网络状态，请检查网络");
		}
	    	
	}
    
    /**
     * Any exception from creating the checker's version name lookup or from the version check is
     * printed and otherwise ignored.
     */
    public final void initUpdate(){
    	UpdateChecker updateChecker = new UpdateChecker(getActivity());
		try {
			FragmentActivity activity = getActivity();
			updateChecker.getVersionName();
			UpdateService.checkVersion(activity,
					new UpdateVersionListener(this, updateChecker));
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * 加载和设置内容
	 * @param responseInfo
	 */
    public final void setupView(ResponseInfo<String> responseInfo) {
    	// Any parse or lookup failure jumps to the catch, which prints the stack trace. Views filled before the failing
    	// step keep their content, and later ones stay as in the layout.
    	try{
            // A malformed body or a missing code key throws here, before any view changes.
            JSONObject obj = new JSONObject(responseInfo.body);
            String status = obj.getString("code");
            
            if(status.equals("00000") ){
            	obj = obj.getJSONObject("data");
            	// Banner, icon and hot lists are read from the data object only when code is
            	// "00000".
            	List<SimpleUrlItem> top_img_list = SimpleUrlItem.parseList(obj.getString("banner"), new TopUrlListToken(this));
            	
            	Banner banner = (Banner) mView.findViewById(R.id.banner);
            	ArrayList<View> mlist = new ArrayList<View>();
            	for (int i = 0; i < top_img_list.size(); i++) {
            		SimpleUrlItem mSimpleUrlItem = top_img_list.get(i);
					// One page per banner entry; the item layout's root is itself the ImageView,
					// hence the direct cast.
					View banner_view = mInflater.inflate(R.layout.banneritem, null);
					ImageView iv_banner = (ImageView) banner_view;
					// Ids start at 1, so onClick's default branch logs home_banner_1 for the first
					// banner, home_banner_2 for the second, and so on.
					iv_banner.setId(i+1);
					// The tag holds the target URL that onClick navigates to.
					iv_banner.setTag(mSimpleUrlItem.getTargetUrl());
					iv_banner.setOnClickListener(MainPageTopFragment.this);
					// Placeholder shown until the image request's listener, which holds this view,
					// receives a result.
					iv_banner.setImageResource(R.drawable.place_640x280);
					VolleyTool.getInstance(getActivity()).imageLoader.get(mSimpleUrlItem.getImageUrl(), new MainPageTopImageListener(this, iv_banner));
					mlist.add(banner_view);
				}
            	// A new adapter replaces all banner pages each time; an empty banner list gives a
            	// banner with no pages.
            	banner.setAdapter(new SimpleAdapter(mlist));
            	
            	
            	List<MainPageIcon> icon_img_list = MainPageIcon.parseList(obj.getString("icon"), new MainPageIconListToken(this));
            	// Only the first two icon entries are used, for example three entries fill icon0
            	// and icon1 and the third is dropped; an empty list leaves both tiles as laid out.
            	if(icon_img_list.size()>0){
            		ImageView iv_icon0 = (ImageView)mView.findViewById(R.id.icon0_image);
            		MainPageIcon mPageIcon = icon_img_list.get(0);
            		iv_icon0.setImageResource(R.drawable.place_300x125);
            		VolleyTool.getInstance(getActivity()).displayImageWithFlag(mPageIcon.getImageUrl(), iv_icon0, true);
        			TextView tv = (TextView)mView.findViewById(R.id.icon0_text);
        			tv.setText(mPageIcon.getName());
        			LinearLayout ll_icon = (LinearLayout)mView.findViewById(R.id.icon0_layout);
					// The tile layout, not the image, is clickable, so onClick logs home_button_1
					// for it by the layout id.
					ll_icon.setOnClickListener(this);
					ll_icon.setTag(mPageIcon.getTargetUrl());
            	}
            	
            	if (icon_img_list.size()>1) {
					ImageView iv_icon1 = (ImageView)mView.findViewById(R.id.icon1_image);
					MainPageIcon mPageIcon = icon_img_list.get(1);
					iv_icon1.setImageResource(R.drawable.place_300x125);
					VolleyTool.getInstance(getActivity()).displayImageWithFlag(mPageIcon.getImageUrl(), iv_icon1, true);
					TextView tv = (TextView)mView.findViewById(R.id.icon1_text);
        			tv.setText(mPageIcon.getName());
        			LinearLayout ll_icon = (LinearLayout)mView.findViewById(R.id.icon1_layout);
					ll_icon.setOnClickListener(this);
					ll_icon.setTag(mPageIcon.getTargetUrl());
				}
            	List<HotGood> hot_list = SimpleUrlItem.parseList(obj.getString("hot"), new HotGoodListToken(this));
            	
            	
            	
            	// The daily-hot list receives a new adapter each time a successful response
            	// arrives.
            	DailyHotAdapter adapter = new DailyHotAdapter(getActivity(), hot_list);
            	dailyHotView.setAdapter(adapter);
            }
            List<SimpleUrlItem> adv_img_list = SimpleUrlItem.parseList(obj.getString("adv"), new BannerUrlListToken(this));
            // Needs at least three entries and fills slots 1 to 3. With fewer entries
            // none are set.
            if(adv_img_list.size()>=3){
            	ImageView iv_major_img1 = (ImageView)mView.findViewById(R.id.id_major_img1);
				ImageView iv_major_img2 = (ImageView)mView.findViewById(R.id.id_major_img2);
				ImageView iv_major_img3 = (ImageView)mView.findViewById(R.id.id_major_img3);
				// Entries 0 to 2 go to slots 1 to 3 in order, each slot tagged with its target URL
				// for onClick.
				iv_major_img1.setTag(adv_img_list.get(0).getTargetUrl());
				iv_major_img2.setTag(adv_img_list.get(1).getTargetUrl());
				iv_major_img3.setTag(adv_img_list.get(2).getTargetUrl());
				iv_major_img1.setOnClickListener(this);
				iv_major_img2.setOnClickListener(this);
				iv_major_img3.setOnClickListener(this);
				
				// Slot 1 gets the larger placeholder; slots 2 and 3 share the smaller one.
				iv_major_img1.setImageResource(R.drawable.place_300x340);
				iv_major_img2.setImageResource(R.drawable.place_300x160);
				iv_major_img3.setImageResource(R.drawable.place_300x160);
				
				VolleyTool.getInstance(getActivity()).imageLoader.get(adv_img_list.get(0).getImageUrl(), new TopAdvImage0Listener(this, iv_major_img1));
				VolleyTool.getInstance(getActivity()).imageLoader.get(adv_img_list.get(1).getImageUrl(), new TopAdvImage1Listener(this, iv_major_img2));
				VolleyTool.getInstance(getActivity()).imageLoader.get(adv_img_list.get(2).getImageUrl(), new TopAdvImage2Listener(this, iv_major_img3));
            }
            // Slots 4 to 7 need seven entries; with five entries only slots 1 to 3 are filled and
            // entries 4 and 5 are not shown.
            if(adv_img_list.size()>=7){
            	ImageView iv_major_img4 = (ImageView)mView.findViewById(R.id.id_major_img4);
				ImageView iv_major_img5 = (ImageView)mView.findViewById(R.id.id_major_img5);
				ImageView iv_major_img6 = (ImageView)mView.findViewById(R.id.id_major_img6);
				ImageView iv_major_img7 = (ImageView)mView.findViewById(R.id.id_major_img7);
				iv_major_img4.setTag(adv_img_list.get(3).getTargetUrl());
				iv_major_img5.setTag(adv_img_list.get(4).getTargetUrl());
				iv_major_img6.setTag(adv_img_list.get(5).getTargetUrl());
				iv_major_img7.setTag(adv_img_list.get(6).getTargetUrl());
				iv_major_img4.setOnClickListener(this);
				iv_major_img5.setOnClickListener(this);
				iv_major_img6.setOnClickListener(this);
				iv_major_img7.setOnClickListener(this);
				iv_major_img4.setImageResource(R.drawable.place_100x100);
				iv_major_img5.setImageResource(R.drawable.place_100x100);
				iv_major_img6.setImageResource(R.drawable.place_100x100);
				iv_major_img7.setImageResource(R.drawable.place_100x100);
				// Each slot gets its own listener class, constructed with this fragment and the
				// target view.
				VolleyTool.getInstance(getActivity()).imageLoader.get(adv_img_list.get(3).getImageUrl(), new TopAdvImage2ListenerAlt(this, iv_major_img4));
				VolleyTool.getInstance(getActivity()).imageLoader.get(adv_img_list.get(4).getImageUrl(), new TopAdvImage3Listener(this, iv_major_img5));
				VolleyTool.getInstance(getActivity()).imageLoader.get(adv_img_list.get(5).getImageUrl(), new TopAdvImage4Listener(this, iv_major_img6));
				VolleyTool.getInstance(getActivity()).imageLoader.get(adv_img_list.get(6).getImageUrl(), new TopAdvImage5Listener(this, iv_major_img7));
            }
            
    		
        }catch(Exception e){
            e.printStackTrace();
			
            
        }
    	
	}
	
                                                                   

	/**
	 * Pager adapter over a fixed list of prebuilt views, where each page object is the view
	 * itself.
	 */
	class SimpleAdapter extends PagerAdapter {

		// 界面列表
		private ArrayList<View> mViewList = new ArrayList<View>();

		public SimpleAdapter(ArrayList<View> views) {
			// Uses the caller's list directly, replacing the empty one from the field initializer.
			mViewList = views;
		}

		// 获得size
		@Override
		public int getCount() {
			return mViewList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The page object returned by instantiateItem is the view, so identity comparison is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as gone on a data change and build it
			// again.
			return POSITION_NONE;
		}

		// 销毁position位置的界面
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		// 初始化position位置的界面
		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			View view = mViewList.get(position);
			// Removing first keeps a view that is still attached from being added twice, since a
			// view can have only one parent and addView rejects a child that already has one.
			container.removeView(view);
			container.addView(view);
			return view;
		}
	}
	@Override
	public void onClick(View v) {
		// Tagged views navigate first, and the switch still runs afterwards, so a tagged icon tile
		// both navigates and logs its event.
		if (v.getTag() != null) {
			Nav.from(getActivity()).navigateTo((String) v.getTag());
		}
		switch (v.getId()) {
		case R.id.tv_more:
			Nav.from(getActivity())
			.navigateTo("http://m.shop.example/list.html?categoryId=1&title="+TITLE);
			break;
		case R.id.icon0_layout:
			TCAgent.onEvent(getActivity(), "home_button_1");
			break;
		case R.id.icon1_layout:
			TCAgent.onEvent(getActivity(), "home_button_2");
			break;
		default:
			// Banner items (ids 1 to n) and the advert images land here, so the event name carries
			// their view id.
			TCAgent.onEvent(getActivity(), "home_banner_"+v.getId());
			break;
		}
		
	}

	
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so the page time covers the visible period.
		TCAgent.onPageStart(getActivity(), "page_home");

		LogReporter.createPageLog(getActivity(), "page_home", "", "");
	}

	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getActivity(), "page_home");
	}

	public MainPageHostCallback<String> getmCallBack() {
		return mCallBack;
	}

	public void setmCallBack(MainPageHostCallback<String> mCallBack) {
		this.mCallBack = mCallBack;
	}
}
