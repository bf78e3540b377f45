/*
 * Receives WeChat Pay results. The activity registers itself as the event handler on create and
 * again on each new intent. When a successful pay response arrives, it opens the pay status screen
 * with the order number and date held in static fields on BaseApplication and records a tracker
 * event.
 */
package com.quabelor.quxiu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.activity.PayStatusActivity;
import com.quabelor.quxiu.application.BaseApplication;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import unnamed.CpaTracker;

public class WXPayEntryActivity extends Activity implements
		IWXAPIEventHandler {

    private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_status);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replaces the stored intent so later getIntent calls see this delivery rather than the
        // first.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		// 5: WeChat pay response
		if(resp.getType() == 5) {
			switch (resp.errCode) {
                // Error code 0 means the payment succeeded; all other codes fall to default and
                // just close.
                case 0:
                    Intent intent = new Intent(this, PayStatusActivity.class);
                    intent.putExtra("status", true);
                    intent.putExtra("order_sn", BaseApplication.payOrderSn);
                    intent.putExtra("date", BaseApplication.payOrderDate);

                    CpaTracker.trackCustom7();

                    startActivity(intent);
                    break;
                default:
                    break;
            }
		}

        // Runs for every response, so this activity never stays open after a callback.
        this.finish();
	}
}
