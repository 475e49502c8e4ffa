// Stand-in for the Baidu location SDK's LocationClientOption: settings are only recorded.
package com.baidu.location;

public class LocationClientOption {
    public static final int GpsFirst = 1;
    public static final int NetWorkFirst = 2;

    private boolean openGps;
    private String addrType;
    private String coorType;
    private boolean cacheDisabled;
    private boolean poiExtraInfo;
    private int priority = NetWorkFirst;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void disableCache(boolean disable) {
        this.cacheDisabled = disable;
    }

    public void setPoiExtraInfo(boolean poiExtraInfo) {
        this.poiExtraInfo = poiExtraInfo;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public String getAddrType() {
        return addrType;
    }

    public String getCoorType() {
        return coorType;
    }

    public boolean isCacheDisabled() {
        return cacheDisabled;
    }

    public boolean isPoiExtraInfo() {
        return poiExtraInfo;
    }

    public int getPriority() {
        return priority;
    }
}
