// Stands in for ShareSDK's WeChat entry screen base (cn.sharesdk.wechat.utils.WechatHandlerActivity),
// which no registry serves. Only the WeChat client sends it messages, so here none arrive.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
