// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.SearchResult (the Baidu map SDK is not served). The outcome of a search.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, AMBIGUOUS_ROURE_ADDR, NOT_SUPPORT_BUS, NETWORK_ERROR,
        PERMISSION_UNFINISHED, NETWORK_TIME_OUT, ST_EN_TOO_NEAR, SEARCH_SERVER_INTERNAL_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;

    public SearchResult() {
    }

    public SearchResult(ERRORNO error) {
        this.error = error;
    }
}
