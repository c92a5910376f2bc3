/*
 * Shop header data: the current coin total and the exchange record count, both kept as unparsed
 * strings that stay null until set.
 */
package com.prinero.runway.bean.my.shop;

/**
 * 描述：	商店 积分/兑换记录
 */
public class ShopTopBean{

	private String current_coin;//当前积分
	private String order_num;//兑换记录

	public String getCurrent_coin() {
		return current_coin;
	}

	public void setCurrent_coin(String current_coin) {
		this.current_coin = current_coin;
	}

	public String getOrder_num() {
		return order_num;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}
}
