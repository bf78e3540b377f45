/*
 * Holds one delivery address as thirteen String fields with paired getters and setters, and checks
 * none of them.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

import java.io.Serializable;

/**
 * A delivery address. town_id "0" means no town.
 */
public class Address extends JSONModel implements Serializable {

    /**
     * Every field is a String, so no field stops Java serialization of this class. Each field is
     * null until set.
     */
    private String id;
    private String name;
    private String phone;
    private String province;
    /**
     * Region ids are text, not numbers. Compare them with equals, not ==, because two equal id
     * strings can be different objects.
     */
    private String province_id;
    private String city;
    private String city_id;
    private String area;
    private String area_id;
    private String town;
    /**
     * Test for no town as "0".equals(getTown_id()). That gives false instead of throwing while
     * town_id is still null.
     */
    private String town_id;
    /**
     * address sits beside the province, city, area and town fields. Nothing here joins them into
     * one line of text.
     */
    private String address;
    /**
     * cardid is kept as text, so leading zeros or letters in it survive unchanged.
     */
    private String cardid;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getTown_id() {
        return town_id;
    }

    public void setTown_id(String town_id) {
        this.town_id = town_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }
}
