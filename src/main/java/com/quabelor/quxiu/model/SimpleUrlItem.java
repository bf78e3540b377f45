/*
 * Pairs one image link with the link it opens, as two Strings with plain accessors.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

/**
 * An image that opens targetUrl: home page banners and adverts.
 */
public class SimpleUrlItem extends JSONModel {

    private String imageUrl;
    /**
     * Both fields are null until set, and nothing here checks them.
     */
    private String targetUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
