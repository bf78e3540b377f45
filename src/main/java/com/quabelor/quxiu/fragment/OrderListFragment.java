/*
 * Shows one status tab of the order screen as a pull-to-refresh list of orders. Each row shows its
 * products, order number, total, status text and an action button that depends on the status. The
 * three-argument constructor inflates the view and sets up the adapter over mList and the refresh
 * listener before the fragment is attached, and onCreateView repeats the inflation and wiring.
 * getData sends a signed order-list request for mType and the current page to an
 * OrderListCallback. setList replaces the contents of the shared list, and reFreshView switches
 * between the list and the empty view. Lifecycle hooks register for EventBus row removals and
 * report page start and end to the analytics trackers.
 */
package com.quabelor.quxiu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.adapter.OrderProductAdpater;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.custom.ChildListView;
import com.quabelor.quxiu.model.Order;
import com.quabelor.quxiu.nav.Nav;
import com.quabelor.uikit.component.refresh.PullToRefreshBase;
import com.quabelor.uikit.component.refresh.PullToRefreshListView;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConfig;
import de.greenrobot.event.EventBus;
import unnamed.HttpUtil;
import unnamed.IntWrapper;
import unnamed.LogReporter;
import unnamed.NetworkUtil;
import unnamed.OrderDateExpressClickListener;
import unnamed.OrderDetailClickListener;
import unnamed.OrderDetailSecondClickListener;
import unnamed.OrderExpressClickListener;
import unnamed.OrderExpressSecondClickListener;
import unnamed.OrderExpressThirdClickListener;
import unnamed.OrderListProductClickListener;
import unnamed.OrderListCallback;
import unnamed.OrderListRefreshListener;
import unnamed.PageParams;
import unnamed.PageTracker;
import unnamed.PriceFormatter;
import unnamed.RequestParams;
import unnamed.SignUtil;

/**
 * 我的订单内的 tab 分页列表
 */
@SuppressLint("ValidFragment")
public class OrderListFragment extends BaseFragment {
    /**
     * The page size is fixed at 15, the same count MyOrderFragment sends for its first-page fetch.
     */
    private static final int numInPage = 15;
    /**
     * Passed to pageUtil.setInterval in the constructor.
     */
    private static final int pageNo = 1;

    /**
     * Paging state; getData sends its page and pageSize.
     */
    public PageParams pageUtil = new PageParams();
    private View mView;
    /**
     * This is the same list object that OrderAdapter holds, so it is only changed in place.
     */
    public List<Order> mList = new ArrayList<>();
    public PullToRefreshListView listView;
    public OrderAdapter adapter;
    /**
     * Starts as true, so reFreshView keeps the empty view hidden until a load clears it.
     */
    public boolean isLoading = true;
    /**
     * Set together with isLoading in getData.
     */
    public boolean isListLoading = false;
    /**
     * Tab status code from MyOrderFragment; it is also sent as the status parameter and picks the
     * analytics page name.
     */
    public int mType;
    private MyOrderFragment myOrderFragment;
    private PullToRefreshBase.OnRefreshListener2 listener;
    /**
     * Analytics page name, set again from mType in each lifecycle hook; it keeps its previous
     * value, or null, when mType is not 0 to 3.
     */
    private String page;

    /**
     * The no-argument form leaves mView, the adapter and the listener unset; only the
     * three-argument constructor prepares them.
     */
    public OrderListFragment() {

    }

