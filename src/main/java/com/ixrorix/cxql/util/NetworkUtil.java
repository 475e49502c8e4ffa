/*
 * Small checks for network and string state. isNetworkAvailable is true when Wi-Fi or mobile
 * network info exists and reports that connectivity is possible, which does not mean a connection
 * is up. isEmpty treats null, "" and the literal text "null" as empty.
 */
package com.ixrorix.cxql.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 *
 */
public class NetworkUtil {
    /**
     * 是否有网络
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean netState = false;
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, the result stays false.
        if (manager != null) {
            NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo netWorkInfo = manager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            netState = (wifiInfo != null && wifiInfo.isAvailable())
                    || (netWorkInfo != null && netWorkInfo.isAvailable());

        }
        return netState;
    }

    /**
     * 字符串是否为空
     */
    public static boolean isEmpty(String str) {
        return str == null || "".equals(str) || "null".equals(str) || str.length() == 0;
    }

    /**
     * 字符串是否不为空
     */
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

}
