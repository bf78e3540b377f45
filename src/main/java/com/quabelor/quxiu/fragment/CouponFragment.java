/*
 * Shows the user's coupons in a list under a header that holds a code-entry field, and lets the
 * user either activate a coupon by code or pick one for the current order. Both network calls add
 * common fields and a signature and hand the reply to callback objects that receive this fragment;
 * the list callback then calls updateList. A pick is allowed only when the order total passed in
 * "count_price" reaches the coupon's condition, and it is reported through EventBus as a
 * CouponPosition before the host activity is closed. A BooleanHolder event with a true flag
 * reloads the list.
 */
package com.quabelor.quxiu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.adapter.CouponAdapter;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.model.Coupon;
import com.quabelor.quxiu.service.CouponService;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.BooleanHolder;
import unnamed.CouponActivateCallback;
import unnamed.CouponListCallback;
import unnamed.CouponListResponseCallback;
import unnamed.CouponPosition;
import de.greenrobot.event.EventBus;
import unnamed.GetCouponCallback;
import unnamed.HttpUtil;
import unnamed.LogReporter;
import unnamed.NetworkUtil;
import unnamed.PageTracker;
import unnamed.RequestParams;
import unnamed.SignUtil;

public class CouponFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {

    public static String TAG = CouponFragment.class.getName();
    /**
     * Same key that onActivityCreated reads the list mode from.
     */
    public static String DATA_TYPE = "type";

    private TextView couponTypeView;
    public EditText codeView;
    private ListView listView;

    private CouponAdapter adapter;

    private List<Coupon> list = new ArrayList<Coupon>();

    public Activity activity;

    /**
     * Order total from the "count_price" argument; every pick is checked against it.
     */
    private double price;
    /**
     * List-view position of the coupon picked before, counting the header row, so adapter index is
     * this minus one; -1 means none.
     */
    private int seleted;
    private String pid;

