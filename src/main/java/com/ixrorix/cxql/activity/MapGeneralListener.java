/*
 * Receives map SDK status callbacks; a permission error code of 300 turns off the application-wide
 * enabled flag.
 */
package com.ixrorix.cxql.activity;

import com.baidu.mapapi.MKGeneralListener;

class MapGeneralListener implements MKGeneralListener {
    @Override
    public void onGetNetworkState(int i) {
    }

    @Override
    public void onGetPermissionState(int error) {
        if (error == 300) {
            MyApplication.getInstance().enabled = false;
        }
    }
}
