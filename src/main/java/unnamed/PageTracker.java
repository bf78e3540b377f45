package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

/**
 * 页面统计: page and event counts through TalkingData. A screen calls one of the context calls
 * once (trackPage and its other names); the page start/end calls without a context that follow use
 * the context it gave.
 */
public final class PageTracker {
	static Context context;

	public static void trackPage(Context ctx, String page) {
		context = ctx.getApplicationContext();
		TCAgent.onEvent(ctx, page);
	}

	public static void trackPage(Activity activity) {
		trackPage(activity, activity.getClass().getSimpleName());
	}

	public static void trackPageView(Context ctx, String page) {
		trackPage(ctx, page);
	}

	public static void track(Context ctx, String page) {
		trackPage(ctx, page);
	}

	public static void start(Context ctx, String page) {
		trackPage(ctx, page);
	}

	public static void record(Context ctx, String page) {
		trackPage(ctx, page);
	}

	public static void onEvent(Context ctx, String event) {
		trackPage(ctx, event);
	}

	// 页面日志, as LogReporter.createPageLog
	public static void report(Context ctx, String page, String parentPage, String pageProperty) {
		LogReporter.createPageLog(ctx, page, parentPage, pageProperty);
	}

	public static void trackPageStart(String page) {
		TCAgent.onPageStart(context, page);
	}

	public static void track(String page) {
		trackPageStart(page);
	}

	public static void start(String page) {
		trackPageStart(page);
	}

	public static void trackPageEnd(String page) {
		TCAgent.onPageEnd(context, page);
	}

	public static void trackEnd(String page) {
		trackPageEnd(page);
	}

	public static void end(String page) {
		trackPageEnd(page);
	}
}