    /**
     * 订单列表
     */
    public OrderListFragment(int type, Context context, MyOrderFragment myOrderFragment) {
        // Inflates and wires the view right away with the given context, so listView, the adapter
        // and the empty view exist before the fragment is attached.
        this.mType = type;
        this.myOrderFragment = myOrderFragment;
        adapter = new OrderAdapter(context, mList, mType);
        pageUtil.pageSize = numInPage;
        pageUtil.setInterval(pageNo);
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_order_list, null);
        listener = new OrderListRefreshListener(this);
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view replaces the one made in the constructor, and initView attaches the same
        // adapter and refresh listener again, so the list contents carry over.
        mView = inflater.inflate(R.layout.fragment_order_list, null, false);
        initView();

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // greenrobot EventBus rejects registering the same subscriber twice, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Picks this tab's analytics page name before tracking the view.
        switch (mType) {
            case MyOrderFragment.ALLORDER:
                page = "page_All_order";
                break;
            case MyOrderFragment.UNPAY:
                page = "page_wait_pay_order";
                break;
            case MyOrderFragment.SENED:
                page = "page_wait_receipt_order";
                break;
            case MyOrderFragment.COMPELTE:
                page = "page_finished_order";
                break;
        }
        PageTracker.track(getActivity(), page);
    }

    /**
     * EventBus calls this on the main thread for each posted IntWrapper. count is the index of the
     * order to drop, and -1 means nothing is removed. Every registered tab gets the same event and
     * removes that index from its own list, so the index must be valid there.
     */
    public void onEventMainThread(IntWrapper wrapper) {
        if (wrapper.count != -1) {
            mList.remove(wrapper.count);
            adapter.notifyDataSetChanged();
            // After a removal, the empty view appears if the list is now empty and nothing is
            // loading.
            reFreshView();
        }
    }

    private void initView() {
        listView = (PullToRefreshListView) mView.findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(listener);
        // Only a pull from the end of the list triggers the refresh listener.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    public final void getData() {
        // Offline: both loading flags are cleared, the pull gesture ends, and the empty view shows
        // if nothing is loaded yet.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            isListLoading = false;
            isLoading = false;
            reFreshView();
            listView.onRefreshComplete();
            UIUtil.toast(getActivity(), "无网络状态，请检查网络");
            return;
        }

        // Setting isLoading before reFreshView keeps the empty view hidden while the request is
        // pending, even when the list is empty.
        isListLoading = true;
        isLoading = true;
        reFreshView();
        RequestParams params = new RequestParams();
        params.put("status", "" + mType);
        new StringBuilder().append(pageUtil.page).append(" num: ").append(pageUtil.pageSize);
        // Unlike MyOrderFragment's first fetch, the page number comes from pageUtil instead of a
        // fixed 1.
        params.put("page", "" + pageUtil.page); //分页
        params.put("count", "" + pageUtil.pageSize); // 每页数量

        if (BaseApplication.getUser() != null) {
            params.put("accessToken", BaseApplication.getUser().getAccessToken());
            params.put("ver", "1.0");
            params.put("app", "android");
            // Adds phone_flag, which MyOrderFragment's first-page request does not send.
            params.put("phone_flag", PriceFormatter.getPhoneFlag(getActivity()));
            params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // api_sign covers all the parameters put before it, so it must stay the last one
            // added.
            params.put("api_sign", SignUtil.sign(params.queryParams));

            getActivity();
            // The response goes to an OrderListCallback that holds this fragment.
            HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.billUrl + "?c=order&a=orderlist", params,
                    new OrderListCallback(OrderListFragment.this), true);
        }
    }

    public void reFreshView() {
        // The empty view shows only when there are no orders and no load is in progress; for
        // example, a new tab with isLoading still true shows the list area, not the empty view.
        if (mList.isEmpty() && !isLoading) {
            mView.findViewById(R.id.empty).setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            mView.findViewById(R.id.empty).setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        new StringBuilder().append(mType);

        // onResume and onPause compute the same name for each type, so that the start and end
        // events in both trackers match.
        switch (mType) {
            case MyOrderFragment.ALLORDER:
                page = "page_Invalid_order";
                break;
            case MyOrderFragment.UNPAY:
                page = "page_wait_pay_order";
                break;
            case MyOrderFragment.SENED:
                page = "page_wait_receipt_order";
                break;
            case MyOrderFragment.COMPELTE:
                page = "page_finished_order";
                break;
        }
        PageTracker.track(page);
        // Started here, and ended by TCAgent.onPageEnd in onPause with the same page name.
        TCAgent.onPageStart(getActivity(), page);
        if (adapter != null) {
            // Redraws the rows from mList on each resume.
            adapter.notifyDataSetChanged();
        }
        super.onResume();
        LogReporter.createPageLog(getActivity(), "page_order_list", "", "");
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Replaces the contents in place instead of reassigning mList, because OrderAdapter keeps a
     * reference to this same list. An empty list shows the empty view only if isLoading is already
     * false.
     */
    public void setList(List<Order> list) {
        mList.clear();
        mList.addAll(list);
        adapter.notifyDataSetChanged();
        reFreshView();
    }

    @Override
    public void onPause() {
        super.onPause();
        switch (mType) {
            case MyOrderFragment.ALLORDER:
                page = "page_Invalid_order";
                break;
            case MyOrderFragment.UNPAY:
                page = "page_wait_pay_order";
                break;
            case MyOrderFragment.SENED:
                page = "page_wait_receipt_order";
                break;
            case MyOrderFragment.COMPELTE:
                page = "page_finished_order";
                break;
        }
        // Closes the page session opened in onResume.
        PageTracker.trackEnd(page);
        TCAgent.onPageEnd(getActivity(), page);
    }

    // Adapter
    public class OrderAdapter extends ArrayAdapter<Order> {
        /**
         * Exposes the enclosing fragment to code that holds only the adapter.
         */
        public OrderListFragment fragment = OrderListFragment.this;
        /**
         * Tab type passed in by the fragment; getView chooses buttons by each order's own status,
         * not by this value.
         */
        private int type;
        /**
         * The fragment's mList itself, so changes from setList and from row removal appear on the
         * next redraw.
         */
        private List<Order> list;

        public OrderAdapter(Context context, List<Order> list, int type) {
            super(context, 0, list);
            this.list = list;
            this.type = type;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Order order = list.get(position);
            ViewHolder holder;

            // View-holder reuse: new rows are inflated and their child views cached in a
            // ViewHolder tag, and recycled rows read that tag back.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_my_order, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.actionButton = (TextView) convertView.findViewById(R.id.btn);
                holder.orderNum = (TextView) convertView.findViewById(R.id.order_num);
                holder.productList = (ChildListView) convertView.findViewById(R.id.list);
                holder.total = (TextView) convertView.findViewById(R.id.total);
                holder.payStatus = (TextView) convertView.findViewById(R.id.pay_status);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The ll_line2 divider is hidden only on the last row; for example, with 5 orders, row
            // 4 hides it and rows 0 to 3 show it.
            if (position == list.size() - 1) {
                convertView.findViewById(R.id.ll_line2).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.ll_line2).setVisibility(View.VISIBLE);
            }

            // repayType comes from the order's status text. Awaiting payment gives UNPAY, awaiting
            // or already shipped gives SENED, completed gives COMPELTE, and invalid gives INVALID.
            // Any other text, such as 已取消, leaves it at 0.
            int repayType = 0;
            if ("待支付".equals(order.getOrder_status())) {
                repayType = MyOrderFragment.UNPAY;
            } else if ("待发货".equals(order.getOrder_status()) || "已发货".equals(order.getOrder_status())) {
                repayType = MyOrderFragment.SENED;
            } else if ("已完成".equals(order.getOrder_status())) {
                repayType = MyOrderFragment.COMPELTE;
            } else if ("无效单".equals(order.getOrder_status())) {
                repayType = MyOrderFragment.INVALID;
            }

            if (!list.isEmpty() && order != null) {
                if (order.getProduct() != null) {
                    // Each row gets its own product adapter, and the product click listener
                    // carries the order and its repayType.
                    OrderProductAdpater adpater = new OrderProductAdpater((getContext()), list.get(position).getProduct(),
                            new OrderListProductClickListener(OrderAdapter.this, order, repayType), true);
                    holder.productList.setAdapter(adpater);
                }

                if (order.getOrder_sn() != null) {
                    holder.orderNum.setText(order.getOrder_sn());
                }

                if (order.getTotal_price() != null) {
                    // The total is shown with a ￥ prefix after PriceFormatter.format.
                    holder.total.setText("￥" + PriceFormatter.format(order.getTotal_price()));
                }

                if (order.getOrder_status() != null) {
                    holder.payStatus.setText(order.getOrder_status());
                }
            }

            // Rows are recycled, so each branch that shows the button sets its text, colors and
            // listener again. For example, an order with status 已发货 has repayType SENED and gets
            // 查看物流 with OrderExpressClickListener.
            switch (repayType) {
                case MyOrderFragment.INVALID://无效订单
                    holder.actionButton.setVisibility(View.GONE);
                    break;
                case MyOrderFragment.UNPAY://未支付
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setText("去支付");
                    holder.actionButton.setTextColor(getResources().getColor(R.color.white));
                    holder.actionButton.setBackgroundResource(R.drawable.shape_addcart_red);
                    holder.actionButton.setOnClickListener(new OrderDetailClickListener(OrderAdapter.this, position, order, repayType));
                    break;

                case MyOrderFragment.SENED://已经发货
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setText("查看物流");
                    holder.actionButton.setBackgroundResource(R.drawable.shape_addcart_red);
                    holder.actionButton.setTextColor(getResources().getColor(R.color.white));
                    holder.actionButton.setOnClickListener(new OrderExpressClickListener(OrderAdapter.this, order));
                    break;

                case MyOrderFragment.COMPELTE://已经完成
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setText("查看物流");
                    holder.actionButton.setBackgroundResource(R.drawable.shape_addcart_red);
                    holder.actionButton.setTextColor(getResources().getColor(R.color.white));
                    holder.actionButton.setOnClickListener(new OrderExpressSecondClickListener(OrderAdapter.this, order));
                    break;

                // Reached only when repayType stayed 0. Here 已取消 hides the button, and any other
                // text makes it visible without changing its text or listener.
                case 0://全部
                    //无效单
                    if ("无效单".equals(order.getOrder_status())) {
                        holder.actionButton.setVisibility(View.GONE);
                    } else if ("已取消".equals(order.getOrder_status())) { //已取消
                        holder.actionButton.setVisibility(View.GONE);
                    } else if ("待支付".equals(order.getOrder_status())) { //待支付
                        holder.actionButton.setVisibility(View.VISIBLE);
                        holder.actionButton.setText("去支付");
                        holder.actionButton.setTextColor(getResources().getColor(R.color.white));
                        holder.actionButton.setBackgroundResource(R.drawable.shape_addcart_red);
                        holder.actionButton.setOnClickListener(new OrderDetailSecondClickListener(OrderAdapter.this, position, order, repayType));
                    } else if ("待发货".equals(order.getOrder_status()) || "已发货".equals(order.getOrder_status())) { //已发货
                        holder.actionButton.setVisibility(View.INVISIBLE);
                        holder.actionButton.setText("查看物流");
                        holder.actionButton.setBackgroundResource(R.drawable.shape_addcart_red);
                        holder.actionButton.setTextColor(getResources().getColor(R.color.white));
                        holder.actionButton.setOnClickListener(new OrderDateExpressClickListener(OrderAdapter.this, order));
                    } else if ("已完成".equals(order.getOrder_status())) { //已完成
                        holder.actionButton.setVisibility(View.INVISIBLE);
                        holder.actionButton.setText("查看物流");
                        holder.actionButton.setBackgroundResource(R.drawable.shape_addcart_red);
                        holder.actionButton.setTextColor(getResources().getColor(R.color.white));
                        holder.actionButton.setOnClickListener(new OrderExpressThirdClickListener(OrderAdapter.this, order));
                    } else {
                        holder.actionButton.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            return convertView;
        }

        /**
         * 去订单详情页
         */
        public void goDetail(int position, String sn, String status, int repay_type, String date) {
            // Builds the detail URL from sn, date, repay_type, position and status in that order,
            // then appends order_list.
            StringBuffer buffer = new StringBuffer("http://m.shop.example/order_detail.html?sn=" + sn + "&date=" + date +
                    "&type=" + repay_type + "&position=" + position + "&status=" + status);

            // order_list is 1 only for the awaiting-payment type (1) and 0 for every other type;
            // for example, repay_type 2 gives &order_list=0.
            if (repay_type == 1) {
                buffer.append("&order_list=1");
            } else {
                buffer.append("&order_list=0");
            }

            // Nav opens the URL from the hosting activity.
            Nav.with(getActivity()).open(buffer.toString());
        }

        /**
         * Cached child views of one row, stored as that row's tag.
         */
        final class ViewHolder {
            TextView orderNum;
            ChildListView productList;
            TextView actionButton;
            TextView total;
            TextView payStatus;
        }
    }
}
