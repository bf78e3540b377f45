/*
 * Handles the rebate product list response for RebateProductFragment. When code matches, the
 * products array is decoded through RebateProductListToken and appended to the fragment's list
 * before its adapter is notified; any other code shows desc as a toast. A JSONException is printed
 * and skipped.
 */
package unnamed;

import com.quabelor.quxiu.fragment.RebateProductFragment;
import com.quabelor.quxiu.model.RebateProduct;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class RebateProductLoadCallback extends ResponseCallback<String>
{
    final RebateProductFragment fragment;
    
    public RebateProductLoadCallback(final RebateProductFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * A failed request only hides the fragment's loading indicator.
     */
    @Override
    public final void onFailure(final HttpException ex, final String s) {
        this.fragment.hideLoading();
    }
    
    @Override
    public final void onSuccess(final ResponseInfo<String> responseInfo) {
        try {
            final JSONObject jsonObject = new JSONObject(responseInfo.result);
            final JsonBuilder builder = new JsonBuilder();
            builder.enabled = true;
            final JsonDecoder decoder = builder.build();
            if (jsonObject.getString("code").equals("00000")) {
                final List<RebateProduct> list = (List<RebateProduct>)decoder.decode(jsonObject.getString("products"), new RebateProductListToken(this).getType());
                if (list != null) {
                    // Appends rather than replaces, so each call adds a page, e.g. 10 existing
                    // rows plus 10 decoded gives 20 rows.
                    this.fragment.list.addAll(list);
                    this.fragment.adapter.notifyDataSetChanged();
                }
            }
            else {
                UIUtil.showToast(this.fragment.context, jsonObject.getString("desc"));
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Kept outside the try so the loading indicator also hides after a JSONException.
        this.fragment.hideLoading();
    }
    
    @Override
    public final boolean isActive() {
        // Active only while the fragment still has a view.
        return this.fragment.getView() != null;
    }
}
