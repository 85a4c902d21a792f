package com.fenvadex.module.hotel.activity.hoteldetailmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.velralio.android.hotelcontainer.lbs.HotelLocationManager;
import com.velralio.android.hotelcontainer.route.HRouteManager;
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.HotelDetailMapAroundHotelItem;
import com.fenvadex.module.hotel.baidulbs.HotelPoiRecyItemClickListener;
import com.fenvadex.module.hotel.baidulbs.MapBean.SelectBean;
import com.fenvadex.module.hotel.baidulbs.MapUtils;
import com.fenvadex.module.hotel.baidulbs.adapter.PoiRecyAdapter2;
import com.fenvadex.module.hotel.base.BaseMapActivity;
import com.fenvadex.module.hotel.entity.HotelDetailsResponse;
import com.fenvadex.module.hotel.entity.HotelSearchChildDataInfo;
import com.fenvadex.module.hotel.entity.HotelSearchParam;
import com.fenvadex.module.hotel.route.interceptor.HotelRouterConstants;
import com.fenvadex.module.hotel.tchotel.hotelorderfill.invoice.IValueSelectorListener;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.tct.hegui.interfaces.IPermissionListener;
import com.qualerel.urlroute.URLBridge;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class NewHotelDetailsMapActivity2 extends BaseMapActivity implements View.OnClickListener, IValueSelectorListener, Handler.Callback, OnGetRoutePlanResultListener, IPermissionListener, HotelPoiRecyItemClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static View mHotelView;
    public InfoWindow hotelpopInfoWindow;

    private boolean isGlobal;
    private boolean isGat;
    private HotelDetailsResponse m_hotelDetailsInfo;
    private LatLng m_hotelPoint = null;
    private LatLng m_startPoint = null;
    private LatLng m_endPoint = null;
    private LatLng datum_mark = null;

    private List<PoiInfo> poiResultList; // 附近的点的数据
    private RecyclerView transit_list;
    private TextView tv_loading;
    private ProgressBar progress_bar;

    private View gpRouteView, no_content_layout, place_view;
    private PoiRecyAdapter2 poiRecyAdapter;

    private WalkingRouteLine m_walking_route_line; // 步行线路
    private List<TransitRouteLine> m_subway_route_lines;   // 公交线路
    private RouteLine<RouteStep> currentLine; // 当前规划出来的线路

    public boolean route_walking_selected, route_driving_selected, route_subway_selected;
    private View transit_layout;
    private String countryName;
    private HotelSearchChildDataInfo areaInfo;
    private List<SelectBean> flagList;
    private int intent_type; // 2 交通
    private LinearLayout layoutJiaoTongBack;// 交通按钮
    private boolean isTransExp; // 交通按钮点击事件，标志位
    private LinearLayout mapview_trans;
    private RecyclerView recy_interest_point; // 地图周边位置
    private RelativeLayout rl_recy; // 整个列表view容器
    private int routeType;
    private PoiInfo endPoi;

    private List<HotelDetailMapAroundHotelItem> hotelDetailMapAroundHotels;// 该酒店的周边酒店的数据

    private int globalSearchPlantype;

    // 当前选择类型
    private HotelUtils.POI currentSelectPoi;

    // 渲染周边酒店
    private void drawHotelPoiOverlay(List<HotelDetailMapAroundHotelItem> hotelPoiOverlays) {
        if (PatchProxy.proxy(new Object[]{hotelPoiOverlays}, this, changeQuickRedirect, false, 8883, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        recy_interest_point.setVisibility(View.VISIBLE);
        rl_recy.setVisibility(View.VISIBLE);
        tv_loading.setVisibility(View.GONE);
        progress_bar.setVisibility(View.GONE);
        // The map's bottom margin leaves room for mapview_trans plus 210dp, so markers are laid
        // out above the list panel shown here.
        int mapMarginBottom = mapview_trans.getHeight() + MapUtils.dpToPx(this, 210.0F);
        setMapView(mapMarginBottom);

        // flagList is rebuilt with one unselected entry per hotel, so its size always matches
        // hotelPoiOverlays when it reaches the adapter.
        if (flagList == null) {
            flagList = new ArrayList<>();
        }
        flagList.clear();

        for (int i = 0; i < hotelPoiOverlays.size(); i++) {
            SelectBean selectBean = new SelectBean();
            selectBean.setSelected(false);
            flagList.add(selectBean);
        }

        recy_interest_point.smoothScrollToPosition(0);

        if (poiRecyAdapter == null) {
            // The adapter gets both poiResultList and the hotel list. It is built once and then
            // only refreshed through updateData, so the listeners set below stay attached.
            poiRecyAdapter = new PoiRecyAdapter2(this, poiResultList, hotelPoiOverlays, flagList, datum_mark, m_hotelDetailsInfo, intent_type, isGlobal || isGat);
            recy_interest_point.setAdapter(poiRecyAdapter);
            // This scroll runs after setAdapter, so a newly created list starts at its first item.
            recy_interest_point.smoothScrollToPosition(0);
            poiRecyAdapter.setHotelItemClickListener(this);
            poiRecyAdapter.setNavigateItemClickListener(new MyPoiNavigateClickListener());
        } else {
            poiRecyAdapter.updateData(poiResultList, hotelPoiOverlays, flagList, intent_type, isGlobal || isGat);
        }

        List<LatLng> zoomPois = new ArrayList<>();
        // 绘制Poi点在地图上
        for (int i = 0; i < hotelPoiOverlays.size(); i++) {
            PoiInfo poiInfo = convertToPoiInfo(hotelPoiOverlays.get(i));
            View view = getLayoutInflater().inflate(R.layout.ih_hotel_detail_map_common_overlay2, null);
            TextView textView = view.findViewById(R.id.marker_text);
            ImageView iv_marker_select = view.findViewById(R.id.iv_marker_select);
            // Marker icon, colour and the 1-based number (first item shows "1") are set only when
            // a POI type is selected. Otherwise the inflated layout's defaults are used.
            if (currentSelectPoi != null) {
                iv_marker_select.setImageDrawable(HotelUtils.getPoiMarkerDrawable(NewHotelDetailsMapActivity2.this, false, currentSelectPoi.toString()));
                textView.setTextColor(Color.parseColor(HotelUtils.getPoiMarkerTextColor(false, currentSelectPoi.toString())));
                textView.setTextSize(10);
                textView.setText("" + (i + 1));
            }
            view.setTag("myoverlay");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Every marker position is collected so zoomPoi can fit all of them on screen at once.
            zoomPois.add(poiInfo.location);
            // 绘制在地图上
            drawNormalItemOverlay(poiInfo, i, view, 110);
        }

        zoomPoi(zoomPois);
    }

    private void drawPoiInfo(boolean peddingChangeUI) {
        if (PatchProxy.proxy(new Object[]{new Byte(peddingChangeUI ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8925, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // routeType is set to the same value passed to searchRouteByType so both stay in step.
        // peddingChangeUI is not read here.
        routeType = 2;
        searchRouteByType(2, m_startPoint, m_endPoint);
    }

    // 绘制poi信息
    private void drawPoiOverlayV2(final List<PoiInfo> pois) {
        if (PatchProxy.proxy(new Object[]{pois}, this, changeQuickRedirect, false, 8903, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty result only stops the spinner and returns. The adapter and markers from
        // the previous search are left as they were.
        if (pois == null || pois.size() < 1) {
            tv_loading.setVisibility(View.GONE);
            tv_loading.setText("抱歉，暂未获取到该类信息");
            progress_bar.setVisibility(View.GONE);
            return;
        }

        recy_interest_point.setVisibility(View.VISIBLE);
        rl_recy.setVisibility(View.VISIBLE);
        tv_loading.setVisibility(View.GONE);
        progress_bar.setVisibility(View.GONE);
        int mapMarginBottom = mapview_trans.getHeight() + MapUtils.dpToPx(this, 210.0F);
        setMapView(mapMarginBottom);

        // 初始化 flag
        initFlagList(pois);

        recy_interest_point.smoothScrollToPosition(0);
        if (poiRecyAdapter == null) {
            poiRecyAdapter = new PoiRecyAdapter2(this, pois, null, flagList, datum_mark, m_hotelDetailsInfo, intent_type, isGlobal || isGat);
            recy_interest_point.setAdapter(poiRecyAdapter);
            recy_interest_point.smoothScrollToPosition(0);
            poiRecyAdapter.setItemClickListener(new MyPoiRecyOnItemClickListener());
            poiRecyAdapter.setHotelItemClickListener(this);
            poiRecyAdapter.setNavigateItemClickListener(new MyPoiNavigateClickListener());
        } else {
            poiRecyAdapter.updateData(pois, null, flagList, intent_type, isGlobal || isGat);
        }

        List<LatLng> latLngs = new ArrayList<>();
        for (int i = 0; i < pois.size(); i++) {
            PoiInfo poiInfo = pois.get(i);
            View view = getLayoutInflater().inflate(R.layout.ih_hotel_detail_map_common_overlay2, null);
            TextView textView = view.findViewById(R.id.marker_text);
            ImageView iv_marker_select = view.findViewById(R.id.iv_marker_select);
            if (currentSelectPoi != null) {
                iv_marker_select.setImageDrawable(HotelUtils.getPoiMarkerDrawable(NewHotelDetailsMapActivity2.this, false, currentSelectPoi.toString()));
                textView.setTextColor(Color.parseColor(HotelUtils.getPoiMarkerTextColor(false, currentSelectPoi.toString())));
                textView.setTextSize(10);
                textView.setText("" + (i + 1));
            }
            view.setTag("myoverlay");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            latLngs.add(poiInfo.location);
            drawNormalItemOverlay(poiInfo, i, view, 110);
        }

        zoomPoi(latLngs);

        // 绘制当前酒店的位置
        drawHotelDetailsOverlay(m_hotelPoint, mHotelView);
    }

    private void drawStartAndEndIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8935, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (m_endPoint.latitude != m_hotelPoint.latitude && m_endPoint.longitude != m_hotelPoint.longitude) {
            hideHotelDetailPop();
        }

        // The start icon is drawn unless the start point is exactly the current device location.
        if (m_startPoint == null
                || HotelLocationManager.Companion.getInstance().getLocationLatitude() != m_startPoint.latitude
                || HotelLocationManager.Companion.getInstance().getLocationLongitude() != m_startPoint.longitude) {
            setStartPointIcon();
            // 起点与酒店在同一地点重合
            if (m_hotelPoint != null && m_startPoint != null && m_startPoint.latitude == m_hotelPoint.latitude
                    && m_startPoint.longitude == m_hotelPoint.longitude) {
                hideHotelIcon();
            }
        }

        // The end icon follows the same rule: it is skipped only when the end point equals the
        // current location.
        if (m_endPoint == null || HotelLocationManager.Companion.getInstance().getLocationLatitude() != m_endPoint.latitude
                || HotelLocationManager.Companion.getInstance().getLocationLongitude() != m_endPoint.longitude) {
            setEndPotintIcon("");
        }

    }

    // 绘制公交线路列表
    private void drawSubwayRoute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8933, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBaiduMap == null) {
            return;
        }
        gpRouteView.setVisibility(View.VISIBLE);
        place_view.setVisibility(View.GONE);
        updateRouteIcon();
        // Exactly one of the three route flags is true after each draw method.
        route_walking_selected = false;
        route_driving_selected = false;
        route_subway_selected = true;
        no_content_layout.setVisibility(View.GONE);
        transit_layout.setVisibility(View.VISIBLE);
        // The margin here covers only the transport bar and the back button, because the transit
        // list is shown in place of the 210dp POI panel.
        setMapView(mapview_trans.getHeight() + layoutJiaoTongBack.getHeight());
        // A new TransitAdapter is created on every call and replaces the previous one.
        TransitAdapter transitAdapter = new TransitAdapter(this);
        transit_list.setAdapter(transitAdapter);
        transit_list.setLayoutManager(new LinearLayoutManager(this));
        transitAdapter.setData(m_subway_route_lines);
        transitAdapter.notifyDataSetChanged();
    }

    // 绘制步行路线
    private void drawWalkingRoute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8931, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBaiduMap == null) {
            return;
        }
        gpRouteView.setVisibility(View.VISIBLE);
        place_view.setVisibility(View.GONE);
        updateRouteIcon();
        setMapView(mapview_trans.getHeight() + layoutJiaoTongBack.getHeight());
        drawWalkingRouteOverlay(m_walking_route_line);
        // The cast goes through the raw RouteLine type so the walking line can be stored as
        // RouteLine<RouteStep> for getAddStr.
        currentLine = (RouteLine<RouteStep>) (RouteLine) m_walking_route_line;
        // Start and end icons are drawn after the route overlay and after currentLine is set.
        drawStartAndEndIcon();
        route_walking_selected = true;
        route_driving_selected = false;
        route_subway_selected = false;
        transit_layout.setVisibility(View.GONE);
        if (m_walking_route_line != null) {
            MapUtils.drawWalkingSteps(mBaiduMap, m_walking_route_line.getAllStep(), m_startPoint, m_endPoint);
        }
        // The zoom set is start, end and each step's entrance and exit, so the whole walk fits on
        // screen.
        List<LatLng> zoomWalks = new ArrayList<>();
        zoomWalks.add(m_startPoint);
        zoomWalks.add(m_endPoint);
        for (WalkingRouteLine.WalkingStep step : m_walking_route_line.getAllStep()) {
            zoomWalks.add(step.getEntrance().getLocation());
            zoomWalks.add(step.getExit().getLocation());
        }
        showEndPointPopWindow(endPoi.name, getAddStr((RouteLine) m_walking_route_line));
        zoomPoi(zoomWalks);
        updateMyLacationOverlay();
    }

    private void expandJiaoTongView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This is a toggle. isTransExp is flipped only at the end of each branch, and
        // openPoiInterest receives the new state.
        if (isTransExp) { // 展开-->收起
            recy_interest_point.setVisibility(View.GONE);
            closeJiaoTongView();

            cleanAllState();
            setMapView(mapview_trans.getHeight() + 0);
            revertOrginView();
            isTransExp = false;
            // Clearing currentSelectPoi means markers drawn later get no type-specific styling.
            currentSelectPoi = null;
        } else {

            // intent_type 2 marks the transport view and is passed to the adapter.
            intent_type = 2;
            showJiaoTongView();
            setMapView(mapview_trans.getHeight() + 0);
            // 收起详情弹框
            mBaiduMap.hideInfoWindow(hotelpopInfoWindow);
            poiLoading();
            clearClickState();
            // Global and Gat hotels request TRAFFIC through requestGlobalPoiData. Domestic hotels
            // search nearby AIRPORTSTATION. In both cases currentSelectPoi is set before the
            // request, so markers drawn from the result are styled.
            if (isGlobal || isGat) {
                HotelUtils.POI type = HotelUtils.POI.TRAFFIC;
                changeViewState(type.toString());
                currentSelectPoi = HotelUtils.POI.TRAFFIC;
                requestGlobalPoiData(type.toString());
            } else {
                HotelUtils.POI type = HotelUtils.POI.AIRPORTSTATION;
                changeViewState(type.toString());
                currentSelectPoi = HotelUtils.POI.AIRPORTSTATION;
                changJiaoTongViewGongJiao();
                searchNearby(type.toString());
            }

            // The final margin adds the back button and the 210dp panel to the temporary margin
            // set above.
            int mapMarginBottom = mapview_trans.getHeight() + layoutJiaoTongBack.getHeight() + MapUtils.dpToPx(this, 210.0F);
            setMapView(mapMarginBottom);

            animateToPoint(m_hotelPoint);// 用户可能拖动位置

            hideHotelDetailPop();
            removeRoute();
            isTransExp = true;
        }

        openPoiInterest(isTransExp);
    }

    // 线路的距离与耗时描述
    private String getAddStr(RouteLine<RouteStep> line) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{line}, this, changeQuickRedirect, false, 8929, new Class[]{RouteLine.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String hourStr = "";
        if (line == null) {
            return "";
        }
        // Duration in seconds becomes whole minutes, clamped to at least 1. Example: 4500s becomes
        // 75 min, which is shown as "1小时15分钟". 30s becomes "1分钟".
        int minutes = line.getDuration() / 60;
        int distance = line.getDistance();
        if (minutes < 1) {
            minutes = 1;
        }
        int minute = minutes % 60;
        int hour = minutes / 60;
        String distanceStr;
        // Distances of 1000m or more are shown in km with at most one decimal, using the default
        // locale's format. Example: 2340 becomes "2.3km" and 850 becomes "850米".
        if (distance >= 1000) {
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMaximumFractionDigits(1);
            distanceStr = numberFormat.format(distance / 1000.0) + "km";
        } else {
            distanceStr = distance + "米";
        }
        if (hour > 0) {
            hourStr = hour + "小时";
        }
        // Only the exact WalkingRouteLine class gets the walking text. Any other line, a subclass
        // included, is described as driving.
        if (line.getClass() == WalkingRouteLine.class) {
            return "相距:" + distanceStr + ",步行" + hourStr + minute + "分钟可达";
        }
        return "相距:" + distanceStr + ",驾车" + hourStr + minute + "分钟可达";
    }

    // 海外线路的距离与耗时描述
    private String getGlobalRouteSubTitle(int distance, int duration) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(distance), new Integer(duration)}, this, changeQuickRedirect, false, 8968, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String hourStr = "";
        // A distance of 0 yields an empty subtitle whatever the duration.
        if (distance == 0) {
            return "";
        }
        int minutes = duration / 60;
        if (minutes < 1) {
            minutes = 1;
        }
        int minute = minutes % 60;
        int hour = minutes / 60;
        String distanceStr;
        if (distance >= 1000) {
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMaximumFractionDigits(1);
            distanceStr = numberFormat.format(distance / 1000.0) + "km";
        } else {
            distanceStr = distance + "米";
        }
        if (hour > 0) {
            hourStr = hour + "小时";
        }
        // globalSearchPlantype 2 selects the walking text. Every other value gives the driving
        // text.
        if (globalSearchPlantype == 2) {
            return "相距:" + distanceStr + ",步行" + hourStr + minute + "分钟可达";
        }
        return "相距:" + distanceStr + ",驾车" + hourStr + minute + "分钟可达";
    }

    private void goToAskRoadPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is opened until the hotel details are loaded. countryName may still be null in
        // the extras.
        if (m_hotelDetailsInfo == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("hotelName", m_hotelDetailsInfo.getHotelName());
        extras.putString("hotelAddress", m_hotelDetailsInfo.getAddress());
        extras.putString("cityName", m_hotelDetailsInfo.getCityName());
        extras.putString("countryName", countryName);
        extras.putString("route", HotelRouterConstants.HOTEL_ASK_ROAD);
        HRouteManager.getInstance().navigate(this, extras);
        recordDetailMapHotelAskRoadClick();
    }

    private void goToHotelListActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (m_hotelDetailsInfo == null) {
            return;
        }

        Bundle extras = new Bundle();
        extras.putBoolean("isGlobal", isGlobal);
        extras.putBoolean("isGat", isGat);
        HotelSearchParam hotelSearchParam = new HotelSearchParam();
        hotelSearchParam.CityName = m_hotelDetailsInfo.getCityName();
        hotelSearchParam.CityID = m_hotelDetailsInfo.getCityId();
        if (areaInfo != null) {
            // The parent link is cleared before the area goes into the Bundle, so the parent is
            // not carried with it. This changes areaInfo itself.
            areaInfo.setParent(null);
            extras.putSerializable("hotelfilterinfo_area", areaInfo);
        }
        extras.putSerializable("HotelSearchParam", hotelSearchParam);
        // The list is searched by the hotel's city, not by the device location.
        extras.putBoolean("isSearchByMyLocation", false);
        // The online environment opens the flutter hotel list. Other environments open the native
        // list with the same extras.
        if (HotelEnvironmentUtils.isOnline()) {
            URLBridge.createInnerRouter("hotel", "flutterhotellist").withBundle(extras).start(this);
        } else {
            URLBridge.createInnerRouter("hotel", "hotellist").withBundle(extras).start(this);
        }
    }
}
