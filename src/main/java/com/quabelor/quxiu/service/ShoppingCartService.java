/*
 * Sends signed shopping-cart requests and flattens the server's grouped cart data into one list.
 * getCart, addToCart and editCartItem each put their parameters in a RequestParams and require a
 * logged-in user. They sign last and call the listener's onStart just before sending. Each passes
 * its listener to a handler class that reports the result. The product to add or edit is
 * serialized as a one-element JSON list. flattenCartProducts needs no network and numbers products
 * within their group.
 */
package com.quabelor.quxiu.service;

import android.content.Context;

import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.model.CartProduct;
import com.quabelor.quxiu.model.NewCartProducts;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import unnamed.AddToCartHandler;
import unnamed.ApiConfig;
import unnamed.CartItemHandler;
import unnamed.GetCartHandler;
import unnamed.HttpUtil;
import unnamed.JsonBuilder;
import unnamed.JsonDecoder;
import unnamed.LoginChecker;
import unnamed.PriceFormatter;
import unnamed.RequestParams;
import unnamed.SignUtil;

public final class ShoppingCartService {

    public static abstract interface CartListenerByOne {
        public abstract void onStart();

        public abstract void onEditResult(boolean isSuccess, JSONObject jsonObject);
    }

    public static abstract interface CartListener {
        public abstract void onStart();

        public abstract void onAddResult(boolean isSuccess);
    }

    public static abstract interface GetCartListener {
        public abstract void onStart();

        public abstract void onCartResult(boolean isSuccess, Object obj);
    }

    /**
     * With no logged-in user this returns before onStart, so the listener gets no callback at all.
     */
    public static void getCart(Context context, GetCartListener getCartListener) {
        RequestParams requestParams = new RequestParams();
        if (BaseApplication.getUser() == null) return;
        requestParams.put("accessToken", BaseApplication.getUser().getAccessToken());
        requestParams.put("ver", "1.0");
        requestParams.put("app", "android");
        requestParams.put("phone_flag", PriceFormatter.getPhoneFlag(context));
        requestParams.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        requestParams.put("api_sign", SignUtil.sign(requestParams.paramList));
        getCartListener.onStart();
        HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.shopUrl + "?c=shoping&a=get_User_Cart", requestParams,
                new GetCartHandler(getCartListener, context), true);
    }

    /**
     * 选择购物车中的单品将它加入购物车
     *
     * @param context
     * @param product
     * @param listener
     */
    public static void addToCart(Context context, CartProduct product, CartListener listener) {
        RequestParams params = new RequestParams();
        List<CartProduct> list = new ArrayList<>();
        // A quantity of zero is raised to one on the caller's own product object, so that object
        // keeps the change afterwards.
        if (product.getNum() == 0) {
            product.setNum(1);
        }
        list.add(product);
        JsonBuilder builder = new JsonBuilder();
        builder.enabled = true;
        params.put("json", builder.create().toJson(list));
        // Login is checked only after the JSON is built. If LoginChecker returns false, the method
        // ends before onStart and nothing is sent.
        if (!LoginChecker.checkLogin(context)) return;
        params.put("accessToken", BaseApplication.getUser().getAccessToken());
        params.put("ver", "1.0");
        params.put("app", "android");
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("api_sign", SignUtil.sign(params.paramList));

        listener.onStart();
        HttpUtil.send(HttpRequest.HttpMethod.POST, ApiConfig.shopUrl + "?c=shoping&a=addtocart", params,
                new AddToCartHandler(context, product, listener));
    }

    /**
     * Sends the single product as a one-element JSON list to the edit endpoint. The response goes
     * to a CartItemHandler that reports to cartListenerByOne.
     */
    public static void editCartItem(Context context, CartProduct cartProduct, CartListenerByOne cartListenerByOne) {
        RequestParams requestParams = new RequestParams();
        JsonBuilder builder = new JsonBuilder();
        builder.enabled = true;
        JsonDecoder jsonDecoder = builder.create();
        List list = new ArrayList<CartProduct>();
        list.add(cartProduct);
        requestParams.put("json", jsonDecoder.toJson(list));
        // As in getCart, no user means an early return without onStart.
        if (BaseApplication.getUser() == null) return;
        requestParams.put("accessToken", BaseApplication.getUser().getAccessToken());
        // "time" is in milliseconds, while "timestamp" below is in seconds; both are signed.
        requestParams.put("time", String.valueOf(new Date().getTime()));
        requestParams.put("ver", "1.0");
        requestParams.put("app", "android");
        requestParams.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        requestParams.put("api_sign", SignUtil.sign(requestParams.paramList));
        cartListenerByOne.onStart();
        HttpUtil.send(HttpRequest.HttpMethod.POST, ApiConfig.shopUrl + "?c=shoping&a=cart_edit_new", requestParams,
                new CartItemHandler(cartListenerByOne, context), true);
    }



    /**
     * 将json数据结构为列表型数据
     */
    public static List<CartProduct> flattenCartProducts(List<NewCartProducts> carts) {
        // A null or empty input returns an empty list; carts whose orders are null or empty add
        // nothing.
        List result = new ArrayList();
        List orders = new ArrayList();
        if ((carts != null) && (carts.size() > 0)) {
            for (int i = 0; i < carts.size(); i++) {
                // The scratch list is reused for each cart. addAll copies its references into
                // result, so clearing it here does not remove anything already in result.
                orders.clear();
                if ((carts.get(i).getOrders() != null) && (carts.get(i).getOrders().length > 0)) {
                    orders.addAll(Arrays.asList(carts.get(i).getOrders()));
                    // Positions restart at zero for each cart. Carts with 2 and 3 orders give 5
                    // products with positions 0, 1, 0, 1, 2.
                    for (int j = 0; j < orders.size(); j++) {
                        ((CartProduct) orders.get(j)).setPosition(j);
                    }
                    result.addAll(orders);
                }
            }
        }

        return result;
    }

}
