/*
 * Static and non-final, so any code can reassign these at runtime.
 */
package com.ixrorix.cxql.config;

/**
 * 接口账号：请求中作为USERNAME/PASSWORD发送
 */
public class AppAccount {
	public static String appId = "cxql_android";
	public static String appUserPwd = "cxql2014";
}
