package com.fenvadex.module.hotel.activity.hoteldetailmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.velralio.android.hotelproxy.common.LogWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.HotelDetailMapAroundHotelItem;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.PlaceAbroadSearchData;
import com.fenvadex.module.hotel.baidulbs.HotelPoiRecyItemClickListener;
import com.fenvadex.module.hotel.baidulbs.MapUtils;
import com.fenvadex.module.hotel.base.BaseMapActivity;
import com.fenvadex.module.hotel.entity.DistancePoi;
import com.fenvadex.module.hotel.entity.FilterItemResult;
import com.fenvadex.module.hotel.entity.HotelDetailsResponse;
import com.fenvadex.module.hotel.entity.HotelGeoInfo;
import com.fenvadex.module.hotel.entity.HotelSearchChildDataInfo;
import com.fenvadex.module.hotel.entity.LatAndLonInfoPoi;
import com.fenvadex.module.hotel.entity.LocationRecallInfo;
import com.fenvadex.module.hotel.tchotel.hotelorderfill.invoice.IValueSelectorListener;
import com.fenvadex.module.hotel.utils.BDMapUtils;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.tct.hegui.interfaces.IPermissionListener;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class NewHotelDetailsMapActivity2 extends BaseMapActivity implements View.OnClickListener, IValueSelectorListener, Handler.Callback, OnGetRoutePlanResultListener, IPermissionListener, HotelPoiRecyItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it is shared by every instance of this screen and outlives it until replaced.
     */
    public static View mHotelView;
    private String address;
    private RouteLine<RouteStep> currentLine;
    private PoiInfo endPoi;
    private ImageView iv_hotel_detail_map_hotel, iv_hotel_detail_map_hesuan, iv_hotel_detail_map_food,
            iv_hotel_detail_map_shopping, iv_hotel_detail_map_entertainment, iv_hotel_detail_map_place,
            iv_hotel_detail_map_airportation;
    private TextView hotel_detail_map_hotel_txt, hotel_detail_map_hesuan_txt, hotel_detail_map_food_txt, hotel_detail_map_traffic_txt,
            hotel_detail_map_entertainment_txt, hotel_detail_map_places_txt, hotel_detail_map_hotel_txt_local;
    private HotelDetailsResponse m_hotelDetailsInfo;
    private PoiInfo startPoi;
    private View gpRouteView;
    private Overlay startOverLay;
    private Overlay endOverLay;
    private View transit_layout;
    /**
     * Route mode flags. Only one of them is set to true at a time by the methods here.
     */
    public boolean route_walking_selected, route_driving_selected, route_subway_selected;
    private View place_view;
    private EditText map_start_location;
    private TextView map_end_location;

    private HotelUtils.POI currentSelectPoi;
    private RecyclerView recy_interest_point;
    private Marker selectedCourierMarker;

    private LatLng m_hotelPoint = null;
    private LatLng m_startPoint = null;
    private LatLng m_endPoint = null;
    private final List<Overlay> overlayList;
    private final List<Marker> markerList;
    private DrivingRouteLine m_driving_route_line;

    private boolean isGlobal;

    private LocationRecallInfo recallInfo;
    private boolean isClickGongJiao = false;
    private boolean isClickDiTie = false;
    private boolean isClickHuoChe = false;
    private boolean isClickJiChang = false;
    private boolean isTransExp = false;
    private boolean isScenicExp = false;
    private boolean isCateExp = false;
    private boolean isAmuseExp = false;
    private boolean isShoppingExp = false;
    private boolean isHotelExp = false;
    private boolean isHesuanExp = false;
    private TextView txt_gongjiao, txt_ditie, txt_huoche, txt_jichang;
    private View line_1, line_3;
    private LinearLayout mapview_trans, layoutJiaoTongBack;
    /**
     * Resets every category label to black and hides every category indicator icon. No label stays
     * highlighted.
     */
    private void cleanAllState() {
        // When a Robust patch supplies this method, PatchProxy reports it as supported and the
        // body below is skipped. Every method here opens with the same guard, each with its own
        // method number.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8915, new Class[0], void.class).isSupported) {
            return;
        }
        hotel_detail_map_hotel_txt.setTextColor(getResources().getColor(R.color.ih_common_black));
        hotel_detail_map_hotel_txt_local.setTextColor(getResources().getColor(R.color.ih_common_black));
        hotel_detail_map_places_txt.setTextColor(getResources().getColor(R.color.ih_common_black));
        hotel_detail_map_hesuan_txt.setTextColor(getResources().getColor(R.color.ih_common_black));
        hotel_detail_map_food_txt.setTextColor(getResources().getColor(R.color.ih_common_black));
        hotel_detail_map_traffic_txt.setTextColor(getResources().getColor(R.color.ih_common_black));
        hotel_detail_map_entertainment_txt.setTextColor(getResources().getColor(R.color.ih_common_black));

        iv_hotel_detail_map_airportation.setVisibility(View.INVISIBLE);
        iv_hotel_detail_map_shopping.setVisibility(View.INVISIBLE);
        iv_hotel_detail_map_entertainment.setVisibility(View.INVISIBLE);
        iv_hotel_detail_map_place.setVisibility(View.INVISIBLE);
        iv_hotel_detail_map_food.setVisibility(View.INVISIBLE);
        iv_hotel_detail_map_hesuan.setVisibility(View.INVISIBLE);
        iv_hotel_detail_map_hotel.setVisibility(View.INVISIBLE);
    }

    private void clearClickState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8896, new Class[0], void.class).isSupported) {
            return;
        }
        // Resetting the click state also resets the four transport sub-tabs and their flags before
        // the category expansion flags.
        clearTransView();
        isShoppingExp = false;
        isHotelExp = false;
        isAmuseExp = false;
        isCateExp = false;
        isScenicExp = false;
        isTransExp = false;
        isHesuanExp = false;
    }

    private void clearPoi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8907, new Class[0], void.class).isSupported) {
            return;
        }
        //清空所有poi搜索结果
        if (m_hotelPoint != null) {
            for (Overlay overlay: overlayList) {
                overlay.remove();
            }
            markerList.clear();
        }
    }

    private void clearPoiState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8902, new Class[0], void.class).isSupported) {
            return;
        }
        // Scroll the list back to the top and deselect the current marker. -1 means no list item
        // is highlighted.
        recy_interest_point.smoothScrollToPosition(0);
        setMarkerSelection(selectedCourierMarker, false);
        selectedCourierMarker = null;
        updataItemState(-1);
    }

    private void clearStartPoint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8888, new Class[0], void.class).isSupported) {
            return;
        }
        map_start_location.setText("");
        map_end_location.setText(m_hotelDetailsInfo.getHotelName());
        m_startPoint = null;
        // startPoi becomes an empty PoiInfo, not null, so later reads of its fields find an
        // object.
        startPoi = new PoiInfo();
        gpRouteView.setVisibility(View.GONE);
        place_view.setVisibility(View.VISIBLE);
        // Clearing the start point makes walking the selected mode again.
        route_walking_selected = true;
        route_driving_selected = false;
        route_subway_selected = false;
        hideHotelDetailPop();
        updateRouteIcon();
        hideTips();
        removeRoute();
        //清空路线起点标记
        if (startOverLay != null) {
            startOverLay.remove();
            // The same overlay object may sit in both lists. remove(Object) matches by equality,
            // so it is dropped from each.
            markerList.remove(startOverLay);
            overlayList.remove(startOverLay);
            startOverLay = null;
        }
        if (endOverLay != null) {
            endOverLay.remove();
            markerList.remove(endOverLay);
            overlayList.remove(endOverLay);
            endOverLay = null;
        }
    }

    private void clearTransView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8919, new Class[0], void.class).isSupported) {
            return;
        }
        isClickGongJiao = false;
        isClickDiTie = false;
        isClickHuoChe = false;
        isClickJiChang = false;
        txt_gongjiao.setTextColor(getResources().getColor(R.color.ih_common_black));
        // Each transport sub-tab goes back to black text on the unselected background.
        txt_gongjiao.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect2));
        txt_ditie.setTextColor(getResources().getColor(R.color.ih_common_black));
        txt_ditie.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect2));
        txt_huoche.setTextColor(getResources().getColor(R.color.ih_common_black));
        txt_huoche.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect2));
        txt_jichang.setTextColor(getResources().getColor(R.color.ih_common_black));
        txt_jichang.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect2));
    }

    private void closeJiaoTongView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8924, new Class[0], void.class).isSupported) {
            return;
        }
        line_1.setVisibility(View.VISIBLE);
        line_3.setVisibility(View.GONE);
        layoutJiaoTongBack.setVisibility(View.GONE);
    }

    private void closeMapNearBy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8891, new Class[0], void.class).isSupported) {
            return;
        }
        recy_interest_point.setVisibility(View.GONE);
        // Restores the map to sit above the transport bar alone. The back bar is hidden by
        // closeJiaoTongView below.
        setMapView(mapview_trans.getHeight());
        clearClickState();
        cleanAllState();
        closeJiaoTongView();
        revertOrginView();
    }

    private List<PoiInfo> convertPoiResultList(List<PlaceAbroadSearchData> dwPoiList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dwPoiList}, this, changeQuickRedirect, false, 8971, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<PoiInfo>) proxyResult.result;
        }
        // Entries with an empty name are dropped, so the result can be shorter than the input and
        // indexes need not line up. A missing source location leaves poi.location null.
        List<PoiInfo> poiList = new ArrayList<>();
        for (int i = 0; i < dwPoiList.size(); i++) {
            PlaceAbroadSearchData Dwpoi = dwPoiList.get(i);
            if(!TextUtils.isEmpty(Dwpoi.getName())){
                PoiInfo poi = new PoiInfo();
                poi.name = Dwpoi.getName();
                poi.address = Dwpoi.getAddress();
                if(Dwpoi.getLocation() != null) {
                    poi.location = new LatLng(Dwpoi.getLocation().getLat(), Dwpoi.getLocation().getLng());
                }
                poi.phoneNum = Dwpoi.getTelephone();
                poi.uid = Dwpoi.getUid();
                poi.street_id = Dwpoi.getStreet_id();
                poi.tag = Dwpoi.getTag();
                poiList.add(poi);
            }
        }
        return poiList;
    }

    private PoiInfo convertToPoiInfo(HotelDetailMapAroundHotelItem hotelItem) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hotelItem}, this, changeQuickRedirect, false, 8884, new Class[]{HotelDetailMapAroundHotelItem.class}, PoiInfo.class);
        if (proxyResult.isSupported) {
            return (PoiInfo) proxyResult.result;
        }
        PoiInfo poiInfo = new PoiInfo();
        poiInfo.name = hotelItem.getHotelName();
        if (isGlobal) {
            poiInfo.location = new LatLng(hotelItem.getHotelLocationInfo().getLatwgs84(), hotelItem.getHotelLocationInfo().getLngbd09());
        } else {
            poiInfo.location = new LatLng(hotelItem.getHotelLocationInfo().getLatbd09(), hotelItem.getHotelLocationInfo().getLngbd09());
        }
        return poiInfo;
    }

    private HotelSearchChildDataInfo convetToSearchChildDataInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8863, new Class[0], HotelSearchChildDataInfo.class);
        if (proxyResult.isSupported) {
            return (HotelSearchChildDataInfo) proxyResult.result;
        }
        HotelSearchChildDataInfo childDataInfo = new HotelSearchChildDataInfo();
        childDataInfo.setName(recallInfo.getName());
        FilterItemResult result = new FilterItemResult();
        result.filterId = recallInfo.getId();
        result.typeId = recallInfo.getType();
        HotelGeoInfo geoInfo = new HotelGeoInfo();
        // Type 5 reads the center info and picks WGS84 for global hotels, BD09 otherwise. Type 6
        // copies the location as given, without switching coordinate systems.
        if (recallInfo.getType() == 5) {
            DistancePoi distancePoi = recallInfo.getCenterInfo();
            // A missing center leaves geoInfo untouched, so it falls through to the zero check and
            // yields null.
            if (distancePoi != null) {
                if (isGlobal) {
                    geoInfo.lat = distancePoi.getLatwgs84();
                    geoInfo.lng = distancePoi.getLngwgs84();
                } else {
                    geoInfo.lat = distancePoi.getLatbd09();
                    geoInfo.lng = distancePoi.getLngbd09();
                }
            }
        } else if (recallInfo.getType() == 6) {
            LatAndLonInfoPoi latAndLonInfoPoi = recallInfo.getLocation();
            geoInfo.lat = latAndLonInfoPoi.getLatitude();
            geoInfo.lng = latAndLonInfoPoi.getLongtitude();
        }
        // A zero latitude or longitude counts as "no position". The method then returns null
        // instead of a child info carrying an empty geo filter, so callers must handle null.
        if (geoInfo.lat != 0 && geoInfo.lng != 0) {
            result.filterGeo = geoInfo;
            childDataInfo.setTag(result);
            return childDataInfo;
        } else {
            return null;
        }
    }

    /**
     * Static factory for a numbered POI marker. It returns null only for a null item. The bundle
     * carries type, position and text so a tapped Marker can be matched back through
     * getExtraInfo().
     */
    public static final OverlayOptions createCustumizeOverlay(PoiInfo item, int position, View overlayView, int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item, new Integer(position), overlayView, new Integer(type)}, null, changeQuickRedirect, true, 8911, new Class[]{PoiInfo.class, Integer.TYPE, View.class, Integer.TYPE}, OverlayOptions.class);
        if (proxyResult.isSupported) {
            return (OverlayOptions) proxyResult.result;
        }
        if (item == null) {
            return null;
        }
        LatLng location = item.location;
        String title = item.name;
        String address = item.address;
        String phoneNum = item.phoneNum;
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(overlayView);
        // Every descriptor built here is also kept in the shared BDMapUtils list whenever that
        // list exists.
        if (BDMapUtils.bitmapDescriptors != null) {
            BDMapUtils.bitmapDescriptors.add(bitmapDescriptor);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("OverlayType", type);
        bundle.putString("address", address);
        bundle.putString("phoneNum", phoneNum);
        bundle.putInt("position", position);
        bundle.putString("title", title);
        if (location != null && bitmapDescriptor != null) {
            return new MarkerOptions().position(location).title(title).icon(bitmapDescriptor).extraInfo(bundle);
        }
        // With no location or no bitmap, empty MarkerOptions come back: no position, no icon, no
        // extras.
        return new MarkerOptions();
    }

    private View createMakerView(int index, boolean isSelectedItem) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index), new Byte(isSelectedItem ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8951, new Class[]{Integer.TYPE, Boolean.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View view = View.inflate(this, R.layout.ih_hotel_detail_map_common_overlay2, null);
        ImageView ivMark = (ImageView) view.findViewById(R.id.iv_marker_select);
        TextView tvMark = (TextView) view.findViewById(R.id.marker_text);
        // With a POI category selected, the icon and text colour come from HotelUtils, keyed by
        // the category's toString(). Otherwise the generic hotel drawables and the layout's text
        // colour are used.
        if (this.currentSelectPoi != null) {
            ivMark.setImageDrawable(HotelUtils.getPoiMarkerDrawable(this, isSelectedItem, this.currentSelectPoi.toString()));
        } else {
            if (isSelectedItem) {
                ivMark.setImageResource(R.drawable.ih_hotel_detail_map_hotel_overlay_selected);
            } else {
                ivMark.setImageResource(R.drawable.ih_hotel_detail_map_common_overlay);
            }
        }

        // markers are numbered from 1
        tvMark.setText("" + (index + 1));
        if (this.currentSelectPoi != null) {
            tvMark.setTextColor(Color.parseColor(HotelUtils.getPoiMarkerTextColor(isSelectedItem, this.currentSelectPoi.toString())));
        }
        // setTextSize(float) is in sp. The selected marker shows 14sp, the others 10sp.
        if (isSelectedItem) {
            tvMark.setTextSize(14);
        } else {
            tvMark.setTextSize(10);
        }
        return view;
    }

    private void drawDrivingRoute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8932, new Class[0], void.class).isSupported) {
            return;
        }
        if (mBaiduMap == null || m_driving_route_line == null) {
            return;
        }

        updateRouteIcon();

            drawDrivingRouteOverlay(m_driving_route_line);

        // DrivingRouteLine is a RouteLine of DrivingStep, not RouteStep, so the cast goes through
        // the raw type. The compiler does not check it.
        currentLine = (RouteLine<RouteStep>) (RouteLine) m_driving_route_line;
        gpRouteView.setVisibility(View.VISIBLE);
        place_view.setVisibility(View.GONE);
        transit_layout.setVisibility(View.GONE);
        // The map area shrinks by the transport bar plus the back bar. Both are measured heights,
        // which read as 0 before the first layout pass.
        setMapView(mapview_trans.getHeight() + layoutJiaoTongBack.getHeight());
        drawStartAndEndIcon();

        // Exactly one of the three route flags is true after a draw. Here driving is marked only
        // after the overlay and icons are in place.
        route_walking_selected = false;
        route_driving_selected = true;
        route_subway_selected = false;
        MapUtils.zoomToDrivingSteps(mBaiduMap, m_driving_route_line.getAllStep(), m_startPoint, m_endPoint);

        // The bounds list holds start, end, and each step's entrance and exit. A 3-step route
        // gives 2 + 3 × 2 = 8 points.
        List<LatLng> latLngs = new ArrayList<LatLng>();
        latLngs.add(m_startPoint);
        latLngs.add(m_endPoint);

        for (DrivingRouteLine.DrivingStep step : m_driving_route_line.getAllStep()) {
            latLngs.add(step.getEntrance().getLocation());
            latLngs.add(step.getExit().getLocation());
        }

        // endPoi must already be set before a driving route is drawn, since its name is read
        // unguarded.
        showEndPointPopWindow(endPoi.name, getAddStr((RouteLine) m_driving_route_line));
        zoomPoi(latLngs);
        updateMyLacationOverlay();
    }

    private void drawGlobalRoute(List<LatLng> listStep, int distance, int duration) {
        if (PatchProxy.proxy(new Object[]{listStep, new Integer(distance), new Integer(duration)}, this, changeQuickRedirect, false, 8967, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, void.class).isSupported) {
            return;
        }
        if (mBaiduMap == null) {
            return;
        }
        gpRouteView.setVisibility(View.VISIBLE);
        place_view.setVisibility(View.GONE);
        // A null step list skips the first zoom but is still handed to the overlay and zoomPoi.
        if (listStep != null) {
            MapUtils.zoomToLatLngs(mBaiduMap, listStep);
        }
        setMapView(mapview_trans.getHeight() + layoutJiaoTongBack.getHeight());
        drawGlobalRouteOverlay(listStep);

        drawStartAndEndIcon();

        showEndPointPopWindow(endPoi.name, getGlobalRouteSubTitle(distance, duration));
        zoomPoi(listStep);
        updateMyLacationOverlay();
    }

    private void drawHotelOverlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8874, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            if (m_hotelDetailsInfo != null) {
                // Hotels with countriesBelong 2 use the WGS84 pair from the location info. All
                // others use the Baidu latitude and longitude.
                if (m_hotelDetailsInfo.getCountriesBelong() == 2) {
                    m_hotelPoint = new LatLng(m_hotelDetailsInfo.getHotelLocationInfo().getLatwgs84(), m_hotelDetailsInfo.getHotelLocationInfo().getLngwgs84());
                } else {
                    m_hotelPoint = new LatLng(m_hotelDetailsInfo.getBaiduLatitude(), m_hotelDetailsInfo.getBaiduLongitude());
                }
            }

            // mHotelView is static and holds the most recently inflated hotel overlay. Each call
            // replaces it.
            mHotelView = getLayoutInflater().inflate(R.layout.ih_hotel_detail_map_hotel_overlay2, null);
            drawHotelDetailsOverlay(m_hotelPoint, mHotelView);
            animateToPoint(m_hotelPoint);
            zoomToLevel(16.0F);
        } catch (Exception e) {
            LogWriter.e("NewHotelDetailsMapActivity", "", e);
        }
    }
}
