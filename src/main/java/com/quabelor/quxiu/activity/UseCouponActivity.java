/*
 * Hosts a CouponFragment in R.id.fragment_layout, giving it the launching intent's extras plus
 * DATA_TYPE set to 1 as its arguments. onCreate records the page with PageTracker before building
 * the view and with LogReporter after it.
 */
package com.quabelor.quxiu.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.fragment.CouponFragment;

import unnamed.LogReporter;
import unnamed.PageTracker;

/**
 * UseCouponActivity 使用优惠券
 */
public class UseCouponActivity extends BaseFragmentActivity {

    private CouponFragment couponFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_coupon);

        PageTracker.trackPage(this, "page_use_coupon");

        initView();

        LogReporter.createPageLog(context, "page_use_coupon", "", "");
    }

    private void initView() {

        if (getIntent() != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // After a recreation, the fragment manager has already restored the fragment, so the
            // one found here is reused and not added a second time.
            couponFragment = (CouponFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
            if (couponFragment == null) {
                couponFragment = new CouponFragment();
                // The launching intent must carry extras, because getExtras returns null when it
                // has none and putInt would then throw.
                Bundle bundle = getIntent().getExtras();
                bundle.putInt(CouponFragment.DATA_TYPE, 1);
                couponFragment.setArguments(bundle);
                // commitAllowingStateLoss lets the add go through even after state has been saved,
                // and in that case the add may be missing when the activity is restored.
                transaction.add(R.id.fragment_layout, couponFragment).commitAllowingStateLoss();
            }
        }

    }

    @Override
    public void onClick(View v) {

    }


}
