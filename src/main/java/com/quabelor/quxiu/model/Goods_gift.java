/*
 * Holds one gift entry of the JSON form shown above, with every value kept as a string, including
 * quantity and price.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

/**
 "goods_gift":[{ // 赠品
    "goods_id":"",
	"gift_num":"",
	"gift_price":”",
	“gift_minpic ":”小图的url",
	“gift_maxpic”:”大图的url"，
	”goods_name” :”名字“
	}
   ]
 */

public class Goods_gift extends JSONModel {
	private String goods_id;
	/**
	 * Quantity and price are strings, so they must be parsed before any arithmetic.
	 */
	private String gift_num;
	private String gift_price;
	private String goods_name;


	/**
	 * Small and large picture URLs, kept separately.
	 */
	private String gift_minpic;
	private String gift_maxpic;

	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGift_minpic() {
		return gift_minpic;
	}
	public void setGift_minpic(String gift_minpic) {
		this.gift_minpic = gift_minpic;
	}
	public String getGift_maxpic() {
		return gift_maxpic;
	}
	public void setGift_maxpic(String gift_maxpic) {
		this.gift_maxpic = gift_maxpic;
	}

	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getGift_num() {
		return gift_num;
	}
	public void setGift_num(String gift_num) {
		this.gift_num = gift_num;
	}
	public String getGift_price() {
		return gift_price;
	}
	public void setGift_price(String gift_price) {
		this.gift_price = gift_price;
	}

}
