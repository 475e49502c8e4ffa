package com.ixrorix.cxql.activity;

import com.baidu.mapapi.MKGeneralListener;

class MapGeneralListener implements MKGeneralListener {
    @Override
    public void onGetNetworkState(int i) {
    }

    @Override
    public void onGetPermissionState(int i) {
        if (i == 300) {
            MyApplication myapplication = MyApplication.getInstance();
            MyApplication mymapplication1 = myapplication;
            mymapplication1.enabled = false;
        }
    }
}
