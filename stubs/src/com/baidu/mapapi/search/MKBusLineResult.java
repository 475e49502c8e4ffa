// Stand-in for the Baidu map SDK's MKBusLineResult: appears only in MKSearchListener signatures; never produced.
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
