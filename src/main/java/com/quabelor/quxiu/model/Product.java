/*
 * Holds every field the product views use: identity, several picture fields, counts, prices, an
 * end time, purchase limits, label fields, comments and attribute choices. The nested suxing type
 * gives one attribute with an array of xxsx choices, and each choice carries its own text prices
 * and is_stock value. Product, Image, Reputation, suxing and xxsx all implement Serializable, so
 * the nested arrays do not stop Java serialization of a Product.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

import java.io.Serializable;

/**
 * A product as the lists, the detail page, orders and returns send it. end_time is in unix seconds;
 * an is_phone_price other than "0" means phone_price is the price shown.
 */
public class Product extends JSONModel implements Serializable {

    /**
     * Unset fields keep Java defaults: null for Strings and arrays, 0 for the ints and end_time,
     * and 0.0 for the doubles.
     */
    private String productid;
    private String d_id;
    private String name;
    /**
     * images, icon, img, imgurl and image are five separate picture fields. No code here copies
     * one into another, so setting one leaves the rest null.
     */
    private Image[] images;
    private String icon;
    private String img;
    private String imgurl;
    private String image;
    /**
     * is_stock and amount are ints, so an unset value reads 0, the same as an explicit zero.
     */
    private int is_stock;
    private int amount;
    private double discount;
    /**
     * The three main prices are doubles and carry binary rounding; for example, 0.1 + 0.2 gives
     * 0.30000000000000004. Format them for display rather than printing them raw.
     */
    private double current_price;
    private double phone_price;
    /**
     * is_phone_price is text, so test it with equals. With "1", phone_price 89.0 and current_price
     * 99.0, the price shown is 89.0.
     */
    private String is_phone_price;
    private double origin_price;
    /**
     * The value is in seconds, so multiply by 1000 before comparing with
     * System.currentTimeMillis(). For example, 1700000000 becomes 1700000000000, which fits a long
     * but would overflow an int.
     */
    private long end_time;
    /**
     * The purchase limits are text. Integer.parseInt("1") gives 1, but null or non-digit text
     * throws.
     */
    private String user_min_bought;
    private String user_max_bought;
    private String free_ship;
    private String is_sea_label;
    private String is_sea_tips;
    private String xq_url;
    /**
     * comment_num is kept apart from comment_lists, and nothing here ties it to that array's
     * length.
     */
    private String comment_num;
    private Reputation[] comment_lists;
    /**
     * The field shares its name with the nested type. Java keeps them apart because field names
     * and type names are looked up separately.
     */
    private suxing[] suxing;
    /**
     * attr_str and attr_name are plain text, and nothing here derives them from the suxing
     * choices.
     */
    private String attr_str;
    private String attr_name;
    /**
     * number and unit_price are text, so a line total needs both parsed. For example, "2" and
     * "49.50" give 2 × 49.5 = 99.0.
     */
    private String number;
    private String unit_price;
    private String return_desc;
    private String state_desc;

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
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

    /**
     * The array getters here return the stored array, not a copy, so changing an element changes
     * this Product.
     */
    public Image[] getImages() {
        return images;
    }

    public void setImages(Image[] images) {
        this.images = images;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIs_stock() {
        return is_stock;
    }

    public void setIs_stock(int is_stock) {
        this.is_stock = is_stock;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(double current_price) {
        this.current_price = current_price;
    }

    public double getPhone_price() {
        return phone_price;
    }

    public void setPhone_price(double phone_price) {
        this.phone_price = phone_price;
    }

    public String getIs_phone_price() {
        return is_phone_price;
    }

    public void setIs_phone_price(String is_phone_price) {
        this.is_phone_price = is_phone_price;
    }

    public double getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(double origin_price) {
        this.origin_price = origin_price;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getUser_min_bought() {
        return user_min_bought;
    }

    public void setUser_min_bought(String user_min_bought) {
        this.user_min_bought = user_min_bought;
    }

    public String getUser_max_bought() {
        return user_max_bought;
    }

    public void setUser_max_bought(String user_max_bought) {
        this.user_max_bought = user_max_bought;
    }

    public String getFree_ship() {
        return free_ship;
    }

    public void setFree_ship(String free_ship) {
        this.free_ship = free_ship;
    }

    public String getIs_sea_label() {
        return is_sea_label;
    }

    public void setIs_sea_label(String is_sea_label) {
        this.is_sea_label = is_sea_label;
    }

    public String getIs_sea_tips() {
        return is_sea_tips;
    }

    public void setIs_sea_tips(String is_sea_tips) {
        this.is_sea_tips = is_sea_tips;
    }

    public String getXq_url() {
        return xq_url;
    }

    public void setXq_url(String xq_url) {
        this.xq_url = xq_url;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public Reputation[] getComment_lists() {
        return comment_lists;
    }

    public void setComment_lists(Reputation[] comment_lists) {
        this.comment_lists = comment_lists;
    }

    public suxing[] getSuxing() {
        return suxing;
    }

    public void setSuxing(suxing[] suxing) {
        this.suxing = suxing;
    }

    public String getAttr_str() {
        return attr_str;
    }

    public void setAttr_str(String attr_str) {
        this.attr_str = attr_str;
    }

    public String getAttr_name() {
        return attr_name;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getReturn_desc() {
        return return_desc;
    }

    public void setReturn_desc(String return_desc) {
        this.return_desc = return_desc;
    }

    public String getState_desc() {
        return state_desc;
    }

    public void setState_desc(String state_desc) {
        this.state_desc = state_desc;
    }

    /**
     * An attribute of the product (e.g. colour) with its choices.
     */
    public static class suxing implements Serializable {

        /**
         * name is the attribute's text. Each element of the xxsx array carries its own attr_id,
         * which nothing here checks against this attribute.
         */
        private String name;
        /**
         * As in Product, the field shares its name with its element type.
         */
        private xxsx[] xxsx;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the stored array, which is null until set, so check for null before iterating
         * the choices.
         */
        public xxsx[] getXxsx() {
            return xxsx;
        }

        public void setXxsx(xxsx[] xxsx) {
            this.xxsx = xxsx;
        }

        /**
         * One choice of an attribute. The prices are numeric text.
         */
        public static class xxsx implements Serializable {

            /**
             * Every field but is_stock is text, so a choice's prices differ in type from Product's
             * doubles. Double.parseDouble("89.00") gives 89.0 before it can be compared with
             * getPhone_price().
             */
            private String id;
            private String attr_id;
            private String name;
            private String current_price;
            private String phone_price;
            /**
             * Like Product's field, this is text and must be tested with equals, not ==.
             */
            private String is_phone_price;
            /**
             * An int, so a choice that never had it set holds 0.
             */
            private int is_stock;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAttr_id() {
                return attr_id;
            }

            public void setAttr_id(String attr_id) {
                this.attr_id = attr_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCurrent_price() {
                return current_price;
            }

            public void setCurrent_price(String current_price) {
                this.current_price = current_price;
            }

            public String getPhone_price() {
                return phone_price;
            }

            public void setPhone_price(String phone_price) {
                this.phone_price = phone_price;
            }

            public String getIs_phone_price() {
                return is_phone_price;
            }

            public void setIs_phone_price(String is_phone_price) {
                this.is_phone_price = is_phone_price;
            }

            public int getIs_stock() {
                return is_stock;
            }

            public void setIs_stock(int is_stock) {
                this.is_stock = is_stock;
            }
        }
    }
}
