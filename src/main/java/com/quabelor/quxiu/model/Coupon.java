/*
 * Holds one coupon record, with its ids, redemption code, get and use times, value, condition,
 * brand list, name, and validity window, through plain getters and setters. Every time and amount
 * is kept as a string and nothing here parses or checks them. Implementing Serializable lets a
 * coupon travel through Intent or Bundle extras. useable is an int and isSelected a boolean, both
 * starting at their defaults of 0 and false.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

import java.io.Serializable;

public class Coupon extends JSONModel implements Serializable{

    private String id;
    private String coupon_id;
    private String coupondetail_code;
    private String coupondetail_gettime;
    private String coupondetail_useuserid;
    private String coupondetail_usetime;
    /**
     * Value and condition are strings, so any arithmetic on them means parsing elsewhere.
     */
    private String value;
    private String condition;
    private String productbrand_list;
    private String coupon_name;
    /**
     * There are two pairs of time fields, valid_start/valid_end and start/end, each stored
     * separately with no relation enforced.
     */
    private String valid_start_time;
    private String valid_end_time;
    private String start_time;
    private String end_time;
    /**
     * Stored as an int, not a boolean, so callers must agree on what each number means.
     */
    private int    useable;
    private boolean isSelected;//是否被选中


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getCoupondetail_code() {
        return coupondetail_code;
    }

    public void setCoupondetail_code(String coupondetail_code) {
        this.coupondetail_code = coupondetail_code;
    }

    public String getCoupondetail_gettime() {
        return coupondetail_gettime;
    }

    public void setCoupondetail_gettime(String coupondetail_gettime) {
        this.coupondetail_gettime = coupondetail_gettime;
    }

    public String getCoupondetail_usetime() {
        return coupondetail_usetime;
    }

    public void setCoupondetail_usetime(String coupondetail_usetime) {
        this.coupondetail_usetime = coupondetail_usetime;
    }

    public String getCoupondetail_useuserid() {
        return coupondetail_useuserid;
    }

    public void setCoupondetail_useuserid(String coupondetail_useuserid) {
        this.coupondetail_useuserid = coupondetail_useuserid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getProductbrand_list() {
        return productbrand_list;
    }

    public void setProductbrand_list(String productbrand_list) {
        this.productbrand_list = productbrand_list;
    }

    public String getValid_end_time() {
        return valid_end_time;
    }

    public void setValid_end_time(String valid_end_time) {
        this.valid_end_time = valid_end_time;
    }

    public String getValid_start_time() {
        return valid_start_time;
    }

    public void setValid_start_time(String valid_start_time) {
        this.valid_start_time = valid_start_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getUseable() {
        return useable;
    }

    public void setUseable(int useable) {
        this.useable = useable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The isSelected/setSelected pair follows the JavaBean naming for a boolean property.
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
