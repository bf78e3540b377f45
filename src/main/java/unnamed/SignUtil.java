/*
 * Builds the api_sign value for request parameters: names are sorted case-insensitively, the
 * matching values are joined in that order, a constant suffix is appended, and the whole string is
 * hashed with MD5 into 32 lowercase hex characters.
 */
package unnamed;

import com.quabelor.quxiu.application.BaseApplication;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class SignUtil {
    // Signs the params without the last one, with "v" added, then puts the last one back
    public static String sign(List<NameValuePair> params) {
        // params must be non-empty and modifiable; afterwards it holds the added "v" entry just
        // before the restored last entry.
        NameValuePair nameValuePair = (NameValuePair) params.get(params.size() - 1);
        params.remove(params.size() - 1);
        params.add(new BasicNameValuePair("v", BaseApplication.deviceId));
        List sortedKeys = sortedKeys(params);
        // A repeated name keeps its last value, so given [v=1.0, type=x, timestamp=t] the keys
        // sort as type, v, v and the signed text is x, then the device id twice.
        HashMap toParamMap = toParamMap(params);
        params.add(nameValuePair);
        return buildSignString(toParamMap, sortedKeys);
    }

    /** Now, in seconds. */
    public static long timestamp() {
        return System.currentTimeMillis() / 1000;
    }

    private static List<String> sortedKeys(List<NameValuePair> params) {
        List<String> names = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (int i = 0; i < params.size(); i++) {
            names.add(((NameValuePair) params.get(i)).getName());
        }
        for (int i = 0; i < params.size(); i++) {
            values.add(((NameValuePair) params.get(i)).getValue());
        }
        String[] keys = new String[names.size()];
        // toArray fills keys itself because it is large enough, so sorting the returned array
        // sorts keys; the sort is stable, so "A" and "a" keep input order.
        Arrays.sort(names.toArray(keys), String.CASE_INSENSITIVE_ORDER);
        return Arrays.asList(keys);
    }

    private static HashMap<String, String> toParamMap(List<NameValuePair> params) {
        HashMap<String, String> hashMap = new HashMap<>();
        for (int i = 0; i < params.size(); i++) {
            hashMap.put(((NameValuePair) params.get(i)).getName(), ((NameValuePair) params.get(i)).getValue());
        }
        return hashMap;
    }

    private static String buildSignString(HashMap<String, String> hashMap, List<String> sortedKeys) {
        String str = "";
        for (int i = 0; i < sortedKeys.size(); i++) {
            // Every key comes from the same list as the map, so each lookup finds its value.
            str = str + ((String) hashMap.get(sortedKeys.get(i)));
        }
        return md5(str + "YOUR_API_SIGN_KEY");
    }

    /**
     * Hashes the string's bytes in the platform default charset; returns null if MD5 is
     * unavailable.
     */
    public static String md5(String str) {
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] bytes = str.getBytes();
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(bytes);
            bytes = instance.digest();
            int length = bytes.length;
            char[] hexChars = new char[(length * 2)];
            int pos = 0;
            for (int i = 0; i < length; i++) {
                byte b = bytes[i];
                int next = pos + 1;
                // Each byte gives two characters, high nibble first: 0xAF becomes "AF", lowered
                // below to "af"; the & 15 keeps four bits after the sign-extended shift.
                hexChars[pos] = hexDigits[(b >>> 4) & 15];
                pos = next + 1;
                hexChars[next] = hexDigits[b & 15];
            }
            return new String(hexChars).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
