/*
 * Collects a one-time snapshot of the device for a client-info log record, on top of the base
 * fields: build and OS data, screen size, a cached location, network generation, carrier, APN,
 * IMEI and install channel. Everything is read inside the constructor through the window,
 * location, connectivity and telephony services. Exceptions from those services, such as a
 * SecurityException for a missing permission, propagate to the caller. toString then joins all
 * fields into an ampersand-separated query fragment.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.quabelor.model.GPS;
import com.quabelor.quxiu.application.BaseApplication;

import java.util.Date;

public final class ClientInfoLogEntry extends BaseLogEntry {

    public ClientInfoLogEntry(Context context) {
        super(context);
        this.service="mobile.clientbaseinfo.logger";
        this.appCreateTime = String.valueOf(new Date().getTime());
        opsystem = "android os";
        // Model, API level and release are joined by commas, giving "<model>,30,11" on API 30 with
        // release 11.
        opsystemVersion = android.os.Build.MODEL+","+android.os.Build.VERSION.SDK_INT+","+android.os.Build.VERSION.RELEASE;
        startFrom = "0";
        appSource= BaseApplication.channel;
        phoneModel=android.os.Build.MODEL;
        // Width comes from DeviceUtil and height from the default display's metrics, joined with
        // "*". A 1080 by 1920 reading gives "1080*1920".
        String widthPixels = String.valueOf(DeviceUtil.getScreenWidth(context));
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        String heightPixels = String.valueOf(metrics.heightPixels);
        this.screenResolution =widthPixels+"*"+heightPixels;

        // When no cached fix is found, the record reports whatever coordinates the GPS object
        // holds after construction.
        GPS gpsTmp = new GPS();
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // When GPS is enabled, only its last cached fix is read. Otherwise a one-shot network
        // update is requested, but the network provider's last cached fix is read right away
        // without waiting for that update.
        if (locationManager
                .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            Location location = locationManager
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                gpsTmp.setLatitude(location.getLatitude());
                gpsTmp.setLongitude(location.getLongitude());
            }
        } else {
            // A null looper means the listener's callback is posted on the calling thread's
            // looper.
            locationManager.requestSingleUpdate(
                    android.location.LocationManager.NETWORK_PROVIDER,
                    new LocationUpdateListener(), null);
            Location location = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                gpsTmp.setLatitude(location.getLatitude());
                gpsTmp.setLongitude(location.getLongitude());
            }
        }

        this.latitude = String.valueOf(gpsTmp.getLatitude());
        this.longitude = String.valueOf(gpsTmp.getLongitude());

        // The value stays "未知" (unknown) when there is no connectivity service, no active network,
        // or a type other than Wi-Fi or mobile.
        String sourceChannelTmp = "未知";
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                int netType = ni.getType();
                if (netType == ConnectivityManager.TYPE_WIFI) {
                    sourceChannelTmp = "wifi";
                } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                    int netSubType = ni.getSubtype();
                    // Mobile subtypes are grouped by generation. LTE is 4G; the UMTS, HSPA, EVDO
                    // and eHRPD family is 3G; GPRS, EDGE, CDMA, 1xRTT and iDEN are 2G. Any other
                    // subtype, including newer ones such as NR, stays unknown.
                    switch (netSubType) {
                        case TelephonyManager.NETWORK_TYPE_LTE: // 13
                            sourceChannelTmp = "4G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS: // 3
                        case TelephonyManager.NETWORK_TYPE_HSDPA: // 8
                        case TelephonyManager.NETWORK_TYPE_HSUPA: // 9
                        case TelephonyManager.NETWORK_TYPE_HSPA: // 10
                        case TelephonyManager.NETWORK_TYPE_EVDO_B: // 12
                        case TelephonyManager.NETWORK_TYPE_EHRPD: // 14
                        case TelephonyManager.NETWORK_TYPE_HSPAP: // 15
                        case TelephonyManager.NETWORK_TYPE_EVDO_0: // 5
                        case TelephonyManager.NETWORK_TYPE_EVDO_A: // 6
                            sourceChannelTmp = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS: // 1
                        case TelephonyManager.NETWORK_TYPE_EDGE: // 2
                        case TelephonyManager.NETWORK_TYPE_CDMA: // 4
                        case TelephonyManager.NETWORK_TYPE_1xRTT: // 7
                        case TelephonyManager.NETWORK_TYPE_IDEN: // 11
                            sourceChannelTmp = "2G";
                            break;
                        default:
                            sourceChannelTmp = "未知";
                    }

                }
            }
        }
        this.sourceChannel = sourceChannelTmp;
        this.factory = android.os.Build.MANUFACTURER;

        // The active network is queried again here. A missing network or missing extra info gives
        // an empty APN instead of null.
        ConnectivityManager connectivityManager = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        this.apn = ( networkInfo == null || networkInfo.getExtraInfo() == null ) ? "" : networkInfo.getExtraInfo();
        // Unlike DeviceIds.getDeviceId, there is no random fallback here, so a null id is kept and
        // toString appends it as the text "null".
        this.imei = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

        this.serviceProviders = NetworkUtil.getOperatorName(context);
        // The push token is always empty here; being private, it is read only by toString.
        this.deviceToken = "";
        this.campaignId = "sampleapp_android";
    }

    //应用创建时间
    public String appCreateTime;

    //操作系统名称
    public String opsystem;

    //操作系统版本
    public String opsystemVersion;

    //应用起始页
    public String startFrom;

    //应用下载来源
    public String appSource;

    //手机型号
    public String phoneModel;

    //屏幕分辨率
    public String screenResolution;

    //来源渠道(wifi、2G、3G、4G网络)
    public String sourceChannel;

    //手机制造商
    public String factory;

    //网络apn
    public String apn;

    //设备唯一标识码
    public String imei;

    //设备推送token
    private String deviceToken;

    //运营商类型
    public String serviceProviders;

    //渠道推广Id
    public String campaignId;

    //经度
    public String longitude;

    //纬度
    public String latitude;

    /**
     * Values are appended as they are, with no encoding. The result begins with "&" so it can
     * follow an existing query string, as in "&service=mobile.clientbaseinfo.logger&mid=...". Key
     * spellings such as "vipruid" and "campain_id" are the names sent on the wire, so renaming
     * them changes what the receiver gets.
     */
    @Override
    public String toString() {
        final StringBuilder buf = new StringBuilder(1024);
        buf.append("&service=").append(service)
           .append("&mid=").append(mid)
           .append("&session_id=").append(sessionId)
           .append("&app_name=").append(appName)
           .append("&app_version=").append(appVersion)
           .append("&app_create_time=").append(appCreateTime)
           .append("&opsystem=").append(opsystem)
           .append("&opsystem_version=").append(opsystemVersion)
           .append("&start_from=").append(startFrom)
           .append("&app_source=").append(appSource)
           .append("&phone_model=").append(phoneModel)
           .append("&screen_resolution=").append(screenResolution)
           .append("&vipruid=").append(userId)
           .append("&longitude=").append(longitude)
           .append("&latitude=").append(latitude)
           .append("&source_channel=").append(sourceChannel)
           .append("&factory=").append(factory)
           .append("&apn=").append(apn)
           .append("&imei=").append(imei)
           .append("&device_token=").append(deviceToken)
           .append("&service_providers=").append(serviceProviders)
           .append("&campain_id=").append(campaignId)
           .append("&repeat=").append(String.valueOf(repeat));

        return buf.toString();
    }
}
