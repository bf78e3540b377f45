/*
 * Loads the address list into ManageAddressActivity from a JSON reply. It hides the address views,
 * parses the reply, and on code "00000" replaces the activity's addresses with the decoded list.
 * In selection mode it also sets a result intent carrying the selected address for the cart order
 * screen. The views are shown again after parsing, whether or not the code matched, and loading is
 * hidden on success, on a parse error and on network failure.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.activity.CartOrderActivity;
import com.quabelor.quxiu.activity.ManageAddressActivity;
import com.quabelor.quxiu.model.Address;
import com.lidroid.xutils.exception.HttpException;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddressListCallback extends ResponseCallback<String> {
    final ManageAddressActivity activity;

    public AddressListCallback(ManageAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ResponseInfo<String> response) {
        // Both views stay hidden while the response is handled, and are shown again if the JSON
        // fails to parse.
        activity.findViewById(R.id.address_manage_layout).setVisibility(
                View.GONE);
        activity.findViewById(R.id.address_list).setVisibility(View.GONE);

		/* 从JSON得到Address对象列表 */
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.serializeNulls = true;
        JsonConverter json = jsonBuilder.build();
        try {
            JSONObject jsonObject = new JSONObject(response.result);
            if (jsonObject.getString("code").equals("00000")) {
                // The "addresses" value is decoded with a type token so the elements become
                // Address objects rather than generic maps.
                List<Address> addressArr = (List<Address>) json.fromJson(
                        jsonObject.getString("addresses"),
                        new AddressListTypeToken2(this).getType());
                // Clearing and refilling changes the contents of the same list object, which the
                // adapter notified below keeps reading.
                if (activity.addresses.size() > 0) {
                    activity.addresses.clear();
                }
                activity.addresses.addAll(addressArr);

                // The selected index must be valid in the freshly loaded list; for example,
                // selected 2 needs at least three addresses.
                if (activity.isSelect) {
                    Intent intent = new Intent(activity, CartOrderActivity.class);
                    intent.putExtra("address",
                            (Serializable) activity.addresses.get(activity.selected));
                    activity.mAddressAdapter.setDefault_position(activity.selected);
                    // Result code 0 hands the chosen address back when this screen closes, and the
                    // adapter marks the same index as default.
                    activity.setResult(0, intent);

                }

            }
            activity.findViewById(R.id.address_manage_layout).setVisibility(
                    View.VISIBLE);
            activity.findViewById(R.id.address_list)
                    .setVisibility(View.VISIBLE);
            activity.mAddressAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            // On a parse error the list keeps its old contents, but the views are still made
            // visible again.
            e.printStackTrace();
            activity.findViewById(R.id.address_manage_layout).setVisibility(
                    View.VISIBLE);
            activity.findViewById(R.id.address_list)
                    .setVisibility(View.VISIBLE);
        }
        activity.hideLoading();

    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        // A network failure only hides loading; the list keeps its previous contents.
        activity.hideLoading();
    }

    @Override
    public final boolean isActive() {
        return true;
    }
}
