package com.lannorio.sdk.base.entity;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Calling codes keyed by field name. getCode and getAll find them by reflection, so the field
 * names are the lookup keys.
 */
public class CountryUtils {
	/**
	 * Codes are not unique. RU and KZ share "+7", US and CA share "+1", and GB and JE share "+44",
	 * so a reverse lookup from code to country is ambiguous.
	 */
	public static String AL = "+355";	//阿尔巴尼亚
	public static String DZ = "+213";   //阿尔及利亚
	public static String AF = "+93";    //阿富汗
	public static String AR = "+54";    //阿根廷
	public static String AE = "+971";   //阿联酋
	public static String AW = "+297";   //阿鲁巴岛
	public static String OM = "+968";   //阿曼
	public static String AZ = "+994";   //阿塞拜疆
	public static String EG = "+20";    //埃及
	public static String ET = "+251";   //埃塞俄比亚
	public static String IE = "+353";   //爱尔兰
	public static String EE = "+372";   //爱沙尼亚
	public static String AD = "+376";   //安道尔共和国
	public static String AO = "+244";   //安哥拉
	/**
	 * Several territories use a four-digit code that starts with 1, like this one. Matching by
	 * prefix against "+1" will also hit these.
	 */
	public static String AI = "+1264";  //安圭拉岛 +1264
	public static String AG = "+1268";  //安提瓜和巴布达 +1268
	public static String AT = "+43";    //奥地利
	public static String AU = "+61";    //澳大利亚
	public static String BB = "+1246";  //巴巴多斯
	public static String PG = "+675";   //巴布亚新几内亚
	public static String BS = "+1242";  //巴哈马
	public static String PK = "+92";    //巴基斯坦
	public static String PY = "+595";   //巴拉圭
	public static String PS = "+970";   //巴勒斯坦
	public static String BH = "+973";   //巴林
	public static String PA = "+507";   //巴拿马
	public static String BR = "+55";    //巴西
	public static String BY = "+375";   //白俄罗斯
	public static String BM = "+1441";  //百慕大群岛 +1441
	public static String BG = "+359";   //保加利亚
	public static String BJ = "+229";   //贝宁
	public static String BE = "+32";    //比利时
	public static String IS = "+354";   //冰岛
	public static String PR = "+1787";  //波多黎各 +1787
	public static String PL = "+48";    //波兰
	public static String BA = "+387";   //波斯尼亚和黑塞哥维那
	public static String BO = "+591";   //玻利维亚
	public static String BZ = "+501";   //伯利兹
	public static String BW = "+267";   //博茨瓦纳
	public static String BT = "+975";   //不丹
	public static String BF = "+226";   //布基纳法索
	public static String BI = "+257";   //布隆迪
	public static String KP = "+850";   //朝鲜
	public static String GQ = "+240";   //赤道几内亚
	public static String DK = "+45";    //丹麦
	public static String DE = "+49";    //德国
	public static String TL = "+670";   //东帝汶
	public static String TG = "+228";   //多哥
	public static String DM = "+1767";  //多米尼克 +1767
	public static String DO = "+1809";  //多米尼加共和国 +1809
	public static String RU = "+7";     //俄罗斯
	public static String EC = "+593";   //厄瓜多尔
	public static String ER = "+291";   //厄立特里亚
	public static String FR = "+33";    //法国
	public static String FO = "+298";   //法罗群岛
	public static String PF = "+689";   //法属波利尼西亚群岛
	public static String GF = "+594";   //法属圭亚那
	public static String PH = "+63";    //菲律宾
	public static String FJ = "+679";   //斐济
	public static String FI = "+358";   //芬兰
	public static String CV = "+238";   //佛得角
	public static String GM = "+220";   //冈比亚
	public static String CG = "+242";   //刚果/布拉柴维尔
	public static String CD = "+243";   //刚果/金沙萨
	public static String CO = "+57";     //哥伦比亚
	public static String CR = "+506";    //哥斯达黎加
	public static String GD = "+1473";   //格林纳达 +1473
	public static String GL = "+299";    //格陵兰岛
	public static String GE = "+995";    //格鲁吉亚
	public static String CU = "+53";    //古巴
	public static String GP = "+590";    //瓜德罗普岛
	public static String GU = "+1671";   //关岛 +1671
	public static String GY = "+592";   //圭亚那
	public static String KZ = "+7";     //哈萨克斯坦
	public static String HT = "+509";    //海地
	public static String KR = "+82";    //韩国
	public static String NL = "+31";    //荷兰
	public static String AN = "+599";   //荷属安得列斯群岛
	public static String ME = "+382";   //黑山共和国
	public static String HN = "+504";   //洪都拉斯
	public static String DJ = "+253";   //吉布提
	public static String KG = "+996";   //吉尔吉斯斯坦
	public static String GN = "+224";   //几内亚
	public static String GW = "+245";    //几内亚比绍
	public static String CA = "+1";       //加拿大
	public static String GH = "+233";   //加纳
	public static String GA = "+241";   //加蓬
	public static String KH = "+855";   //柬埔寨
	public static String CZ = "+420";   //捷克
	public static String ZW = "+263";   //津巴布韦
	public static String CM = "+237";   //喀麦隆
	public static String QA = "+974";   //卡塔尔
	public static String KY = "+1345";  //开曼群岛 +1345
	public static String KM = "+269";   //科摩罗
	public static String CI = "+225";   //科特迪瓦
	public static String KW = "+965";   //科威特
	public static String HR = "+385";   //克罗地亚
	public static String KE = "+254";   //肯尼亚
	public static String CK = "+682";    //库克群岛
	public static String LV = "+371";   //拉脱维亚
	public static String LS = "+266";   //莱索托
	public static String LA = "+856";   //老挝
	public static String LB = "+961";   //黎巴嫩
	public static String LT = "+370";   //立陶宛
	public static String LR = "+231";    //利比里亚
	public static String LY = "+218";   //利比亚
	public static String LI = "+423";   //列支敦士登
	public static String RE = "+262";   //留尼汪岛
	public static String LU = "+352";   //卢森堡
	public static String RW = "+250";   //卢旺达
	public static String RO = "+40";    //罗马尼亚
	public static String MG = "+261";   //马达加斯加
	public static String MV = "+960";   //马尔代夫
	public static String MT = "+356";   //马耳他
	public static String MW = "+265";   //马拉维
	public static String MY = "+60";    //马来西亚
	public static String ML = "+223";   //马里
	public static String MK = "+389";   //马其顿
	public static String MQ = "+596";   //马提尼克岛
	public static String MU = "+230";   //毛里求斯
	public static String MR = "+222";   //毛里塔尼亚
	public static String US = "+1";      //美国
	public static String MN = "+976";   //蒙古
	public static String MS = "+1664";   //蒙特塞拉特岛 +1664
	public static String BD = "+880";   //孟加拉
	public static String PE = "+51";    //秘鲁
	public static String MD = "+373";   //摩尔多瓦
	public static String MA = "+212";   //摩洛哥
	public static String MC = "+377";   //摩纳哥
	public static String MZ = "+258";   //莫桑比克
	public static String MX = "+52";    //墨西哥
	public static String NA = "+264";   //纳米比亚
	public static String ZA = "+27";    //南非
	public static String SS = "+211";    //南苏丹
	public static String NP = "+977";   //尼泊尔
	public static String NI = "+505";   //尼加拉瓜
	public static String NE = "+227";   //尼日尔
	public static String NG = "+234";   //尼日利亚
	public static String NO = "+47";    //挪威
	public static String PT = "+351";   //葡萄牙
	public static String JP = "+81";    //日本
	public static String SE = "+46";     //瑞典
	public static String CH = "+41";     //瑞士
	public static String SV = "+503";    //萨尔瓦多
	public static String WS = "+685";    //萨摩亚群岛
	public static String RS = "+381";    //塞尔维亚
	public static String SL = "+232";   //塞拉利昂
	public static String SN = "+221";   //塞内加尔
	public static String CY = "+357";   //塞浦路斯
	public static String SC = "+248";   //塞舌尔
	public static String SA = "+966";   //沙特阿拉伯
	public static String ST = "+239";    //圣多美和普林西比
	public static String KN = "+1869";  //圣基茨和尼维斯 +1869
	public static String LC = "+1758";  //圣卢西亚岛 +1758
	public static String SM = "+378";   //圣马力诺
	public static String PM = "+508";   //圣皮埃尔和密克隆群岛
	public static String VC = "+1784";  //圣文森特和格林纳丁斯 +1784
	public static String LK = "+94";    //斯里兰卡
	public static String SK = "+421";   //斯洛伐克
	public static String SI = "+386";    //斯洛文尼亚
	public static String SZ = "+268";   //斯威士兰
	public static String SD = "+249";   //苏丹
	public static String SR = "+597";   //苏里南
	public static String SO = "+252";   //索马里
	public static String TJ = "+992";   //塔吉克斯坦
	public static String TH = "+66";    //泰国
	public static String TW = "+886";   //台湾
	public static String TZ = "+255";   //坦桑尼亚
	public static String TO = "+676";   //汤加
	public static String TC = "+1649";  //特克斯和凯科斯群岛 +1649
	public static String TT = "+1868";   //特立尼达和多巴哥 +1868
	public static String TN = "+216";    //突尼斯
	public static String TR = "+90";    //土耳其
	public static String TM = "+993";   //土库曼斯坦
	public static String VU = "+678";   //瓦努阿图
	public static String GT = "+502";   //危地马拉
	public static String VE = "+58";    //委内瑞拉
	public static String BN = "+673";   //文莱
	public static String UG = "+256";   //乌干达
	public static String UA = "+380";   //乌克兰
	public static String UY = "+598";   //乌拉圭
	public static String UZ = "+998";   //乌兹别克斯坦
	public static String ES = "+34";    //西班牙
	public static String GR = "+30";    //希腊
	public static String SG = "+65";    //新加坡
	public static String NC = "+687";   //新喀里多尼亚岛
	public static String NZ = "+64";    //新西兰
	public static String HU = "+36";    //匈牙利
	public static String SY = "+963";   //叙利亚
	public static String JM = "+1876";   //牙买加 +1876
	public static String AM = "+374";   //亚美尼亚
	public static String YE = "+967";   //也门
	public static String IQ = "+964";   //伊拉克
	public static String IR = "+98";     //伊朗
	public static String IL = "+972";   //以色列
	public static String IT = "+39";     //意大利
	public static String IN = "+91";    //印度
	public static String ID = "+62";    //印度尼西亚
	public static String GB = "+44";    //英国
	public static String VG = "+1284";  //英属维京群岛 +1284
	public static String JO = "+962";   //约旦
	public static String VN = "+84";    //越南
	public static String ZM = "+260";   //赞比亚
	public static String JE = "+44";     //泽西岛
	public static String TD = "+235";    //乍得
	public static String GI = "+350";   //直布罗陀
	public static String CL = "+56";    //智利
	public static String CF = "+236";   //中非
	public static String CN = "+86";    //中国
	public static String MO = "+853";   //中国澳门特别行政区
	public static String HK = "+852";   //中国香港特别行政区

