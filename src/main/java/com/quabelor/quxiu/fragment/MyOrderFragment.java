/*
 * Hosts the shopping-order screen as four tabs (all, awaiting payment, awaiting receipt,
 * completed) in a ViewPager with a scrolling indicator, and backs each tab with an
 * OrderListFragment. onCreateView builds the four list fragments. onActivityCreated then sets up
 * the title bar, the indicator colors and the pager adapter, prepares the certification dialog,
 * picks the starting tab from the from_repay query of a VIEW intent, and sends one order-list
 * request per tab. Each request is signed from its own parameters, and its response goes to an
 * OrderTabCallback built with this fragment and that tab's status.
 */
package com.quabelor.quxiu.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.activity.FragmentNavActivity;
import com.quabelor.quxiu.activity.SwipeBackActivity;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.custom.TitleBar;
import com.quabelor.quxiu.custom.view.indicator.IndicatorViewPager;
import com.quabelor.quxiu.custom.view.indicator.ScrollIndicatorView;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.http.client.HttpRequest;

import unnamed.ApiConfig;
import unnamed.CertificationDismissListener;
import unnamed.CertificationOpenListener;
import unnamed.ColorGradient;
import unnamed.ColorScrollBar;
import unnamed.DeviceUtil;
import unnamed.HttpUtil;
import unnamed.NetworkUtil;
import unnamed.OrderTabCallback;
import unnamed.RequestParams;
import unnamed.SignUtil;
import unnamed.TextTransitionListener;

/**
 * 我的购物订单页
 */
public class MyOrderFragment extends BaseFragment {
    public static String TAG = MyOrderFragment.class.getName();
    /**
     * Status codes double as tab positions and as the status query value: ALLORDER, UNPAY, SENED
     * and COMPELTE are pager positions 0 to 3 and match the CONTENT titles in order.
     */
    public static final int ALLORDER = 0;//全部
    public static final int UNPAY = 1;//待付款
    public static final int UNPAY_1 = 5;
    public static final int SENED = 2;//待收货
    public static final int COMPELTE = 3;//已完成
    /**
     * INVALID has no tab of its own; OrderListFragment's adapter uses it to mark rows whose status
     * text is the invalid-order label, and its value 4 is the same as SUMTAB.
     */
    public static final int INVALID = 4;//无效单
    /**
     * Tab count used by the pager adapter and the offscreen limit; it must not exceed
     * CONTENT.length, or getTabView would index past the titles.
     */
    public static final int SUMTAB = 4;//四个分区
    public static final int SENDED_1 = 6;

    /**
     * Color resource ids for the tab title fade; initView resolves them to colors and gives them
     * to the indicator's transition listener.
     */
    int selectColorId = R.color.tab_top_select;//颜色选中渐变
    int unSelectColorId = R.color.tab_top_unselect;//颜色选中渐变
    private ViewPager viewPager;
    private ScrollIndicatorView indicatorView;
    private IndicatorViewPager indicatorViewPager;
    private OrderPagerAdapter myOrderAdapter;
    private TitleBar titlebar;
    private boolean isFromRepay = false;

    /**
     * Tab titles in pager order; initData also uses the length of this array as the number of
     * statuses to fetch, so entry i is requested with status i.
     */
    private static final String[] CONTENT = new String[]{"全部", "待支付", "待收货", "已完成"};

    public FragmentNavActivity activity;
    /**
     * These fragments are created in onCreateView and handed out by
     * OrderPagerAdapter.getFragmentForPosition; each is built with its status and this fragment.
     */
    public OrderListFragment mAllFragment;//	0.全部
    public OrderListFragment mUnpayFragment;//1.待支付
    public OrderListFragment mSendFragment;//2.待发货
    public OrderListFragment mCompelteFragment;//3.已完成
    /**
     * Built only once, by initCertificationDialog, and public so that its two click listeners can
     * reach it.
     */
    public Dialog certificationDialog;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new set of list fragments is made each time the view is created, and before
        // onActivityCreated builds the adapter, so positions 0 to 3 never map to a null field.
        mUnpayFragment = new OrderListFragment(UNPAY, getActivity(), this);
        mSendFragment = new OrderListFragment(SENED, getActivity(), this);
        mCompelteFragment = new OrderListFragment(COMPELTE, getActivity(), this);
        mAllFragment = new OrderListFragment(ALLORDER, getActivity(), this);

