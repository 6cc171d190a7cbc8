/*
 * Holds one country's name, dialing code and sort key for display and sorting.
 */
package com.lannorio.sdk.base.entity;

public class CountryInfo {
	public String sortLetters;  //显示数据拼音的首字母
	public String country_name;   //国家名字
	public String country_number; // 国家区号 (原始号码)
    public String country_SortKey;
    public String simple_countrynumber ;// 简单区号，去掉横线和空白
    public CountryInfo(String name, String number, String sortKey) {
        this.country_name = name;
        this.country_number = number;
        this.country_SortKey = sortKey;
        if(number != null) {
            // Strips hyphens and whitespace, so "+1 264" becomes "+1264". When number is null,
            // this field stays null.
            this.simple_countrynumber = number.replaceAll("\\-|\\s", "");
        }
    }
}
