// Stands in for the WeChat SDK's API handle (com.tencent.mm.sdk.openapi.IWXAPI), which no registry
// serves; WXAPIFactory makes the working one.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    void registerApp(String appId);

    void sendReq(PayReq req);

    void handleIntent(Intent intent, IWXAPIEventHandler handler);
}
