/*
 * Describes one payment way with its sort position, config, and detail lists keyed by string.
 */
package com.lannorio.sdk.base.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayWays implements Serializable{

	public String payWays;
	public int sort;
	public Map<String, List<PayInfoDetail>> payInfoDetail=new HashMap<String,List<PayInfoDetail>>();
	public PayConfigInfo configInfo;

}
