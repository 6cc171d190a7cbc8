package com.lannorio.sdk.base.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * The pay channels of one country, keyed by channel (PayWays.payWays).
 */
public class PayInfoList {
	public String country_code2;   // 两位国家代码
	public String country_name;
	public int sort;
	public Map<String, PayWays> payWaysMap = new HashMap<String, PayWays>();
}
