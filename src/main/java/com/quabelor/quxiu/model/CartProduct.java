/*
 * Holds one cart line: ids, name, attribute, images, prices, quantity, buying limits, shipping
 * text, promotions and selection flags, with getters and setters on a JSONModel base. Beyond plain
 * accessors, getUser_max_bought turns "0" into the largest int, and equals and hashCode define
 * identity mainly by itemid. The nested Source, Suxing, Attr and Settle are inner, not static,
 * classes, so each instance belongs to an enclosing CartProduct.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

public class CartProduct extends JSONModel {
    private int position;
    private String itemid;
    private String product_name;
    private String productid;
    private String attr;
    private String attr_id;
    private Suxing suxing;
    private int is_stock;
    private String img;
    private String imgurl;
    /**
     * Prices are doubles starting at 0, and equals compares price with exact ==.
     */
    private double price = 0;
    private double origin_price = 0;
    private int num;
    private String user_min_bought;
    private String user_max_bought;
    private String free_ship;
    /**
     * Boxed Boolean starting true, so a new line is selected by default. Setting null makes the
     * getter return null, and unboxing that throws.
     */
    private Boolean isSelect = true;
    private Promotion[] promotions;
    private boolean decrease = false;
    private boolean gift = false;
    private Source source;
    private String nofree_ship_info;
    private Settle settle;
    private String sourceId;
    /**
     * Also starts true. is_hg below starts at 0.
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

    public String getAttr_id() {
        return attr_id;
    }

    public void setAttr_id(String attr_id) {
        this.attr_id = attr_id;
    }

    public Boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(Boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getNofree_ship_info() {
        return nofree_ship_info;
    }

    public void setNofree_ship_info(String nofree_ship_info) {
        this.nofree_ship_info = nofree_ship_info;
    }

    public boolean isGift() {
        return gift;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Being an inner class, a Source can only be created through an existing CartProduct instance.
     * Its fields are public, with no accessors.
     */
    public final class Source {
        public String sourceName;
        public String sourceUrl;
        public String label;
        public int rank;
        public String tag;
        public String extra;
        public boolean selected;

    }

    public void setSource(Source source) {
        this.source = source;
    }

    public Source getSource() {
        return source;
    }

    /**
     * Holds just a name for the attribute.
     */
    public final class Suxing {
        public String name;

    }

    /**
     * Has its own attr_id, separate from the outer class's attr_id field. No outer field is of
     * this type.
     */
    public class Attr extends JSONModel {
        private String attr_id;
        private String attr_name;

        public String getAttr_id() {
            return attr_id;
        }

        public void setAttr_id(String attr_id) {
            this.attr_id = attr_id;
        }

        public String getAttr_name() {
            return attr_name;
        }

        public void setAttr_name(String attr_name) {
            this.attr_name = attr_name;
        }
    }

    /**
     * All totals and discounts here are kept as strings, unlike the outer double prices.
     */
    public final class Settle {
        public String countdown;
        public String remark;
        public String seaTotalPrice;
        public String totalPrice;
        public String sumDiscount;
    }

    public void setSettle(Settle settle) {
        this.settle = settle;
    }

    public Settle getSettle() {
        return settle;
    }

    public Promotion[] getPromotions() {
        return promotions;
    }

    public void setPromotions(Promotion[] promotions) {
        this.promotions = promotions;
    }

    public String getUser_min_bought() {
        return user_min_bought;
    }

    public void setUser_min_bought(String user_min_bought) {
        this.user_min_bought = user_min_bought;
    }

    /**
     * "0" means no limit and is returned as the text of Integer.MAX_VALUE, so callers using
     * Integer.valueOf compare against the largest int. Example: "0" gives "2147483647" and "5"
     * stays "5". Precondition: the field is non-null, since equals is called on it.
     */
    public String getUser_max_bought() {
        if(user_max_bought.equals("0"))
            return "2147483647";
        else
            return user_max_bought;
    }

    public void setUser_max_bought(String user_max_bought) {
        this.user_max_bought = user_max_bought;
    }

    public int getIs_stock() {
        return is_stock;
    }

    public void setIs_stock(int is_stock) {
        this.is_stock = is_stock;
    }

    public String getFree_ship() {
        return free_ship;
    }

    public void setFree_ship(String free_ship) {
        this.free_ship = free_ship;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isDecrease() {
        return decrease;
    }

    public void setDecrease(boolean decrease) {
        this.decrease = decrease;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(double origin_price) {
        this.origin_price = origin_price;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public Suxing getSuxing() {
        return suxing;
    }

    public void setSuxing(Suxing suxing) {
        this.suxing = suxing;
    }

    @Override
    public boolean equals(Object o) {
        // Precondition: o is non-null, since getClass is called on it. Only an exact CartProduct
        // can match, so subclasses never do. An argument whose productid is null is never equal.
        if (this == o) return true;
        if (o.getClass() == CartProduct.class) {
            CartProduct cartProduct = (CartProduct) o;
            if (cartProduct.getProductid() == null) {
                return false;
            }
            // Since && binds tighter than ||, the result is true as soon as both itemid fields are
            // the same reference, including both null, with no other checks. Otherwise it needs
            // equal itemid, name, productid, num and price, matching attr (both null or equal),
            // and a match on img or else imgurl. Example: equal but distinct itemid strings with
            // num 1 and 2 are not equal.
            return cartProduct.itemid == this.itemid || cartProduct.itemid != null && cartProduct.itemid.equals(this.itemid) && cartProduct.product_name.equals(this.product_name)
                    && cartProduct.productid.equals(this.productid) && cartProduct.num == this.num && cartProduct.price == this.price
                    && (cartProduct.attr == this.attr || cartProduct.attr != null && cartProduct.attr.equals(this.attr))
                    && ((cartProduct.img != null && cartProduct.img.equals(this.img)) || (cartProduct.imgurl != null && cartProduct.imgurl.equals(this.imgurl)));
        }
        // Any other class compares unequal.
        return false;
    }

    @Override
    public int hashCode() {
        // Equal products always share an equal itemid, so hashing on itemid alone stays consistent.
        return itemid == null ? 0 : itemid.hashCode();
    }


}
