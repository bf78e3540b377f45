/*
 * Shows one list fragment in fragmentLayout, chosen from the launching intent. A VIEW intent is
 * routed by the path of its data URI to the order list, coupon list or goods list. Any other
 * intent is routed by its "tab" extra, which a "tag" extra equal to GoodsListFragment.TAG
 * overrides. When the order list came from a link, the back key opens the account page through
 * Nav.
 */
package com.quabelor.quxiu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.custom.BadgeView;
import com.quabelor.quxiu.fragment.CouponFragment;
import com.quabelor.quxiu.fragment.GoodsListFragment;
import com.quabelor.quxiu.fragment.MyOrderFragment;
import com.quabelor.quxiu.nav.Nav;

import unnamed.LogReporter;

public class FragmentNavActivity extends BaseFragmentActivity {

    public static final int GOODSLIST = 0;
    public static final int MYORDER = 1;
    public static final int COUPON = 2;

    private BaseFragmentActivity activity = this;
    public BadgeView badgeView;

    // 控制是否需要回到我的页面
    private boolean isBackToMe = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Intent intent = getIntent();

        if(intent != null){
            // A missing "tab" extra defaults to 0, which is GOODSLIST.
            int tabName = intent.getIntExtra("tab",0);
            // a list opened by the tag of its fragment comes with tab 1 or 2
            if (GoodsListFragment.TAG.equals(intent.getStringExtra("tag"))) {
                // The tag wins over the tab: tab 2 with this tag still gives the goods list.
                tabName = GOODSLIST;
            }

            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();

                if (uri != null) {
                    new StringBuilder("FragmentNav uri: ").append(uri).append(" tabName: ").append(uri.getPath());

                    // Order matters here: "order-list.html" also contains "list.html", so testing
                    // it first keeps /order-list.html out of the goods-list branch below. A path
                    // that matches none of the three adds no fragment.
                    if (uri.getPath().contains("order-list.html")) {
                        MyOrderFragment fragment = new MyOrderFragment();
                        isBackToMe = true;
                        // commitAllowingStateLoss lets the transaction run even after state has
                        // been saved, but the change is lost if the activity is later restored
                        // from that state.
                        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout,fragment).commitAllowingStateLoss();
                        LogReporter.createPageLog(context, "page_order_list", "", "");
                    } else if (uri.getPath().contains("coupon.html")) {
                        Fragment fragment2 = findFragment(CouponFragment.TAG, true);
                        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout,fragment2).commitAllowingStateLoss();
                        LogReporter.createPageLog(context, "page_coupon_list", "", "");
                    } else if(uri.getPath().contains("brandcate.html") || uri.getPath().contains("list.html")) {
                        GoodsListFragment fragment1 = new GoodsListFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout,fragment1).commitAllowingStateLoss();
                    }
                }
            } else {
                // Only GOODSLIST and COUPON have a branch, so tab 1 (MYORDER) or any other value
                // leaves the container empty.
                if(tabName == GOODSLIST){
                    GoodsListFragment fragment = new GoodsListFragment();
                    fragment.setArguments(getIntent().getExtras());
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout,fragment).commitAllowingStateLoss();
                } else if(tabName == COUPON){
                    CouponFragment fragment2 = new CouponFragment();
                    // Not null here: reaching COUPON needs a "tab" extra of 2, because the tag
                    // check can only switch to GOODSLIST, so the intent has extras.
                    Bundle bundle = getIntent().getExtras();
                    bundle.putInt(CouponFragment.DATA_TYPE, 0);
                    fragment2.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout,fragment2).commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the order-list link sets isBackToMe; returning true means the default back handling
        // doesn't run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isBackToMe) {
            Nav.with(activity).open("http://m.shop.example/my.html");
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
