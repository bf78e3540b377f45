/*
 * Handles third-party login through ShareSDK and binds the resulting account on the server.
 * authorizeThirdParty picks a platform for the login type and drops any stored authorization
 * before asking it for the user's info. It registers a ShareLoginListener built from the context
 * and type. bindThirdPartyAccount posts a signed request with the openid, nickname and type code
 * to the member endpoint. A QuickLoginCallback handles the response.
 */
package com.quabelor.quxiu.service;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.quabelor.quxiu.application.BaseApplication;
import com.lidroid.xutils.http.client.HttpRequest;

import unnamed.ApiConfig;
import unnamed.HttpUtil;
import unnamed.QuickLoginCallback;
import unnamed.RequestParams;
import unnamed.ShareLoginListener;
import unnamed.SignUtil;

public final class QuickLoginService {

    public enum Type {QQ, WEIXIN, SINA, ALIPAY, WXMOMENT}

    public static void authorizeThirdParty(Context context, Type type) {
        // Sina Weibo is the default, so ALIPAY and WXMOMENT, which have no case below, also
        // resolve to the Weibo platform.
        Platform platform = ShareSDK.getPlatform(context, SinaWeibo.NAME);
        switch (type) {
            case QQ:
                platform = ShareSDK.getPlatform(context, QQ.NAME);
                break;
            case WEIXIN:
                platform = ShareSDK.getPlatform(context, Wechat.NAME);
                break;
            case SINA:
                platform = ShareSDK.getPlatform(context, SinaWeibo.NAME);
                break;
        }
        type.toString();
        String.valueOf(platform.isValid());
        // When the platform still holds a valid authorization, it is removed first, so the login
        // does not reuse the stored account.
        if (platform.isValid()) {
            platform.removeAccount();
        }
        platform.showUser(null);
        platform.SSOSetting(true);
        platform.setPlatformActionListener(new ShareLoginListener(context, type));
    }

    public static void bindThirdPartyAccount(Context context, String uid, String nickName, Type type) {
        RequestParams params = new RequestParams();
        params.put("source", BaseApplication.channel);
        params.put("ver", "1.0");
        params.put("app", "android");
        params.put("openid", uid);
        // WXMOMENT has no case here, so for that type the request is sent with no "type"
        // parameter.
        switch (type) {
            case SINA:
                params.put("type", "sina");
                break;

            case QQ:
                params.put("type", "qq");
                break;

            case WEIXIN:
                params.put("type", "wx");
                break;

            case ALIPAY:
                params.put("type", "alipay");
                break;
        }
        params.put("name", nickName);
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The signature is computed after every other parameter, so it covers the whole request.
        params.put("api_sign", SignUtil.sign(params.paramList));

        HttpUtil.send(HttpRequest.HttpMethod.POST, ApiConfig.memberUrl + "?c=user&a=huConnection",
                params,
                new QuickLoginCallback(context, type));
    }
}
