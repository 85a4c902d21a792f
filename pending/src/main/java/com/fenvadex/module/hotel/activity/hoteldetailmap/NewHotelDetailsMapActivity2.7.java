package com.fenvadex.module.hotel.activity.hoteldetailmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.velralio.android.hotelcontainer.lbs.HotelLocationManager;
import com.velralio.android.hotelcontainer.utils.ABManager;
import com.velralio.android.hotelproxy.common.LogWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.HotelDetailMapAroundHotelItem;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.HotelInterPathPlanResponse;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.Route;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.WalkingRoute;
import com.fenvadex.module.hotel.baidulbs.HotelPoiRecyItemClickListener;
import com.fenvadex.module.hotel.base.BaseMapActivity;
import com.fenvadex.module.hotel.entity.FilterItemResult;
import com.fenvadex.module.hotel.entity.HotelDetailsResponse;
import com.fenvadex.module.hotel.entity.HotelGeoInfo;
import com.fenvadex.module.hotel.entity.HotelSearchChildDataInfo;
import com.fenvadex.module.hotel.tchotel.hotelorderfill.invoice.IValueSelectorListener;
import com.fenvadex.module.hotel.utils.CityUtils;
import com.fenvadex.tct.hegui.interfaces.IPermissionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class NewHotelDetailsMapActivity2 extends BaseMapActivity implements View.OnClickListener,
        IValueSelectorListener, Handler.Callback, OnGetRoutePlanResultListener, IPermissionListener, HotelPoiRecyItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HotelDetailsResponse m_hotelDetailsInfo = null;

    private LatLng m_hotelPoint = null, m_startPoint = null, m_endPoint = null;
    private Overlay startOverLay,endOverLay;
    private RelativeLayout hotel_detail_map_ask_road,ask_road_layout_bus;
    private View tixing_layout,place_view,gpRouteView;
    private TextView tixing_txt,tv_loading;
    private double latitude;
    private static RoutePlanSearch mRoutePlanSearch;
    private ArrayList<HashMap<String, String>> mStepsData;
    private static PoiSearch mPoiSearch;
    private PoiInfo startPoi, endPoi;
    private TextView map_end_location;
    public boolean isRequesting;
    private WalkingRouteLine m_walking_route_line;
    private List<TransitRouteLine> m_subway_route_lines;
    public boolean route_walking_selected, route_driving_selected, route_subway_selected;
    private Marker selectedCourierMarker;
    private EditText map_start_location;
    private LinearLayout mapview_trans,layoutJiaoTongBack;
    private List<HotelDetailMapAroundHotelItem> hotelDetailMapAroundHotels;
    private final List<Overlay> overlayList;
    private final List<Marker> markerList;
    private DrivingRouteLine m_driving_route_line;
    private boolean isGlobal, isGat;//是否是境外
    private final Handler mHandler;
    private boolean hasPOI;//是否有位置周边酒店
    private HotelSearchChildDataInfo areaInfo;
    private RecyclerView recy_interest_point;
    private ProgressBar progress_bar;
    private boolean isFirstGlobalPLan;
    private int routeType;
    private int globalSearchPlantype;

    /**
     * Plans a domestic route with Baidu RoutePlanSearch. Type 1 is driving, 2 is walking and 3 is
     * transit. A non-empty cached result is not searched again. It is re-shown by posting the same
     * number to mHandler, but only when routeType matches: 0 for driving, 2 for walking, 1 for
     * transit. With a cached result and a different routeType, nothing is posted.
     */
    private void searchInternalRouteByType(int type, LatLng startPoint, LatLng endPoint) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), startPoint, endPoint}, this, changeQuickRedirect, false, 8937, new Class[]{Integer.TYPE, LatLng.class, LatLng.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only one search runs at a time. A call made while isRequesting is true is dropped, not
        // queued.
        if (isRequesting) {
            return;
        }
        if (mBaiduMap == null) {
            return;
        }
        // The flag is set before any search is issued, so a re-entrant call is rejected. In this
        // method it is cleared again only when a plan node is null.
        isRequesting = true;
        PlanNode startNode = PlanNode.withLocation(startPoint);
        PlanNode endNode = PlanNode.withLocation(endPoint);
       String cityName;
        // Transit search needs a city. The located city is used only when the location is valid
        // and lies in the hotel's city; otherwise the hotel's own city is used.
        if(HotelLocationManager.Companion.getInstance().hasValidLocation() && locationCityEqualsHotelCity()){
            cityName = CityUtils.getLocationCityName();
        }else{
            cityName = m_hotelDetailsInfo.getCityName();
        }
        if (startNode != null && endNode != null) {
            mBaiduMap.hideInfoWindow();
            // Each case sets exactly one of the three route_*_selected flags, so at most one mode
            // is marked at a time.
            switch (type) {
                case 1://driving
                    route_walking_selected = false;
                    route_driving_selected = true;
                    route_subway_selected = false;
                    if (m_driving_route_line != null && m_driving_route_line.getAllStep() != null && m_driving_route_line.getAllStep().size() > 0) {
                        if (routeType == 0) {
                            if (m_endPoint.latitude == m_hotelPoint.latitude && m_endPoint.longitude == m_hotelPoint.longitude) {
                                mHandler.sendEmptyMessage(1);
                            } else {
                                mHandler.sendEmptyMessage(1);
                            }
                        }
                    } else {
                        mRoutePlanSearch.drivingSearch((new DrivingRoutePlanOption()).from(startNode).to(endNode));
                    }
                    break;
                case 2:
                    route_walking_selected = true;
                    route_driving_selected = false;
                    route_subway_selected = false;
                    if (m_walking_route_line != null && m_walking_route_line.getAllStep() != null && m_walking_route_line.getAllStep().size() > 0) {
                        if (routeType == 2) {
                            if (m_endPoint.latitude == m_hotelPoint.latitude && m_endPoint.longitude == m_hotelPoint.longitude) {
                                mHandler.sendEmptyMessage(2);
                            } else {
                                mHandler.sendEmptyMessage(2);
                            }
                        }
                    } else {
                        mRoutePlanSearch.walkingSearch((new WalkingRoutePlanOption()).from(startNode).to(endNode));
                    }
                    break;
                case 3:
                    route_walking_selected = false;
                    route_driving_selected = false;
                    route_subway_selected = true;
                    // Transit caches a list of alternative lines rather than a single line, so the
                    // emptiness check is on the list.
                    if (m_subway_route_lines != null && m_subway_route_lines.size() > 0) {
                        if (routeType == 1) {
                            mHandler.sendEmptyMessage(3);
                        }
                    } else {
                        // With a null city no transit search is sent.
                        if (cityName != null) {
                            mRoutePlanSearch.transitSearch((new TransitRoutePlanOption()).from(startNode).to(endNode).city(cityName));
                        }
                    }
                    break;
            }
        } else {
            isRequesting = false;
        }
    }

    /**
     * Keyword search for POIs within a 5000 radius of the hotel, 10 results per page. Earlier POIs
     * are cleared first. Does nothing when the hotel point is unknown.
     */
    private void searchNearby(String poi) {
        if (PatchProxy.proxy(new Object[]{poi}, this, changeQuickRedirect, false, 8906, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (m_hotelPoint != null) {
            clearPoi();
            mPoiSearch.searchNearby(new PoiNearbySearchOption().keyword(poi).location(m_hotelPoint).radius(5000).pageCapacity(10));
        }
    }

    /**
     * Either point being null makes this a no-op. For overseas hotels the type is only stored in
     * globalSearchPlantype and the global search decides the rest.
     */
    private void searchRouteByType(int type, LatLng startPoint, LatLng endPoint) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), startPoint, endPoint}, this, changeQuickRedirect, false, 8936, new Class[]{Integer.TYPE, LatLng.class, LatLng.class}, Void.TYPE).isSupported) {
            return;
        }
        if (startPoint != null && endPoint != null) {
            if (isGlobal) {
                globalSearchPlantype = type;
                searchGlobalRouteByType(startPoint, endPoint);
            } else {
                searchInternalRouteByType(type, startPoint, endPoint);
            }
        }
    }

    /**
     * Moves the highlight to a new marker. Re-selecting the current marker returns early so its
     * icon is not rebuilt. A null marker just clears the highlight.
     */
    private void selectMarker(Marker marker) {
        if (PatchProxy.proxy(new Object[]{marker}, this, changeQuickRedirect, false, 8952, new Class[]{Marker.class}, Void.TYPE).isSupported) {
            return;
        }
        if (selectedCourierMarker == marker) {
            return;
        }
        setMarkerSelection(selectedCourierMarker, false);
        this.selectedCourierMarker = marker;
        setMarkerSelection(marker, true);
        if (marker != null) {
            marker.setToTop();
        }
    }


    /**
     * 境内境外设置是否显示问路
     */
    private void setAskRoadVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The ask-road entries appear only for overseas or isGat hotels, and only while the
        // HotelAskRoad AB switch is on.
        if ((isGlobal || isGat) && ABManager.HotelAskRoad.enable()) {
            hotel_detail_map_ask_road.setVisibility(View.VISIBLE);
            ask_road_layout_bus.setVisibility(View.VISIBLE);
        } else {
            hotel_detail_map_ask_road.setVisibility(View.GONE);
            ask_road_layout_bus.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces the destination marker. endPoi must already be set. An empty title hides the label.
     */
    private void setEndPotintIcon(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 8954, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PoiInfo poiInfo = new PoiInfo();
        poiInfo.location = m_endPoint;
        poiInfo.name = endPoi.name;
        poiInfo.address = endPoi.address;
        View view = getLayoutInflater().inflate(R.layout.ih_new_hotel_detail_map_poi_overlay, null);
        TextView tv = view.findViewById(R.id.hotel_detail_map_poi_txt);
        ImageView markerIcon = view.findViewById(R.id.iv_icon);
        markerIcon.setImageResource(R.drawable.ih_destination_selected);
        if (!TextUtils.isEmpty(title)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(title);
        } else {
            tv.setVisibility(View.GONE);
        }
        // The old overlay is removed from the map and from both lists before the new one is added.
        // This keeps exactly one end marker and no stale entries in markerList or overlayList.
        if (endOverLay != null) {
            endOverLay.remove();
            markerList.remove(endOverLay);
            overlayList.remove(endOverLay);
            endOverLay = null;
        }
        if (mBaiduMap != null) {
            endOverLay = mBaiduMap.addOverlay(createCustumizeOverlay(poiInfo, 0, view, 115));
            markerList.add((Marker) endOverLay);
            if (endOverLay != null) {
                overlayList.add(endOverLay);
            }
        }
    }

    private void setFirstLevelStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recy_interest_point.setVisibility(View.GONE);
        // The first level sizes the map to mapview_trans only. The second level also adds
        // layoutJiaoTongBack's height and cancels the view selection.
        setMapView(mapview_trans.getHeight());
        cleanAllState();
        revertOrginView();
    }

    /**
     * Chooses the default overseas mode (1 driving, 2 walking) from the first plan response only.
     * Later responses keep the user's choice.
     */
    private void setGlobalSearchPlantype(HotelInterPathPlanResponse body) {
        if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 8966, new Class[]{HotelInterPathPlanResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isFirstGlobalPLan) {
            isFirstGlobalPLan = true;
            int driveDistance = 0;
            int walkingDistance = 0;
            if (body.getDrivingResult() != null && body.getDrivingResult().getRoutes() != null && body.getDrivingResult().getRoutes().get(0) != null) {
                driveDistance = ((Route) body.getDrivingResult().getRoutes().get(0)).getDistance();
            }
            if (body.getWalkingResult() != null && body.getWalkingResult().getRoutes() != null && body.getWalkingResult().getRoutes().get(0) != null) {
                walkingDistance = ((WalkingRoute) body.getWalkingResult().getRoutes().get(0)).getDistance();
            }
            // Walking is checked last, so it wins when both rules fire. Examples: drive 3200 with
            // walk 800 gives 2; drive 3200 with walk 2500 gives 1. Drive 500 with walk 1500
            // matches neither rule and keeps the current value.
            if (driveDistance != 0 && walkingDistance != 0) {
                if (driveDistance >= 1000) {
                    globalSearchPlantype = 1;
                }
                if (walkingDistance < 1000) {
                    globalSearchPlantype = 2;
                }
            } else if (driveDistance == 0 || walkingDistance == 0) {
                // A missing distance picks the other mode. If both are 0, both checks run and the
                // result is 1.
                if (driveDistance == 0) {
                    globalSearchPlantype = 2;
                }
                if (walkingDistance == 0) {
                    globalSearchPlantype = 1;
                }
            }

        }
    }

    private void setHeaderView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With an area filter, the start point is that area's geo position. If the tag or geo is
        // missing, the method returns before the end point is set up.
        if (hasPOI && areaInfo != null) {
            // The tag is cast to FilterItemResult, so any other tag type throws here.
            FilterItemResult filterItemResult = (FilterItemResult) areaInfo.getTag();
            HotelGeoInfo hotelGeoInfo = ((FilterItemResult) areaInfo.getTag()).getFilterGeo();
            if (filterItemResult == null || hotelGeoInfo == null) {
                return;
            }
            m_startPoint = new LatLng(hotelGeoInfo.lat, hotelGeoInfo.lng);
            startPoi.address = areaInfo.getName();
            startPoi.name = areaInfo.getName();
            startPoi.location = m_startPoint;
            if (!TextUtils.isEmpty(areaInfo.getName()))
                map_start_location.setText(areaInfo.getName());

        } else {
            // Without an area, device location is the start only when it is valid and in the
            // hotel's city. Otherwise the start point is left unchanged.
            if (HotelLocationManager.Companion.getInstance().hasValidLocation() && locationCityEqualsHotelCity()) {
                map_start_location.setText("我的位置");
                m_startPoint = HotelLocationManager.Companion.getInstance().getLatLng();
                startPoi.address = HotelLocationManager.Companion.getInstance().getPoiTitle();
                startPoi.name = "我的位置";
                startPoi.location = m_endPoint;
            }
        }



        if (m_hotelPoint != null && m_hotelDetailsInfo != null && !TextUtils.isEmpty(m_hotelDetailsInfo.getHotelName())) {
            map_end_location.setText(m_hotelDetailsInfo.getHotelName());
            // Overseas hotels use their WGS coordinates, all others their Baidu coordinates, so
            // the end point matches the map's coordinate system.
            if (m_hotelDetailsInfo.getCountriesBelong() == 2) { // 境外
                m_endPoint = new LatLng(m_hotelDetailsInfo.getWgsLatitude(), m_hotelDetailsInfo.getWgsLongitude());
            } else {
                m_endPoint = new LatLng(m_hotelDetailsInfo.getBaiduLatitude(), m_hotelDetailsInfo.getBaiduLongitude());
            }
            endPoi.address = m_hotelDetailsInfo.getAddress();
            endPoi.name = m_hotelDetailsInfo.getHotelName();
            endPoi.location = m_endPoint;
            // The route panel replaces the placeholder only when a start source exists: an area or
            // a usable location.
            if (hasPOI || (HotelLocationManager.Companion.getInstance().hasValidLocation() && locationCityEqualsHotelCity())) {
                gpRouteView.setVisibility(View.VISIBLE);
                place_view.setVisibility(View.GONE);
            }

        }

    }



    private void setHotelData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no nearby hotels, the step list is cleared and the spinner gives way to a "no data"
        // message.
        if (hotelDetailMapAroundHotels == null || hotelDetailMapAroundHotels.size() == 0) {
            if (mStepsData != null) {
                mStepsData.clear();
            }
            progress_bar.setVisibility(View.GONE);
            tv_loading.setText("抱歉，暂未获取到该类信息");
        } else {
            try {
                // The selection is reset before redrawing so a marker from the previous set is
                // never deselected. Drawing failures are logged instead of thrown.
                selectedCourierMarker = null;
                drawHotelPoiOverlay(hotelDetailMapAroundHotels);
            } catch (Exception ex) {
                LogWriter.e("NewHotelDetailsMapActivity", "", ex);
            }

        }
    }

    /**
     * Only markers whose extra info has OverlayType 110 are redrawn. The icon is rebuilt from the
     * stored "position" and the new selection state. A null marker or missing bundle is ignored.
     */
    private void setMarkerSelection(Marker marker, boolean selected) {
        if (PatchProxy.proxy(new Object[]{marker, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8950, new Class[]{Marker.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (marker == null) {
            return;
        }
        Bundle bundle = marker.getExtraInfo();//获取marker中的extraInfo
        if (bundle == null) {
            return;
        }
        int type = bundle.getInt("OverlayType");
        if (type == 110) {
            marker.setIcon(BitmapDescriptorFactory.fromView(createMakerView(bundle.getInt("position"), selected)));
        }
    }

    private void setSecondLevelGoneStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recy_interest_point.setVisibility(View.GONE);
        setMapView(mapview_trans.getHeight() + layoutJiaoTongBack.getHeight());
        cancelViewSelect();
        cleanAllState();
        revertOrginView();
    }

    /**
     * Same replace-then-add pattern as the end marker. The start label is always hidden, and any
     * failure while swapping overlays is printed rather than thrown.
     */
    private void setStartPointIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBaiduMap == null) {
            return;
        }
        PoiInfo poiInfo = new PoiInfo();
        poiInfo.location = m_startPoint;
        poiInfo.name = startPoi.name;
        poiInfo.address = startPoi.address;
        View view = getLayoutInflater().inflate(R.layout.ih_new_hotel_detail_map_poi_overlay, null);
        TextView tv = view.findViewById(R.id.hotel_detail_map_poi_txt);
        ImageView markerIcon = view.findViewById(R.id.iv_icon);
        markerIcon.setImageResource(R.drawable.ih_naviga_start_point);
        tv.setText("");
        tv.setVisibility(View.GONE);
        try {
            if (startOverLay != null) {
                startOverLay.remove();
                markerList.remove(startOverLay);
                overlayList.remove(startOverLay);
                startOverLay = null;
            }
            startOverLay = mBaiduMap.addOverlay(createCustumizeOverlay(poiInfo, 0, view, 114));
            markerList.add((Marker) startOverLay);
            if (startOverLay != null) {
                overlayList.add(startOverLay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The hint line reads "<area name>附近的酒店" and relies on areaInfo being non-null whenever
        // hasPOI is true.
        if (hasPOI) {
            tixing_layout.setVisibility(View.VISIBLE);
            tixing_txt.setText(areaInfo.getName() + "附近的酒店");
        } else {
            tixing_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Makes every tracked marker visible again. Overlays kept only in overlayList are not
     * affected.
     */
    private void showAllMarker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (markerList != null && markerList.size() > 0) {
            for (Marker marker : markerList) {
                marker.setVisible(true);
            }
        }
    }
}
