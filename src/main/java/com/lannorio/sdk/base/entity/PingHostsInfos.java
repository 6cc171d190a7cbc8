package com.lannorio.sdk.base.entity;

/**
 * Host-ping settings.
 */
public class PingHostsInfos {

	public int ping_control=0;		//是否返回ping域名
	public int ping_count = 0;		//ping域名的数量控制
	public String[] ping_domain_list;//需要ping的域名

	@Override
	public String toString() {
		// A list never set reads as none, "0".
		if (ping_domain_list == null) {
			return "0";
		}
		StringBuilder ping_domains = new StringBuilder();
		for(String domain : ping_domain_list){
			ping_domains.append(domain + "\n");
		}
		// The count is placed directly before the first domain with no separator. For example, 2
		// domains a and b give "2a\nb\n".
		return ping_domain_list.length+ping_domains.toString();
	}


}
