/*
 * Gives hotel pages a map: setContentView takes the layout's mapView and its map, and each drawing
 * method does nothing while that map is null. The page keeps at most one hotel marker and one
 * route overlay, and drawing a new one replaces the old. The four route drawers build their
 * overlay through MapUtils and share showRoute. The map view follows the page's resume, pause and
 * destroy.
 */
package com.fenvadex.module.hotel.base;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.baidulbs.MapUtils;
import com.fenvadex.module.hotel.entity.HotelDetailsResponse;

import java.util.List;

/**
 * The hotel module's map page: the map view of the page's layout (id mapView), the hotel's
 * marker, one route shown at a time, and the map's taps handed to the page.
 */
public abstract class BaseMapActivity extends BaseVolleyActivity implements BaiduMap.OnMarkerClickListener,
        BaiduMap.OnMapClickListener {
    public MapView mMapView;
    public BaiduMap mBaiduMap;
    private Marker hotelMarker;
    private OverlayManager routeOverlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate calls initContentView, so a layout set there has already filled
        // mBaiduMap; a layout set after this method leaves the map without these listeners.
        super.onCreate(savedInstanceState);
        if (mBaiduMap != null) {
            mBaiduMap.setOnMarkerClickListener(this);
            mBaiduMap.setOnMapClickListener(this);
        }
    }

    /** Sets the layout and takes its map view. */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mMapView = findViewById(R.id.mapView);
        // A layout without a mapView view leaves both fields null, which turns the map methods
        // into no-ops.
        mBaiduMap = mMapView == null ? null : mMapView.getMap();
    }

    /** The hotel that the map shows; pages that show one return it. */
    public HotelDetailsResponse getHotelDetailResponse() {
        // Null by default, so callers must cope with a page that shows no hotel.
        return null;
    }

    public void initFullScreen() {
    }

    public void updateMyLacationOverlay() {
    }

    public void popNormalInfo(String address, LatLng ll) {
    }

    public void popHotelDetailsInfo() {
    }

    public boolean isScreenshotShare() {
        return false;
    }

    public void animateToPoint(LatLng point) {
        if (mBaiduMap != null && point != null) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
        }
    }

    public void zoomToLevel(float level) {
        if (mBaiduMap != null) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(level));
        }
    }

    /** Puts the hotel's marker, drawn as view, at point (in place of an earlier one). */
    public void drawHotelDetailsOverlay(LatLng point, View view) {
        if (mBaiduMap == null || point == null) {
            return;
        }
        // Removing the old marker first keeps one hotel marker on the map; the view is made into a
        // bitmap now, so later changes to it do not show.
        if (hotelMarker != null) {
            hotelMarker.remove();
        }
        hotelMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromView(view)));
    }

    /** Hides the hotel's marker (when a route's start stands on it). */
    public void hideHotelIcon() {
        if (hotelMarker != null) {
            // The marker is only hidden, not removed; the next drawHotelDetailsOverlay call
            // removes it.
            hotelMarker.setVisible(false);
        }
    }

    public void drawDrivingRouteOverlay(DrivingRouteLine line) {
        showRoute(MapUtils.createDrivingRouteOverlay(mBaiduMap, line));
    }

    public void drawWalkingRouteOverlay(WalkingRouteLine line) {
        showRoute(MapUtils.createWalkingRouteOverlay(mBaiduMap, line));
    }

    public void drawSubWayRouteOverlay(TransitRouteLine line) {
        showRoute(MapUtils.createTransitRouteOverlay(mBaiduMap, line));
    }

    public void drawGlobalRouteOverlay(List<LatLng> points) {
        showRoute(MapUtils.createGlobalRouteOverlay(mBaiduMap, points));
    }

    private void showRoute(OverlayManager overlay) {
        // The old route is removed even when there is no map, so a new route never stacks on an
        // old one.
        removeRouteOverlay();
        if (mBaiduMap == null) {
            return;
        }
        routeOverlay = overlay;
        routeOverlay.addToMap();
    }

    /** Takes the route shown off the map. */
    public void removeRouteOverlay() {
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
            // Clearing the field keeps a second call from removing the same overlay again.
            routeOverlay = null;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onMapClick(LatLng point) {
    }

    @Override
    public void onMapPoiClick(MapPoi poi) {
    }

    @Override
    public void onResume() {
        // The map view gets each lifecycle call before the page's own, so on destroy it goes
        // before the base page cancels its requests.
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }
}
