package com.lannorio.sdk.base.entity;

import java.io.Serializable;

/**
 * One product of one pay channel in one country, as the SDK server lists it. Passed between the pay
 * screens as the "payInfo" extra; orderId is set once the order is created.
 */
public class PayInfoDetail implements Serializable {
	public String id;
	public String pay_way;            // 支付渠道标识，如 mob_google
	public String pay_way_title;      // 渠道显示名称
	public String pay_way_icon;       // 渠道图标的地址
	public int paywaySort;
	public String price_product_id;
	public String package_type;       // 为空时是普通金币套餐
	public String game_coins_show;
	public String price_discount;
	public String fb_description;
	public String amount;
	public String currency;
	public String orderId;
}
