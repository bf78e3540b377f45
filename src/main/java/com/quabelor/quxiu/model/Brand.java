/*
 * Groups a brand's name, logo, count and price text with an array of its Product entries, with
 * plain accessors.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

/**
 * The brand of a product detail page with some of its other products.
 */
public class Brand extends JSONModel {

    private String brandId;
    private String name;
    private String logo;
    /**
     * goodsCount and good_price are text, so parse them before arithmetic. For example,
     * Integer.parseInt("12") gives 12, while null or non-digit text throws.
     */
    private String goodsCount;
    private String good_price;
    private Product[] data;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getGood_price() {
        return good_price;
    }

    public void setGood_price(String good_price) {
        this.good_price = good_price;
    }

    /**
     * Returns the stored array itself, not a copy, so changes through it alter this Brand. It is
     * null until set.
     */
    public Product[] getData() {
        return data;
    }

    public void setData(Product[] data) {
        this.data = data;
    }
}
