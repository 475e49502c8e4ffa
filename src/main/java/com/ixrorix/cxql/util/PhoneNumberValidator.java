/*
 * Regex checks for phone numbers; a null number gives false.
 */
package com.ixrorix.cxql.util;

import java.util.regex.Pattern;

/**
 * 手机号与固定电话号码校验
 */
public class PhoneNumberValidator {
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/**
	 * An optional 0 plus two or three digits and a hyphen, then 7 or 8 digits: 0531-1234567
	 * passes.
	 */
	private static final Pattern PHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}$");

	/** 11位手机号 */
	public static boolean isMobileNumber(String number) {
		return number != null && MOBILE.matcher(number).matches();
	}

	/** 固定电话，可带区号 */
	public static boolean isPhoneNumber(String number) {
		return number != null && PHONE.matcher(number).matches();
	}
}
