/*
 * Shows a paged, pull-to-refresh grid of products for a brand, a navigation category or a goods
 * category, and lets the user re-sort and filter it. onActivityCreated binds the views, then
 * initData works out the list type and ids and sends the first page request, and initListener
 * wires the sort bar. The type and ids come either from the query of a VIEW intent's URI or from
 * the fragment arguments. Sort and filter taps change only is_sort, is_have and the header look,
 * then start a grid refresh; getSortData builds each request from type, the ids and pageUtil and
 * hands the reply to GoodsListCallback. The title bar's right button builds a share message from
 * the first product and mTitle.
 */
package com.quabelor.quxiu.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.activity.BaseFragmentActivity;
import com.quabelor.quxiu.adapter.GoodsListAdapter;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.custom.TitleBar;
import com.quabelor.quxiu.model.Product;
import com.quabelor.quxiu.service.ShareService;
import com.quabelor.uikit.component.refresh.PullToRefreshBase;
import com.quabelor.uikit.component.refresh.PullToRefreshGridView;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tendcloud.tenddata.TCAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.GoodsListCallback;
import unnamed.GoodsListRefreshListener;
import unnamed.GoodsListDataRefreshListener;
import unnamed.GoodsListScrollListener;
import unnamed.GoodsListShareResult;
import unnamed.HttpUtil;
import unnamed.LogReporter;
import unnamed.NetworkUtil;
import unnamed.PageParams;
import unnamed.PageTracker;
import unnamed.RequestParams;
import unnamed.SignUtil;

/*
 * 商品列表
 */
public class GoodsListFragment extends BaseFragment implements TitleBar.OnRightClickListener {
	
	public static String TAG = GoodsListFragment.class.getName();
	
	/**
	 * Codes sent as is_have, flipped by the rl_have_good toggle in onClick.
	 */
	private static final String ALL_GOOD = "0";
	private static final String HAVE_GOOD = "1";
	/**
	 * Codes sent as is_sort; onClick picks one per header tap, and POPULARITY is the starting
	 * order.
	 */
	private static final String PRICE_ASC = "3";
	private static final String PRICE_DESC = "4";
	private static final String SALES_ASC = "5";
	private static final String SALES_DESC = "6";
	private static final String POPULARITY = "7";
	
	/**
	 * Highlight colour for the active header or filter; BALCK_COLOR is the idle colour that
	 * clearAllStatus restores.
	 */
	private static final int RED_COLOR = 0xff37bcb1;
	private static final int BALCK_COLOR = 0xff333333;
	
	public BaseFragmentActivity activity;
	public TitleBar titlebar;
	
	public PullToRefreshGridView cartGridView;
	/**
	 * The adapter is built on this same list at creation, and share() reads its first product for
	 * the image.
	 */
	public List<Product> products = new ArrayList<Product>();
	public GoodsListAdapter cartAdapter;

	private GridView mGridView;
	
	private String brandId = null;
	private String categoryId = null;
	private String goodsCategoryId = null;
	public String type = "brandId"; //列表类型: brandId / categoryId / goodsCategoryId，同时传给适配器
	
	/**
	 * interval is the page number sent as page or p, and pageSize is sent as count; both are set
	 * to page 1 and size 20 before any request.
	 */
	public PageParams pageUtil = new PageParams();
	
	public LinearLayout top;
	
	// 销量 价格切换
	private LinearLayout rlHave;
	private TextView haveText;
	private LinearLayout rlSales;
	private TextView salesText;
	private ImageView salesImage;
	private LinearLayout rlPrice;
	private TextView priceText;
	private ImageView priceImage;
	private ImageView haveImage;
	
	private String is_have = ALL_GOOD;
	private String is_sort = POPULARITY;
	/**
	 * True means the next tap on that header picks its first direction (price ascending, sales
	 * descending); tapping any other header sets it back to true.
	 */
	private boolean isSalesFirst = true;
	private boolean isPriceFirst = true;
	
	private RelativeLayout rlPopularity;
	private TextView popularityText;
	
	/** 满减 */
	public RelativeLayout manjianLayout;
	
	//值商品的categoryId
	private String cate_id= "0";
	
	private String mTitle;
	
	/** 图片的路径，分享用 */
	private String imgurl;
	
	private int page;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.fragment_goods_list, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The host activity must be a BaseFragmentActivity, or this cast throws
		// ClassCastException.
		activity = (BaseFragmentActivity) getActivity();
		PageTracker.trackPage(activity, "page_product_list");
		
