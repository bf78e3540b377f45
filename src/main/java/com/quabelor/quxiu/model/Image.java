/*
 * Holds one product picture link; being Serializable, it can travel inside a serialized Product.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

import java.io.Serializable;

/**
 * A product picture.
 */
public class Image extends JSONModel implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
