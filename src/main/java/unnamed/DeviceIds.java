/*
 * Returns the phone's device id or subscriber id from the telephony service. When that value is
 * unavailable, empty, or its lookup throws, a fresh random 16-byte id encoded by Base64Codec is
 * returned instead. The fallback is not stored, so each call without a real id returns a different
 * value.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Random;

public final class DeviceIds {

    private static String generateRandomId() {
        // The 16 bytes are the current seconds, the low 32 bits of nanoTime and two random ints,
        // each packed big-endian by ByteUtils.
        int nowSeconds = (int) (System.currentTimeMillis() / 1000);
        int nanoSeconds = (int) System.nanoTime();
        int rand1 = new Random().nextInt();
        int rand2 = new Random().nextInt();
        byte[] buf0 = ByteUtils.intToBytes(nowSeconds);
        byte[] buf1 = ByteUtils.intToBytes(nanoSeconds);
        byte[] buf2 = ByteUtils.intToBytes(rand1);
        byte[] buf3 = ByteUtils.intToBytes(rand2);
        byte[] buf = new byte[16];
        System.arraycopy(buf0, 0, buf, 0, 4);
        System.arraycopy(buf1, 0, buf, 4, 4);
        System.arraycopy(buf2, 0, buf, 8, 4);
        System.arraycopy(buf3, 0, buf, 12, 4);
        return Base64Codec.encode(buf, 2);
    }

    public static String getDeviceId(Context context) {
        String deviceId = null;
        if (context != null) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Any exception, such as a SecurityException without phone-state access, is
                // swallowed and leads to the random fallback.
                deviceId = (tm != null) ? tm.getDeviceId() : null;
            } catch (Exception ignored) {
            }
        }
        if (StringUtils.isEmpty(deviceId)) {
            deviceId = generateRandomId();
        }
        return deviceId;
    }

    public static String getSubscriberId(Context context) {
        String subscriberId = null;

        if (context != null) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                subscriberId = (tm != null) ? tm.getSubscriberId() : null;
            } catch (Exception ignored) {
            }
        }
        if (StringUtils.isEmpty(subscriberId)) {
            subscriberId = generateRandomId();
        }
        return subscriberId;
    }
}
