package com.fenvadex.module.hotel.activity.hoteldetailmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.velralio.android.hotelcontainer.lbs.HotelLocationManager;
import com.velralio.android.hotelcontainer.utils.StatusBarUtil;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.baidulbs.HotelPoiRecyItemClickListener;
import com.fenvadex.module.hotel.baidulbs.MapUtils;
import com.fenvadex.module.hotel.base.BaseMapActivity;
import com.fenvadex.module.hotel.constans.HotelAPI;
import com.fenvadex.module.hotel.entity.FilterItemResult;
import com.fenvadex.module.hotel.entity.GetCarEnterUrlReq;
import com.fenvadex.module.hotel.entity.HotelDetailsResponse;
import com.fenvadex.module.hotel.entity.HotelSearchChildDataInfo;
import com.fenvadex.module.hotel.tchotel.hotelorderfill.invoice.IValueSelectorListener;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.module.hotel.utils.StringUtils;
import com.fenvadex.tct.hegui.interfaces.IPermissionListener;
import com.qualerel.location.entity.PlaceInfo;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 酒店详情地图页面
 */
@NBSInstrumented
public class NewHotelDetailsMapActivity2 extends BaseMapActivity implements
        View.OnClickListener,
        IValueSelectorListener,
        Handler.Callback,
        OnGetRoutePlanResultListener,
        IPermissionListener,
        HotelPoiRecyItemClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private HotelDetailsResponse m_hotelDetailsInfo;

    private View hotel_detail_map_navigation;
    private View hotel_detail_map_mylocationn;
    private View hotel_detail_map_jiucuo_layout;
    private View tixing_close;

    private RelativeLayout hotel_detail_map_ask_road;
    private RelativeLayout ask_road_layout_bus;
    private View route_walking_layout;
    private View route_driving_layout;
    private View route_subway_layout;
    private View route_dache_layout;
    private TextView route_walking;
    private TextView route_driving;
    private TextView route_subway;
    private View switch_start_end_icon;
    private TextView tixing_txt;

    private RelativeLayout ll_hotel_detail_map_airportstation;
    private RelativeLayout ll_hotel_detail_map_entertainment;
    private RelativeLayout ll_hotel_detail_map_food;
    private RelativeLayout ll_hotel_detail_map_hesuan;
    private RelativeLayout ll_hotel_detail_map_place;
    private RelativeLayout ll_hotel_detail_map_shopping;


    /**
     * 酒店点
     */
    private LatLng m_hotelPoint = null;
    /**
     * 路线规划起点
     */
    private LatLng m_startPoint = null;
    /**
     * 路线规划终点
     */
    private LatLng m_endPoint = null;

    private LatLng datum_mark = null;


    private final List<Overlay> overlayList = new ArrayList<>();
    public boolean route_walking_selected;
    public boolean route_driving_selected;
    public boolean route_subway_selected;

    private View line_1, line_3;

    private static Handler s_handler;

    private TextView txt_gongjiao;
    private TextView txt_ditie;
    private TextView txt_huoche;
    private TextView txt_jichang;
    private LinearLayout layoutJiaoTongBack;

    private boolean isClickGongJiao;
    private boolean isClickDiTie;
    private boolean isClickHuoChe;
    private boolean isClickJiChang;

    private boolean hasPOI;
    private ImageView delete;
    private EditText map_start_location;
    /**
     * 地图标记
     */
    private final List<Marker> markerList = new ArrayList<>();

    private HotelSearchChildDataInfo areaInfo;
    private Calendar checkInDate, checkOutDate;
    private String cityId, cityName, address, addressDetail;
    private int coorsys;
    private double latitude, longtitude;

    private boolean isGlobal;
    private boolean isGat;
    private PoiInfo startPoi;

    /**
     * 展示终点信息
     *
     * @param name    终点名称
     * @param address 终点地址信息
     */
    private void showEndPointPopWindow(final String name, String address) {
        // Every method opens with this Robust hook. When a patch is registered for this method's
        // id, PatchProxy runs the replacement and reports isSupported, and the body below is
        // skipped. Each id must stay unique to its method.
        if (PatchProxy.proxy(new Object[]{name, address}, this, changeQuickRedirect, false, 8868, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The hotel point becomes the reference mark whenever the end-point popup is built, even
        // if no window is shown in the end.
        datum_mark = m_hotelPoint;
        View view = getLayoutInflater().inflate(R.layout.ih_new_hotel_detail_map_popview_with_yuding2, null);
        TextView hotel_list_map_hotel_name = (TextView) view.findViewById(R.id.hotel_list_map_hotel_name);
        TextView hotel_list_map_hotel_details = (TextView) view.findViewById(R.id.hotel_list_map_hotel_details);
        if (!TextUtils.isEmpty(name)) {
            hotel_list_map_hotel_name.setText(name);

        } else {
            hotel_list_map_hotel_name.setText("");

        }
        if (!TextUtils.isEmpty(address)) {
            hotel_list_map_hotel_details.setText(address);
        } else {
            hotel_list_map_hotel_details.setText("");
        }
        // If the filled view cannot be turned into a bitmap descriptor, no info window is shown.
        // The descriptor itself is only used for this check.
        if (BitmapDescriptorFactory.fromView(view) == null) {
            return;
        }
        // Without an end point the texts are still filled in, but nothing is placed on the map.
        if (m_endPoint != null) {
            // The -31 dp y offset is converted for the screen density, e.g. -93 px at density 3.0.
            InfoWindow mInfoWindow = new InfoWindow(view, m_endPoint, MapUtils.dpToPx(this, -31.0F));
            if (mBaiduMap != null) {
                mBaiduMap.showInfoWindow(mInfoWindow);
            }
        }
    }

    /**
     * 展示交通类型view
     */
    private void showJiaoTongView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        line_1.setVisibility(View.VISIBLE);
        line_3.setVisibility(View.VISIBLE);

        // For global and GAT hotels the transport back layout stays hidden. This is the inverse of
        // the local-hotel entry in initListener.
        if (isGlobal || isGat){
            layoutJiaoTongBack.setVisibility(View.GONE);
        }else {
            layoutJiaoTongBack.setVisibility(View.VISIBLE);
        }
        // Removes every overlay drawn so far from the map, so the transport view opens on a map
        // with only the base layers.
        for (Overlay overlay : overlayList) {
            overlay.remove();
        }
    }

    /**
     * 点击不同的选项后判断item是否需要更改样式
     */
    private void updateRouteIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The three route modes are styled independently from the public flags, so callers must
        // set the flags before calling this. Selected means main color, bold and a left icon.
        // Unselected means grey, normal weight and no icon.
        if (route_walking_selected) {
            route_walking.setTextColor(ContextCompat.getColor(this, R.color.ih_main_color));
            route_walking.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            Drawable d1 = ContextCompat.getDrawable(this, R.drawable.ih_walking_selected);
            d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
            route_walking.setCompoundDrawables(d1, null, null, null);
        } else {
            route_walking.setTextColor(ContextCompat.getColor(this,R.color.ih_color_888888));
            Drawable d1 = ContextCompat.getDrawable(this, R.drawable.ih_walking_unselected);
            d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
            route_walking.setCompoundDrawables(null, null, null, null);
            route_walking.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if (route_driving_selected) {
            route_driving.setTextColor(ContextCompat.getColor(this,R.color.ih_main_color));
            Drawable d1 = ContextCompat.getDrawable(this, R.drawable.ih_drive_selected);
            d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
            route_driving.setCompoundDrawables(d1, null, null, null);
            route_driving.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            route_driving.setTextColor(ContextCompat.getColor(this,R.color.ih_color_888888));
            Drawable d1 = ContextCompat.getDrawable(this, R.drawable.ih_drive_unselected);
            d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
            route_driving.setCompoundDrawables(null, null, null, null);
            route_driving.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if (route_subway_selected) {
            route_subway.setTextColor(ContextCompat.getColor(this,R.color.ih_main_color));
            Drawable d1 = ContextCompat.getDrawable(this, R.drawable.ih_hoteldetail_map_transit_subway_selected);
            d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
            route_subway.setCompoundDrawables(d1, null, null, null);
            route_subway.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            route_subway.setTextColor(ContextCompat.getColor(this, R.color.ih_color_888888));
            Drawable d1 = ContextCompat.getDrawable(this, R.drawable.ih_bus_unselected);
            d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
            route_subway.setCompoundDrawables(null, null, null,  null);
            route_subway.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * 返回
     */
    @Override
    public void back() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops any pending message 1 so the delayed nearby search in handleMessage cannot run
        // after the page is left.
        if (s_handler != null) {
            s_handler.removeMessages(1);
        }
        // The layout listener on ll_poi is detached before leaving. This keeps it from firing on a
        // view that is going away.
        ViewTreeObserver obs = findViewById(R.id.ll_poi).getViewTreeObserver();
        obs.removeOnGlobalLayoutListener(globalLayoutListener);
        super.back();
    }

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public void cancelViewSelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The four transport flags and their tab styles are reset together. A tab's flag and its
        // look must never disagree.
        isClickGongJiao = false;
        isClickDiTie = false;
        isClickHuoChe = false;
        isClickJiChang = false;

        txt_gongjiao.setTextColor(getResources().getColor(R.color.ih_common_black));
        txt_gongjiao.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect2));

        txt_ditie.setTextColor(getResources().getColor(R.color.ih_common_black));
        txt_ditie.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect2));

        txt_huoche.setTextColor(getResources().getColor(R.color.ih_common_black));
        txt_huoche.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect2));

        txt_jichang.setTextColor(getResources().getColor(R.color.ih_common_black));
        txt_jichang.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect2));
    }

    public void clearPoiToDefault() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The nearby results are closed before the panel is reopened. When ll_poi is not a
        // HotelMapScrollLayout in the current layout, only the close step happens.
        closeMapNearBy();
        HotelMapScrollLayout hotelMapScrollLayout = (HotelMapScrollLayout) findViewById(R.id.ll_poi);
        if (hotelMapScrollLayout != null) {
            hotelMapScrollLayout.setToOpen();
        }
    }

    /**
     * 描点标记
     */
    public void drawNormalItemOverlay(PoiInfo item, int locationType, View getView, int type) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(locationType), getView, new Integer(type)}, this, changeQuickRedirect, false, 8909, new Class[]{PoiInfo.class, Integer.TYPE, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is drawn or recorded while the map is not ready.
        if (mBaiduMap != null) {
            Overlay overlay = mBaiduMap.addOverlay(createCustumizeOverlay(item,
                    locationType, getView, type));
            overlayList.add(overlay);
            //地图标记
            if (locationType >= 0) {
                markerList.add((Marker) overlay);
            }
            if (overlay != null) {
                overlayList.add(overlay);
            }
        }
    }

    public void getCarEnterUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // cityId only decides whether a request is sent at all. The city id in the request is read
        // from the hotel details.
        String cityIdResult = "";
        if (StringUtils.isNotEmpty(cityId)) {
            cityIdResult = m_hotelDetailsInfo.getCityId();
        }
        if (StringUtils.isEmpty(cityId)) {
            return;
        }
        GetCarEnterUrlReq req = new GetCarEnterUrlReq();
        req.setCityId(cityIdResult);
        req.checkInDate = checkInDate;
        req.checkOutDate = checkOutDate;
        req.setCityName(cityName);
        req.setAddress(address);
        req.setAddressDetail(addressDetail);
        req.setCoorsys(coorsys);
        req.setLatitude(latitude);
        req.setLongtitude(longtitude);

        // With a chosen POI, the start point comes from the area's filter tag. Otherwise it comes
        // from the last located place.
        if (hasPOI) {
            if (areaInfo != null && areaInfo.getTag() != null) {
                req.startAddress = areaInfo.getName();
                FilterItemResult tag = (FilterItemResult) areaInfo.getTag();
                // A latitude or longitude of exactly 0 counts as unset, so the start coordinates
                // are left at their defaults and only the start name is sent.
                if (tag != null && tag.getFilterGeo() != null && tag.getFilterGeo().lat != 0 && tag.getFilterGeo().lng != 0) {
                    req.startLatitude = tag.getFilterGeo().lat;
                    req.startLongitude = tag.getFilterGeo().lng;
                }
            }
        } else {
            PlaceInfo info = HotelLocationManager.Companion.getInstanceLazy().getLastPlace2();
            req.startAddress = info.getLocationInfo().getAddress();
            req.startLatitude = info.getLatitude();
            req.startLongitude = info.getLongitude();
        }

        RequestOption requestOption = new RequestOption();
        // The request body is the request object converted field by field to JSON by fastjson.
        requestOption.setJsonParam((JSONObject) JSON.toJSON(req));
        requestHttp(requestOption, HotelAPI.getCarEnterUrl, StringResponse.class, false);
    }

    @Override
    public HotelDetailsResponse getHotelDetailResponse() {
        return m_hotelDetailsInfo;
    }

    /**
     * 获取酒店名称
     *
     * @return 酒店名称，有英文名时附在括号中
     */
    public String getHotelName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8869, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The English name is appended in parentheses with no space. For example, hotel name "A"
        // with nameEn "B" gives "A(B)". Without an English name only the hotel name is returned.
        StringBuilder name = new StringBuilder();
        name.append(m_hotelDetailsInfo.getHotelName());
        if (m_hotelDetailsInfo.interHotelInfo != null && !TextUtils.isEmpty(m_hotelDetailsInfo
                .interHotelInfo.nameEn)) {
            name.append("(")
                    .append(m_hotelDetailsInfo.interHotelInfo.nameEn)
                    .append(")");
        }
        return name.toString();
    }

    @Override
    public boolean handleMessage(Message message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 8899, new Class[]{Message.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Only message 1 is handled here; any other message is left for other handlers. The order
        // matters: the transport view closes first, then the places tab is selected and searched,
        // and the map recenters on the hotel last.
        switch (message.what) {
            case 1:
                closeJiaoTongView();//先关闭交通view
                changeViewState(HotelUtils.POI.PLACS.toString());
                searchNearby(HotelUtils.POI.PLACS.toString());
                animateToPoint(m_hotelPoint);
                return true;
        }
        return false;
    }


    @Override
    public void initContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setContentView(R.layout.ih_activity_new_hotel_details_map2);
        initFullScreen();
        // Child 1 of the map view gets 150 px of bottom padding only when it is an ImageView. Any
        // other child at that index is left untouched.
        View childAt = mMapView.getChildAt(1);
        if (childAt != null && childAt instanceof ImageView) {
            childAt.setPadding(0, 0, 0, 150);
        }
    }

    @Override
    public void initFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatusBarUtil.setTranslucentStatus(this, true);
        StatusBarUtil.setTransparent(this);

        // When a dark status bar theme cannot be applied, a translucent black bar is used instead.
        // Alpha 0x55 is 85/255, about 33%.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, Color.parseColor("#55000000"));
        }
    }

    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8867, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        findViewById(R.id.common_head_back).setOnClickListener(this);
        findViewById(R.id.ll_hotel_detail_local_hotel).setOnClickListener(this);

        // The local-hotel entry is shown only for global or GAT hotels.
        if (isGlobal || isGat){
            findViewById(R.id.ll_hotel_detail_local_hotel).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.ll_hotel_detail_local_hotel).setVisibility(View.GONE);
        }

        ll_hotel_detail_map_airportstation.setOnClickListener(this);
        ll_hotel_detail_map_place.setOnClickListener(this);
        ll_hotel_detail_map_hesuan.setOnClickListener(this);
        ll_hotel_detail_map_food.setOnClickListener(this);
        ll_hotel_detail_map_shopping.setOnClickListener(this);
        ll_hotel_detail_map_entertainment.setOnClickListener(this);
        hotel_detail_map_navigation.setOnClickListener(this);
        hotel_detail_map_mylocationn.setOnClickListener(this);
        hotel_detail_map_ask_road.setOnClickListener(this);
        ask_road_layout_bus.setOnClickListener(this);

        route_walking_layout.setOnClickListener(this);
        route_driving_layout.setOnClickListener(this);
        route_subway_layout.setOnClickListener(this);
        route_dache_layout.setOnClickListener(this);

        txt_gongjiao.setOnClickListener(this);
        txt_ditie.setOnClickListener(this);
        txt_huoche.setOnClickListener(this);
        txt_jichang.setOnClickListener(this);

        // The map load callback is registered here. All view fields used above must already be
        // bound before this method runs.
        mBaiduMap.setOnMapLoadedCallback(new MyMapLoadCallback());


        // Hides the built-in scale bar.
        mMapView.showScaleControl(false);

        hotel_detail_map_jiucuo_layout.setOnClickListener(this);

        switch_start_end_icon.setOnClickListener(this);
        tixing_close.setOnClickListener(this);

        map_start_location.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8981, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 起点输入清空时同时清除起点信息
                if (TextUtils.isEmpty(s.toString())) {
                    m_startPoint = null;
                    startPoi.address = "";
                    startPoi.name = "";
                    startPoi.location = null;
                    delete.setVisibility(View.GONE);
                } else {
                    delete.setVisibility(View.VISIBLE);
                }
            }
        });

        map_start_location.setOnClickListener(this);
        delete.setOnClickListener(this);

        tixing_txt.setOnClickListener(this);


    }



}