		// Order matters: initData uses titlebar, top and cartGridView, and initListener uses the
		// header views, all of which initView binds.
		initView();
		initData();
		initListener();
	}

	private void initView() {
		
		titlebar = (TitleBar) getView().findViewById(R.id.titlebar);
		titlebar.setOnRightClickListener(this);
		haveText = (TextView) getView().findViewById(R.id.tv_have_good);
		rlHave = (LinearLayout) getView().findViewById(R.id.rl_have_good);
		top = (LinearLayout) getView().findViewById(R.id.top);
		salesImage = (ImageView) getView().findViewById(R.id.iv_sales);
		priceImage = (ImageView) getView().findViewById(R.id.iv_price);
		haveImage = (ImageView) getView().findViewById(R.id.iv_have_good);
		manjianLayout = (RelativeLayout) getView().findViewById(R.id.ll_manjian);
		rlSales = (LinearLayout) getView().findViewById(R.id.rl_sales);
		salesText = (TextView) getView().findViewById(R.id.tv_sales);
		rlPrice = (LinearLayout) getView().findViewById(R.id.rl_price);
		priceText = (TextView) getView().findViewById(R.id.tv_price);
		rlPopularity = (RelativeLayout) getView().findViewById(R.id.rl_popularity);
		popularityText = (TextView) getView().findViewById(R.id.tv_popularity);
		
		pageUtil.pageSize = 20;
		pageUtil.setInterval(1);

		cartGridView = (PullToRefreshGridView) getView().findViewById(R.id.shopping_cart_grid);
		
		mGridView = cartGridView.getRefreshableView();
		mGridView.setAdapter(cartAdapter);

		cartGridView.setOnRefreshListener(new GoodsListRefreshListener(GoodsListFragment.this));

		showLoading(true);
	}
	
	private void initData() {
		
		// Read only when the intent is not a VIEW intent; that path needs arguments, since a null
		// bundle would throw at the first getString.
		Bundle extra = this.getArguments();
		
		if (null != activity.getIntent()) {
			
			Intent intent = activity.getIntent();
			
			// Taken from the launching intent, but share() overwrites it with the first product's
			// image before each use.
			imgurl = intent.getStringExtra("imgurl");

			// Deep-link path: the type, ids and title come from the URI query instead of the
			// arguments.
			if (Intent.ACTION_VIEW.equals(intent.getAction())) {
				
				Uri uri = intent.getData();
				
				new StringBuilder("good-list uri: ").append(uri);
				
				if(uri != null) {
					
					// 类型
					this.initType(uri);

					// 标题
					mTitle = "品牌专场列表";

					String title = "商品列表";

					if(!TextUtils.isEmpty(uri.getQueryParameter("title")))
					{
						try {
							// getQueryParameter has already decoded once; this second pass also
							// turns '+' into a space. If the second pass fails, the once-decoded
							// title is used; on an encoding failure the default title stays.
							title = URLDecoder.decode(uri.getQueryParameter("title"), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							title = uri.getQueryParameter("title");
						}
					}
					
					// Covers a decode that yields an empty string, so the bar never shows a blank
					// title.
					if(TextUtils.isEmpty(title))
						title = "商品列表";
					
					// Slashes are stripped, so a title such as "A/B" is shown as "AB".
					if(title.contains("/"))
						title = title.replace("/", "");	
					
					mTitle = title;

					titlebar.setTitle(mTitle);
					
					// 根据条件判断是否显示顶部栏
					if (categoryId == null && goodsCategoryId == null)
						top.setVisibility(View.VISIBLE);
					else
						top.setVisibility(View.GONE);
				}
			} else {
				
				// 类型
				type = extra.getString("type");
				brandId = extra.getString("brandId");
				categoryId = extra.getString("categoryId");
				
				// If both ids are given, categoryId wins because its check runs last; if neither
				// is given, type keeps the argument value, and a null type makes getSortData use
				// the goods-category branch.
				if (this.brandId != null) {
					type = "brandId";
				}
				
				if (this.categoryId != null) {
					type = "categoryId";
				}
				
				page = extra.getInt("page");
				
				// 标题
				mTitle = extra.getString("title");
			}
		}

		// Must follow the type and id resolution above, because the request parameters and
		// endpoint are chosen from them.
		this.getSortData();

		// 支持下拉和上拉
		cartGridView.setMode(PullToRefreshBase.Mode.BOTH);

		cartAdapter = new GoodsListAdapter(getActivity(), this, this.products, this.type);
		
		// 设置分页参数
		pageUtil.pageSize = 20;
		pageUtil.setInterval(1);

		mGridView = cartGridView.getRefreshableView();
		mGridView.setAdapter(cartAdapter);

		// Pull-down and pull-up (Mode.BOTH) both go to this listener.
		cartGridView.setOnRefreshListener(new GoodsListDataRefreshListener(GoodsListFragment.this));

		showLoading(true);
		
		// Stays empty for goods-category lists; when both ids are set, the category values win
		// because that check comes second.
		String viewName = "";
		String entry_id = "";
		
		if(this.brandId != null)
		{	
			viewName="page_brand_commodity_list";
			entry_id = this.brandId;
		}
		
		if(this.categoryId != null)
		{
			viewName="page_category_commodity_list";
			entry_id = this.categoryId;
		}

		LogReporter.createPageLog(getActivity(), viewName, "", entry_id);
	}
	
	/**
	 * Takes the first of brandId, goodsCategoryId and categoryId found in the query and stops
	 * reading there. For example, "?brandId=5&categoryId=3" gives type brandId and leaves
	 * categoryId null, so initData shows the top bar. With none of the three present, type still
	 * becomes categoryId and categoryId is null.
	 */
	private void initType(Uri uri){
		brandId = uri.getQueryParameter("brandId");

		if(brandId !=null)
			type = "brandId";
		else{
			goodsCategoryId = uri.getQueryParameter("goodsCategoryId");

			if(goodsCategoryId !=null)
				type = "goodsCategoryId";
			else{
				categoryId = uri.getQueryParameter("categoryId");
				type = "categoryId";
			}
		}
	}
	
	/**
	 * Clears both the loading overlay shown during setup and the grid's pull-refresh state.
	 */
	public final void stopBothLoad() {
	    hideLoading();
	    this.cartGridView.onRefreshComplete();
	}

	private void initListener() {
		
		rlSales.setOnClickListener(this);
		rlPrice.setOnClickListener(this);
		rlHave.setOnClickListener(this);
		rlPopularity.setOnClickListener(this);
		
		new GoodsListShareResult(this);

		//监听滚动屏幕事件
		this.cartGridView.setOnScrollListener(new GoodsListScrollListener(this));
	}
	
	/**
	 * 获取商品数据
	 */
	public final void getSortData() {

		// Without a network only a toast is shown and no request is sent.
		if(NetworkUtil.isNetworkAvailable(getActivity()))
		{
			RequestParams rp = new RequestParams();

			// Brand and goods-category lists use this action with page, count, filter and sort. A
			// categoryId list switches to the nav action with p and nav_id and sends no count,
			// is_have or is_sort, so sort and filter taps leave its query unchanged.
			String action_name = "?c=deal&a=goodslist";

			// 根据商品类别查询商品列表
			if (this.type != null && this.type.equals("brandId")) {
				rp.put("brandId", this.brandId);
				rp.put("page", "" + this.pageUtil.interval);
				rp.put("count", "" + this.pageUtil.pageSize);
				rp.put("is_have", this.is_have);
				rp.put("cate_id", this.cate_id);
				rp.put("is_sort", this.is_sort);
			} else if (this.type != null && this.type.equals("categoryId")) {
				rp.put("categoryId", this.categoryId);
				rp.put("p", "" + this.pageUtil.interval);
				rp.put("is_index", "0");
				rp.put("nav_id", this.categoryId);
				action_name = "?c=main&a=get_nav_goods";
			} else {
				rp.put("categoryId", this.goodsCategoryId);
				rp.put("page", "" + this.pageUtil.interval);
				rp.put("count", "" + this.pageUtil.pageSize);
				rp.put("is_have", this.is_have);
				rp.put("cate_id", this.cate_id);
				rp.put("is_sort", this.is_sort);
			}

			// The signature covers only the parameters put before it, so any new parameter has to
			// be added above api_sign; timestamp is in whole seconds.
			rp.put("ver", "1.0");
			rp.put("app", "android");
			rp.put("timestamp", String.valueOf(System.currentTimeMillis()/1000));
			rp.put("api_sign", SignUtil.sign(rp.params));

			HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.wwwUrl+action_name, rp, new GoodsListCallback(GoodsListFragment.this), true);
		}
		else
		{
			UIUtil.showToast(getActivity(), "无网络状态，请检查网络");
		}
	}
	
	@Override
	public void onDestroyView() {
		// Drops the app-wide share image when this view goes away.
		if (BaseApplication.shareImage != null) {
			BaseApplication.shareImage = null;
		}
		super.onDestroyView();
	}
	
	/**
	 * Resets the popularity, sales and price headers to idle; the stock toggle is left as it is
	 * because it works apart from the sort.
	 */
	public void clearAllStatus() {
		popularityText.setTextColor(BALCK_COLOR);
		salesImage.setImageResource(R.drawable.session_black_arrow);
		salesText.setTextColor(BALCK_COLOR);
		priceImage.setImageResource(R.drawable.session_black_arrow);
		priceText.setTextColor(BALCK_COLOR);
	}
	
	@Override
	public void onClick(View v) {
		
		// Tracing the taps: price sends 3 with an up arrow, and a second price tap sends 4. Sales
		// sends 6 first and then 5. Picking another header resets the other header's flag, so
		// price then starts again at 3.
		switch (v.getId()) {
		case R.id.rl_popularity:
			this.clearAllStatus();
			
			this.isPriceFirst = true;
			this.isSalesFirst = true;
			
			popularityText.setTextColor(RED_COLOR);
			
			this.is_sort = POPULARITY;
			
			break;
			
		case R.id.rl_price:
			this.clearAllStatus();
			
			this.isSalesFirst = true;
			
			priceText.setTextColor(RED_COLOR);
			
			if(isPriceFirst)
			{
				priceImage.setImageResource(R.drawable.session_red_arrow_up);
				this.is_sort = PRICE_ASC;
				isPriceFirst = false;
			}
			else
			{
				priceImage.setImageResource(R.drawable.session_red_arrow_down);
				this.is_sort = PRICE_DESC;
				isPriceFirst = true;
			}
			
			break;
			
		case R.id.rl_sales:
			this.clearAllStatus();
			this.isPriceFirst = true;
			
			salesText.setTextColor(RED_COLOR);
			
			if(isSalesFirst)
			{
				salesImage.setImageResource(R.drawable.session_red_arrow_down);
				this.is_sort = SALES_DESC;
				isSalesFirst = false;
			}
			else
			{
				salesImage.setImageResource(R.drawable.session_red_arrow_up);
				this.is_sort = SALES_ASC;
				isSalesFirst = true;
			}
			
			break;
			
		case R.id.rl_have_good:
			// Flips between ALL_GOOD and HAVE_GOOD, with the colour and icon changing to match.
			if (ALL_GOOD.equals(is_have)) {
				is_have = HAVE_GOOD;
				haveText.setTextColor(RED_COLOR);
				haveImage.setImageResource(R.drawable.session_have_good);
			} else {
				is_have = ALL_GOOD;
				haveText.setTextColor(BALCK_COLOR);
				haveImage.setImageResource(R.drawable.session_no_good);
			}
			
			break;

		default:
			break;
		}
		
		// Every click, unmatched ids included, starts the grid's refresh, which runs the listener
		// set in initData with the new is_sort and is_have.
		cartGridView.onRefreshStart();
	}
	
	@Override
	public void onRightClick() {
		share();
	}
	
	/**
	 * The image is the first product's first image URL, then its icon, then null. The categoryId
	 * text has no %1$s, so String.format leaves it unchanged. For example, mTitle "Shoes" on a
	 * brand list makes the text begin "Shoes，" and the title "Shoes，超低折扣，猛戳抢购！". A categoryId
	 * replaces the brand link, text and title.
	 */
	private void share(){
		String uri = null;
		if(!products.isEmpty() && products.get(0) != null && products.get(0).getImages() != null && products.get(0).getImages().length > 0 && products.get(0).getImages()[0] != null) {
			imgurl = products.get(0).getImages()[0].getUrl();
		} else {
			imgurl = null;
		}
		
		if(imgurl == null) {
			if(!products.isEmpty() && products.get(0) != null && products.get(0).getIcon() != null) {
				imgurl = products.get(0).getIcon();
			}
		}
		
		String shareStr = "%1$s， @示例商店 超低折扣热卖中 ！";
		String brandUri;
		String shareTitle;
		
		if(categoryId != null) {
			shareStr = "@示例商店，买手精选商品， 超低折扣热卖中！";
		}
		
		if(brandId != null) {
			uri = brandId;
		} else {
			uri = categoryId;
		}
		
		brandUri = "http://m.shop.example/brandcate.html?brandId="+uri;
		
		if(categoryId != null) {
			shareStr = "@示例商店，买手精选商品， 超低折扣热卖中！";
			brandUri = "http://m.shop.example/list.html?categoryId="+categoryId;
			shareTitle = "专业买手为您精选"+mTitle+"，猛戳抢购！";
		} else {
			shareTitle =mTitle+"，超低折扣，猛戳抢购！";
		}
		shareStr = String.format(shareStr, mTitle);
		
		ShareService.openShareActivity(getActivity(), shareTitle, shareStr, brandUri, imgurl);
	}
	
	/**
	 * TCAgent page start here is paired with the page end in onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(getActivity(), "page_product_list");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getActivity(), "page_product_list");
	}
}
