/*
 * Holds a flash-sale product: id, name, image, original and current price as strings, a detail
 * URL, and an array of name/value specs. Only getters and setters are defined.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

import java.io.Serializable;

/**
 * 秒杀商品
 */
public class FlashProduct extends JSONModel implements Serializable {

    /**
     * Spec is an inner class, so serializing it also serializes its enclosing FlashProduct, which
     * is Serializable too. Name and value are public, with no accessors.
     */
    public final class Spec implements Serializable {
        public String name;
        public String value;
    }

    private String productid;
    private String name;
    private String img;
    private String origin_price;
    private String current_price;
    private String xq_url;
    /**
     * Exposed through getSuxing and setSuxing, which hand out and take the array itself.
     */
    private Spec[] suxing;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public String getXq_url() {
        return xq_url;
    }

    public void setXq_url(String xq_url) {
        this.xq_url = xq_url;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }

    public Spec[] getSuxing() {
        return suxing;
    }

    public void setSuxing(Spec[] suxing) {
        this.suxing = suxing;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
