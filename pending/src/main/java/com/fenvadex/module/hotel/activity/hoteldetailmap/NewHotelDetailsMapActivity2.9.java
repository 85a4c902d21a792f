package com.fenvadex.module.hotel.activity.hoteldetailmap;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.velralio.android.hotelcontainer.apm.lifecycle.HotelActivityLifecycleManager;
import com.velralio.android.hotelcontainer.lbs.HotelLocationManager;
import com.velralio.android.hotelcontainer.route.HRouteManager;
import com.velralio.android.hotelcontainer.utils.HotelJumpUtils;
import com.velralio.android.hotelproxy.config.RouteConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.baidulbs.HotelPoiRecyItemClickListener;
import com.fenvadex.module.hotel.baidulbs.MapUtils;
import com.fenvadex.module.hotel.base.BaseMapActivity;
import com.fenvadex.module.hotel.entity.CoordinatesInfo;
import com.fenvadex.module.hotel.entity.FilterItemResult;
import com.fenvadex.module.hotel.entity.HotelDetailsResponse;
import com.fenvadex.module.hotel.entity.HotelGeoInfo;
import com.fenvadex.module.hotel.entity.HotelSearchChildDataInfo;
import com.fenvadex.module.hotel.tchotel.hotelorderfill.invoice.IValueSelectorListener;
import com.fenvadex.module.hotel.utils.CityUtils;
import com.fenvadex.module.hotel.utils.HotelNavigationUtils;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.module.hotel.utils.StringUtils;
import com.fenvadex.tct.hegui.HeGuiService;
import com.fenvadex.tct.hegui.interfaces.IPermissionListener;
import com.qualerel.location.entity.PlaceInfo;

import java.io.Serializable;

/**
 * Hotel detail map screen: nearby-search tabs, transit stations, and route planning
 * between a chosen start point and the hotel.
 */
