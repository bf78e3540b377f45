/*
 * Copies the default-address radio choice into the activity's default_addr: 1 for the default
 * button and 0 for the non-default one.
 */
package unnamed;

import android.widget.RadioGroup;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.activity.ModifyAddressActivity;

public final class DefaultAddressCheckedListener implements
        RadioGroup.OnCheckedChangeListener {
    final ModifyAddressActivity activity;

    public DefaultAddressCheckedListener(ModifyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The switch reads the group's current checked id rather than the checkedId argument. Any
        // other id, including -1 when nothing is checked, leaves default_addr unchanged.
        switch (group.getCheckedRadioButtonId()) {

            case R.id.radio_defalut:
                activity.default_addr = 1;

                break;
            case R.id.radio_not_defalut:
                activity.default_addr = 0;
                break;
            default:

                break;
        }

    }
}
