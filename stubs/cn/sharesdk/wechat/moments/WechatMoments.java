// Stands in for ShareSDK's WeChat-Moments platform (cn.sharesdk.wechat.moments.WechatMoments),
// which no registry serves: only its name and share parameters; Platform does the work.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments {
    public static final String NAME = "WechatMoments";

    public static class ShareParams extends Platform.ShareParams {
    }
}
