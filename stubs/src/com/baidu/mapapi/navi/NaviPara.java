// Stand-in for the Baidu map SDK's NaviPara: start/end of a hand-off to the Baidu Map app.
package com.baidu.mapapi.navi;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class NaviPara {
    public GeoPoint startPoint;
    public String startName;
    public GeoPoint endPoint;
    public String endName;
}
