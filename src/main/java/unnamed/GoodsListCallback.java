/*
 * Handles the product grid's page response for GoodsListFragment: it stops the fragment's loaders,
 * reads the JSON body and, for brand lists, sets up the promotion bar before parsing products. The
 * fragment's type picks the source: "brandId" and the default read the top-level products field,
 * while "categoryId" reads data.list. Each parsed page is checked against the shared pageUtil,
 * which decides whether pull-up stays enabled and whether the page replaces or extends
 * fragment.products. A failure rolls pageUtil back one page, so the next pull-up asks for the same
 * page again.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.fragment.GoodsListFragment;
import com.quabelor.quxiu.model.Product;
import com.quabelor.uikit.component.refresh.PullToRefreshBase;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoodsListCallback extends ResponseCallback<String>
{
    final GoodsListFragment fragment;

    public GoodsListCallback(GoodsListFragment goodslistfragment)
    {
        super();
        fragment = goodslistfragment;
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseinfo)
    {
        // Loaders and the pull animation are stopped before parsing, so they end even when the
        // body is not valid JSON and the catch below swallows the error.
        fragment.stopBothLoad();
        fragment.hideLoading();
        fragment.cartGridView.onRefreshComplete();
        try
        {
            JSONObject jsonobject = new JSONObject(responseinfo.result);
            // Any other code skips parsing and shows a toast; getString throws if code is missing,
            // which ends in the catch.
            if (jsonobject.getString("code").equals("00000"))
            {
                Object obj;
                // The check is null-safe: a null type falls through to the default parse.
                if (fragment.type != null && fragment.type.equals("brandId"))
                {
                    // brand lists may carry a promotion bar (remaining time, gifts, discounts)
                    if (TextUtils.isEmpty(jsonobject.optString("surplus")) && jsonobject.optJSONObject("fullGifts") == null && jsonobject.optJSONObject("fullReduce") == null)
                    {
                        // With no surplus, fullGifts or fullReduce, the bar is hidden and the grid
                        // stops clipping to padding.
                        fragment.manjianLayout.setVisibility(View.GONE);
                        fragment.cartGridView.getRefreshableView().setClipToPadding(false);
                    } else
                    {
                        // The bar only shows while fragment.top is visible (0 is View.VISIBLE);
                        // otherwise it stays hidden even when promotion data exists.
                        if (fragment.top != null && fragment.top.getVisibility() == 0 && jsonobject.optString("surplus") != null)
                        {
                            fragment.manjianLayout.setVisibility(View.VISIBLE);
                            ((TextView)fragment.getView().findViewById(R.id.tv_remain_time)).setText(jsonobject.optString("surplus"));
                            fragment.cartGridView.getRefreshableView().setClipToPadding(true);
                        } else
                        {
                            fragment.manjianLayout.setVisibility(View.GONE);
                            fragment.cartGridView.getRefreshableView().setClipToPadding(false);
                        }
                        // The three views form one choice: with both promotions, both images show
                        // and the text hides; with one, its image and its value text show; with
                        // none, all three hide.
                        if (jsonobject.optJSONObject("fullGifts") != null && jsonobject.optJSONObject("fullReduce") != null)
                        {
                            fragment.getView().findViewById(R.id.manzeng_image).setVisibility(View.VISIBLE);
                            fragment.getView().findViewById(R.id.manjian_image).setVisibility(View.VISIBLE);
                            fragment.getView().findViewById(R.id.manjian_text).setVisibility(View.GONE);
                        } else
                        if (jsonobject.optJSONObject("fullGifts") != null)
                        {
                            fragment.getView().findViewById(R.id.manzeng_image).setVisibility(View.VISIBLE);
                            fragment.getView().findViewById(R.id.manjian_image).setVisibility(View.GONE);
                            fragment.getView().findViewById(R.id.manjian_text).setVisibility(View.VISIBLE);
                            ((TextView)fragment.getView().findViewById(R.id.manjian_text)).setText(jsonobject.optJSONObject("fullGifts").optString("value"));
                        } else
                        if (jsonobject.optJSONObject("fullReduce") != null)
                        {
                            fragment.getView().findViewById(R.id.manjian_image).setVisibility(View.VISIBLE);
                            fragment.getView().findViewById(R.id.manzeng_image).setVisibility(View.GONE);
                            fragment.getView().findViewById(R.id.manjian_text).setVisibility(View.VISIBLE);
                            ((TextView)fragment.getView().findViewById(R.id.manjian_text)).setText(jsonobject.optJSONObject("fullReduce").optString("value"));
                        } else
                        {
                            fragment.getView().findViewById(R.id.manzeng_image).setVisibility(View.GONE);
                            fragment.getView().findViewById(R.id.manjian_image).setVisibility(View.GONE);
                            fragment.getView().findViewById(R.id.manjian_text).setVisibility(View.GONE);
                        }
                    }
                    // Each branch uses its own TypeToken subclass, and all three describe
                    // List<Product>.
                    obj = Product.parseList(jsonobject.optString("products"), new ProductListBrandToken(this));
                } else
                if (fragment.type != null && fragment.type.equals("categoryId"))
                    obj = Product.parseList(jsonobject.getJSONObject("data").optString("list"), new ProductListCategoryToken(this));
                else
                    obj = Product.parseList(jsonobject.optString("products"), new ProductListDefaultToken(this));
                // a short page means there is nothing more to load
                if (obj != null && ((List) (obj)).size() >= fragment.pageUtil.pageSize)
                {
                    // With a pageSize of 20, a page of 20 items keeps pull-up on (Mode.BOTH),
                    // while a page of 7 sets noMoreData and allows only pull-down; a null parse
                    // counts as short.
                    fragment.pageUtil.noMoreData = false;
                    fragment.cartGridView.setMode(PullToRefreshBase.Mode.BOTH);
                } else
                {
                    fragment.pageUtil.noMoreData = true;
                    fragment.cartGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                if (obj != null && !((List) (obj)).isEmpty())
                {
                    // Page 1 replaces the whole list and later pages append; a null or empty
                    // result leaves products untouched on any page.
                    if (fragment.pageUtil.page == 1)
                    {
                        fragment.products.clear();
                        fragment.products.addAll(((java.util.Collection) (obj)));
                        fragment.cartAdapter.notifyDataSetChanged();
                        fragment.cartGridView.onRefreshComplete();
                    } else
                    {
                        fragment.products.addAll(((java.util.Collection) (obj)));
                        fragment.cartAdapter.notifyDataSetChanged();
                        fragment.cartGridView.onRefreshComplete();
                    }
                }
                fragment.stopBothLoad();
            } else
            {
                fragment.stopBothLoad();
                // The toast text is the body's desc field; getString throws if it is missing.
                UIUtil.showToast(fragment.activity, jsonobject.getString("desc"));
            }
        }
        catch (JSONException jsonexception)
        {
            // A malformed body only prints the trace; the list, the mode and pageUtil keep their
            // previous state.
            jsonexception.printStackTrace();
        }
        // Runs after every success, including after a JSON error, so the title bar's right button
        // tracks whether any products are held.
        if (!fragment.products.isEmpty())
            fragment.titlebar.showRight();
        else
            fragment.titlebar.hideRight();
    }

    @Override
    public final void onFailure(HttpException httpexception, String s)
    {
        // Failure stops the loaders and steps a pull-up page number back. The list is left as it is.
        fragment.stopBothLoad();
        // Example: a failed request for page 3 sets page 2, and page 1 is never stepped below 1.
        if (fragment.pageUtil.page > 1)
            fragment.pageUtil.setPage(fragment.pageUtil.page - 1);
    }

    @Override
    public final boolean isValid()
    {
        // True only while the fragment still has a view, which onSuccess reads through getView().
        return fragment.getView() != null;
    }
}
