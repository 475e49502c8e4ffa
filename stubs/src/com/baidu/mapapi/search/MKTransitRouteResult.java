// Stand-in for the Baidu map SDK's MKTransitRouteResult: appears only in MKSearchListener signatures; never produced.
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
}
