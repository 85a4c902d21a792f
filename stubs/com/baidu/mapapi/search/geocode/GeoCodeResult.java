// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCodeResult (the Baidu map SDK is not served): the place of an address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    public GeoCodeResult(ERRORNO error) {
        super(error);
    }
}
