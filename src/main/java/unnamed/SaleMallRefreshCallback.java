/*
 * Applies a pull-to-refresh response for SaleMallFragment with the same parsing as
 * SaleMallLoadCallback: the banner and index-group caches are refreshed, listData mirrors the
 * groups and a new NewSecondPageAdapter is installed. Indicators are ended with stopBothLoad
 * rather than hideLoading, on success, error code, failure and JSONException alike.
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

public final class SaleMallRefreshCallback extends ResponseCallback<String>
{
    final SaleMallFragment fragment;
    
    public SaleMallRefreshCallback(final SaleMallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onFailure(final HttpException ex, final String s) {
        this.fragment.stopBothLoad();
    }
    
    @Override
    public final void onSuccess(final ResponseInfo<String> responseInfo) {
        try {
            final JSONObject jsonObject = new JSONObject(responseInfo.result);
            if (jsonObject.getString("code").equals("00000")) {
                final JSONObject optJSONObject = jsonObject.optJSONObject("data");
                // Top-level banners are parsed once as a null check and again to fill the cache,
                // so a failed parse leaves bannerCache untouched.
                if (Banner.parseList(jsonObject.optString("baners"), new RefreshBannerCheckToken(this)) != null) {
                    BaseApplication.bannerCache.clear();
                    BaseApplication.bannerCache.addAll(Banner.parseList(jsonObject.getString("baners"), new RefreshBannerToken(this)));
                }
                final List<IndexGroup> parseList = IndexGroup.parseList(optJSONObject.optString("lists"), new RefreshGroupToken(this));
                // Cleared even when lists parses to null; indexGroupCache then still holds the
                // previous groups, which the new adapter shows.
                this.fragment.listData.clear();
                if (parseList != null) {
                    BaseApplication.indexGroupCache.clear();
                    BaseApplication.indexGroupCache.addAll(parseList);
                    this.fragment.listData.addAll(parseList);
                }
                this.fragment.newSecondPageAdapter = new NewSecondPageAdapter(this.fragment.context, BaseApplication.bannerCache, BaseApplication.indexGroupCache, null, this.fragment);
                this.fragment.listView.setAdapter(this.fragment.newSecondPageAdapter);
                this.fragment.stopBothLoad();
                // Returns early so a successful response skips the error-code toast below.
                return;
            }
            this.fragment.stopBothLoad();
            // stopBothLoad runs before the toast for any code other than the matched one.
            UIUtil.showToast(this.fragment.context, jsonObject.getString("desc"));
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            this.fragment.stopBothLoad();
        }
    }
    
    @Override
    public final boolean isActive() {
        // Active only while the fragment has a view.
        return this.fragment.getView() != null;
    }
}
