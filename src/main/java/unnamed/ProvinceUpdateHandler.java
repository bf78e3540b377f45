/*
 * Receives a province name as the message object and writes it into the address form's province
 * field. The no-argument Handler constructor binds it to the constructing thread's Looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.quabelor.quxiu.activity.ModifyAddressActivity;

public final class ProvinceUpdateHandler extends Handler {

    final ModifyAddressActivity activity;

    public ProvinceUpdateHandler(ModifyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // msg.obj must be a String or null; any other type throws ClassCastException.
        String province = (String) msg.obj;
        activity.provinceEdit.setText(province);
    }
}
