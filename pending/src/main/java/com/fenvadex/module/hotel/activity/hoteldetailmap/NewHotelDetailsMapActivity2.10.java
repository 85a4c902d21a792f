package com.fenvadex.module.hotel.activity.hoteldetailmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.velralio.android.hotelcontainer.lbs.HotelLocationManager;
import com.velralio.android.hotelproxy.common.LogWriter;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.HotelDetailMapAroundHotelItem;
import com.fenvadex.module.hotel.baidulbs.HotelPoiRecyItemClickListener;
import com.fenvadex.module.hotel.baidulbs.MapBean.SelectBean;
import com.fenvadex.module.hotel.baidulbs.MapUtils;
import com.fenvadex.module.hotel.baidulbs.adapter.PoiRecyAdapter2;
import com.fenvadex.module.hotel.base.BaseMapActivity;
import com.fenvadex.module.hotel.constans.HotelAPI;
import com.fenvadex.module.hotel.entity.GetCarEnterUrlResp;
import com.fenvadex.module.hotel.entity.HotelDetailsResponse;
import com.fenvadex.module.hotel.tchotel.hotelorderfill.invoice.IValueSelectorListener;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.module.hotel.utils.StringUtils;
import com.fenvadex.tct.hegui.interfaces.IPermissionListener;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.urlroute.URLBridge;
import java.util.List;