        return inflater.inflate(R.layout.fragment_repay_list, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: initView sets activity and indicatorViewPager, and
        // initCertificationDialog and initIntentData both depend on them.
        initView();
        initListener();
        initCertificationDialog();
        initIntentData();
        initData();
    }

    /**
     * Looks up the title bar, pager and indicator, then sets up the indicator bar, the fade of the
     * tab title colors and the pager adapter that maps positions to the four list fragments.
     */
    private void initView() {
        activity = (FragmentNavActivity) getActivity();
        titlebar = (TitleBar) getView().findViewById(R.id.titlebar);
        titlebar.setTitle("我的订单");
        viewPager = (ViewPager) getView().findViewById(R.id.order_moretab_viewPager);
        indicatorView = (ScrollIndicatorView) getView().findViewById(R.id.order_moretab_indicator);

        //指示器
        ColorScrollBar scrollBar = new ColorScrollBar(activity, getResources().getColor(R.color.tab_top_select));
        int screenWidth = DeviceUtil.getDisplayMetrics2(activity).widthPixels;
        // The indicator bar is one tab's share of the screen less DeviceUtil.dp2px(12); on a
        // screen 1080 px wide each share is 1080 / 4 = 270 px before that margin is taken off.
        int width = screenWidth / CONTENT.length - DeviceUtil.dp2px(12, getActivity());

        scrollBar.setWidth(width);
        scrollBar.setThinHeight();
        indicatorView.setScrollBar(scrollBar);

        ((SwipeBackActivity) getActivity()).setSwipeBackEnable(false);

        //颜色渐变
        TextTransitionListener transitionListener = new TextTransitionListener();
        Resources resources = activity.getResources();
        int selectColor = resources.getColor(selectColorId);
        int unSelectColor = resources.getColor(unSelectColorId);
        // The transition listener takes the selected color as toIndex and the unselected one as
        // fromIndex, plus a gradient that runs from unselected to selected.
        transitionListener.toIndex = selectColor;
        transitionListener.fromIndex = unSelectColor;
        transitionListener.colors = new ColorGradient(unSelectColor, selectColor);
        indicatorView.setOnTransitionListener(transitionListener);
        viewPager.setOffscreenPageLimit(1);

        indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        // With four pages, a limit of SUMTAB keeps every page in range of any current page, so no
        // tab's page is dropped while swiping; it replaces the limit of 1 set just above.
        indicatorViewPager.viewPager.setOffscreenPageLimit(SUMTAB);
        myOrderAdapter = new OrderPagerAdapter(activity.getSupportFragmentManager());
        // One adapter supplies both the page adapter and the indicator adapter, so tab titles and
        // pages stay aligned by position.
        indicatorViewPager.adapter = myOrderAdapter;
        indicatorViewPager.viewPager.setAdapter(myOrderAdapter.getPagerAdapter());
        indicatorViewPager.indicatorView.setAdapter(myOrderAdapter.getIndicatorAdapter());
    }

    private void initListener() {
    }

