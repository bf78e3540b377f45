/*
 * Fills the fields every log record shares: app name, version, device id and current user id. It
 * also builds a session id from a process-wide session start time.
 */
package unnamed;

import android.content.Context;

import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.model.User;

import java.util.Date;

public class BaseLogEntry {
    public BaseLogEntry(Context context) {
        // The first entry created stamps SessionState.sessionTime, and later entries reuse it, so
        // all share one session id of the form "<mid>_sampleapp_<millis>".
        if (EmptyStringChecker.isEmpty(SessionState.sessionTime)) {
            SessionState.sessionTime = String.valueOf(new Date().getTime());
        }
        appName = "sampleapp";
        appVersion = DeviceUtil.getVersionName(context);
        mid = DeviceUtil.getDeviceUuid(context);
        sessionId = mid + "_" + appName + "_" + SessionState.sessionTime;
        User user = BaseApplication.getUser();
        // Without a logged-in user, the id is an empty string rather than null.
        if(user != null) {
        	userId = user.getUserId();
        } else {
        	userId = "";
        }
        repeat = 0;
    }

    public String service;
    public String sessionId;
    public String appName;
    public String appVersion;
    public String mid;
    public String userId;
    public int repeat;
}
