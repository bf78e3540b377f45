/*
 * Opens the goods list for a tapped special-selling brand. It reads the Banner at the clicked
 * position and starts the goods list tab with that banner's id and title.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quabelor.quxiu.fragment.BeautyMallFragment;
import com.quabelor.quxiu.fragment.GoodsListFragment;
import com.quabelor.quxiu.model.Banner;

/**
 * 品牌特卖点击监听器
 *
 */
public final class SpecialSellingClickListener implements AdapterView.OnItemClickListener {
    
    final BeautyMallFragment fragment;
    
    public SpecialSellingClickListener(BeautyMallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        // The click position indexes mSpecialSellings directly, so the grid must show that list in
        // the same order.
        Banner banner = (Banner) fragment.mSpecialSellings.get(position);
        intent.putExtra("brandId", banner.getId());
        intent.putExtra("title", banner.getTitle());
        intent.putExtra("type", "brandId");
        // Passes 2 as both the page extra and the second startTabActivity argument, where the
        // banner click passes 1 for both.
        intent.putExtra("page", 2);
        fragment.startTabActivity(fragment.context, 2, GoodsListFragment.TAG, intent);
        return;
    }
}
