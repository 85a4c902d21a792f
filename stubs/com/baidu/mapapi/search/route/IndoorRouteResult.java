// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.IndoorRouteResult (the Baidu map SDK is not served).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
    public IndoorRouteResult(ERRORNO error) {
        super(error);
    }
}
