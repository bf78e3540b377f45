/*
 * Shares a title, text, link and image to a WEIXIN, WXMOMENT or SINA target through ShareService.
 * The data comes either from a VIEW intent's URI query or from intent extras. When the app field
 * names a target, the share starts at once and the activity closes without showing its buttons.
 * Otherwise the user picks a target, and each choice shares and then finishes; tapping share_root
 * or cancel just finishes.
 */
package com.quabelor.quxiu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.service.QuickLoginService;
import com.quabelor.quxiu.service.ShareService;

public class ShareActivity extends BaseFragmentActivity {

    private String title;
    private String content;
    private String url;
    private String app;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        getData();
        setListener();

    }

    private void setListener() {
        findViewById(R.id.share_root).setOnClickListener(this);
        findViewById(R.id.button_wetchat_m).setOnClickListener(this);
        findViewById(R.id.button_wechat).setOnClickListener(this);
        findViewById(R.id.button_sina).setOnClickListener(this);
        findViewById(R.id.cancle).setOnClickListener(this);
    }

    private void getData() {
        // ShareSDK is initialised before any share can be started from this screen.
        ShareSDK.initSDK(this);
        if (getIntent() != null) {
            // Both sources use the same keys: "text" fills content and "image" fills imageUrl. Any
            // absent key stays null and is passed on as null.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    title = uri.getQueryParameter("title");
                    content = uri.getQueryParameter("text");
                    url = uri.getQueryParameter("url");
                    imageUrl = uri.getQueryParameter("image");
                    app = uri.getQueryParameter("app");
                }
            } else if (getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                title = bundle.getString("title");
                content = bundle.getString("text");
                url = bundle.getString("url");
                imageUrl = bundle.getString("image");
                app = bundle.getString("app");
            }
        }
        QuickLoginService.Type share = null;
        // Maps the app value to a share type, for example "pengyouquan" to WXMOMENT. Any other
        // value, or none, leaves share null and keeps the screen open for the user to choose.
        if ("weixin".equals(app)) {
            share = QuickLoginService.Type.WEIXIN;
        } else if ("pengyouquan".equals(app)) {
            share = QuickLoginService.Type.WXMOMENT;
        } else if ("weibo".equals(app)) {
            share = QuickLoginService.Type.SINA;
        }

        if (share != null) {
            ShareService.shareInBackground(this, share, content, url, title, imageUrl);
            finish();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on share_root closes the screen without sharing.
            case R.id.share_root:
                finish();
                break;
            case R.id.button_wetchat_m:
                ShareService.shareInBackground(this, QuickLoginService.Type.WXMOMENT, content, url, title, imageUrl);
                finish();
                break;
            case R.id.button_wechat:
                ShareService.shareInBackground(this, QuickLoginService.Type.WEIXIN, content, url, title, imageUrl);
                finish();
                break;
            case R.id.button_sina:
                ShareService.shareInBackground(this, QuickLoginService.Type.SINA, content, url, title, imageUrl);
                finish();
                break;
            case R.id.cancle:
                finish();
                break;
        }
    }
}
