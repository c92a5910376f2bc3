/*
 * One goods item in the shop list: id, cover, name and coin price, all kept as strings with plain
 * accessors and no checks, so numeric values such as coin must be parsed by callers.
 */
package com.prinero.runway.bean.my.shop;

/**
 * 描述：	商店 商品列表
 */
public class ShopListBean{

	private String good_id;//商品_id
	private String cover;//商品封面
	private String good_name;
	private String coin;//金币

	public String getGood_id() {
		return good_id;
	}

	public void setGood_id(String good_id) {
		this.good_id = good_id;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getGood_name() {
		return good_name;
	}

	public void setGood_name(String good_name) {
		this.good_name = good_name;
	}

	public String getCoin() {
		return coin;
	}

	public void setCoin(String coin) {
		this.coin = coin;
	}
}
