// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.MassTransitRouteResult (the Baidu map SDK is not served).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
    public MassTransitRouteResult(ERRORNO error) {
        super(error);
    }
}