    /**
     * List mode from the "type" argument: it picks the header title, is sent as "useable", and
     * only 1 makes rows tappable.
     */
    public int type = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_coupon, null);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted BooleanHolder.
     */
    public void onEventMainThread(BooleanHolder holder) {
        if (holder.flag) {
            getCouponList();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The guard stops a second registration of the same instance, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        activity = getActivity();

        PageTracker.trackPageView(activity, "page_coupon");


        // The arguments bundle must be set, or these reads throw a NullPointerException.
        type = getArguments().getInt("type", 0);

        String buffer_string = getArguments().getString("count_price");
        // A missing or empty total becomes "0"; non-numeric text still makes parseDouble throw.
        buffer_string = TextUtils.isEmpty(buffer_string) ? "0" : buffer_string;
        price = Double.parseDouble(buffer_string);

        seleted = getArguments().getInt("position", -1);   //记录选中的位置
        pid = getArguments().getString("pid");

        initView();
    }

    private void initView() {

        listView = (ListView) getView().findViewById(R.id.coupon_list);

        // The header takes list position 0, which is why adapter and list indices differ by one
        // elsewhere.
        View header = LayoutInflater.from(activity).inflate(R.layout.header_fragment_coupon, null);
        listView.addHeaderView(header);

        getView().findViewById(R.id.coupon_use).setOnClickListener(this);

        codeView = (EditText) header.findViewById(R.id.coupon_code);
        couponTypeView = (TextView) header.findViewById(R.id.coupon_type);
        couponTypeView.setText(type == 0 ? "我的优惠券" : "未使用的优惠券");
        adapter = new CouponAdapter(activity, list, type);
        listView.setAdapter(adapter);


        //listview 显示数据

        getCouponList();
    }

    public final void getCouponList() {

        // Offline, a toast is shown and nothing is sent.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            CouponService.CouponListener listener = new CouponListCallback(this);
            RequestParams params = new RequestParams();
            params.put("useable", String.valueOf(type));
            // With no logged-in user nothing is sent and no message is shown, so the list stays as
            // it was.
            if (BaseApplication.getUser() != null) {
                params.put("accessToken", BaseApplication.getUser().getAccessToken());
                params.put("ver", "1.0");
                params.put("app", "android");
                params.put("v", BaseApplication.deviceId);
                params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
                // The signature is made from the map as filled so far, so it must come after every
                // other field; anything put later is not covered.
                params.put("api_sign", SignUtil.sign(params.paramMap));
                listener.onStart();
                HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.couponUrl + "?c=Coupons&a=getUserConpon", params,
                        new CouponListResponseCallback(listener, activity), true);
            }
        } else {
            UIUtil.showToast(getActivity(), "无网络状态，请检查网络");
        }
    }


    /**
     * Replaces the shown rows with the fetched ones; called from the list callback.
     */
    public final void updateList(List<Coupon> list) {
        if (list != null) {
            this.list.clear();
            this.list.addAll(list);

            if (!this.list.isEmpty()) {
                getView().findViewById(R.id.coupon_list).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.empty).setVisibility(View.GONE);

                // With seleted 3 the adapter marks index 2, the third coupon, because the header
                // is position 0.
                if (seleted >= 0) {
                    adapter.setSelected(seleted - 1);
                } else {
                    adapter.notifyDataSetChanged();
                }

                // Rows become tappable only in mode 1, and only once a non-empty list has arrived.
                if (1 == type) {
                    listView.setOnItemClickListener(this);
                }

            } else {
                adapter.notifyDataSetChanged();
                getView().findViewById(R.id.empty).setVisibility(View.VISIBLE);
            }

        } else {
            // A null list shows the empty view but leaves the old rows and adapter untouched.
            getView().findViewById(R.id.empty).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the typed code to the activation endpoint; the result goes to CouponActivateCallback
     * through GetCouponCallback, which also gets the code.
     */
    private void activateCoupon() {

        if (TextUtils.isEmpty(codeView.getText().toString())) {
            UIUtil.showToast(activity, "请先填写优惠券号!");
            return;
        }

        FragmentActivity fragmentActivity = getActivity();
        String code = codeView.getText().toString();
        CouponService.GetCouponListener listener = new CouponActivateCallback(this);
        RequestParams params = new RequestParams();
        params.put("coupon_code", code);
        // As with the list call, nothing is sent without a logged-in user.
        if (BaseApplication.getUser() != null) {
            params.put("accessToken", BaseApplication.getUser().getAccessToken());
            params.put("ver", "1.0");
            params.put("v", BaseApplication.deviceId);
            params.put("app", "android");
            params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
            params.put("api_sign", SignUtil.sign(params.paramMap));
            listener.onStart();
            HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.couponUrl + "?c=Coupons&a=useCoupons", params,
                    new GetCouponCallback(code, listener, fragmentActivity), true);
        }
    }


    /**
     * Picks a coupon outside the list-click path; the position sent is always 1, whatever the
     * coupon's row.
     */
    public final void useCoupon(Coupon coupon) {
        // The condition string must parse as a number; with total 80 and condition "100" only the
        // toast is shown.
        if (price >= Double.parseDouble(coupon.getCondition())) {

            CouponPosition couponPosition = new CouponPosition(1, coupon);
            EventBus.getDefault().post(couponPosition);

            activity.finish();
        } else {
            UIUtil.showToast(activity, "抱歉，您购物的总金额不符合该优惠券要求");
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.coupon_use:
                activateCoupon();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Mode 1 is reported as "page_coupon", any other mode as "page_use_coupon"; onPause ends
        // the same name.
        TCAgent.onPageStart(getActivity(), 1 == type ? "page_coupon" : "page_use_coupon");
        PageTracker.trackPageStart("page_coupon");

        LogReporter.createPageLog(getActivity(), "page_coupon_list", "", "");

    }

    @Override
    public void onPause() {
        super.onPause();

        PageTracker.trackPageEnd("page_coupon");
        TCAgent.onPageEnd(getActivity(), 1 == type ? "page_coupon" : "page_use_coupon");

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {

        // position 0 is the header view
        if (position < 1) {
            return;
        }
        // Uses the same threshold rule as useCoupon, on the row under the tapped position.
        if (price >= Double.parseDouble(list.get(position - 1).getCondition())) {

            CouponPosition couponPosition;
            // Tapping the coupon that was already picked posts (-1, null) to clear the choice and
            // closes at once without changing the adapter.
            if (position == seleted) {
                couponPosition = new CouponPosition(-1, null);
                EventBus.getDefault().post(couponPosition);
            } else {
                couponPosition = new CouponPosition(position, list.get(position - 1));
                EventBus.getDefault().post(couponPosition);
                adapter.setSelected(position - 1);
                // The activity finishes 500 ms after the new selection is marked in the
                // adapter, so the mark is drawn first.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                }, 500);
                return;
            }
            activity.finish();

        } else {
            UIUtil.showToast(activity, "抱歉，您购物的总金额不符合该优惠券要求");
        }
    }
}
