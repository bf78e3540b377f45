/*
 * Sets the push alias for a given id, only when it is non-empty and matches the allowed character
 * set; isBlank also treats whitespace-only text as blank.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import java.util.regex.Pattern;

public final class PushUtil {
    public static Context appContext;

    public static boolean isBlank(String str) {
        return str == null || str.length() == 0 || str.trim().length() == 0;
    }

    public static void setPushAlias(Context context, String id) {
        if (!TextUtils.isEmpty(id)) {
            // Allowed: CJK ideographs U+4E00 to U+9FA5, digits, ASCII letters, underscore and
            // hyphen; an id such as "a b" is skipped silently.
            if (Pattern.compile("^[\u4e00-\u9fa50-9a-zA-Z_-]{0,}$").matcher(id).matches()) {
                JPushInterface.setAlias(context, id, null);
            }
        }
    }
}
