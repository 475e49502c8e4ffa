/*
 * Endpoint strings, each made by appending a service name to BASE. They are computed once when the
 * class initializes, so assigning a new BASE later changes none of them.
 */
package com.ixrorix.cxql.config;

/**
 * 服务器接口地址：都由BASE拼成，BASE指向本机上的服务器(见README)
 */
public class ServiceUrls {
	/**
	 * Must stay first, because the fields below read BASE in declaration order. A field declared
	 * above it would see null and build a string starting with "null".
	 */
	public static String BASE = "http://localhost:18765/";
	public static String jryjService = BASE + "jryjService";
	public static String navqAdList = BASE + "navqAdList";
	public static String updateApkService = BASE + "updateApkService";
	public static String navqWeiboList = BASE + "navqWeiboList";
	public static String navqHiways = BASE + "navqHiways";
	public static String navqHiway = BASE + "navqHiway";
	public static String sdGslkService = BASE + "sdGslkService";
	public static String gslkService = BASE + "gslkService";
	public static String gaoSuService = BASE + "gaoSuService";
	public static String wzclHandleService = BASE + "wzclHandleService";
	public static String yjfkService = BASE + "yjfkService";
	public static String bdsjService = BASE + "bdsjService";
	public static String sdWzcxInfoService = BASE + "sdWzcxInfoService";
	public static String inDateService = BASE + "inDateService";
	public static String jdcService = BASE + "jdcService";
	public static String jszService = BASE + "jszService";
	public static String cxqlUserService = BASE + "cxqlUserService";
	public static String msgSelMsgs = BASE + "msgSelMsgs";
	public static String wzgfService = BASE + "wzgfService";
	public static String wzgfFenxiangService = BASE + "wzgfFenxiangService";
	public static String wzgfNearbyService = BASE + "wzgfNearbyService";
}
