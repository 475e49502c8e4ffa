// Stand-in for the Baidu location SDK's LocationClientOption: the settings are accepted and
// ignored, since the stand-in's fix comes from stubs/baidu/location.properties.
package com.baidu.location;

public class LocationClientOption {
    public static final int NetWorkFirst = 2;

    public void setOpenGps(boolean openGps) {
    }

    public void setAddrType(String addrType) {
    }

    public void setCoorType(String coorType) {
    }

    public void disableCache(boolean disable) {
    }

    public void setPoiExtraInfo(boolean poiExtraInfo) {
    }

    public void setPriority(int priority) {
    }
}