    private void initIntentData() {
        // Picks the starting tab only when the activity was opened with ACTION_VIEW and a data
        // URI. from_repay=1 selects the awaiting-payment tab, from_repay=2 the awaiting-receipt
        // tab, and any other or missing value the all-orders tab. Other intents leave the pager on
        // its default page.
        if (activity.getIntent() != null) {
            Intent intent = activity.getIntent();

            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                new StringBuilder("my_order uri: ").append(uri);

                if (uri != null) {
                    if ("1".equals(uri.getQueryParameter("from_repay"))) {
                        indicatorViewPager.setCurrentItem(UNPAY, true);
                    } else if ("2".equals(uri.getQueryParameter("from_repay"))) {
                        indicatorViewPager.setCurrentItem(SENED, false);
                    } else {
                        indicatorViewPager.setCurrentItem(ALLORDER, false);
                    }
                }
            }
        }
    }

    /**
     * 一次性获取所有状态的数据列表
     */
    private void initData() {
        // Requests statuses 0 to 3 one after another, one per tab, without waiting for the earlier
        // responses.
        for (int i = 0; i < CONTENT.length; i++) {
            getOrderList(i); //获取列表
        }
    }

    /**
     * 从网络获取订单列表
     */
    public void getOrderList(final int status) {
        // 检查网络是否连接
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            // With no network, the loading indicator is hidden, a toast is shown, and no request
            // is made for this status.
            hideLoading();
            UIUtil.toast(getActivity(), "无网络状态，请检查网络");
            return;
        }
        // Loading is shown before the user check, so the branch without a user below has to hide
        // it again.
        showLoading(true);
        RequestParams params = new RequestParams();
        params.put("status", String.valueOf(status));
        // Always asks for the first page of 15 orders; OrderListFragment.getData sends
        // pageUtil.page instead.
        params.put("page", "1");  //当前第一页
        params.put("count", "15"); // 每页数量
        if (BaseApplication.getUser() != null) {
            params.put("accessToken", BaseApplication.getUser().getAccessToken());
            params.put("ver", "1.0");
            params.put("app", "android");
            // The timestamp is in Unix seconds; for example, 1700000000123 ms becomes 1700000000.
            params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The signature covers every parameter put so far, so api_sign must be added last; a
            // parameter added after it would not be covered.
            params.put("api_sign", SignUtil.sign(params.queryParams));

            getActivity();
            HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.billUrl + "?c=order&a=orderlist",
                    params, new OrderTabCallback(MyOrderFragment.this, status), true);
        } else {
            // Without a signed-in user nothing is sent, and the loading shown above is hidden
            // again.
            hideLoading();
        }
    }

    public void initCertificationDialog() {
        // While certificationDialog is non-null, later calls change nothing. The dialog can be
        // cancelled with the back key or by touching outside it.
        if (certificationDialog == null) {
            certificationDialog = new Dialog(activity, R.style.NewCustomDialog);
            View main = LayoutInflater.from(activity).inflate
                    (R.layout.dialog_window, null);
            certificationDialog.setContentView(main);
            certificationDialog.setCancelable(true);
            certificationDialog.setCanceledOnTouchOutside(true);

            TextView dialogContent = (TextView) certificationDialog.findViewById(R.id.method_one);
            TextView dialogSure = (TextView) certificationDialog.findViewById(R.id.method_two);

            // method_one gets the dismiss listener and method_two the open listener, and each is
            // given this fragment.
            dialogContent.setOnClickListener(new CertificationDismissListener(MyOrderFragment.this));
            dialogSure.setOnClickListener(new CertificationOpenListener(MyOrderFragment.this));
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 我的订单
     */
    final class OrderPagerAdapter extends IndicatorViewPager.FragmentTabAdapter {
        /**
         * Screen width is read once at construction; every tab is pageWidth / SUMTAB wide.
         */
        private int pageWidth;
        private LayoutInflater inflater;
        /**
         * Holds the last fragment returned; a position outside 0 to 3 returns it unchanged, which
         * is null before any valid lookup.
         */
        private Fragment currentFragment;

        public OrderPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            inflater = (LayoutInflater) activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            pageWidth = DeviceUtil.getDisplayMetrics2(activity).widthPixels;
        }

        @Override
        public final int getCount() {
            return SUMTAB;
        }

        @Override
        public final View getTabView(int position, View convertView, ViewGroup container) {
            TextView textView = null;

            // A recycled tab view is reused when one is given; the root of tab_top must be a
            // TextView because it is cast below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_top, container, false);
            }

            // Tab width is pageWidth / SUMTAB, for example 1080 / 4 = 270 px, and the height is
            // DeviceUtil.dp2px(36).
            int textWidth = pageWidth / SUMTAB;
            textView = (TextView) convertView;

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(textWidth, DeviceUtil.dp2px(36, activity));
            layoutParams.gravity = Gravity.CENTER_VERTICAL;

            textView.setLayoutParams(layoutParams);
            textView.setText(CONTENT[position]);
            textView.setBackgroundColor(MyOrderFragment.this.getResources().getColor(R.color.default_white));
            // Padding is in raw pixels: 30 on the left and right and 15 at the bottom.
            textView.setPadding(30, 0, 30, 15);

            return convertView;
        }

        @Override
        public final Fragment getFragmentForPosition(int position) {

            // Positions are matched against the status constants, so the tab order depends on
            // ALLORDER to COMPELTE being 0 to 3.
            switch (position) {
                case ALLORDER:
                    currentFragment = mAllFragment;
                    break;
                case UNPAY:
                    currentFragment = mUnpayFragment;
                    break;
                case SENED:
                    currentFragment = mSendFragment;
                    break;
                case COMPELTE:
                    currentFragment = mCompelteFragment;
                    break;
                default:
                    break;
            }

            return currentFragment;
        }
    }
}
