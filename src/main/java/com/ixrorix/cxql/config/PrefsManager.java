/*
 * Eager singleton caching two device identifiers. Both are empty strings until init runs with a
 * Context.
 */
package com.ixrorix.cxql.config;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备标识：启动时读取一次，每个请求都带上(IEMI、DEVICEID)
 */
public class PrefsManager {
	private static PrefsManager instance = new PrefsManager();
	private String imei = "";
	private String deviceId = "";

	public static PrefsManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		deviceId = String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		try {
			// If reading the IMEI is refused for lack of permission, the Android ID is used
			// instead. String.valueOf turns a null result into the text "null".
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = String.valueOf(tm.getDeviceId());
		} catch (SecurityException e) {
			imei = deviceId;
		}
	}

	public String getImei() {
		return imei;
	}

	public String getDeviceId() {
		return deviceId;
	}
}
