/*
 * Handles the banner page response for a BeautyMallFragment. On code "00000" it first clears the
 * classify, banner and special-selling lists, so the parsed "cates", "baners" and "bands" replace
 * their contents. It then rebuilds the banners and tells the list adapter that the data changed.
 * Any other code shows the "desc" text as a toast. hideLoading runs after each onSuccess, even
 * when a JSONException is caught, and isActive holds only while the fragment has a view.
 */
package unnamed;

import com.quabelor.quxiu.fragment.BeautyMallFragment;
import com.quabelor.quxiu.model.Banner;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DiscoverDataCallback extends ResponseCallback<String> {
    
    final BeautyMallFragment fragment;
    
    public DiscoverDataCallback(BeautyMallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onFailure(HttpException paramHttpException, String paramString) {}
    
    @Override
    public final void onSuccess(ResponseInfo<String> res) {
        try {
            JSONObject responseJson = new JSONObject(res.result);
            String code = responseJson.getString("code");
            if (code.equals("00000")) {
                // a reload replaces what the page shows instead of adding to it
                fragment.mClassifies.clear();
                fragment.mBanners.clear();
                fragment.mSpecialSellings.clear();
                // The first parse, read with optString, only gates the add. The list that is added
                // comes from a second parse whose getString throws JSONException when the key is
                // missing.
                List<Banner> categories = Banner.parseList(responseJson.optString("cates"),
                        new DiscoverCategoryCheckType(this));
                if (categories != null) {
                    fragment.mClassifies.addAll(Banner.parseList(responseJson.getString("cates"),
                            new DiscoverCategoryListType(this)));
                }
                List<Banner> banners = Banner.parseList(responseJson.optString("baners"),
                        new DiscoverBannerCheckType(this));
                if (banners != null) {
                    fragment.mBanners.addAll(Banner.parseList(responseJson.getString("baners"),
                            new DiscoverBannerListType(this)));
                }
                List<Banner> sellings = Banner.parseList(responseJson.optString("bands"),
                        new DiscoverSellingCheckType(this));
                if (sellings != null) {
                    fragment.mSpecialSellings.addAll(Banner.parseList(responseJson.getString("bands"),
                            new DiscoverSellingListType(this)));
                }
                // Runs only after all three lists have been rebuilt.
                fragment.initBanners();
                fragment.mListViewAdapter.notifyDataSetChanged();
            } else {
                UIUtil.showToast(fragment.context, responseJson.getString("desc"));
            }
        } catch (JSONException e) {
            // A JSON error leaves the lists as far as they got, for example cleared but not
            // refilled, and initBanners is skipped.
            e.printStackTrace();
        }
        fragment.hideLoading();
    }
    
    @Override
    public final boolean isActive() {
        return (fragment.getView() != null);
    }
}
