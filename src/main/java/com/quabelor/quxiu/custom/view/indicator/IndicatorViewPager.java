/*
 * Keeps an Indicator and a ViewPager on the same position. Tab selections go to an
 * IndicatorPagerSelectionListener, while the pager's callbacks move the indicator: scroll
 * fractions feed onPageScrolled, and a newly selected page animates the selection.
 * IndicatorPagerAdapter feeds both sides from one set of abstract methods, exposing them through a
 * FragmentPagerAdapter built in its constructor and an IndicatorAdapter bridge.
 */
package com.quabelor.quxiu.custom.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import unnamed.IndicatorPagerAdapterBridge;
import unnamed.IndicatorPagerSelectionListener;

/**
 * Keeps an indicator and a ViewPager on the same index: a tab click pages the pager, and paging
 * moves the indicator.
 */
public class IndicatorViewPager {

    public Indicator indicatorView;
    public ViewPager viewPager;
    public IndicatorPagerAdapter adapter;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicatorView = indicator;
        this.viewPager = viewPager;
        indicator.setOnItemSelectedListener(new IndicatorPagerSelectionListener(this));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The fraction is forwarded so the indicator bar follows the swipe.
                indicatorView.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Always animated, whatever caused the page change.
                indicatorView.setCurrentItem(position, true);
            }
        });
    }

    public void setCurrentItem(int item, boolean anim) {
        // Both are set directly with the same anim flag, rather than relying on the pager's
        // callback alone.
        viewPager.setCurrentItem(item, anim);
        indicatorView.setCurrentItem(item, anim);
    }

    /**
     * One fragment page and one tab view per position.
     */
    public static abstract class IndicatorPagerAdapter {
        private final FragmentPagerAdapter pagerAdapter;

        public IndicatorPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    // The pager's pages and count come from this adapter's abstract methods, so
                    // one subclass feeds both the pager and the tabs.
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    // The qualified this is needed because a plain getCount() here would call the
                    // anonymous adapter's own method.
                    return IndicatorPagerAdapter.this.getCount();
                }
            };
        }

        public abstract int getCount();

        public abstract Fragment getFragmentForPage(int position);

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public View getTabView(int position, View convertView, ViewGroup container) {
            return getViewForTab(position, convertView, container);
        }

        public Indicator.IndicatorAdapter getIndicatorAdapter() {
            // Each call returns a new bridge object.
            return new IndicatorPagerAdapterBridge(this);
        }

        public PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }
    }

    /**
     * The same adapter, with the page and tab methods named by position.
     */
    public static abstract class FragmentTabAdapter extends IndicatorPagerAdapter {

        public FragmentTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public abstract Fragment getFragmentForPosition(int position);

        @Override
        public abstract View getTabView(int position, View convertView, ViewGroup container);

        @Override
        public Fragment getFragmentForPage(int position) {
            return getFragmentForPosition(position);
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Forwards to the subclass's getTabView, which is re-declared abstract here.
            // FragmentTabAdapter subclasses therefore implement getTabView and
            // getFragmentForPosition, and no call loops back through the base getTabView.
            return getTabView(position, convertView, container);
        }
    }
}
