// Stand-in for the Baidu map SDK's BMapManager. There is no key server: init() always reports
// the key as refused (onGetPermissionState(300), synchronously) and still returns true, because
// the stand-in map and search classes work without a key.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    public static final int PERMISSION_DENIED = 300;

    public BMapManager(Context context) {
    }

    public boolean init(String key, MKGeneralListener listener) {
        if (listener != null) {
            listener.onGetPermissionState(PERMISSION_DENIED);
        }
        return true;
    }
}
