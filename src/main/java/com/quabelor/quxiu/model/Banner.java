/*
 * Holds one banner's identifiers, title, action type, link and two picture fields, with plain
 * accessors.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

/**
 * A banner of the beauty and sale-mall tabs. type "1" opens url in the browser, "2" opens the goods of brand id.
 */
public class Banner extends JSONModel {

    private String id;
    private String title;
    /**
     * type is text, so test it with "1".equals(getType()). This class chooses no action for null
     * or for any other value.
     */
    private String type;
    private String url;
    /**
     * imageUrl and imgurl are two separate fields, so setting one leaves the other null.
     */
    private String imageUrl;
    private String imgurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
