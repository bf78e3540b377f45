/*
 * Handles a tap on one banner page. It looks up the banner for the page position and builds an
 * Intent carrying the brand id, the title and page 1. Type "1" then opens the banner URL in
 * BrowserActivity, and type "2" starts the goods list tab through the fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quabelor.quxiu.activity.BrowserActivity;
import com.quabelor.quxiu.fragment.BeautyMallFragment;
import com.quabelor.quxiu.fragment.GoodsListFragment;
import com.quabelor.quxiu.model.Banner;

/**
 * Banner 点击事件监听
 *
 */
public final class BeautyMallBannerClickListener implements View.OnClickListener {

    final int position;
    
    final BeautyMallFragment.ViewPagerAdapter adapter;
    
    public BeautyMallBannerClickListener(BeautyMallFragment.ViewPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(View v) {
        // The position is taken modulo the banner count, so a pager with more pages than banners
        // wraps round: position 7 with 3 banners gives banner 1. At least one banner is needed,
        // since % 0 throws ArithmeticException.
        Banner banner = (Banner) adapter.fragment.mBanners.get(position % adapter.fragment.mBanners.size());
        Intent intent = new Intent();
        intent.putExtra("type", "brandId");
        intent.putExtra("brandId", banner.getId());
        intent.putExtra("title", banner.getTitle());
        intent.putExtra("page", 1);

        // Types other than "1" and "2" do nothing on a tap.
        if (banner.getType().equals("1")) {
            intent.putExtra("url", banner.getUrl());
            intent.setClass(adapter.fragment.getActivity(), BrowserActivity.class);
            adapter.fragment.startActivity(intent);
        } else if (banner.getType().equals("2")) {
            adapter.fragment.startTabActivity(adapter.fragment.getActivity(),
                    1,
                    GoodsListFragment.TAG,
                    intent);
        }
    }
}
