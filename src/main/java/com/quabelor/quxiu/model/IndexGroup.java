/*
 * Holds one grouped index entry: id, image, brand id, name, logo, sp_id, discount and two message
 * strings, plus an array of its Product items. Besides getters and setters, toString prints every
 * field for logging.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

import java.util.Arrays;

public class IndexGroup extends JSONModel{

	private String id;
	private String imgurl;
	private String bandId;
	private String name;
	private String logo;
	private String  sp_id;
	private String discount;

	private String age_mess;
	private String discount_mess;

	public String getBandId() {
		return bandId;
	}

	public void setBandId(String bandId) {
		this.bandId = bandId;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}


	/**
	 * Declared among the accessors. Only setProducts and getProducts touch it, and they pass the
	 * array itself.
	 */
	private Product[] products;

	public void setLogo(String logo) {
		this.logo = logo;
	}


	public void setSp_id(String sp_id) {
		this.sp_id = sp_id;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setAge_mess(String age_mess) {
		this.age_mess = age_mess;
	}

	public void setDiscount_mess(String discount_mess) {
		this.discount_mess = discount_mess;
	}

	public void setProducts(Product[] products) {
		this.products = products;
	}

	public String getLogo() {
		return logo;
	}

	public Product[] getProducts() {
		return products;
	}

	public String getDiscount_mess() {
		return discount_mess;
	}

	public String getAge_mess() {
		return age_mess;
	}

	public String getDiscount() {
		return discount;
	}

	public String getSp_id() {
		return sp_id;
	}

	@Override
	public String toString() {
		// Arrays.toString prints "null" for a missing array and otherwise calls each Product's
		// toString. sp_id is printed without the quotes used for the other strings.
		return "IndexGroup{" +
				"id='" + id + '\'' +
				", imgurl='" + imgurl + '\'' +
				", bandId='" + bandId + '\'' +
				", name='" + name + '\'' +
				", logo='" + logo + '\'' +
				", sp_id=" + sp_id +
				", discount='" + discount + '\'' +
				", age_mess='" + age_mess + '\'' +
				", discount_mess='" + discount_mess + '\'' +
				", products=" + Arrays.toString(products) +
				'}';
	}
}
