/*
 * Converts dp to pixels, reads screen metrics, checks whether a package is installed, and reads
 * the app version name. It also builds a device id string from telephony and settings values.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.List;
import java.util.UUID;

/**
 * 设备相关的工具类
 *
 */
public final class DeviceUtil {

	public static int dp2px(int dp , Context context){
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 3dp at density
		// 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * 获取屏幕宽度
	 * 缺点：不能区分虚拟硬件按键
	 * @param mContext
	 * @return
	 */
	public static int getScreenWidth(Context mContext){
		WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// The width comes from the default display's metrics.
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * Metric
	 * @param mContext
	 * @return
	 */
	public static DisplayMetrics getDisplayMetrics2(Context mContext){
		return mContext.getApplicationContext().getResources().getDisplayMetrics();
	}


	public static boolean isPackageInstalled(Context context, String packageName){

		// An empty name returns false at once. Otherwise the installed list is scanned in order
		// and names are compared ignoring case.
		if("".equals(packageName)){
			return false;
		}

		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		for (int ic = 0; ic < packages.size(); ic++) {
			if (packages.get(ic).packageName.equalsIgnoreCase(packageName)) {
				return true;
			}
		}
		return false;
	}

	//================================================================================
	// Detail
	//================================================================================

	public static String getVersionName(Context context){
		String name = "";
		try {
			// A null context or an unknown package name both return an empty string.
			if(context==null){
				return name;
			}
			name = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.getMessage();
			name="";
		}
		return name;
	}

	/**
	 * 获取设备标识码
	 * IMEI、SimSerialNumber、androidId、_id
	 *
	 * @param context
	 * @return
	 */
	public static String getDeviceUuid(Context context) {

		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		// Concatenating with "" turns a null result into the text "null", so hashCode never sees
		// null.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		// The Android id hash fills the high 64 bits. The low bits are the device id hash shifted
		// left 32, ORed with the SIM serial hash. The same inputs always give the same UUID.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String deviceId = deviceUuid.toString();

		return deviceId;
	}

}
