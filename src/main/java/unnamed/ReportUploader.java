/*
 * Gathers locally stored sessions and error reports into one bd payload, adding a launch item with
 * device details when o.j() is true. It passes the payload to x.a and, when that returns true,
 * deletes or marks the sent rows in LocalReportStore. All work runs on one started HandlerThread,
 * whose looper getHandler uses to build both handlers lazily. scheduleUpload posts message 0 to
 * uploadHandler after the minimum interval, and reportPendingData posts it again 100 ms later
 * while sessions remain beyond the 20 KB batch limit. lastReportTime and nextScheduleTime are
 * shared by the scheduling and upload paths. uploadHandler is assigned only in getHandler, so that
 * must run before anything posts to it.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.tendcloud.tenddata.TCAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ReportUploader {
    // Handler that runs an upload pass and its follow-up batches.
    private static Handler uploadHandler = null;
    // Handler handed out by getHandler().
    private static Handler dispatchHandler = null;

    // Flag indicating whether more pending reports exist after splitting.
    private static boolean hasMoreBatches = false;

    // Time (elapsedRealtime) of the last upload attempt.
    static long lastReportTime = 0L;
    // Earliest time next upload is scheduled for.
    static long nextScheduleTime = 0L;
    // Minimum interval between uploads in ms; raised to two hours when o.i is not set.
    static int uploadIntervalMs = 30 * 1000;

    // Background thread for all data-processing work.
    private static final HandlerThread workerThread = new HandlerThread("ProcessingThread");

    static {
        // Started at class load, so getLooper() in getHandler returns this thread's looper,
        // waiting only until it is prepared.
        workerThread.start();
    }

    /**
     * Creates both handlers on the worker thread on first use and returns the dispatch handler.
     */
    public static synchronized Handler getHandler() {
        // The interval change happens only on the first call, while dispatchHandler is still null;
        // later calls return the existing handler, and synchronized keeps concurrent first calls
        // from creating two.
        if (dispatchHandler == null) {
            if (!com.tendcloud.tenddata.o.i) {
                uploadIntervalMs = 7200000;
            }
            if (uploadHandler == null) {
                uploadHandler = new UploadHandler(workerThread.getLooper());
            }
            if (dispatchHandler == null) {
                dispatchHandler = new DispatchHandler(workerThread.getLooper());
            }
        }
        return dispatchHandler;
    }

    /**
     * Assembles pending data into a payload and sends it. Splits large datasets into multiple
     * batches (about 20 KB each) by scheduling repeat uploads.
     */
    public static void reportPendingData() {
        try {
            // Reset on each pass so a follow-up is posted only when this pass itself stops at the
            // size limit.
            hasMoreBatches = false;
            // Without a context from o.h() nothing is built or sent, and hasMoreBatches stays
            // false.
            if (com.tendcloud.tenddata.o.h() != null) {
                Context ctx = com.tendcloud.tenddata.o.h();
                com.tendcloud.tenddata.bd payload = new com.tendcloud.tenddata.bd();
                payload.a = com.tendcloud.tenddata.a.b(ctx);
                payload.b = com.tendcloud.tenddata.o.i();
                payload.c = com.tendcloud.tenddata.o.m();
                payload.d = com.tendcloud.tenddata.o.n();
                payload.i = com.tendcloud.tenddata.o.e;
                // Estimated request size in bytes
                int byteSize = payload.a() + 3;
                // Set when a type 1 item is added; such a payload is sent even with no other
                // items.
                boolean hasLaunchReport = false;
                if (com.tendcloud.tenddata.o.j()) {
                    hasLaunchReport = true;
                    com.tendcloud.tenddata.al launch = new com.tendcloud.tenddata.al();
                    launch.a = 1;
                    launch.c = collectDeviceInfo();
                    payload.e.add(launch);
                    // The launch item counts toward the 20 KB limit, leaving less room for
                    // sessions.
                    byteSize += com.tendcloud.tenddata.y.c(launch.a) + launch.c.a();
                }
                LocalReportStore.init(com.tendcloud.tenddata.o.h());
                // Highest error_report id at this moment; it bounds both the error reports added
                // below and the rows deleted after a successful send.
                payload.h = LocalReportStore.getMaxId("error_report");
                List<com.tendcloud.tenddata.b> allSessions = LocalReportStore.getSessions();
                List<com.tendcloud.tenddata.b> batchedSessions = new ArrayList<com.tendcloud.tenddata.b>();
                int sessionCount = 0;
                Iterator<com.tendcloud.tenddata.b> sessionIter = allSessions.iterator();
                while (sessionIter.hasNext()) {
                    com.tendcloud.tenddata.b record = sessionIter.next();
                    record.h = LocalReportStore.getActivities(record.a);
                    record.i = LocalReportStore.getEvents(record.a);
                    boolean hasSignificantEvents = false;
                    if (record.i != null) {
                        for (Object entry : record.i) {
                            // Events whose a starts with "__" do not count; one other event is
                            // enough.
                            if (!((com.tendcloud.tenddata.aj) entry).a.startsWith("__")) {
                                hasSignificantEvents = true;
                                break;
                            }
                        }
                    }
                    com.tendcloud.tenddata.al item = new com.tendcloud.tenddata.al();
                    item.a = 2;
                    item.b = record;
                    // In the check below, lastReportTime starts at 0, so before the first send the
                    // two-hour window is measured from boot, e.g. one hour of uptime gives
                    // 3,600,000 < 7,200,000.
                    int itemSize = record.a();
                    // Recent type-2 sessions without new activities or events are not resent.
                    boolean isUnchangedSession = SystemClock.elapsedRealtime() - lastReportTime < 7200000L
                            && record.c == 2
                            && record.h.size() == 0
                            && (record.i.size() == 0
                            || !hasSignificantEvents && !com.tendcloud.tenddata.o.h);
                    // Stop at about 20 KB per batch; the first sent session is always taken.
                    if (!isUnchangedSession) {
                        // Example: byteSize 500 and three sessions of 8000 bytes give 8500, then
                        // 16500; the third would reach 24500 > 20480, so the loop stops, sets
                        // hasMoreBatches and leaves that session out of batchedSessions for the
                        // next pass.
                        if ((byteSize + itemSize) > 20480 && sessionCount != 0) {
                            hasMoreBatches = true;
                            break;
                        }
                        byteSize += itemSize;
                        sessionCount++;
                    }
                    // Skipped sessions are still added here, so they take part in the max id
                    // lookups below even though no item is sent for them.
                    batchedSessions.add(record);
                    if (!isUnchangedSession) {
                        payload.e.add(item);
                    }
                }
                // These maxima, stored in f and g, later decide which activity and app_event rows
                // deleteSentData removes.
                payload.f = LocalReportStore.getMaxActivityId(batchedSessions);
                payload.g = LocalReportStore.getMaxEventId(batchedSessions);
                // Error reports are appended after the size loop, so they are not counted in
                // byteSize.
                if (payload.h > 0L) {
                    List<com.tendcloud.tenddata.al> errorReports = LocalReportStore.getErrorReports(payload.h);
                    for (com.tendcloud.tenddata.al er : errorReports) {
                        payload.e.add(er);
                    }
                }
                // Closed before the send; deleteSentData opens the store again.
                LocalReportStore.close();
                // A payload is dropped only when it has no launch item and no sessions or error
                // reports.
                if (!hasLaunchReport) {
                    if (payload.e.size() == 0) {
                        payload = null;
                    }
                }
                if (payload != null) {
                    // o.h is cleared before x.a runs, whatever x.a returns.
                    com.tendcloud.tenddata.o.h = false;
                    boolean isEnabled = TCAgent.LOG_ON;
                    boolean uploadOk = com.tendcloud.tenddata.x.a(payload);
                    // Recorded on failure as well, so the two-hour skip window restarts and
                    // scheduleUpload sees lastReportTime above zero.
                    lastReportTime = SystemClock.elapsedRealtime();
                    isEnabled = TCAgent.LOG_ON;
                    // Only a true result removes data; on false everything stays stored and is
                    // gathered again on a later pass, with o.p set to true.
                    if (uploadOk) {
                        deleteSentData(payload);
                        com.tendcloud.tenddata.o.p = false;
                    } else {
                        com.tendcloud.tenddata.o.v();
                        com.tendcloud.tenddata.o.p = true;
                    }
                }
            }
            if (hasMoreBatches) {
                // The next batch goes through uploadHandler 100 ms later; because this sits inside
                // the try, an exception earlier in the pass also ends the chain.
                uploadHandler.sendEmptyMessageDelayed(0, 100L);
            }
        } catch (Throwable throwable) {
            // Errors are ignored.
        }
    }

    /**
     * After successful upload, removes sent reports from the local SQLite database. Cleans up sent
     * sessions, activities, events, and error reports.
     *
     * @param payload the payload that was successfully delivered.
     */
    private static void deleteSentData(com.tendcloud.tenddata.bd payload) {
        // Reopens the store that reportPendingData closed before sending.
        LocalReportStore.init(com.tendcloud.tenddata.o.h());
        List<com.tendcloud.tenddata.al> reports = payload.e;
        long maxSessionId = payload.f;
        // Activity rows with duration 0 survive this id-bounded delete; rows of type-3 sessions
        // are removed below regardless.
        LocalReportStore.database.delete("activity", "_id<=? AND duration != 0 ", new String[]{String.valueOf(maxSessionId)});
        long maxEventId = payload.g;
        String[] logMessage = {"Delete App Event Less Than Id", "id:" + maxEventId};
        // Every app_event row with id up to g goes, whichever session it belongs to.
        LocalReportStore.database.delete("app_event", "_id<=? ", new String[]{String.valueOf(maxEventId)});
        long maxLogId = payload.h;
        String where = "_id<=?";
        String[] whereParams = new String[]{String.valueOf(maxLogId)};
        LocalReportStore.database.delete("error_report", where, whereParams);
        for (com.tendcloud.tenddata.al r : reports) {
            // Type 1 runs o.k(); type 2 depends on the session's c: 1 marks the session row
            // is_launch = 1, 3 deletes the session with its activity and app_event rows, and any
            // other value changes nothing.
            switch (r.a) {
                case 1: {
                    com.tendcloud.tenddata.o.k();
                    break;
                }
                case 2: {
                    com.tendcloud.tenddata.b sr = r.b;
                    if (sr.c == 1) {
                        String updSessionId = sr.a;
                        ContentValues updValues = new ContentValues();
                        updValues.put("is_launch", (Integer) 1);
                        String updWhere = "session_id=?";
                        String[] updWhereParams = new String[]{updSessionId};
                        LocalReportStore.database.update("session", updValues, updWhere, updWhereParams);
                        break;
                    }
                    if (sr.c != 3) break;
                    String sessionId = sr.a;
                    String whereClause = "session_id=?";
                    String[] whereArgs = new String[]{sessionId};
                    LocalReportStore.database.delete("session", whereClause, whereArgs);
                    String formatString = "session_id=? ";
                    String[] valueStrArr = new String[]{sessionId};
                    LocalReportStore.database.delete("activity", formatString, valueStrArr);
                    String newStrArr = "app_event";
                    LocalReportStore.database.delete(newStrArr, formatString, valueStrArr);
                }
            }
        }
        LocalReportStore.close();
        // o.f() runs only when the payload carried a non-null i, copied from o.e in
        // reportPendingData.
        if (payload.i != null) {
            com.tendcloud.tenddata.o.f();
        }
    }

    /**
     * Schedules an upload once the minimum interval since the last upload has passed. Without a
     * usable network the pending flag is set instead.
     */
    public static synchronized void scheduleUpload() {
        // A negative value means an earlier call already scheduled an upload that is still in the
        // future, so no duplicate is posted.
        long interval = SystemClock.elapsedRealtime() - nextScheduleTime;
        if (interval < 0) return;
        long initialDelay = 0L;
        // The wait is measured from nextScheduleTime; e.g. with uploadIntervalMs 30000, an earlier
        // upload done and nextScheduleTime 10000 ms ago, the delay is 20000 ms, and before any
        // upload the post is immediate.
        if (lastReportTime > 0 && interval < uploadIntervalMs) {
            initialDelay = uploadIntervalMs - interval;
        }
        Context ctx = com.tendcloud.tenddata.o.h();
        // When at.b(ctx) is false nothing is posted; o.p marks the upload as pending and o.v()
        // runs only when the wait had already run out.
        if (!com.tendcloud.tenddata.at.b(ctx)) {
            com.tendcloud.tenddata.o.p = true;
            if (initialDelay == 0) {
                com.tendcloud.tenddata.o.v();
            }
            return;
        }
        // With o.f set, at.f(ctx) must also hold before posting.
        if (com.tendcloud.tenddata.o.f) {
            if (!com.tendcloud.tenddata.at.f(ctx)) {
                com.tendcloud.tenddata.o.p = true;
                return;
            }
        }
        uploadHandler.sendEmptyMessageDelayed(0, initialDelay);
        // Moving nextScheduleTime to the posted time makes calls before then return early at the
        // first check.
        nextScheduleTime = initialDelay + SystemClock.elapsedRealtime();
    }

    // Collects device hardware and screen details for the launch report.
    private static com.tendcloud.tenddata.t collectDeviceInfo() {
        Context ctx = com.tendcloud.tenddata.o.h();
        com.tendcloud.tenddata.t info = new com.tendcloud.tenddata.t();
        // The parse sits in try, so a short or null array or non-numeric text leaves the remaining
        // fields unset while keeping those already assigned.
        String[] cpuInfo = com.tendcloud.tenddata.r.k();
        try {
            info.a = cpuInfo[0];
            info.b = Integer.valueOf(cpuInfo[1]);
            info.d = cpuInfo[2];
            info.c = Float.valueOf(cpuInfo[3]);
        } catch (Exception e) {
        }
        // Unlike cpuInfo, these arrays are read without a guard and must hold at least two and
        // four values.
        int[] freqInfo = com.tendcloud.tenddata.r.m();
        info.g = freqInfo[0];
        info.h = freqInfo[1];
        int[] memInfo = com.tendcloud.tenddata.r.n();
        info.i = memInfo[0];
        info.j = memInfo[1];
        info.k = memInfo[2];
        info.l = memInfo[3];
        info.m = com.tendcloud.tenddata.r.o();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) ctx.getSystemService(
                Context.WINDOW_SERVICE
        );
        wm.getDefaultDisplay().getMetrics(dm);
        float dpiX = dm.xdpi;
        // Pixels divided by dots per inch give physical size in inches, e.g. 1080 px at 400 dpi is
        // 2.7.
        info.n = dm.widthPixels / dpiX;
        float dpiY = dm.ydpi;
        info.o = dm.heightPixels / dpiY;
        info.p = dm.densityDpi;
        info.q = Build.DISPLAY;
        info.r = "unknown";
        try {
            // android.os.SystemProperties is not public API, so it is reached by reflection; if
            // any step throws, r keeps "unknown".
            Class<?> clsSystemProperties = Class.forName("android.os.SystemProperties");
            Method methodGet = clsSystemProperties.getDeclaredMethod("get", new Class[]{String.class});
            String baseband = (String) methodGet.invoke((Object) null, new Object[]{"gsm.version.baseband"});
            info.r = baseband;
        } catch (Exception e) {
        }
        String imsi = com.tendcloud.tenddata.a.d(ctx);
        // s and t are assigned only when a non-null value comes back; otherwise they keep their
        // prior values.
        if (imsi != null) {
            info.s = imsi;
        }
        String simScid = com.tendcloud.tenddata.a.g(ctx);
        if (simScid != null) {
            info.t = simScid;
        }
        info.y_2 = com.tendcloud.tenddata.a.f(ctx);
        info.z = com.tendcloud.tenddata.au.g(ctx).toString();
        info.A = com.tendcloud.tenddata.a.e(ctx);
        info.B = com.tendcloud.tenddata.a.c(ctx);
        return info;
    }
}
