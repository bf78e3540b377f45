/*
 * Shows two welcome pages in a ViewPager and opens BottomNavActivity when the user drags past the
 * last page. Both pages are inflated once into myViews, and the adapter adds and removes those
 * same view objects. The page-change listener uses misScrolled to tell a drag that moved the pager
 * from one that could not. When a drag that could not move ends on the last page, it starts
 * BottomNavActivity with the main list tag, tabIndex 0 and tab 1, then finishes. The second page
 * can also be clicked, which goes through WelcomeClickListener.
 */
package com.quabelor.quxiu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.fragment.MainPageListFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.WelcomeClickListener;

public class WelcomeActivity extends BaseFragmentActivity {

    List <View> myViews;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The list must exist before initView fills it and before the adapter reads its size.
        myViews = new ArrayList<View>();
        initView();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpaper);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View one = layoutInflater.inflate(R.layout.item_welcome_one, null);
        View two = layoutInflater.inflate(R.layout.item_welcome_two, null);
        two.setOnClickListener(new WelcomeClickListener(this));
        myViews.add(one);
        myViews.add(two);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // False after a new drag begins and true once the pager settles, so it records whether
            // the last drag actually moved the pages.
            boolean misScrolled = false;

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                switch (i) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        misScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        misScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Example with 2 pages: dragging from page 0 gives DRAGGING (false), then
                        // SETTLING (true), then IDLE on page 1, so nothing opens. Dragging further
                        // on page 1 gives DRAGGING (false), then IDLE with no settle, so the
                        // last-page check passes and the next screen opens.
                        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !misScrolled) {
                            Intent intent = new Intent(context, BottomNavActivity.class);
                            intent.putExtra("tag", MainPageListFragment.TAG);
                            intent.putExtra("tabIndex", 0);
                            intent.putExtra("tab",1);
                            startActivity(intent);
                            finish();
                        }
                        // Reset to true after any idle state, so another idle without a new drag
                        // cannot open the screen twice.
                        misScrolled = true;
                        break;
                }
            }
        });
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Always 2 here, so index 1 is the last page that the listener checks for.
                return myViews.size();
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                // 从容器中移除指定position的视图
                ((ViewPager)container).removeView(myViews.get(position));
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                //isViewFromObject: 判断由instantiateItem创建的对象是否跟创建它的view对象是同一个（key）
                 return arg0 == arg1;
            }



            @Override
            public Object instantiateItem(View container, int position) {
                // 在指定位置创建视图并加入容器
                ((ViewPager)container).addView(myViews.get(position));

                // The view itself is returned as the page key, which is why isViewFromObject can
                // compare by identity.
                return myViews.get(position);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
