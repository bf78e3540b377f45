/*
 * Turns page and activity log entries into request parameters and sends each one as a GET to a
 * logging endpoint, without waiting for or checking a reply. createPageLog builds the page entry
 * itself, sends it at once and returns it to the caller. logActivity sends an entry the caller has
 * already filled. Both go through sendLog, whose callback does nothing with the outcome.
 */
package unnamed;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 日志处理。
 */
@SuppressWarnings("all")
public final class LogReporter {
    //得到页面日志
    public static PageLogEntry createPageLog(
            Context context, String page, String parentPage, String pageProperty) {
        PageLogEntry entry = null;
        // A null context skips both building and sending, and the method returns null.
        if(context != null) {
            entry = new PageLogEntry(context, page, parentPage, pageProperty);
            RequestParams params = new RequestParams();
            params.add("service", entry.service);
            params.add("session_id", entry.sessionId);
            params.add("page_id", entry.pageId);
            params.add("app_name", entry.appName);
            params.add("app_version", entry.appVersion);
            params.add("mid", entry.mid);
            params.add("page", entry.page);
            params.add("parent_page", entry.parentPage);
            params.add("page_property", entry.pageProperty);
            params.add("page_start_time", entry.pageStartTime);
            params.add("vipruid", entry.userId);
            params.add("page_origin", entry.pageOrigin);
            // status is already a string on PageLogEntry, unlike ActivityLogEntry's int, which
            // logActivity converts.
            params.add("status", entry.status);
            params.add("status_desc", entry.statusDesc);
            params.add("repeat", String.valueOf(entry.repeat));

            sendLog(params);
        }
        return entry;
    }
    //发送log
    public static void sendLog(RequestParams params){
        // The debug flag swaps in ApiConfig.testBaseUrl as the host, and both hosts get the same
        // "a?1=1" suffix.
        String url = (ApiConfig.debug ? ApiConfig.testBaseUrl : "http://log.example/") + "a?1=1";
        HttpUtil.send(HttpRequest.HttpMethod.GET, url, params, new SilentTextCallback());
    }

    //日志事件
    public static void logActivity(ActivityLogEntry entry) {
        // A null entry throws NullPointerException at the first field read, since there is no
        // guard here as in createPageLog.
        RequestParams params = new RequestParams();
        params.add("service", entry.service);
        params.add("session_id", entry.sessionId);
        params.add("page_id", entry.pageId);
        params.add("app_name", entry.appName);
        params.add("app_version", entry.appVersion);
        params.add("mid", entry.mid);
        params.add("activity", entry.activity);
        // "activity_propety" is the key spelling actually sent, so renaming it changes the field
        // the receiver gets.
        params.add("activity_propety", entry.activityProperty);
        params.add("activity_start_time", entry.activityStartTime);
        params.add("activity_end_time", entry.activityEndTime);
        params.add("vipruid", entry.userId);
        params.add("status", String.valueOf(entry.status));
        params.add("status_desc", entry.statusDesc);
        params.add("repeat", String.valueOf(entry.repeat));
        sendLog(params);

    }
}
