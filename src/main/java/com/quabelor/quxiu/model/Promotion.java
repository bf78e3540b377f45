package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

/**
 * A promotion of a product or cart line; type is for example "gift" or "discount".
 */
public class Promotion extends JSONModel {

    private String type;
    private String title;
    private Goods_gift[] goods_gift;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Goods_gift[] getGoods_gift() {
        return goods_gift;
    }

    public void setGoods_gift(Goods_gift[] goods_gift) {
        this.goods_gift = goods_gift;
    }
}
