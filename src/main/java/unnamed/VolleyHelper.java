/*
 * Builds Volley request queues backed by a disk cache in the app cache directory, under the folder
 * named by cacheDirName and capped at maxCacheSize bytes (41943040, that is 40 × 1024 × 1024).
 * getRequestQueue creates and starts a new queue on every call and replaces the static cache. As a
 * result, getCache returns the cache of the latest queue, or null before the first queue is
 * created.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public final class VolleyHelper
{
    private static DiskBasedCache cache;
    public static String cacheDirName;
    public static int maxCacheSize;

    static {
        VolleyHelper.cacheDirName = "volley";
        VolleyHelper.maxCacheSize = 41943040;
    }

    private static RequestQueue createRequestQueue(final Context context) {
        File file = new File(context.getCacheDir(), VolleyHelper.cacheDirName);
        // Replaced by packageName/versionCode when the package lookup succeeds; the user agent is
        // used only by the HttpClientStack chosen below API 9.
        String userAgent = "volley/0";
        try {
            final String packageName = context.getPackageName();
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            userAgent = packageName + "/" + packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException ex) {
            // keep the default user agent
        }
        final HttpStack httpStack = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) ? new HurlStack() : new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
        final BasicNetwork network = new BasicNetwork(httpStack);
        VolleyHelper.cache = new DiskBasedCache(file, VolleyHelper.maxCacheSize);
        final RequestQueue requestQueue = new RequestQueue(VolleyHelper.cache, network);
        // Started before returning, so callers can add requests at once.
        requestQueue.start();
        return requestQueue;
    }

    public static DiskBasedCache getCache() {
        return VolleyHelper.cache;
    }

    public static RequestQueue getRequestQueue(final Context context) {
        return createRequestQueue(context);
    }

    /**
     * Affects only queues created after the call.
     */
    public static void setCacheDirName(final String cacheDirName) {
        VolleyHelper.cacheDirName = cacheDirName;
    }
}
