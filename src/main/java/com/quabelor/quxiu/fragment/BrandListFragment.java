/*
 * Shows a pull-to-refresh brand list whose header holds a MainPageFragment. onActivityCreated
 * finds the views and calls startup, which gives the embedded fragment a MainPageCallBack built on
 * this fragment, adds the header layout and attaches the fragment. renderListView later installs a
 * BrandListAdapter and the refresh listener. From then on, pulling down reloads both the embedded
 * page and the adapter, and pulling up asks the adapter for more rows. The floating button jumps
 * the list back to its first row.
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

import unnamed.MainPageCallBack;
import unnamed.ActivityUtil;

public class BrandListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    public static String TAG = BrandListFragment.class.getName();
    private PullToRefreshListView listView;
    private BrandListAdapter mAdapter;
    private View brandListView;
    private ImageButton toTopBtn;
    private MainPageFragment mainPageFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        brandListView = inflater.inflate(R.layout.fragment_brand_list, null);
        return brandListView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActivityUtil.init(getActivity());
        listView = (PullToRefreshListView) brandListView.findViewById(R.id.listview);
        toTopBtn = (ImageButton) brandListView.findViewById(R.id.floating_button);
        // Clicks on the floating button arrive in onClick below.
        toTopBtn.setOnClickListener(this);
        startup();
    }

    /**
     * Startup brand list
     */
    private void startup() {
        mainPageFragment = new MainPageFragment();
        mainPageFragment.setmCallBack(new MainPageCallBack(this));
        // The header is added here, before any adapter exists; renderListView sets the adapter
        // only later.
        listView.getRefreshableView().addHeaderView(getActivity().getLayoutInflater().inflate(R.layout.brandlist_headview,null));
        // commitAllowingStateLoss lets the attach go through even after the activity has saved its
        // state, at the cost that the transaction may be lost on restore.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.head_layout, mainPageFragment)
                .commitAllowingStateLoss();

    }


    public final void renderListView(String partnerId, List<Commodity> list) {
        mAdapter = new BrandListAdapter(getActivity(), listView, partnerId, list);
        listView.setAdapter(mAdapter);
        // The refresh listener is registered only here, so neither refresh callback can run while
        // mAdapter is still null.
        listView.setOnRefreshListener(this);
        // Starts the first load at once instead of waiting for a user pull.
        mAdapter.onPullDownToRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.floating_button:
                if (listView != null)
                    listView.getRefreshableView().setSelection(0);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Reloads the header's main page data along with the list, so one pull-down refreshes the
        // whole screen.
        mainPageFragment.initData();
        mAdapter.onPullDownToRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mAdapter.onPullUpToRefresh();
    }

}
