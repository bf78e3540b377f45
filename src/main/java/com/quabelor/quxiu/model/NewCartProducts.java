/*
 * Holds one group of cart lines: an id and name, whether cash is allowed, free-shipping flag,
 * threshold and notice, the CartProduct lines in orders, gift entries, and a limit message. Only
 * getters and setters are defined. isValid starts true and is_hg starts 0, matching the defaults
 * of the same-named fields on each CartProduct. The free-shipping threshold is a string, so any
 * comparison against a total needs parsing first.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

import java.io.Serializable;

public class NewCartProducts extends JSONModel implements Serializable {

    private String id;
    private boolean is_allow_cash;
    private String name;
    private String free_ship;
    private String free_ship_price;
    /**
     * The group's cart lines. The getter and setter pass the array itself, so changes to its
     * elements show through.
     */
    private CartProduct[] orders;
    private String nofree_ship_info;
    private Goods_gift[] goods_gift;
    private String sea_limit_message;
    /**
     * Boxed Boolean starting true. Setting null makes getIsValid return null, and unboxing that
     * throws.
     */
    private Boolean isValid = true;
    private int is_hg = 0;

    public int getIs_hg() {
		return is_hg;
	}

	public void setIs_hg(int is_hg) {
		this.is_hg = is_hg;
	}

	public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public String getSea_limit_message() {
        return sea_limit_message;
    }

    public void setSea_limit_message(String sea_limit_message) {
        this.sea_limit_message = sea_limit_message;
    }

    public String getFree_ship() {
        return free_ship;
    }

    public void setFree_ship(String free_ship) {
        this.free_ship = free_ship;
    }

    public String getFree_ship_price() {
        return free_ship_price;
    }

    public void setFree_ship_price(String free_ship_price) {
        this.free_ship_price = free_ship_price;
    }

    public String getNofree_ship_info() {
        return nofree_ship_info;
    }

    public void setNofree_ship_info(String nofree_ship_info) {
        this.nofree_ship_info = nofree_ship_info;
    }

    public Goods_gift[] getGoods_gift() {
        return goods_gift;
    }

    public void setGoods_gift(Goods_gift[] goods_gift) {
        this.goods_gift = goods_gift;
    }

    /**
     * The getter is named isIs_allow_cash because JavaBean naming prefixes the field is_allow_cash
     * with "is".
     */
    public boolean isIs_allow_cash() {
        return is_allow_cash;
    }

    public void setIs_allow_cash(boolean is_allow_cash) {
        this.is_allow_cash = is_allow_cash;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CartProduct[] getOrders() {
        return orders;
    }

    public void setOrders(CartProduct[] orders) {
        this.orders = orders;
    }

}