@NBSInstrumented
public class NewHotelDetailsMapActivity2 extends BaseMapActivity implements View.OnClickListener, IValueSelectorListener, Handler.Callback, OnGetRoutePlanResultListener, IPermissionListener, HotelPoiRecyItemClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private HotelDetailsResponse m_hotelDetailsInfo;

    /**
     * Kept so the walking fallback can search again between the same two points.
     */
    private LatLng m_startPoint = null;
    private LatLng m_endPoint = null;


    private WalkingRouteLine m_walking_route_line;
    private DrivingRouteLine m_driving_route_line;
    private List<TransitRouteLine> m_subway_route_lines;

    private boolean isGlobal; //是否为国际酒店
    private boolean isGat; //是否为港澳台
    /**
     * Receives message 1 after a driving result, 3 after a transit result and 2 after a walking
     * result, each delayed 250 ms.
     */
    private final Handler mHandler;


    /**
     * Read only by the walking result handler, which clears it after the one-time fallback.
     */
    private boolean firstRoute;
    /**
     * Changed by the walking fallback in onGetWalkingRouteResult as well as by the user.
     */
    private int routeType;//路线的类型:0代表驾车,1代表公交,2代表步行

    /**
     * Set only from a successful car entry response; the taxi button is shown at the same time.
     */
    private String dache_Url; //打车跳转Url
    private double latitude;


    private ProgressBar progress_bar;
    private TextView tv_loading;
    private RouteLine<RouteStep> currentLine;

    private RecyclerView recy_interest_point;
    private PoiRecyAdapter2 poiRecyAdapter;
    private View route_dache_layout; //打车按钮布局
    private View no_content_layout;
    private View transit_layout; //公交布局
    private List<HotelDetailMapAroundHotelItem> hotelDetailMapAroundHotels;
    private String aroundHotelParams; //获取相邻酒店入参
    private List<SelectBean> flagList;
    /**
     * 重复请求标识,避免重复请求
     */
    public boolean isRequesting = false;

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms, int lastBase) {
        // When a patch handles this call, its result is used and the body below is skipped; every
        // method here starts with the same guard.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), perms, new Integer(lastBase)}, this, changeQuickRedirect, false, 8945, new Class[]{Integer.TYPE, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (requestCode) {
            // Request code 0 turns the location layer on, redraws the overlay, then moves to the
            // current location, in that order.
            case 0:
                mBaiduMap.setMyLocationEnabled(true);
                updateMyLacationOverlay();
                myLocation();
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms, List<Integer> basePerms) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), perms, basePerms}, this, changeQuickRedirect, false, 8946, new Class[]{Integer.TYPE, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // On denial the layer is turned off and the overlay refreshed, so no stale position
        // remains.
        if (requestCode == 0) {
            mBaiduMap.setMyLocationEnabled(false);
            updateMyLacationOverlay();
        }
    }

    @Override
    public void onResume() {
        // The end call must run on both the patched early return and the normal path, otherwise
        // the resume measurement begun here is never closed.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8916, new Class[0], Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void updateMyLacationOverlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The own-location overlay is drawn only with a valid fix in the same city as the hotel;
        // otherwise the map is left unchanged.
        if (HotelLocationManager.Companion.getInstance4().hasValidLocation() && this.locationCityEqualsHotelCity()) {
            PlaceInfo info = HotelLocationManager.Companion.getInstance4().getLastPlace2();
            double mLatitudeD;
            double mLongitudeD;
            // Overseas positions come from a different pair of getters than domestic ones.
            if (HotelLocationManager.Companion.getInstance4().isOverseas()) {
                mLatitudeD = HotelLocationManager.Companion.getInstance4().getLocationLatitude();
                mLongitudeD = HotelLocationManager.Companion.getInstance4().getLocationLongitude();
            } else {
                mLatitudeD = HotelLocationManager.Companion.getInstance4().getLatitude2();
                mLongitudeD = HotelLocationManager.Companion.getInstance4().getLongitude2();
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(info.getLocationInfo().getRadius())
                    .direction(0)
                    .latitude(mLatitudeD)
                    .longitude(mLongitudeD)
                    .build();

            BitmapDescriptor bd = BitmapDescriptorFactory.fromView(getLayoutInflater().inflate(R.layout.ih_hotel_detail_map_mylocation_overlay2, null));
            MyLocationConfiguration config = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, bd);
            mBaiduMap.setMyLocationConfigeration(config);

            mBaiduMap.setMyLocationData(locData);
            mBaiduMap.setOnMyLocationClickListener(new BaiduMap.OnMyLocationClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onMyLocationClick() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8983, new Class[0], Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    }
                    // Tapping the own-location icon recenters on the current location.
                    myLocation();
                    return false;
                }
            });
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marker}, this, changeQuickRedirect, false, 8910, new Class[]{Marker.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        super.onMarkerClick(marker);
        Bundle extraInfo = marker.getExtraInfo();
        if (extraInfo != null) {
            // A marker without this key yields 0 and matches no case.
            int overlayType = extraInfo.getInt("OverlayType");
            switch (overlayType) {
                case 114:
                    popNormalDetailInfo(marker, marker.getPosition(), false);
                    break;
                case 115:
                    // Type 115 passes isHotel true, so the window can show the current route
                    // summary instead of the stored address.
                    popNormalDetailInfo(marker, marker.getPosition(), true);
                    break;
                case 3:
                    clearPoiState();
                    break;
                case 110:
                    // Reads the list index stored on the marker. The list scroll, marker highlight
                    // and item state must all use this same index before the info window opens.
                    int position = extraInfo.getInt("position");
                    recy_interest_point.smoothScrollToPosition(position);
                    selectMarker(marker);
                    updataItemState(position);
                    popNormalDetailInfo(marker, marker.getPosition(), false);
                    break;
            }
        }
        // Always returns false, whichever branch ran.
        return false;
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {

        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8926, new Class[]{DrivingRouteResult.class}, Void.TYPE).isSupported) {
            return;
        }

        //获取结果异常
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

            // Results can arrive after the user has switched modes, so the route is removed only
            // while driving is still the selected type. isRequesting is cleared either way.
            if (routeType == 0) {
                removeRoute();
            }
            isRequesting = false;
            return;
        }

        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            isRequesting = false;
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first driving line is kept. Message 1 is posted after 250 ms, and only
            // while driving is the selected type.
            m_driving_route_line = result.getRouteLines().get(0);
            if (routeType == 0) {
                mHandler.sendEmptyMessageDelayed(1, 250);
            }

        }

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8927, new Class[]{TransitRouteResult.class}, Void.TYPE).isSupported) {
            return;
        }
        //获取结果异常
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

            // For the selected transit mode, a failure shows the transit layout together with the
            // no-content view instead of leaving a blank panel.
            if (routeType == 1) {
                removeRoute();
                updateRouteIcon();
                transit_layout.setVisibility(View.VISIBLE);
                no_content_layout.setVisibility(View.VISIBLE);
            }
            isRequesting = false;
            return;
        }

        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            no_content_layout.setVisibility(View.VISIBLE);
            transit_layout.setVisibility(View.VISIBLE);
            updateRouteIcon();
            isRequesting = false;
            return;
        }

        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Unlike driving and walking, all transit lines are kept. Message 3 is posted after
            // 250 ms, only while transit is selected.
            m_subway_route_lines = result.getRouteLines();
            if (routeType == 1) {
                mHandler.sendEmptyMessageDelayed(3, 250);
            }
        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8928, new Class[]{WalkingRouteResult.class}, Void.TYPE).isSupported) {
            return;
        }

        //获取结果异常
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            // Here isRequesting is cleared only when walking is the selected type.
            if (routeType == 2) {
                isRequesting = false;
                removeRoute();
            }
            return;
        }

        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            isRequesting = false;
            return;
        }

        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            m_walking_route_line = result.getRouteLines().get(0);
            // Duration is read in seconds and integer-divided into whole minutes, so 1250 s gives
            // 20 and keeps walking, while 1260 s gives 21 and triggers the fallback below.
            int duration = (int) result
                    .getRouteLines().get(0).getDuration() / 60;
            // Only the first walking result can trigger this. A walk over 20 minutes switches
            // routeType to 0 and clears firstRoute so it happens once. isRequesting is reset first
            // so the new search is not treated as a duplicate request.
            if (firstRoute && duration > 20) {
                routeType = 0;
                firstRoute = false;
                isRequesting = false;
                searchRouteByType(1, m_startPoint, m_endPoint);
            } else {
                if (routeType == 2) {
                    // Message 2 is the walking counterpart of messages 1 and 3.
                    mHandler.sendEmptyMessageDelayed(2, 250);
                }
            }
        }
    }

    @Override
    public void popNormalInfo(String address, LatLng ll) {
        if (PatchProxy.proxy(new Object[]{address, ll}, this, changeQuickRedirect, false, 8873, new Class[]{String.class, LatLng.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty address shows no window and does not move the map.
        if (TextUtils.isEmpty(address)) {
            return;
        }
        final View popNormalView = getLayoutInflater().inflate(R.layout.ih_new_hotel_list_map_destination, null);

        TextView hotel_name = (TextView) popNormalView.findViewById(R.id.hotel_list_map_hotel_name);
        if (hotel_name != null) {
            hotel_name.setText(address);
            // The window is lifted by 31 dp, converted to pixels for the screen density.
            InfoWindow mInfoWindow = new InfoWindow(popNormalView, ll, MapUtils.dpToPx(this, -31.0F));
            mBaiduMap.showInfoWindow(mInfoWindow);
            animateToPoint(ll);
        }

    }

    @Override
    public void popHotelDetailsInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8871, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showEndPointPopWindow(getHotelName(), m_hotelDetailsInfo == null ? "" : m_hotelDetailsInfo.getAddress());
    }

    public void popNormalDetailInfo(Marker marker, LatLng ll, boolean isHotel) {
        if (PatchProxy.proxy(new Object[]{marker, ll, new Byte(isHotel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8912, new Class[]{Marker.class, LatLng.class, Boolean.TYPE}, Void.TYPE).isSupported || marker == null) {
            return;
        }

        View view = getLayoutInflater().inflate(R.layout.ih_hotel_list_map_destination, null);
        TextView hotel_name = (TextView) view.findViewById(R.id.hotel_list_map_hotel_name);
        TextView hotelAddress = (TextView) view.findViewById(R.id.hotel_list_map_hotel_details);

        String address = "";
        String title = "";
        Bundle extraInfo = marker.getExtraInfo();
        if (extraInfo != null) {
            address = extraInfo.getString("address");
            title = extraInfo.getString("title");
            hotel_name.setText(title);
        }

        // For a hotel marker with a current route, the route summary replaces the address.
        // Otherwise an empty address leaves the field untouched.
        if (isHotel && currentLine != null) {
            hotelAddress.setText(getAddStr(currentLine));
        } else if (!HotelUtils.isEmptyString(address)) {
            hotelAddress.setText(address);
        }
        InfoWindow mInfoWindow = new InfoWindow(view, ll, MapUtils.dpToPx(this, -31.0F));
        mBaiduMap.showInfoWindow(mInfoWindow);
        animateToPoint(ll);
    }

    @Override
    public void onTaskError(ElongRequest ElongRequest, NetFrameworkError netframeworkerror) {
        if (PatchProxy.proxy(new Object[]{ElongRequest, netframeworkerror}, this, changeQuickRedirect, false, 8969, new Class[]{ElongRequest.class, NetFrameworkError.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onTaskError(ElongRequest, netframeworkerror);
        HotelAPI husky = (HotelAPI) ElongRequest.getOption().getHusky();
        switch (husky) {
            // Only point-of-interest search failures update the screen: the spinner is hidden and
            // a network error text replaces the loading text.
            case placeAbroadSearch: //获取兴趣点信息
                progress_bar.setVisibility(View.GONE);
                tv_loading.setText("抱歉，当前网络异常");
                break;
        }
    }

    @Override
    public void onTaskPost(ElongRequest ElongRequest, IResponse<?> iresponse) {
        if (PatchProxy.proxy(new Object[]{ElongRequest, iresponse}, this, changeQuickRedirect, false, 8962, new Class[]{ElongRequest.class, IResponse.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onTaskPost(ElongRequest, iresponse);
        JSONObject resultObject = null;
        if (iresponse != null) {
            try {
                resultObject = (JSONObject) JSON.parse(((StringResponse) iresponse)
                        .getContent());
            } catch (JSONException e) {
                LogWriter.e("NewHotelDetailsMapActivity", "", e);
                return;
            }
        }
        if (resultObject == null)
            return;

        HotelAPI hotelAPI = (HotelAPI) ElongRequest.getOption().getHusky();
        switch (hotelAPI) {
            case getCarEnterUrl:
                processGetCarEnterUrl(resultObject);
                break;
            case placeAbroadSearch: //获取兴趣点信息
                processGlobalPoiData(resultObject);
                break;
            case interPathPlan:
                processInterPathPlanData(resultObject);
                break;
            case getAroundHotelInfo:  //获取相邻酒店信息
                processAroundHotelInfo(resultObject);
                break;
        }
    }

    public void processGetCarEnterUrl(JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 8961, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (object != null) {
            try {
                // A response without IsError is ignored. The taxi button appears only when IsError
                // is false and a non-empty URL is returned.
                if (!object.containsKey("IsError"))
                    return;
                if (!object.getBooleanValue("IsError")) {
                    GetCarEnterUrlResp urlResp = JSON.toJavaObject(object, GetCarEnterUrlResp.class);
                    if (urlResp != null && StringUtils.isNotEmpty(urlResp.getUrl())) {
                        dache_Url = urlResp.getUrl();
                        route_dache_layout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                // Any failure while mapping the response leaves the taxi button as it was.
                e.printStackTrace();
            }
        }

    }

    /**
     * 请求周边酒店数据
     */
    public void requestAroundHotelInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8958, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // aroundHotelParams must hold a JSON object string; it is sent as the request body
        // unchanged.
        JSONObject object = JSON.parseObject(aroundHotelParams);

        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(object);
        requestHttp(requestOption, HotelAPI.getAroundHotelInfo, StringResponse.class, false);
    }


    /**
     * 请求国际酒店的兴趣点数据
     */
    public void requestGlobalPoiData(String query) {
        if (PatchProxy.proxy(new Object[]{query}, this, changeQuickRedirect, false, 8959, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Existing points are cleared before the request, so a failed search leaves the map
        // without the previous points.
        clearPoi();
        JSONObject object = new JSONObject();
        // International hotels send the wgs84 coordinates and Hong Kong, Macau or Taiwan hotels
        // send the bd09 ones. Any other hotel sends only the query.
        if (isGlobal) {
            object.put("lat", m_hotelDetailsInfo.getHotelLocationInfo().getLatwgs84());
            object.put("lng", m_hotelDetailsInfo.getHotelLocationInfo().getLngwgs84());
        } else {
            if (isGat) {
                object.put("lat", m_hotelDetailsInfo.getHotelLocationInfo().getLatbd09());
                object.put("lng", m_hotelDetailsInfo.getHotelLocationInfo().getLngbd09());
            }
        }
        object.put("query", query);
        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(object);
        requestHttp(requestOption, HotelAPI.placeAbroadSearch, StringResponse.class, false);
    }


    /**
     * 请求国际酒店兴趣点路线数据
     */
    public void requestInterPathPlan(LatLng endPoint, LatLng startPoint) {
        if (PatchProxy.proxy(new Object[]{endPoint, startPoint}, this, changeQuickRedirect, false, 8960, new Class[]{LatLng.class, LatLng.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject object = new JSONObject();
        // The arguments are crossed: endPoint fills the origin fields and startPoint the
        // destination fields, so callers must pass them in this order.
        object.put("originLat", endPoint.latitude);
        object.put("originLng", endPoint.longitude);
        object.put("destinationLat", startPoint.latitude);
        object.put("destinationLng", startPoint.longitude);
        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(object);
        requestHttp(requestOption, HotelAPI.interPathPlan, StringResponse.class, false);
    }


    public void setMapView(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 8940, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setMapView();
    }



    /**
     * POI列表点击回调
     */
    @Override
    public void onHotelPoiRecyItemClick(@NonNull View v, int position) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(position)}, this, changeQuickRedirect, false, 8947, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The position indexes hotelDetailMapAroundHotels directly, so the adapter must list items
        // in the same order as this list.
        HotelDetailMapAroundHotelItem item = hotelDetailMapAroundHotels.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("hotelId", item.getHotelId());
        URLBridge.createInnerRouter("hotel", "hotelDetail").withBundle(bundle).navigate(this);
        recordDetailMapHotelClick(item.getHotelName());
    }

    public void updataItemState(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8943, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (flagList != null && flagList.size() > 0) {
            for (int i = 0; i < flagList.size(); i++) {
                flagList.get(i).setSelected(false);
            }
            // Every flag is cleared first. A negative position leaves nothing selected, and a
            // non-negative one must be below flagList.size().
            if (position >= 0) {
                flagList.get(position).setSelected(true);
            }
            // The whole list is redrawn because both the old and the new selection may have
            // changed.
            poiRecyAdapter.notifyDataSetChanged();
        }

    }

    public void updateItemRouteState(int position, boolean isStriveHotelAtTop) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Byte(isStriveHotelAtTop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8944, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (flagList != null && flagList.size() > 0) {
            for (int i = 0; i < flagList.size(); i++) {
                flagList.get(i).setRouteSelected(false);
            }
            if (position >= 0) {
                // With isStriveHotelAtTop true, the item at position is also left unselected, so
                // no item shows a route state.
                flagList.get(position).setRouteSelected(!isStriveHotelAtTop);
            }
            poiRecyAdapter.notifyDataSetChanged();
        }
    }
}
