// Stands in for JPush's entry point (cn.jpush.android.api.JPushInterface), which no registry
// serves: no push connection; it keeps the alias it is given and answers 0 (success) to the
// callback at once.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static String alias;

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }
}
