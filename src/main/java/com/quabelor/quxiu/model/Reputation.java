/*
 * Holds one comment's author, text, time, rating and pictures, with plain accessors. It is
 * Serializable, so it can travel inside a serialized Product.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

import java.io.Serializable;
import java.util.List;

/**
 * A buyer's comment on a product; point is numeric text (1..5).
 */
public class Reputation extends JSONModel implements Serializable {

    private String user_name;
    private String content;
    private String time_create;
    /**
     * is_best and pic are Strings stored as given, and no values are checked here.
     */
    private String is_best;
    private String pic;
    /**
     * point is text, so Integer.parseInt("4") gives 4. Nothing here rejects a value outside 1 to
     * 5.
     */
    private String point;
    /**
     * Pictures are a List of ImageInfo rather than an array. Serializing the whole Reputation also
     * needs the runtime List class to be Serializable, which ArrayList is.
     */
    private List<ImageInfo> imgurl;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime_create() {
        return time_create;
    }

    public void setTime_create(String time_create) {
        this.time_create = time_create;
    }

    public String getIs_best() {
        return is_best;
    }

    public void setIs_best(String is_best) {
        this.is_best = is_best;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public List<ImageInfo> getImgurl() {
        return imgurl;
    }

    public void setImgurl(List<ImageInfo> imgurl) {
        this.imgurl = imgurl;
    }
}
