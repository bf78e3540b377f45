// Stands in for JPush's alias/tag result callback (cn.jpush.android.api.TagAliasCallback), which no
// registry serves.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
