// Stand-in for the Baidu map SDK's MKSuggestionResult: appears only in MKSearchListener signatures; never produced.
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
