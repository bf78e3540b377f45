/*
 * Toggling the config switch writes the global debug flag and then rebuilds the API URLs.
 */
package unnamed;

import android.widget.CompoundButton;

import com.quabelor.quxiu.activity.ConfigActivity;

public final class ConfigCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ConfigActivity activity;

    public ConfigCheckedChangeListener(ConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is set first so that refreshUrls sees the new environment choice.
        ApiConfig.debug = isChecked;
        ApiConfig.refreshUrls();// 改变环境配置。
    }
}
