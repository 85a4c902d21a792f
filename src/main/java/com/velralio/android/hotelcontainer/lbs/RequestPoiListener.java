/*
 * Receives Baidu map POI search callbacks for list, indoor and detail searches, and discards every
 * result because all four methods have empty bodies.
 */
package com.velralio.android.hotelcontainer.lbs;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;

public class RequestPoiListener implements OnGetPoiSearchResultListener {

    public final static String TAG = "RequestPOIListener";

    @Override
    public void onGetPoiResult(PoiResult poiresult) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult indoorResult) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
    }

    /**
     * There are two detail callbacks because the listener declares overloads taking
     * PoiDetailSearchResult and PoiDetailResult.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poidetailresult) {
    }
}
