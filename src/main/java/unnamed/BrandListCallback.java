package unnamed;

import com.quabelor.quxiu.adapter.BrandListAdapter;
import com.quabelor.quxiu.model.Commodity;
import com.quabelor.uikit.component.refresh.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Fills the brand product list from a paged response, with two products per row.
 */
public final class BrandListCallback extends ResponseCallback<String> {
    final BrandListAdapter adapter;

    public BrandListCallback(BrandListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        // The refresh indicator stops before parsing, so it ends even when parsing fails.
        adapter.mListView.onRefreshComplete();
        try {
            JSONObject json = new JSONObject(responseInfo.result);

            // Only code 00000 changes the data. Any other code leaves the rows as they were.
            if (json.getString("code").equals("00000")) {
                getClass().getName();
                // Page 1 replaces the rows, and later pages append to them.
                if (1 == adapter.mPageUtil.page) {
                    adapter.mData.clear();
                }

                JSONObject data = json.getJSONObject("data");
                List<Commodity> list = Commodity.parseList(data.getString("list"), new BrandCommodityParseCallback(this));

                // This is the last page once page reaches total_page, e.g. page 3 of 3. An
                // empty total_page leaves noMoreData unchanged.
                if (!EmptyStringChecker.isEmpty((data.optString("total_page")))) {
                    if (adapter.mPageUtil.page >= Integer.parseInt(data.optString("total_page"))) {
                        adapter.mPageUtil.noMoreData = true;
                    } else {
                        adapter.mPageUtil.noMoreData = false;
                    }
                }

                // On the first fill, groomFit is inserted as the third entry (with two entries or
                // more: add(2) would throw on a shorter list and drop the page).
                if ((adapter.mData == null || adapter.mData.size() == 0) && list.size() >= 2) {
                    list.add(2, adapter.groomFit);
                }

                if (list != null) {
                    int j = list.size();
                    // 每两个商品组成一行
                    for (int i = 0; i < j; i += 2) {
                        List<Commodity> item = new ArrayList<Commodity>();
                        List<Commodity> lastItem = null;

                        // When mData has more than one row and the last row holds a single
                        // product, the next product completes that row. For example, rows ending
                        // [A] plus B, C, D give [A,B] and then [C,D].
                        if (adapter.mData != null && adapter.mData.size() > 1) {
                            int lastIndex = adapter.mData.size() - 1;

                            lastItem = (List<Commodity>) adapter.mData.get(lastIndex);
                        }

                        if (lastItem != null && lastItem.size() == 1) {
                            lastItem.add(list.get(i));
                        } else {
                            item.add(list.get(i));
                        }

                        if ((i + 1) < j) {
                            item.add(list.get(i + 1));
                        }

                        if (item.size() > 0) {
                            adapter.mData.add(item);
                        }
                    }
                }

                // An empty first page leaves only pull-down refresh enabled.
                if (1 == adapter.mPageUtil.page && adapter.mData.size() <= 0) {
                    // 下拉刷新
                    adapter.mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }

                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // page 1 may have cleared the rows before the failure
            adapter.notifyDataSetChanged();
        }
        // Cleared on every success path, so another page can be requested.
        adapter.isLoading = false;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {

        adapter.mListView.onRefreshComplete();
        // the page that failed is asked for again by the next pull, not skipped
        adapter.mPageUtil.setInterval(adapter.mPageUtil.page - 1);

        adapter.isLoading = false;
    }

    @Override
    public final boolean isValid() {
        return true;
    }
}
