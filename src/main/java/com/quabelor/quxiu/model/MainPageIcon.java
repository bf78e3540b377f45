/*
 * Holds one home page icon's picture, caption and target link as Strings with plain accessors.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

/**
 * A named icon of the home page that opens targetUrl.
 */
public class MainPageIcon extends JSONModel {

    private String imageUrl;
    private String name;
    /**
     * Stored as given and null until set. Nothing here opens or checks it.
     */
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

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
