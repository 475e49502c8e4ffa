// Stand-in for ShareSDK's ShareSDK entry class: there is no SDK to start or stop, so both calls
// do nothing (OnekeyShare uses Android's own share chooser).
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }
}
