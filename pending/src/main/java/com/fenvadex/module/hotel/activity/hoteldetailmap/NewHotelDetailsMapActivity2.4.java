package com.fenvadex.module.hotel.activity.hoteldetailmap;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.velralio.android.hotelcontainer.lbs.RequestPoiListener;
import com.velralio.android.hotelproxy.common.LogWriter;
import com.velralio.base.utils.ToastUtil;
import com.google.mytcjson.Gson;
import com.google.mytcjson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.HotelDetailMapAroundHotelItem;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.HotelInterPathPlanResponse;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.Route;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.Scheme;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.Step;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.TransitRoute;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.TransitStep;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.WalkingRoute;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.WalkingStep;
import com.fenvadex.module.hotel.baidulbs.HotelPoiRecyItemClickListener;
import com.fenvadex.module.hotel.baidulbs.MapBean.SelectBean;
import com.fenvadex.module.hotel.base.BaseMapActivity;
import com.fenvadex.module.hotel.entity.FilterItemResult;
import com.fenvadex.module.hotel.entity.HotelDetailsResponse;
import com.fenvadex.module.hotel.entity.HotelSearchChildDataInfo;
import com.fenvadex.module.hotel.entity.LocationRecallInfo;
import com.fenvadex.module.hotel.tchotel.hotelorderfill.invoice.IValueSelectorListener;
import com.fenvadex.tct.hegui.interfaces.IPermissionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class NewHotelDetailsMapActivity2 extends BaseMapActivity implements View.OnClickListener, IValueSelectorListener, Handler.Callback, OnGetRoutePlanResultListener, IPermissionListener, HotelPoiRecyItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so the client is shared across instances and replaced on each initMKSearch call.
     */
    private static PoiSearch mPoiSearch = null;
    private static RoutePlanSearch mRoutePlanSearch = null;
    private String aroundHotelParams;
    private String countryName;

    private String isShowCovCheck;
    private Marker selectedCourierMarker;
    private String arroundHotel;
    private List<HotelDetailMapAroundHotelItem> hotelDetailMapAroundHotels;

    public InfoWindow hotelpopInfoWindow;

    private ArrayList<HashMap<String, String>> mStepsData;

    private List<SelectBean> flagList;

    private List<PoiInfo> poiResultList;

    private View transit_layout;
    private View no_content_layout;
    private ProgressBar progress_bar;
    private TextView tv_loading;

    private View tixing_layout;
    private boolean isGat;
    private boolean isGlobal;

    public boolean route_walking_selected;
    public boolean route_driving_selected;
    public boolean route_subway_selected;

    /**
     * Holds the plan type from the last global route response: 1 driving, 2 walking, 3 transit.
     */
    private int globalSearchPlantype;
    /**
     * Rebuilt from each transit response and drawn by drawSubwayRoute.
     */
    private List<TransitRouteLine> m_subway_route_lines;

    private String cityId;

    private HotelDetailsResponse m_hotelDetailsInfo;

    private boolean isFromSheShiJiaoTong;
    private LatLng m_hotelPoint = null;
    private boolean hasPOI;
    private HotelSearchChildDataInfo areaInfo;
    private boolean isAmuseExp;
    private boolean isCateExp;
    private boolean isTransExp;
    private String selectNearbyType;
    private String address;
    private String cityName;
    private String addressDetail;
    private int actionType;
    private Calendar checkInDate;
    private Calendar checkOutDate;
    private boolean isScenicExp;
    private double latitude;
    private double longtitude;
    private boolean isShoppingExp;
    private boolean isHotelExp;
    private boolean isHesuanExp;
    private int coorsys;
    private int isFrom;
    private String hotelId;
    private boolean isFromHotelOrder;
    private LocationRecallInfo recallInfo;

    private void handleGlobalPlanRoute(HotelInterPathPlanResponse response) {
        List<TransitRouteLine.TransitStep> steps;
        // When a patch handles this method, the body is skipped. The same guard opens each method
        // below.
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8965, new Class[]{HotelInterPathPlanResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        setGlobalSearchPlantype(response);
        List<LatLng> points = new ArrayList<>();
        // The plan type comes from setGlobalSearchPlantype. 1 draws driving, 2 draws walking and 3
        // draws transit. Any other value leaves the map and the route flags unchanged.
        switch (globalSearchPlantype) {
            case 1:
                try {
                    route_walking_selected = false;
                    route_driving_selected = true;
                    route_subway_selected = false;
                    transit_layout.setVisibility(View.GONE);
                    updateRouteIcon();
                    // If the routes list is empty, get(0) throws before any step is read. The
                    // catch below then ends the method with no no-plan toast and no call to
                    // removeRoute.
                    if (response.getDrivingResult() != null && response.getDrivingResult().getRoutes() != null &&
                            response.getDrivingResult().getRoutes().get(0) != null &&
                            response.getDrivingResult().getRoutes().get(0).getSteps() != null &&
                            response.getDrivingResult().getRoutes().get(0).getSteps().size() > 0) {
                        Route driveRoute = response.getDrivingResult().getRoutes().get(0);
                        List<Step> mSteps = driveRoute.getSteps();
                        // Each step is taken to start where the previous one ended, so only the
                        // first step adds its start point. Three steps give four points: start of
                        // step 0, then the ends of steps 0, 1 and 2.
                        for (int j = 0; j < mSteps.size(); j++) {
                            if (j == 0) {
                                points.add(new LatLng(mSteps.get(j).getStart_location().getLat(), mSteps.get(j).getStart_location().getLng()));
                                points.add(new LatLng(mSteps.get(j).getEnd_location().getLat(), mSteps.get(j).getEnd_location().getLng()));
                            } else {
                                points.add(new LatLng(mSteps.get(j).getEnd_location().getLat(), mSteps.get(j).getEnd_location().getLng()));
                            }
                        }
                        drawGlobalRoute(points, driveRoute.getDistance(), driveRoute.getDuration());
                    } else {
                        removeRoute();
                        ToastUtil.showTextWithContext(this, getString(R.string.ih_hotel_map_no_plan));
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                try {
                    route_walking_selected = true;
                    route_driving_selected = false;
                    route_subway_selected = false;
                    transit_layout.setVisibility(View.GONE);
                    updateRouteIcon();
                    if (response.getWalkingResult() != null && response.getWalkingResult().getRoutes() != null &&
                            response.getWalkingResult().getRoutes().get(0) != null &&
                            response.getWalkingResult().getRoutes().get(0).getSteps() != null &&
                            response.getWalkingResult().getRoutes().get(0).getSteps().size() > 0) {
                        WalkingRoute walkRoute = response.getWalkingResult().getRoutes().get(0);
                        List<WalkingStep> mSteps = walkRoute.getSteps();
                        // Walking steps are joined the same way as driving steps: the first step
                        // adds its origin and destination, and each later step adds only its
                        // destination.
                        for (int j = 0; j < mSteps.size(); j++) {
                            if (j == 0) {
                                points.add(new LatLng(mSteps.get(j).getStepOriginLocation().getLat(), mSteps.get(j).getStepOriginLocation().getLng()));
                                points.add(new LatLng(mSteps.get(j).getStepDestinationLocation().getLat(), mSteps.get(j).getStepDestinationLocation().getLng()));
                            } else {
                                points.add(new LatLng(mSteps.get(j).getStepDestinationLocation().getLat(), mSteps.get(j).getStepDestinationLocation().getLng()));
                            }
                        }
                        drawGlobalRoute(points, walkRoute.getDistance(), walkRoute.getDuration());
                    } else {
                        removeRoute();
                        ToastUtil.showTextWithContext(this, getString(R.string.ih_hotel_map_no_plan));
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 3:
                try {
                    route_walking_selected = false;
                    route_driving_selected = false;
                    route_subway_selected = true;
                    updateRouteIcon();
                    if (response.getTransitResult() != null && response.getTransitResult().getRoutes() != null &&
                            response.getTransitResult().getRoutes().get(0) != null &&
                            response.getTransitResult().getRoutes().get(0).getSteps() != null &&
                            response.getTransitResult().getRoutes().get(0).getSteps().size() > 0) {
                        // The list is cleared and reused, so lines from an earlier response never
                        // stay next to the new ones.
                        if (m_subway_route_lines != null) {
                            m_subway_route_lines.clear();
                        } else {
                            m_subway_route_lines = new ArrayList<>();
                        }
                        // Every returned transit route becomes one line. Only the first route's
                        // steps are checked above, so a later route with null steps throws and
                        // ends the method inside the catch.
                        for (TransitRoute route : response.getTransitResult().getRoutes()) {
                            TransitRouteLine transitRouteLine = new TransitRouteLine();
                            transitRouteLine.setDuration(route.getDuration());
                            transitRouteLine.setDistance(route.getDistance());
                            List<TransitStep> transitSteps = route.getSteps();
                            steps = new ArrayList<>();
                            for (TransitStep step : transitSteps) {
                                // Only the first scheme of each step is used. Type 5 maps to a
                                // walking step and type 3 to a subway step. Any other type leaves
                                // the step type unset.
                                Scheme scheme = step.getSchemes().get(0);
                                TransitRouteLine.TransitStep mstep = new TransitRouteLine.TransitStep();
                                if (scheme.getVehicle_info().getType() == 5) {
                                    mstep.setStepType(TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING);
                                } else if (scheme.getVehicle_info().getType() == 3) {
                                    mstep.setStepType(TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY);
                                }
                                mstep.setDuration(scheme.getDuration());
                                mstep.setDistance(scheme.getDistance());
                                // When the vehicle detail is absent, the step keeps no entrance or
                                // vehicle title. Only its type, duration and distance are filled
                                // in.
                                if (scheme.getVehicle_info().getDetail() != null) {
                                    RouteNode entrace = new RouteNode();
                                    entrace.setTitle(scheme.getVehicle_info().getDetail().getOn_station());
                                    mstep.setEntrace(entrace);
                                    VehicleInfo vehicleInfo = new VehicleInfo();
                                    vehicleInfo.setTitle(scheme.getVehicle_info().getDetail().getName());
                                    mstep.setVehicleInfo(vehicleInfo);
                                }
                                steps.add(mstep);
                            }
                            transitRouteLine.setSteps(steps);
                            m_subway_route_lines.add(transitRouteLine);
                        }
                        drawSubwayRoute();
                    } else {
                        removeRoute();
                        transit_layout.setVisibility(View.VISIBLE);
                        no_content_layout.setVisibility(View.VISIBLE);
                    }
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    private boolean hasNoSelTab() {
        // True only when none of the seven category flags is set.
        return !isShoppingExp && !isAmuseExp && !isScenicExp && !isTransExp && !isCateExp && !isHesuanExp && !isHotelExp;
    }

    private void hideHotelDetailPop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both checks are needed because this can run before the map or the popup exists.
        if (hotelpopInfoWindow != null && mBaiduMap != null) {
            mBaiduMap.hideInfoWindow(hotelpopInfoWindow);
        }
    }

    private void hideTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The reminder layout may not be inflated yet, so a null view is skipped.
        if (tixing_layout != null) {
            tixing_layout.setVisibility(View.GONE);
        }
    }

    private void initFlagList(List<PoiInfo> poiResultList) {
        if (PatchProxy.proxy(new Object[]{poiResultList}, this, changeQuickRedirect, false, 8905, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag list is cleared and then holds exactly one unselected entry per POI, in the
        // same order, so flag indexes match POI indexes. A null list throws.
        if (this.flagList == null) {
            this.flagList = new ArrayList<>();
        }
        this.flagList.clear();
        for (int i = 0; i < poiResultList.size(); i++) {
            SelectBean bean = new SelectBean();
            bean.setSelected(false);

            this.flagList.add(bean);
        }
    }

    private void initIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isFrom = getIntent().getIntExtra("isFromWhere", 0);
        isFromSheShiJiaoTong = getIntent().getBooleanExtra("isFromSheShiJiaoTong", false);
        hotelId = getIntent().getStringExtra("hotelId");
        isShowCovCheck = getIntent().getStringExtra("isShowCovCheck");
        selectNearbyType = getIntent().getStringExtra("selectNearbyType");
        arroundHotel = getIntent().getStringExtra("arroundHotel");
        countryName = getIntent().getStringExtra("countryName");
        String recallInfoString = getIntent().getStringExtra("locationRecallInfo");
        if(!TextUtils.isEmpty(recallInfoString))
            recallInfo = new Gson().fromJson(recallInfoString ,LocationRecallInfo.class);

        if (!TextUtils.isEmpty(arroundHotel)) {
            hotelDetailMapAroundHotels = new Gson().fromJson(arroundHotel, new TypeToken<List<HotelDetailMapAroundHotelItem>>(){}.getType());
        }else if(!TextUtils.isEmpty(aroundHotelParams = getIntent().getStringExtra("aroundHotelParams"))){
            requestAroundHotelInfo();
        }
        // The hotel id falls back to the details response only if that response was set before
        // this method runs.
        if (TextUtils.isEmpty(hotelId) && m_hotelDetailsInfo != null && !TextUtils.isEmpty(m_hotelDetailsInfo.getHotelId())) {
            hotelId = m_hotelDetailsInfo.getHotelId();
        }
        // The coordinate system defaults to 1 when the extra is absent.
        coorsys = getIntent().getIntExtra("coorsys", 1);
        HotelSearchChildDataInfo areaBean = (HotelSearchChildDataInfo) getIntent().getSerializableExtra("hotelfilterinfo_area");
        areaInfo = areaBean;
        if (areaBean != null) {
            FilterItemResult areaInfoT = (FilterItemResult) areaBean.getTag();
            // A POI is taken from the area filter only for type ids 6, 812 or 99, and only when
            // both coordinates of its geo point are non-zero.
            hasPOI = areaInfoT != null && (areaInfoT.getTypeId() == 6 || areaInfoT.getTypeId() == 812 || areaInfoT.getTypeId() == 99) && areaInfoT.getFilterGeo() != null && areaInfoT.getFilterGeo().lat != 0.0d && areaInfoT.getFilterGeo().lng != 0.0d;
        }else{
            // Without an area filter, the recall info is converted instead. hasPOI is true only
            // when that conversion gives a value.
            if(recallInfo!=null){
                areaInfo = convetToSearchChildDataInfo();
                if(areaInfo != null){
                    hasPOI = true;
                }else{
                    hasPOI = false;
                }
            }else {
                hasPOI = false;
            }
        }
        isFromHotelOrder = getIntent().getBooleanExtra("from_hotelorder", false);
        actionType = getIntent().getIntExtra("actiontype_hotelorder", 0);
        cityId = getIntent().getStringExtra("cityId");
        checkInDate = (Calendar) getIntent().getSerializableExtra("checkInDate");
        checkOutDate = (Calendar) getIntent().getSerializableExtra("checkOutDate");
        cityName = getIntent().getStringExtra("cityName");
        address = getIntent().getStringExtra("address");
        addressDetail = getIntent().getStringExtra("addressDetail");
        // Both coordinates default to 0.0 when the extra is missing.
        latitude = getIntent().getDoubleExtra("latitude", 0.0d);
        longtitude = getIntent().getDoubleExtra("longtitude", 0.0d);

        // Countries-belong 2 marks a global hotel, which uses WGS coordinates. Every other value,
        // including 1 for isGat, uses the Baidu coordinates. Without a details response,
        // m_hotelPoint stays null.
        if (m_hotelDetailsInfo != null) {
            isGlobal = m_hotelDetailsInfo.getCountriesBelong() == 2;
            isGat = m_hotelDetailsInfo.getCountriesBelong() == 1;
            if (isGlobal) {
                m_hotelPoint = new LatLng(m_hotelDetailsInfo.getWgsLatitude(), m_hotelDetailsInfo.getWgsLongitude());
            } else {
                m_hotelPoint = new LatLng(m_hotelDetailsInfo.getBaiduLatitude(), m_hotelDetailsInfo.getBaiduLongitude());
            }
        }
    }

    private void initMKSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mStepsData = new ArrayList<>();
        // Both search clients are static, so each call replaces the clients shared by every
        // instance. Route plan results are delivered back to this activity.
        mPoiSearch = PoiSearch.newInstance();
        mRoutePlanSearch = RoutePlanSearch.newInstance();
        mRoutePlanSearch.setOnGetRoutePlanResultListener(this);
        mPoiSearch.setOnGetPoiSearchResultListener(new RequestPoiListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGetPoiResult(PoiResult poiresult) {
                if (PatchProxy.proxy(new Object[]{poiresult}, this, changeQuickRedirect, false, 8982, new Class[]{PoiResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (poiresult != null && poiresult.error == SearchResult.ERRORNO.NO_ERROR) {
                    try {
                        poiResultList = poiresult.getAllPoi();
                        // The previously selected marker is dropped before the new overlay is
                        // drawn, so no earlier POI stays selected.
                        selectedCourierMarker = null;
                        drawPoiOverlayV2(poiResultList);
                        return;
                    } catch (Exception e) {
                        // An exception while drawing is logged and swallowed, and the loading
                        // views are left as they were.
                        LogWriter.e("RequestPOIListener", "", e);
                        return;
                    }
                }
                // Every non-success result, including a null result, clears the step data before
                // the message is chosen.
                if (mStepsData != null) {
                    mStepsData.clear();
                }
                // Only a network error gets the network message. Every other failure, including a
                // null result, falls through to the generic no-data text.
                if (poiresult != null && poiresult.error == SearchResult.ERRORNO.NETWORK_ERROR) {
                    progress_bar.setVisibility(View.GONE);
                    tv_loading.setText("抱歉，当前网络异常");
                    return;
                }

                progress_bar.setVisibility(View.GONE);
                tv_loading.setText("抱歉，暂未获取到该类信息");
            }
        });
    }

}
