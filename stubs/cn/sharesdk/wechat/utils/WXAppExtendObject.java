// Stands in for the app-data payload of a WeChat message (cn.sharesdk.wechat.utils.WXAppExtendObject);
// no registry serves it.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
