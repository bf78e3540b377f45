/*
 * Asks the server for version information with a signed GET request of type "1" and no user token.
 * A VersionCheckHandler handles the response and is given the listener that receives the loaded
 * Version.
 */
package com.quabelor.quxiu.service;

import android.content.Context;

import com.quabelor.quxiu.model.Version;
import com.lidroid.xutils.http.client.HttpRequest;

import unnamed.ApiConfig;
import unnamed.HttpUtil;
import unnamed.RequestParams;
import unnamed.SignUtil;
import unnamed.VersionCheckHandler;

public final class UpdateService {

    public static interface VersionListener {
        void onVersionLoaded(Version version);
    }

    public static void checkVersion(Context context, VersionListener listener) {
        RequestParams params = new RequestParams();

        params.put("type", "1");
        params.put("ver", "1.0");
        params.put("app", "android");
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("api_sign", SignUtil.sign(params.paramList));

        // No onStart-style callback exists here; the listener hears only through the handler.
        HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.adUrl + "?c=Version", params, new VersionCheckHandler(
                listener, context));
    }
}
