/*
 * Receives the banner page response as a JSON string. When its code is "00000", it appends the
 * parsed "cates", "baners" and "bands" lists to the fragment's classify, banner and
 * special-selling lists, then rebuilds the banners and refreshes the list adapter. Any other code
 * shows the response's "desc" text as a toast. hideLoading runs at the end of each onSuccess,
 * including when a JSONException is caught, and isActive ties the callback to the fragment still
 * having a view.
 */
package unnamed;

import com.quabelor.quxiu.fragment.BeautyMallFragment;
import com.quabelor.quxiu.model.Banner;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取 Banner 列表结果的回调
 *
 */
public final class BeautyMallDataCallback extends ResponseCallback<String> {
    
    final BeautyMallFragment fragment;
    
    public BeautyMallDataCallback(BeautyMallFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * Failures do nothing here; hideLoading is not called on this path.
     */
    @Override
    public final void onFailure(HttpException paramHttpException, String paramString) {
    }
    
    @Override
    public final void onSuccess(ResponseInfo<String> res) {
        try {
            JSONObject responseJson = new JSONObject(res.result);
            String code = responseJson.getString("code");
            if (code.equals("00000")) {
                // Each list is parsed twice. This first result, read with optString, only decides
                // whether to add anything. The list that is added comes from a second parse with
                // getString, which throws JSONException when the key is absent.
                List<Banner> categories = Banner.parseList(responseJson.optString("cates"),
                        new CategoryCheckType(this));
                if (categories != null) {
                    // Adds to whatever the lists already hold; nothing is cleared first.
                    fragment.mClassifies.addAll(Banner.parseList(
                            responseJson.getString("cates"),
                            new CategoryListType(this)));
                }
                List<Banner> banners = Banner.parseList(responseJson.optString("baners"),
                        new BannerCheckType(this));
                if (banners != null) {
                    fragment.mBanners.addAll(Banner.parseList(
                            responseJson.getString("baners"),
                            new BannerListType(this)));
                }
                List<Banner> sellings = Banner.parseList(responseJson.optString("bands"),
                        new SellingCheckType(this));
                if (sellings != null) {
                    fragment.mSpecialSellings.addAll(Banner.parseList(
                            responseJson.getString("bands"),
                            new SellingListType(this)));
                }
                // initBanners runs only after all three lists have been filled, and the adapter is
                // notified after that.
                fragment.initBanners();
                fragment.mListViewAdapter.notifyDataSetChanged();
            } else {
                UIUtil.showToast(fragment.context,
                        responseJson.getString("desc"));
            }
        } catch (JSONException e) {
            // A JSON error skips the rest of the block, including initBanners, but hideLoading
            // below still runs.
            e.printStackTrace();
        }
        fragment.hideLoading();
    }
    
    @Override
    public final boolean isActive() {
        // Reports the callback as active only while the fragment still has a view.
        return (fragment.getView() != null);
    }
}
