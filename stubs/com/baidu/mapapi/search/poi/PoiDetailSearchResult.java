// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.poi.PoiDetailSearchResult (the Baidu map SDK is not served): the details of places searched by their ids.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
