/*
 * Opens the goods list for a clicked brand group. The intent gets the group's sp_id as brandId,
 * its name as title, page 1 and the image URL, and is started in tab 1 through the adapter. Before
 * that, the cached bitmap for the image URL is stored in the adapter's mBitmap.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.quabelor.quxiu.adapter.NewSecondPageAdapter;
import com.quabelor.quxiu.fragment.GoodsListFragment;
import com.quabelor.quxiu.model.IndexGroup;

/**
 * 品牌分组的点击事件
 */
public final class SecondPageBrandClickListener implements View.OnClickListener {
    final NewSecondPageAdapter adapter;
    final IndexGroup group;
    final String imageUrl;

    public SecondPageBrandClickListener(NewSecondPageAdapter adapter, IndexGroup group, String imageUrl) {
        this.adapter = adapter;
        this.group = group;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("type", "brandId");
        intent.putExtra("brandId", group.getSp_id());
        intent.putExtra("title", group.getName());
        intent.putExtra("page", 1);

        // 保存图片
        adapter.mBitmap = BitmapUtil.getCachedBitmap(imageUrl);
        Bitmap bitmap = adapter.mBitmap;

        intent.putExtra("imgurl", imageUrl);

        // Tab index 1 with GoodsListFragment. SecondPageBannerClickListener uses index 2.
        adapter.startTabActivity(adapter.activity, 1, GoodsListFragment.TAG, intent);
    }
}
