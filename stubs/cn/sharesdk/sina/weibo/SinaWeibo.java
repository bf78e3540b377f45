// Stands in for ShareSDK's Sina-Weibo platform (cn.sharesdk.sina.weibo.SinaWeibo),
// which no registry serves: only its name and share parameters; Platform does the work.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    public static class ShareParams extends Platform.ShareParams {
    }
}
