// Stands in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory), which no
// registry serves. There is no WeChat client: a pay request comes straight back to the app's
// <package>.wxapi.WXPayEntryActivity, as WeChat would return it, answering errCode -2 (cancelled
// by the user, so unpaid) unless a test has called setPaidForTest(true).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static final String EXTRA_PAY_ERR_CODE = "wxapi_stand_in_pay_err_code";
    private static boolean paid;

    /** Test-only: makes later pay requests answer paid (errCode 0). Nothing in the app calls it. */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public void registerApp(String appId) {
            }

            @Override
            public void sendReq(PayReq req) {
                Intent intent = new Intent();
                intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.putExtra(EXTRA_PAY_ERR_CODE, paid ? 0 : -2);
                context.startActivity(intent);
            }

            @Override
            public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent.hasExtra(EXTRA_PAY_ERR_CODE)) {
                    handler.onResp(new BaseResp(5, intent.getIntExtra(EXTRA_PAY_ERR_CODE, -2)));
                }
            }
        };
    }
}