	/**
	 * Returns the code for a field name, matched case-insensitively by upper-casing the input. For
	 * example, "cn" gives "+86".
	 */
	public static String getCode(String countryName) {
		String code = "";
		// For null or empty input, and for unknown names, the method returns "" rather than null.
		if (TextUtils.isEmpty(countryName)) {
			return "";
		}
		try {
			// getField sees only public fields, which all the codes here are.
			Field f = CountryUtils.class.getField(countryName.toUpperCase());
			// The fields are static, so reading them needs no instance and null is passed.
			code = f.get(null).toString();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			code = "";
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			code = "";
		}
		return code;
	}

	/**
	 * Builds a fresh map from every declared field name to its code on each call. Nothing is
	 * cached, so each call pays the reflection cost again.
	 */
	public static Map<String, String> getAll() {
		// getDeclaredFields returns the fields in no guaranteed order, but the result goes into a
		// HashMap, which is unordered anyway.
		Field[] fs = CountryUtils.class.getDeclaredFields();
		Map<String, String> countryDatas = new HashMap<String, String>();
		for (int i = 0; i < fs.length; i++) {
			countryDatas.put(fs[i].getName(), getCode(fs[i].getName()));
		}
		return countryDatas;
	}

	/**
	 * Timing loop that calls getAll 100 times and prints the cost of each call and the total, in
	 * milliseconds.
	 */
	public static void main(String[] args) {
		long start = System.currentTimeMillis();
		for (int i = 1; i <= 100; i++) {
			long sTime = System.currentTimeMillis();
			getAll();
			long eTime = System.currentTimeMillis();
			System.out.println("####耗时" + i + "=" + (eTime - sTime));
		}
		long end = System.currentTimeMillis();
		System.out.println("####耗时2=" + (end - start));
	}
}
