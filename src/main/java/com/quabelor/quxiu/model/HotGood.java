/*
 * Holds one hot item's picture, name, two prices and target link as Strings with plain accessors.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

/**
 * A daily-hot item of the home page. Both prices are numeric text.
 */
public class HotGood extends JSONModel {

    private String imageUrl;
    private String name;
    /**
     * Parse both prices before comparing them. "59.9" and "99" give 59.9 and 99.0, a saving of
     * 39.1, while a text comparison would put "100" before "59.9".
     */
    private String price;
    private String original_price;
    private String targetUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
