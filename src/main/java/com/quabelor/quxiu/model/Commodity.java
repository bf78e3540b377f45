/*
 * Holds one goods cell, with plain accessors: identifiers, a name, two picture fields, a target
 * link, two prices and a discount as doubles.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

/**
 * A goods cell of a home nav list (d_id opens its detail) or a nav block (targetUrl).
 */
public class Commodity extends JSONModel {

    private String id;
    private String d_id;
    private String name;
    private String img;
    private String imageUrl;
    private String targetUrl;
    /**
     * The doubles default to 0.0, so an unset price cannot be told apart from a real zero.
     */
    private double phone_price;
    private double origin_price;
    /**
     * discount is stored as given. Nothing here derives it from phone_price and origin_price, so
     * the three can disagree.
     */
    private double discount;

    /**
     * Declared explicitly because adding the one-argument constructor removes Java's implicit
     * no-argument one. Code that creates instances without arguments still needs it.
     */
    public Commodity() {
    }

    /**
     * A stand-in entry that only carries an id.
     */
    public Commodity(String id) {
        // Only id is set. Every other String stays null and every double stays 0.0.
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getD_id() {
        return d_id;
    }

    public void setD_id(String d_id) {
        this.d_id = d_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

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

    public double getPhone_price() {
        return phone_price;
    }

    public void setPhone_price(double phone_price) {
        this.phone_price = phone_price;
    }

    public double getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(double origin_price) {
        this.origin_price = origin_price;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }
}
