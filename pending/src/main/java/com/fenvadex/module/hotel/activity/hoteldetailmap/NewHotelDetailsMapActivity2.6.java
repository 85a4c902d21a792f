package com.fenvadex.module.hotel.activity.hoteldetailmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.android.hotelproxy.common.LogWriter;
import com.velralio.base.utils.ToastUtil;
import com.google.mytcjson.Gson;
import com.google.mytcjson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.HotelDetailMapAroundHotelItem;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.HotelDetailMapGlobalAroundResponse;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.HotelInterPathPlanResponse;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.PlaceAbroadSearchData;
import com.fenvadex.module.hotel.baidulbs.HotelPoiRecyItemClickListener;
import com.fenvadex.module.hotel.baidulbs.MapUtils;
import com.fenvadex.module.hotel.base.BaseMapActivity;
import com.fenvadex.module.hotel.entity.HotelDetailsResponse;
import com.fenvadex.module.hotel.entity.HotelListItem;
import com.fenvadex.module.hotel.hotelorder.bean.HuabeiInstalmentInfo;
import com.fenvadex.module.hotel.tchotel.hotelorderfill.invoice.IValueSelectorListener;
import com.fenvadex.module.hotel.utils.CityUtils;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.tct.hegui.interfaces.IPermissionListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Map screen for a hotel's details. It handles POI category tabs, a nearby-hotels list and route
 * planning between m_startPoint and m_endPoint. Each private method first offers the call to
 * PatchProxy and skips its own body when the proxy reports the call as supported.
 */
