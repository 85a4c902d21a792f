// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.poi.PoiDetailResult (the Baidu map SDK is not served): the details of one place.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
