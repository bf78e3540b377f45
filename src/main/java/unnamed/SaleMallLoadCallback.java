/*
 * Applies the sale mall first-load response. On a matching code it refreshes the app-wide banner
 * and index-group caches, mirrors the groups into the fragment's listData and installs a new
 * NewSecondPageAdapter built from those caches; other codes show desc as a toast. The loading
 * indicator is hidden after either branch and after a printed JSONException.
 */
package unnamed;

import com.quabelor.quxiu.adapter.NewSecondPageAdapter;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.fragment.SaleMallFragment;
import com.quabelor.quxiu.model.Banner;
import com.quabelor.quxiu.model.IndexGroup;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SaleMallLoadCallback extends ResponseCallback<String>
{
    final SaleMallFragment fragment;
    
    public SaleMallLoadCallback(final SaleMallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onFailure(final HttpException ex, final String s) {
        this.fragment.hideLoading();
    }
    
    @Override
    public final void onSuccess(final ResponseInfo<String> responseInfo) {
        try {
            final JSONObject jsonObject = new JSONObject(responseInfo.result);
            new StringBuilder("SaleMallFragment---object  ").append(jsonObject.toString());
            if (jsonObject.getString("code").equals("00000")) {
                final JSONObject optJSONObject = jsonObject.optJSONObject("data");
                // Banners come from the top level, not from data; the first parse only checks for
                // null, so an unparsable list keeps the cached banners.
                if (Banner.parseList(jsonObject.optString("baners"), new SaleMallBannerCheckToken(this)) != null) {
                    BaseApplication.bannerCache.clear();
                    BaseApplication.bannerCache.addAll(Banner.parseList(jsonObject.getString("baners"), new SaleMallBannerToken(this)));
                }
                final List<IndexGroup> parseList = IndexGroup.parseList(optJSONObject.optString("lists"), new SaleMallGroupToken(this));
                // listData is cleared even when lists parses to null, while indexGroupCache then
                // keeps its old groups.
                this.fragment.listData.clear();
                if (parseList != null) {
                    BaseApplication.indexGroupCache.clear();
                    BaseApplication.indexGroupCache.addAll(parseList);
                    this.fragment.listData.addAll(parseList);
                }
                // The adapter reads the shared caches rather than listData, so it can show groups
                // from an earlier response.
                this.fragment.newSecondPageAdapter = new NewSecondPageAdapter(this.fragment.context, BaseApplication.bannerCache, BaseApplication.indexGroupCache, null, this.fragment);
                this.fragment.listView.setAdapter(this.fragment.newSecondPageAdapter);
            }
            else {
                UIUtil.showToast(this.fragment.context, jsonObject.getString("desc"));
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        this.fragment.hideLoading();
    }
    
    @Override
    public final boolean isActive() {
        // Active only while the fragment has a view.
        return this.fragment.getView() != null;
    }
}
