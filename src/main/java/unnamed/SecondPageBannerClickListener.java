/*
 * Handles a tap on a banner in the second page's pager. Every intent carries the brand id, title,
 * page 1 and image URL. Banner type 1 opens BrowserActivity on the banner URL in wap mode. Type 2
 * opens the goods list in tab 2 through the outer adapter, and any other type does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quabelor.quxiu.activity.BrowserActivity;
import com.quabelor.quxiu.adapter.NewSecondPageAdapter;
import com.quabelor.quxiu.fragment.GoodsListFragment;
import com.quabelor.quxiu.model.Banner;

// pager banner 的点击事件
public final class SecondPageBannerClickListener implements View.OnClickListener {
    final NewSecondPageAdapter.ViewPagerAdapter adapter;
    final Banner banner;
    final String imageUrl;

    public SecondPageBannerClickListener(NewSecondPageAdapter.ViewPagerAdapter adapter, Banner banner, String imageUrl) {
        this.adapter = adapter;
        this.banner = banner;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onClick(View v) {
        // The brand extras are filled in before the branch, so the browser path also receives
        // them.
        Intent intent = new Intent();
        intent.putExtra("type", "brandId");
        intent.putExtra("brandId", banner.getId());
        intent.putExtra("title", banner.getTitle());
        intent.putExtra("page", 1);
        intent.putExtra("imgurl", imageUrl);
        // getType must not be null, or equals throws a NullPointerException.
        if (banner.getType().equals("1")) {
            intent.putExtra("url", banner.getUrl());
            intent.putExtra("wap", true);
            intent.setClass(adapter.outer.activity, BrowserActivity.class);
            adapter.outer.activity.startActivity(intent);
        } else if (banner.getType().equals("2")) {
            adapter.outer.startTabActivity(adapter.outer.activity, 2, GoodsListFragment.TAG, intent);
        }
    }
}
