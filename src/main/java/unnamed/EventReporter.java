/*
 * Sends one analytics event as a signed GET request to the backup host, gathering app version,
 * event type, device model, OS release, MAC address, IP, the user id when logged in and a
 * timestamp. Parameters go in by add order, and SignUtil.sign treats the last one specially, so
 * the timestamp must be the final entry before signing. The reply goes to ReportCallback, which
 * ignores it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.quabelor.quxiu.application.BaseApplication;
import com.lidroid.xutils.http.client.HttpRequest;

public final class EventReporter {
    public static void reportEvent(Context context, String eventName) {
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            // On NameNotFoundException packageInfo stays null and the versionName read below
            // throws.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        RequestParams requestParams = new RequestParams();
        requestParams.add("v", packageInfo.versionName);
        requestParams.add("type", eventName);
        requestParams.add("app", "android");
        requestParams.add("mac", NetUtils.getMacAddress(context));
        requestParams.add("idfa", NetUtils.getMacAddress(context));
        requestParams.add("model", Build.MODEL);
        requestParams.add("system", Build.VERSION.RELEASE);
        if (BaseApplication.getUser() != null) {
            requestParams.add("userid", BaseApplication.getUser().getUserId());
        }
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // The network type, or -1 with no active or available network; 1 equals
        // ConnectivityManager.TYPE_WIFI.
        int type = activeNetworkInfo != null && activeNetworkInfo.isAvailable() ? activeNetworkInfo.getType() : -1;
        String localIpAddress;
        if (type == 1) {
            // On Wi-Fi: format the connection's IPv4 address
            WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
            if (!wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }
            int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
            // The int holds the address low byte first, so the low byte is the first octet:
            // 0x0100A8C0 gives 192.168.0.1.
            localIpAddress = (ipAddress & 255) + "." + ((ipAddress >> 8) & 255) + "." + ((ipAddress >> 16) & 255) + "." + ((ipAddress >> 24) & 255);
        } else {
            localIpAddress = NetUtils.getLocalIpAddress();
        }
        requestParams.add("ip", localIpAddress);
        // Seconds since the epoch; as the last entry, sign leaves it out of the signature and then
        // puts it back.
        requestParams.add("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // sign also leaves an added "v" entry holding the device id in the list, so it is sent as
        // well; api_sign itself is added after signing.
        requestParams.add("api_sign", SignUtil.sign(requestParams.params));
        HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.wwwBackupUrl + "?c=adsevent&a=miidi_event", requestParams, new ReportCallback());
    }
}
