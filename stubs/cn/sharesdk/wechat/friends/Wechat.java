// Stands in for ShareSDK's WeChat-friends platform (cn.sharesdk.wechat.friends.Wechat),
// which no registry serves: only its name and share parameters; Platform does the work.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat {
    public static final String NAME = "Wechat";

    public static class ShareParams extends Platform.ShareParams {
    }
}