@NBSInstrumented
public class NewHotelDetailsMapActivity2 extends BaseMapActivity implements View.OnClickListener, IValueSelectorListener, Handler.Callback, OnGetRoutePlanResultListener, IPermissionListener, HotelPoiRecyItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText map_start_location;

    private LatLng m_hotelPoint = null;
    private LatLng m_startPoint = null;
    private LatLng m_endPoint = null;
    /*是否换了起点和终点*/
    public boolean isSwitch;
    private boolean isFirstGlobalPLan;
    private int routeType;//0 驾车 1公交 2步行
    private LinearLayout mapview_trans;
    private HotelDetailsResponse m_hotelDetailsInfo;
    private HotelUtils.POI currentSelectPoi;
    private int actionType;
    private boolean isFromHotelOrder;
    private View tixing_layout;
    private View transit_layout;

    private String cityName, cityId;
    private HotelSearchChildDataInfo areaInfo;
    private boolean hasPOI;
    private View start_icon;
    private View end_icon;
    private boolean isClickGongJiao;
    private boolean isClickDiTie;
    private boolean isClickHuoChe;
    private boolean isClickJiChang;
    private String address;
    private PoiInfo startPoi,endPoi;
    private static Handler s_handler;
    private final Handler mHandler;
    private LinearLayout layoutJiaoTongBack;
    private String dache_Url;
    private String hotelId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // When a hot patch takes over this method, the original body is skipped entirely.
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 8956, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 matches the keyword search page opened from the start-location field in
        // onClick.
        if (resultCode == RESULT_OK && requestCode == 4) {
            if(data == null) return;
            JSONObject jsonObject = JSON.parseObject(data.getStringExtra("result"));
            if(jsonObject == null) return;
            isFirstGlobalPLan = false;
            // A "selectedLocation" of "1" means the user picked the current position; it is
            // applied only when a valid fix exists and lies in the hotel's city, otherwise nothing
            // changes.
            if(jsonObject.containsKey("selectedLocation") && "1".equals(jsonObject.getString("selectedLocation"))) {
                String startLocation = "我的位置";
                if(HotelLocationManager.Companion.getInstance4().hasValidLocation()
                        && locationCityEqualsHotelCity()) {
                    map_start_location.setText(startLocation);
                    PlaceInfo placeInfo = HotelLocationManager.Companion.getInstance4().getLastPlace2();
                    // Overseas positions come from a different pair of location getters than
                    // domestic ones; the my-location button uses the same split.
                    if(HotelLocationManager.Companion.getInstance4().isOverseas()) {
                        m_startPoint = new LatLng(HotelLocationManager.Companion.getInstance4().getLocationLatitude(), HotelLocationManager.Companion.getInstance4().getLocationLongitude());
                    }else {
                        m_startPoint = new LatLng(HotelLocationManager.Companion.getInstance4().getLatitude2(), HotelLocationManager.Companion.getInstance4().getLongitude2());
                    }
                    startPoi.address = placeInfo.getLocationInfo().getPoiName();
                    startPoi.name = startLocation;
                    startPoi.location = m_startPoint;
                    rebuilddRoute();
                }
            }else {
                String filterId = jsonObject.getString("filterId");
                String filterName = jsonObject.getString("filterName");
                String typeId = jsonObject.getString("typeId");
                String longitude = jsonObject.getString("longitude");
                String latitude = jsonObject.getString("latitude");
                // Without both coordinates the chosen place cannot be drawn, so the result is
                // ignored.
                if(TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                    return;
                }
                double lat = 0.0D;
                double lng = 0.0D;
                try {
                    lng = Double.parseDouble(longitude);
                    lat = Double.parseDouble(latitude);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse failure leaves lat at 0, which makes hasPOI false below, so the
                    // map is left as it was.
                    lat = 0.0D;
                }
                areaInfo = new HotelSearchChildDataInfo();
                areaInfo.setName(filterName);
                FilterItemResult result = new FilterItemResult();
                HotelGeoInfo hotelGeoInfo = new HotelGeoInfo();
                hotelGeoInfo.lng = lng;
                hotelGeoInfo.lat = lat;
                result.setFilterGeo(hotelGeoInfo);
                result.setTypeId(Integer.parseInt(typeId));
                result.setFilterId(Integer.valueOf(filterId));
                areaInfo.setTag(result);
                if (areaInfo != null) {
                    FilterItemResult tag = (FilterItemResult) areaInfo.getTag();
                    // A zero latitude or longitude counts as having no place; for example, a
                    // result at lat 31.2, lng 0 is not drawn.
                    hasPOI = tag != null && tag.getFilterGeo() != null && tag.getFilterGeo().lat != 0d && tag.getFilterGeo().lng != 0d;
                }
                // The map is reset to just the hotel before the chosen place becomes the route
                // start, and the transit list is hidden.
                if (hasPOI) {
                    clearPoiToDefault();
                    clearStartPoint();
                    drawHotelOverlay();
                    transit_layout.setVisibility(View.GONE);
                    setHeaderView();

                    //默认步行
                    routeType = 2;
                    rebuilddRoute();
                    setTips();
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Every return path in this method must call onClickEventExit to balance this enter call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8885, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (isWindowLocked() || v == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.common_head_back) {//返回按钮
            finish();
        } else if (id == R.id.ll_hotel_detail_map_hesuan) {//核算价
            onClickHesuan();
        } else if (id == R.id.ll_hotel_detail_map_place) {//景点
            onClickJingdian();
            recordDetailMapTabClick("景点");
        } else if (id == R.id.ll_hotel_detail_map_food) {//美食
            onClickFood();
            recordDetailMapTabClick("美食");
        } else if (id == R.id.ll_hotel_detail_map_traffic) {//交通
            clearStartPoint();
            expandJiaoTongView();
        } else if (id == R.id.ll_hotel_detail_map_entertainment) {//娱乐
            onClickEntertainment();
            recordDetailMapTabClick("娱乐");
        } else if (id == R.id.ll_hotel_detail_map_hotel) {//购物
            onClickShopping();
            recordDetailMapTabClick("购物");
        } else if (id == R.id.ll_hotel_detail_local_hotel) {//酒店
            onClickLocalHotel();
            recordDetailMapTabClick("酒店");
        } else if (id == R.id.hotel_detail_map_gongjiao) {//公交
            // Tapping the transit tab that is already selected collapses the second level and
            // clears the selection instead of searching again.
            if (isClickGongJiao) {
                setSecondLevelGoneStatus();
                currentSelectPoi = null;
            } else {
                poiLoading();
                changJiaoTongViewGongJiao();
                currentSelectPoi = HotelUtils.POI.AIRPORTSTATION;
                changeViewState(HotelUtils.POI.AIRPORTSTATION.toString());
                // The map area is sized to the transit panel, the back row and 210dp of list
                // space; at 3x density that is 630 px plus the two heights.
                setMapView(mapview_trans.getHeight() + layoutJiaoTongBack.getHeight() + MapUtils.dpToPx(this, 210));
                searchNearby(HotelUtils.POI.AIRPORTSTATION.toString());
                animateToPoint(m_hotelPoint);
                removeRoute();
                hideHotelDetailPop();
            }
            recordDetailMapTabClick("公交站");
        } else if (id == R.id.hotel_detail_map_ditie) {//地铁
            if (isClickDiTie) {
                setSecondLevelGoneStatus();
                currentSelectPoi = null;
            } else {
                poiLoading();
                changJiaoTongViewToDitie();
                changeViewState(HotelUtils.POI.DITIE.toString());
                setMapView(mapview_trans.getHeight() + layoutJiaoTongBack.getHeight() + MapUtils.dpToPx(this, 210));
                currentSelectPoi = HotelUtils.POI.DITIE;
                searchNearby(HotelUtils.POI.DITIE.toString());
                animateToPoint(m_hotelPoint);
                hideHotelDetailPop();
                removeRoute();
            }
            recordDetailMapTabClick("地铁");
        } else if (id == R.id.hotel_detail_map_huoche) {//火车
            if (isClickHuoChe) {
                setSecondLevelGoneStatus();
                currentSelectPoi = null;
            } else {
                poiLoading();
                changJiaoTongViewHuoChe();
                currentSelectPoi = HotelUtils.POI.HUOCHE;
                changeViewState(HotelUtils.POI.HUOCHE.toString());

                setMapView(mapview_trans.getHeight() + layoutJiaoTongBack.getHeight() + MapUtils.dpToPx(this, 210));
                searchNearby(HotelUtils.POI.HUOCHE.toString());
                animateToPoint(m_hotelPoint);
                hideHotelDetailPop();
                removeRoute();
            }
            recordDetailMapTabClick("火车站");
        } else if (id == R.id.hotel_detail_map_jichang) {//机场
            if (isClickJiChang) {
                currentSelectPoi = null;
                setSecondLevelGoneStatus();
            } else {
                poiLoading();
                changJiaoTongViewJiChang();
                currentSelectPoi = HotelUtils.POI.JICHANG;
                changeViewState(HotelUtils.POI.JICHANG.toString());
                setMapView(mapview_trans.getHeight() + layoutJiaoTongBack.getHeight() + MapUtils.dpToPx(this, 210));
                searchNearby(HotelUtils.POI.JICHANG.toString());
                animateToPoint(m_hotelPoint);
                hideHotelDetailPop();
                removeRoute();
            }
            recordDetailMapTabClick("机场");
        } else if (id == R.id.hotel_detail_map_navigation) {//开启导航
            mapNavigation(v);
        } else if (id == R.id.hotel_detail_map_mylocationn) {//我的位置
            // Without fine location permission the request is shown and the click ends here; the
            // map does not move until a later tap.
            if (!HeGuiService.hasPermissions(this, "android.permission.ACCESS_FINE_LOCATION")) {// 没有定位权限
                HeGuiService.requestPermissions(this, 0, "请求获取地址权限", this, "android.permission.ACCESS_FINE_LOCATION");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            myLocation();
            LatLng latLng = null;
            if(HotelLocationManager.Companion.getInstance4().isOverseas()) {
                latLng = new LatLng(HotelLocationManager.Companion.getInstance4().getLocationLatitude(), HotelLocationManager.Companion.getInstance4().getLocationLongitude());
            } else {
                latLng = new LatLng(HotelLocationManager.Companion.getInstance4().getLatitude2(), HotelLocationManager.Companion.getInstance4().getLongitude2());
            }
            animateToPointAndZoom(latLng);
        } else if (id == R.id.hotel_detail_map_ask_road || id == R.id.ask_road_layout_bus) {//问路
            goToAskRoadPage();
        } else if (id == R.id.route_driving_layout) {//开车
            routeType = 0;
            // searchRouteByType takes its own codes (1 driving, 2 walking, 3 transit), which
            // differ from routeType (0 driving, 1 transit, 2 walking); both must be set together
            // for each route button.
            searchRouteByType(1, m_startPoint, m_endPoint);
        } else if (id == R.id.route_dache_layout) {//打车
            if (StringUtils.isNotEmpty(dache_Url)) {
                HotelJumpUtils.jumpToUrl(this, dache_Url);
            }
        } else if (id == R.id.route_walking_layout) {//步行
            routeType = 2;
            searchRouteByType(2, m_startPoint, m_endPoint);
        } else if (id == R.id.route_subway_layout) {//地铁
            routeType = 1;
            searchRouteByType(3, m_startPoint, m_endPoint);
        } else if (id == R.id.hotel_details_map_to_yuding_1) {//返回预订
            // The caller receives result code 21 before this screen closes.
            setResult(21);
            back();
        } else if (id == R.id.hotel_details_map_to_check_route) {//查看路线
            mapNavigation(v);
        } else if (id == R.id.hotel_detail_map_jiucuo_layout) {//地图纠错
            Bundle bundle = new Bundle();
            bundle.putString("hotelId", hotelId);
            bundle.putString("route", RouteConfig.FlutterHotelCorrectMistake.getRoutePath());
            HRouteManager.getInstance().openByBundle(this, bundle);
        } else if (id == R.id.switch_start_end_icon) {
            // Swapping needs both ends of a route; with either missing the tap does nothing.
            if (m_startPoint == null || m_endPoint == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Each icon slides 36dp toward the other's row and slides back on the next tap;
            // isSwitch records which of the two positions the icons are in.
            if (!isSwitch) {
                ObjectAnimator.ofFloat(start_icon, "translationY", 0, HotelUtils.dip2px(this, 36)).setDuration(200).start();
                ObjectAnimator.ofFloat(end_icon, "translationY", 0, -HotelUtils.dip2px(this, 36)).setDuration(200).start();
            } else {
                ObjectAnimator.ofFloat(start_icon, "translationY", HotelUtils.dip2px(this, 36), 0).setDuration(200).start();
                ObjectAnimator.ofFloat(end_icon, "translationY", -HotelUtils.dip2px(this, 36), 0).setDuration(200).start();
            }
            isSwitch = !isSwitch;

            // Both points are copied into fresh LatLng objects before the swap, so start and end
            // never share one instance afterwards.
            LatLng temp1 = new LatLng(m_startPoint.latitude, m_startPoint.longitude);
            LatLng temp2 = new LatLng(m_endPoint.latitude, m_endPoint.longitude);
            m_startPoint = temp2;
            m_endPoint = temp1;

            // The start name and address are saved first because startPoi is overwritten from
            // endPoi before endPoi takes the old start values.
            String tempName = startPoi.name;
            String tempAddress = startPoi.address;
            startPoi.location = m_startPoint;
            startPoi.address = endPoi.address;
            startPoi.name = endPoi.name;
            endPoi.location = m_endPoint;
            endPoi.address = tempAddress;
            endPoi.name = tempName;

            // The route is rebuilt only after points and POIs are swapped, so it runs from the new
            // start to the new end.
            rebuilddRoute();
        } else if (id == R.id.tixing_close) {
            tixing_layout.setVisibility(View.GONE);
        } else if (id == R.id.map_start_location) {
            Bundle bundle = new Bundle();
            bundle.putString("cityId", cityId);
            bundle.putString("cityName", cityName);
            // The search page is told whether the user is on the international side and whether
            // "my location" may be offered, using the same city check as onActivityResult.
            bundle.putString("isInter", HotelActivityLifecycleManager.getUserTrackOperator().isInternational(this) ? "1" : "0");
            String showLocationStr = "0";
            if (HotelLocationManager.Companion.getInstance4().hasValidLocation() && locationCityEqualsHotelCity()) {
                showLocationStr = "1";
            }
            bundle.putString("showLocation", showLocationStr);
            bundle.putString("route", RouteConfig.FlutterHotelMapsearchkeyword.getRoutePath());
            HRouteManager.getInstance().openForResult(this, bundle, 4);
        } else if (id == R.id.delete) {
            // Clearing the chosen place resets the map to the hotel alone and shows the hotel as
            // the end point again.
            areaInfo = null;
            clearPoiToDefault();
            clearStartPoint();
            drawHotelOverlay();
            showEndPointPopWindow(getHotelName(), m_hotelDetailsInfo == null ? "" : m_hotelDetailsInfo.getAddress());
            transit_layout.setVisibility(View.GONE);
            hasPOI = false;
        } else if (id == R.id.tixing_txt) {
            goToHotelListActivity();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // When a hot patch handles creation, tracing is still ended so the start and end calls
        // stay paired.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8855, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The status bar is drawn opaque white by the app rather than translucent.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        initMKSearch();
        Serializable m_intent;
        // The details arrive either as the response object or as its JSON text; an unreadable or
        // missing extra closes the screen.
        try {
            m_intent = getIntent().getSerializableExtra("m_hotelDetailsInfoWithoutRoomGroup");
        } catch (Exception p) {
            p.printStackTrace();
            this.back();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        if (m_intent == null) {
            this.back();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        if (m_intent instanceof HotelDetailsResponse) {
            m_hotelDetailsInfo = (HotelDetailsResponse) m_intent;
        } else if (m_intent instanceof String) {
            m_hotelDetailsInfo = JSON.parseObject((String) m_intent, HotelDetailsResponse.class);
        }

        // If the JSON text parses to nothing, creation stops here before any view is set up.
        if (m_hotelDetailsInfo == null) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // A zero latitude or longitude means the hotel has no position, so no coordinates are
        // attached.
        if (m_hotelDetailsInfo.Latitude != 0 && m_hotelDetailsInfo.Longitude != 0) {
            CoordinatesInfo hotelLatlng = new CoordinatesInfo();
            // When getCountriesBelong() is 2 the raw values are stored as WGS84, otherwise as
            // BD-09.
            if (m_hotelDetailsInfo.getCountriesBelong() == 2) {
                hotelLatlng.setLatwgs84(m_hotelDetailsInfo.Latitude);
                hotelLatlng.setLngwgs84(m_hotelDetailsInfo.Longitude);
            } else {
                hotelLatlng.setLatbd09(m_hotelDetailsInfo.Latitude);
                hotelLatlng.setLngbd09(m_hotelDetailsInfo.Longitude);
            }
            m_hotelDetailsInfo.setHotelLocationInfo(hotelLatlng);
        }
        initIntent();
        // The city comes from the intent first, then the hotel details; the id is looked up by
        // name only when no id was found.
        if(TextUtils.isEmpty(cityId)) {
            cityId = m_hotelDetailsInfo.getCityId();
        }
        if(TextUtils.isEmpty(cityName)) {
            cityName = m_hotelDetailsInfo.getCityName();
        }
        if(!TextUtils.isEmpty(cityName) && TextUtils.isEmpty(cityId)){
            cityId = CityUtils.getCityIdByName(false,cityName);
        }
        initView();
        initListener();
        drawHotelOverlay();
        updateMyLacationOverlay();
        refreshMyLocation();
        setAskRoadVisible();
        setHeaderView();
        showEndPointPopWindow(getHotelName(), m_hotelDetailsInfo == null ? "" : m_hotelDetailsInfo.getAddress());

        // The static handler is created only when opened from an order, and message 1 is sent only
        // for actionType 1.
        if (isFromHotelOrder) {
            s_handler = new Handler(this);
            if (actionType == 1) {
                s_handler.sendEmptyMessage(1);
            }
        }

        getCarEnterUrl();
        interestListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The shared navigation popup reference is dropped only while it is still showing.
        if(HotelNavigationUtils.navigationPopup != null && HotelNavigationUtils.navigationPopup.isShowing()) {
            HotelNavigationUtils.navigationPopup = null;
        }
        // Pending messages and callbacks are removed so none run after the activity is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
