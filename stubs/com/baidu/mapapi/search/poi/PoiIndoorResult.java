// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.poi.PoiIndoorResult (the Baidu map SDK is not served): places found inside a building.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
