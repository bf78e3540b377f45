/*
 * Holds one user-action log record. The constructor fills the shared base fields, sets the service
 * name and stamps the start time in millis. End time, status and description stay at their
 * defaults (null, 0, null) until the caller sets them before sending.
 */
package unnamed;

import android.content.Context;

import java.util.Date;

public final class ActivityLogEntry extends BaseLogEntry {

    public ActivityLogEntry(Context context, String pageId, String activity, String activityProperty) {
        super(context);
        this.service = "mobile.activityinfo.logger";
        this.pageId = pageId;
        this.activity = activity;
        this.activityProperty = activityProperty;
        this.activityStartTime = String.valueOf(new Date().getTime());
    }

    // 页面ID
    public String pageId;

    public String activity;

    public String activityProperty;

    // 页面事件开始时间
    public String activityStartTime;

    // 页面事件结束时间
    public String activityEndTime;

    public int status;

    public String statusDesc;
}
