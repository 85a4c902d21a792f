// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.BikingRouteResult (the Baidu map SDK is not served).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class BikingRouteResult extends SearchResult {
    private final List<BikingRouteLine> routeLines = new ArrayList<>();

    public BikingRouteResult(ERRORNO error) {
        super(error);
    }

    public List<BikingRouteLine> getRouteLines() {
        return routeLines;
    }
}
