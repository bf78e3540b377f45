/*
 * Home brand list: a pull-to-refresh ListView with an extra header row, a scroll-to-top button,
 * and a MainPageTopFragment placed in head_layout. onActivityCreated binds the views and calls
 * startup, which reuses or adds the top fragment and gives it a MainPageListCallback. No adapter
 * or refresh listener exists until renderListView runs. After that, pulling down reloads both the
 * top fragment and the list, and pulling up asks the adapter for more.
 */
package com.quabelor.quxiu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.adapter.BrandListAdapter;
import com.quabelor.quxiu.model.Commodity;
import com.quabelor.uikit.component.refresh.PullToRefreshBase;
import com.quabelor.uikit.component.refresh.PullToRefreshListView;

import java.util.List;

import unnamed.MainPageListCallback;
import unnamed.MainPageScrollListener;
import unnamed.UserSession;

/**
 * 品牌列表 首页
 */
public class MainPageListFragment extends BaseFragment 
			implements PullToRefreshBase.OnRefreshListener2 {

	public static String TAG = MainPageListFragment.class.getName();
	
	private View brandListView;
	private PullToRefreshListView listView; //下拉刷新列表
	public BrandListAdapter mAdapter; //适配器
	private MainPageTopFragment mainPageFragment; //头部

	public ImageButton toTopBtn;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		brandListView = inflater.inflate(R.layout.fragment_brand_list, null);
		return brandListView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		UserSession.setSeemed(getActivity());
		
		listView = (PullToRefreshListView) brandListView.findViewById(R.id.listview);
		toTopBtn = (ImageButton) brandListView.findViewById(R.id.floating_button);
		toTopBtn.setOnClickListener(this);
		startup();
	}
	
	private void startup() {
		
		//头部框 
		mainPageFragment = (MainPageTopFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.head_layout);
		// When the fragment manager already holds the top fragment, it is reused rather than added
		// a second time to head_layout.
		boolean restored = mainPageFragment != null;
		if (!restored) mainPageFragment = new MainPageTopFragment();
		// Set on both new and reused instances, so the callback always points at this list
		// fragment.
		mainPageFragment.setmCallBack(new MainPageListCallback(MainPageListFragment.this));
		
		// 添加 listview header
		listView.getRefreshableView().addHeaderView(getActivity().getLayoutInflater().inflate(R.layout.brandlist_headview, null));
		// 监听滚动屏幕事件
		listView.setOnScrollListener(new MainPageScrollListener(MainPageListFragment.this));
		if (!restored) getActivity()
			.getSupportFragmentManager()
			.beginTransaction()
			.add(R.id.head_layout, mainPageFragment)
			.commitAllowingStateLoss();
	}

   /**
    * Replaces any earlier adapter and starts its first load; until this runs, mAdapter is null and
    * no refresh listener is set.
    */
   public final void renderListView(String style, List<Commodity> list) {
        mAdapter = new BrandListAdapter(getActivity(), listView, style, list);
        listView.setAdapter(mAdapter); //设置适配器
        listView.setOnRefreshListener(this); //设置加载监听
        mAdapter.onPullDownToRefresh(); //首次加载数据
   }
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.floating_button:
			// Jumps to position 0, the header row added in startup.
			if(listView != null) listView.getRefreshableView().setSelection(0);
			break;

		default:
			break;
		}
	}

	/**
	 * 下拉刷新事件
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Needs renderListView to have run first, since both the top fragment and mAdapter are
		// used.
		mainPageFragment.initData(); //更新首页信息
		mAdapter.onPullDownToRefresh(); //更新列表
	}

	/**
	 * 上拉加载事件
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		mAdapter.onPullUpToRefresh();
	}
}
