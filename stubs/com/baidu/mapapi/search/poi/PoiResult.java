// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.poi.PoiResult (the Baidu map SDK is not served): places found by a POI search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiResult extends SearchResult {
}