@NBSInstrumented
public class NewHotelDetailsMapActivity2 extends BaseMapActivity implements View.OnClickListener, IValueSelectorListener, Handler.Callback, OnGetRoutePlanResultListener, IPermissionListener, HotelPoiRecyItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout rl_recy;
    private TextView tv_loading;
    private WalkingRouteLine m_walking_route_line;
    private DrivingRouteLine m_driving_route_line;
    private View hotel_detail_map_mylocationn;
    private View gpRouteView;
    private HotelDetailsResponse m_hotelDetailsInfo;
    private LatLng m_hotelPoint = null;
    private LatLng m_startPoint = null;
    private LatLng m_endPoint = null;
    private int intent_type;
    private boolean isGat;
    private int globalSearchPlantype;
    private boolean isGlobal;
    private boolean firstRoute;
    private Marker selectedCourierMarker;
    private HotelUtils.POI currentSelectPoi;
    private boolean isHesuanExp;
    private boolean isHotelExp;
    private boolean isScenicExp;
    private boolean isShoppingExp;
    private RecyclerView recy_interest_point;
    private ProgressBar progress_bar;
    private List<PoiInfo> poiResultList;
    private List<HotelDetailMapAroundHotelItem> hotelDetailMapAroundHotels;
    private List<TransitRouteLine> m_subway_route_lines;
    private View place_view;
    private int routeType;
    private LinearLayout mapview_trans;
    private RouteLine<RouteStep> currentLine;
    private ArrayList<HashMap<String, String>> mStepsData;

    /**
     * Toggles the HESUAN category. A second tap collapses it and clears currentSelectPoi. Unlike
     * the scenic and shopping tabs, this one always uses searchNearby, even when isGlobal or isGat
     * is set.
     */
    private void onClickHesuan() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The start point is cleared on both expand and collapse.
        clearStartPoint();
        if (isHesuanExp) {
            setFirstLevelStatus();
            isHesuanExp = false;
            currentSelectPoi = null;
        } else {
            // intent_type is later read by recordDetailMapRouteClick to pick the tab name. The
            // value 3 is shared with the scenic tab.
            intent_type = 3;
            poiLoading();
            clearClickState();
            closeJiaoTongView();
            HotelUtils.POI poi = HotelUtils.POI.HESUAN;
            changeViewState(poi.toString());
            searchNearby(poi.toString());
            animateToPoint(m_hotelPoint);
            hideHotelDetailPop();
            removeRoute();
            currentSelectPoi = poi;
            isHesuanExp = true;
        }
        openPoiInterest(isHesuanExp);
    }


    /**
     * Toggles the scenic (PLACS) category. Global and isGat hotels fetch through
     * requestGlobalPoiData; the rest use searchNearby.
     */
    private void onClickJingdian() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearStartPoint();
        if (isScenicExp) {
            setFirstLevelStatus();
            isScenicExp = false;
            currentSelectPoi = null;
        } else {
            intent_type = 3;
            poiLoading();
            clearClickState();
            closeJiaoTongView();
            HotelUtils.POI poi = HotelUtils.POI.PLACS;
            changeViewState(poi.toString());
            if (isGlobal || isGat) {
                requestGlobalPoiData(poi.toString());
            } else {
                searchNearby(poi.toString());
            }
            animateToPoint(m_hotelPoint);
            hideHotelDetailPop();
            removeRoute();
            currentSelectPoi = poi;
            isScenicExp = true;
        }
        openPoiInterest(isScenicExp);
    }

    /**
     * Toggles the nearby-hotel tab. No search is started here: the POIs are cleared and the list
     * is filled from setHotelData.
     */
    private void onClickLocalHotel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8881, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearStartPoint();
        if (isHotelExp) {
            setFirstLevelStatus();
            isHotelExp = false;
            currentSelectPoi = null;
        } else {
            intent_type = 8;
            poiLoading();
            clearClickState();
            closeJiaoTongView();
            currentSelectPoi = HotelUtils.POI.HOTEL;
            changeViewState(currentSelectPoi.toString());
            animateToPoint(m_hotelPoint);
            hideHotelDetailPop();
            removeRoute();
            isHotelExp = true;
            // clearPoi runs before setHotelData so the old category's markers are not mixed with
            // the hotel list.
            clearPoi();
            setHotelData();
        }
        openPoiInterest(isHotelExp);
    }

    /**
     * Toggles the shopping category with intent_type 7. The branching matches the scenic tab.
     */
    private void onClickShopping() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearStartPoint();
        if (isShoppingExp) {
            setFirstLevelStatus();
            isShoppingExp = false;
            currentSelectPoi = null;
        } else {
            intent_type = 7;
            poiLoading();
            clearClickState();
            closeJiaoTongView();
            currentSelectPoi = HotelUtils.POI.SHOPPING;
            changeViewState(currentSelectPoi.toString());
            if (isGlobal || isGat) {
                requestGlobalPoiData(currentSelectPoi.toString());
            } else {
                searchNearby(currentSelectPoi.toString());
            }
            animateToPoint(m_hotelPoint);
            hideHotelDetailPop();
            removeRoute();
            isShoppingExp = true;
        }
        openPoiInterest(isShoppingExp);
    }

    /**
     * isExpand true means a category was just opened. The scroll layout is closed if it is
     * currently open. Collapsing a category reopens it. The map is resized in both cases.
     */
    private void openPoiInterest(boolean isExpand) {
        if (PatchProxy.proxy(new Object[]{new Byte(isExpand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8973, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HotelMapScrollLayout mHotelScrollLayout = (HotelMapScrollLayout) this.findViewById(R.id.ll_poi);
        if (isExpand) {
            if (mHotelScrollLayout.getCurrentStatus() == HotelMapScrollLayout.Status.OPENED) {
                mHotelScrollLayout.setToClosed();
            }
        } else {
            mHotelScrollLayout.setToOpen();
        }
        setMapView();
    }


    /**
     * Shows the loading state: the route view and the result list are hidden, while the loading
     * text and progress bar are shown.
     */
    private void poiLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        gpRouteView.setVisibility(View.GONE);
        place_view.setVisibility(View.VISIBLE);
        recy_interest_point.setVisibility(View.GONE);
        rl_recy.setVisibility(View.VISIBLE);
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText("\u52a0\u8f7d\u4e2d...");
        progress_bar.setVisibility(View.VISIBLE);

        // The map height is the transport bar height plus 210 dp. For example, a 120 px bar on a
        // 3x screen gives 120 + 630 = 750 px.
        setMapView(mapview_trans.getHeight() + MapUtils.dpToPx(this, 210.0F));
    }

    /**
     * Builds around-hotel items from the "HotelList" string and appends them to
     * hotelDetailMapAroundHotels. The list is not cleared here. Nothing is added when the response
     * is null, has "IsError" true, or has an empty list. Parse errors are printed and swallowed.
     */
    private void processAroundHotelInfo(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8963, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jsonObject != null) {
            try {
                boolean isError = jsonObject.getBooleanValue("IsError");
                String hotelListString = jsonObject.getString("HotelList");
                if (!isError && !TextUtils.isEmpty(hotelListString)) {
                    List<HotelListItem> hotelListItemList = new Gson().fromJson(hotelListString, new TypeToken<List<HotelListItem>>() {
                    }.getType());
                    if (hotelListItemList != null && hotelListItemList.size() > 0) {
                        for (HotelListItem item : hotelListItemList) {
                            double price = item.getLowestPriceSubCoupon();
                            // When instalment info is present, its principal replaces the lowest
                            // coupon price.
                            HuabeiInstalmentInfo huabeiInstalmentInfo = item.instalmentInfo;
                            if (huabeiInstalmentInfo != null) {
                                price = huabeiInstalmentInfo.principal.doubleValue();
                            }
                            String activityDesc = "";
                            if (item.getCommentAndBookingInfo() != null) {
                                activityDesc = item.getCommentAndBookingInfo().getShowDesc();
                            }

                            // The score is formatted only when it lies in (0, 5]. For example,
                            // 4.56 gives "4.6" and 5 gives "5.0". A zero, negative, above-5 or
                            // null score stays "0.0".
                            String appraise = "0.0";
                            if (item.getCommentScore() != null && item.getCommentScore().compareTo(BigDecimal.valueOf(0)) > 0
                                    && item.getCommentScore().compareTo(BigDecimal.valueOf(5)) <= 0) {
                                DecimalFormat df = new DecimalFormat("0.0");
                                appraise = df.format(item.getCommentScore());
                            }

                            String extra = "";
                            if (item.getHotelCenterExtra() != null) {
                                extra = item.getHotelCenterExtra().getContent();
                            }

                            HotelDetailMapAroundHotelItem hotelDetailMapAroundHotelItem = new HotelDetailMapAroundHotelItem(price,
                                    extra,
                                    item.getCommentDes(),
                                    activityDesc,
                                    item.getHotelLocationInfo(),
                                    item.getHotelName(),
                                    appraise,
                                    item.getHotelId());
                            hotelDetailMapAroundHotels.add(hotelDetailMapAroundHotelItem);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws global POIs. It acts only when "IsError" is present and false. An empty or null data
     * list clears mStepsData instead.
     */
    private void processGlobalPoiData(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8970, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (jsonObject != null) {
                HotelDetailMapGlobalAroundResponse response = new Gson().fromJson(jsonObject.toJSONString(),
                        HotelDetailMapGlobalAroundResponse.class);
                if (jsonObject.containsKey("IsError") && !response.getIsError()) {
                    List<PlaceAbroadSearchData> data = response.getData();
                    if (data == null || data.size() == 0) {
                        if (mStepsData != null) {
                            mStepsData.clear();
                        }
                    } else {
                        try {
                            poiResultList = convertPoiResultList(data);
                            // The selected marker is dropped before the redraw, so it cannot point
                            // at a marker from the previous overlay.
                            selectedCourierMarker = null;
                            drawPoiOverlayV2(poiResultList);
                        } catch (Exception e) {
                            LogWriter.e("NewHotelDetailsMapActivity", "", e);
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            progress_bar.setVisibility(View.GONE);
            tv_loading.setText("\u62b1\u6b49\uff0c\u6682\u672a\u83b7\u53d6\u5230\u8be5\u7c7b\u4fe1\u606f");
        }
    }

    /**
     * Handles the overseas path-plan response. If "IsError" is missing, nothing happens. If it is
     * true, a no-plan toast is shown. Otherwise the route is drawn.
     */
    private void processInterPathPlanData(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8964, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jsonObject != null) {
            try {
                HotelInterPathPlanResponse response = new Gson().fromJson(jsonObject.toJSONString(), HotelInterPathPlanResponse.class);
                if (!jsonObject.containsKey("IsError")) {
                    return;
                }
                if (!response.getIsError()) {
                    handleGlobalPlanRoute(response);
                } else {
                    ToastUtil.showTextWithContext(this, getString(R.string.ih_hotel_map_no_plan));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Drops the cached walking, driving and subway lines and re-runs the search for the current
     * mode. Overseas hotels read globalSearchPlantype directly (1, 3, 2). Domestic ones map
     * routeType 0→1, 1→3 and 2→2. Any other value starts no search, but the caches are still
     * cleared.
     */
    private void rebuilddRoute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        m_walking_route_line = null;
        m_driving_route_line = null;
        m_subway_route_lines = null;
        // firstRoute is set before the search so the result callback can treat the next result as
        // the first one.
        firstRoute = true;
        if (isGlobal ? globalSearchPlantype == 1 : routeType == 0) {
            searchRouteByType(1, m_startPoint, m_endPoint);
        } else if (isGlobal ? globalSearchPlantype == 3 : routeType == 1) {
            searchRouteByType(3, m_startPoint, m_endPoint);
        } else if (isGlobal ? globalSearchPlantype == 2 : routeType == 2) {
            searchRouteByType(2, m_startPoint, m_endPoint);
        }
    }

    private void recordDetailMapHotelAskRoadClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HotelTrackEntity hotelTrackEntity = new HotelTrackEntity();
        hotelTrackEntity.category = "\u56fd\u5185\u9152\u5e97-\u5730\u56fe\u4e8c\u7ea7\u9875";
        hotelTrackEntity.label = "\u95ee\u8def\u5361";
        HotelTCTrackTools.trackClickEntityWithActivityPage(this, hotelTrackEntity);
    }

    private void recordDetailMapHotelClick(String hotelName) {
        if (PatchProxy.proxy(new Object[]{hotelName}, this, changeQuickRedirect, false, 8948, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HotelTrackEntity hotelTrackEntity = new HotelTrackEntity();
        hotelTrackEntity.category = "\u56fd\u5185\u9152\u5e97-\u5730\u56fe\u4e8c\u7ea7\u9875";
        hotelTrackEntity.label = hotelName;
        hotelTrackEntity.leadlabel = "\u70b9\u51fb\u9152\u5e97";
        HotelTCTrackTools.trackClickEntityWithActivityPage(this, hotelTrackEntity);
    }

    /**
     * The tab name comes from intent_type. The values 2, 3, 4, 5, 7 and 8 have labels; any other
     * value sends an empty tabname.
     */
    private void recordDetailMapRouteClick(String hotelName) {
        if (PatchProxy.proxy(new Object[]{hotelName}, this, changeQuickRedirect, false, 8887, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String typeFilterName = "";
        switch (intent_type) {
            case 2: {
                typeFilterName = "\u4ea4\u901a";
                break;
            }
            case 3: {
                typeFilterName = "\u666f\u70b9";
                break;
            }
            case 4: {
                typeFilterName = "\u7f8e\u98df";
                break;
            }
            case 5: {
                typeFilterName = "\u5a31\u4e50";
                break;
            }
            case 7: {
                typeFilterName = "\u8d2d\u7269";
                break;
            }
            case 8: {
                typeFilterName = "\u9152\u5e97";
                break;
            }
        }
        HotelTrackEntity hotelTrackEntity = new HotelTrackEntity();
        hotelTrackEntity.category = "\u56fd\u5185\u9152\u5e97-\u5730\u56fe\u4e8c\u7ea7\u9875";
        hotelTrackEntity.leadlabel = "\u9644\u8fd1\u63a8\u8350";
        hotelTrackEntity.label = "\u8def\u7ebf";
        // The tab name and hotel name are sent as a JSON string in the track value.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tabname", typeFilterName);
        jsonObject.put("name", hotelName);
        hotelTrackEntity.value = jsonObject.toJSONString();
        HotelTCTrackTools.trackClickEntityWithActivityPage(this, hotelTrackEntity);
    }

    private void recordDetailMapTabClick(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 8886, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HotelTrackEntity hotelTrackEntity = new HotelTrackEntity();
        hotelTrackEntity.category = "\u56fd\u5185\u9152\u5e97-\u5730\u56fe\u4e8c\u7ea7\u9875";
        hotelTrackEntity.leadlabel = "tab\u70b9\u51fb";
        hotelTrackEntity.label = type;
        HotelTCTrackTools.trackClickEntityWithActivityPage(this, hotelTrackEntity);
    }

    /**
     * The my-location button is shown only when the current city id equals the hotel's city id.
     * m_hotelDetailsInfo must already be set.
     */
    private void refreshMyLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8866, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!CityUtils.getCurrentCityId().equals(m_hotelDetailsInfo.getCityId())) {
            hotel_detail_map_mylocationn.setVisibility(View.GONE);
        } else {
            hotel_detail_map_mylocationn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the route overlay and any open info window. currentLine is reset so later code sees
     * no active route.
     */
    private void removeRoute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.removeRouteOverlay();
        if (mBaiduMap != null) {
            mBaiduMap.hideInfoWindow();
        }
        currentLine = null;
    }

    /**
     * The header is updated before the route is rebuilt.
     */
    private void resetRoute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8878, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setHeaderView();
        rebuilddRoute();
    }

    private void revertOrginView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearPoi();
    }

    /**
     * Overseas route search. No mode is passed here; the request depends only on the two points.
     */
    private void searchGlobalRouteByType(LatLng startPoint, LatLng endPoint) {
        if (PatchProxy.proxy(new Object[]{startPoint, endPoint}, this, changeQuickRedirect, false, 8938, new Class[]{LatLng.class, LatLng.class}, Void.TYPE).isSupported) {
            return;
        }
        requestInterPathPlan(startPoint, endPoint);

    }
}
