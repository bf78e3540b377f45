/*
 * Holds one reputation picture path; being Serializable, it can travel inside a serialized
 * Reputation.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

import java.io.Serializable;

/**
 * A picture attached to a reputation.
 */
public class ImageInfo extends JSONModel implements Serializable {

    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
