/*
 * Holds one rebate list entry's name, price, discount, rebate amount and picture as five Strings
 * with plain accessors.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

/**
 * A product of the rebate list.
 */
public class RebateProduct extends JSONModel {

    private String name;
    /**
     * price, discount and rebate_amount are all text, and nothing here computes one from the
     * others. Parse each before arithmetic; for example, Double.parseDouble("12.5") gives 12.5.
     */
    private String price;
    private String discount;
    private String rebate_amount;
    private String wap_img;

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

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getRebate_amount() {
        return rebate_amount;
    }

    public void setRebate_amount(String rebate_amount) {
        this.rebate_amount = rebate_amount;
    }

    public String getWap_img() {
        return wap_img;
    }

    public void setWap_img(String wap_img) {
        this.wap_img = wap_img;
    }
}
