/*
 * Lets the user pick how to pay for a cart order, from a panel of payment buttons inside
 * CartOrderActivity. The first two buttons show only when their matching app package is installed,
 * while the web option always shows. Any tap, including one on the backdrop root, hides the
 * fragment tagged pay_type. A tap on a payment button then passes that button's fixed type code to
 * CartOrderActivity.submitPayType.
 */
package com.quabelor.quxiu.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.activity.CartOrderActivity;

import unnamed.DeviceUtil;

/**
 * 支付方式选择界面
 */
public class PayTypeFragment extends BaseFragment {
    private View mView;
    private TextView payWeixin;
    private TextView payAlipay;
    private TextView payWeb;
    public static String DATA_PRODUCT = "product";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_pay_type, null);
        payAlipay = (TextView) mView.findViewById(R.id.pay_alipay);
        payWeixin = (TextView) mView.findViewById(R.id.pay_weixin);
        payWeb = (TextView) mView.findViewById(R.id.pay_web);

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Visibility follows DeviceUtil.isPackageInstalled for each package name; the web button
        // has no such check.
        payAlipay.setVisibility(DeviceUtil.isPackageInstalled(getActivity(), "com.eg.android.AlipayGphone")
                ? View.VISIBLE : View.GONE);
        payWeixin.setVisibility(DeviceUtil.isPackageInstalled(getActivity(), "com.tencent.mm")
                ? View.VISIBLE : View.GONE);

        payAlipay.setOnClickListener(this);
        payWeixin.setOnClickListener(this);
        payWeb.setOnClickListener(this);
        // The root also listens, so a tap outside the buttons closes the panel without choosing a
        // type.
        mView.findViewById(R.id.pay_type_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Hides the fragment instead of removing it. commitAllowingStateLoss lets this run even
        // after the activity's state has been saved. A fragment must already be added with the tag
        // pay_type.
        getActivity().getSupportFragmentManager().beginTransaction().setTransition(
                 FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).
                 hide(getActivity().getSupportFragmentManager().findFragmentByTag("pay_type")).
                 commitAllowingStateLoss();

        // Each button passes its own fixed code, and the host must be a CartOrderActivity because
        // of the cast.
        switch (view.getId()) {
            case R.id.pay_alipay:
                ((CartOrderActivity)getActivity()).submitPayType(24);
                break;
            case R.id.pay_weixin:
                ((CartOrderActivity)getActivity()).submitPayType(23);
                break;
            case R.id.pay_web:
                ((CartOrderActivity)getActivity()).submitPayType(20);
                break;
            default:
                break;
        }
    }
}
