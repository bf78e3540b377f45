// Stands in for the WeChat message that ShareSDK hands to WechatHandlerActivity
// (cn.sharesdk.wechat.utils.WXMediaMessage); no registry serves it.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;
}
