/*
 * Builds a signed GET request to the pay endpoint for an order and hands the response to an
 * OrderCallback, which gets the caller's listener. Parameters are collected in a RequestParams. A
 * logged-in user is required. The signature is computed last, over the parameters added before it.
 */
package com.quabelor.quxiu.service;

import android.content.Context;

import com.quabelor.quxiu.application.BaseApplication;
import com.lidroid.xutils.http.client.HttpRequest;

import unnamed.ApiConfig;
import unnamed.HttpUtil;
import unnamed.OrderCallback;
import unnamed.RequestParams;
import unnamed.SignUtil;

public final class OrderService {

    public static interface OrderListener {
        void onStart();

        void onOrderResult(Object result);
    }

    public static void placeOrder(Context context, String orderNo, String payWay, OrderListener listener) {

        RequestParams params = new RequestParams();
        params.put("order_sn", orderNo);
        // pay type "24" is sent as "20" together with the in-app flag
        params.put("pay_type", payWay.equals("24") ? "20": payWay);
        // Only pay type "24" adds the in_app flag; every other pay type is sent unchanged without
        // it.
        if (payWay.equals("24")) {
            params.put("in_app", "1");
        }

        // With no logged-in user the method returns before onStart, so the listener hears nothing
        // at all.
        if (BaseApplication.getUser() == null)
            return;
        params.put("accessToken", BaseApplication.getUser().getAccessToken());
        params.put("ver", "1.0");
        params.put("app", "android");
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The signature covers only the parameters already put, so any parameter added after this
        // line would be sent unsigned.
        params.put("api_sign", SignUtil.sign(params.paramList));

        // onStart fires before the request is sent, so the listener gets it ahead of any
        // OrderCallback result.
        listener.onStart();
        HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.payUrl, params, new OrderCallback(context, listener));
    }

}
