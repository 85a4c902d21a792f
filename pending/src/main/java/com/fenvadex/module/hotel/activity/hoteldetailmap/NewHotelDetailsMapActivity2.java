package com.fenvadex.module.hotel.activity.hoteldetailmap;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.HotelDetailMapAroundHotelItem;
import com.fenvadex.module.hotel.baidulbs.HotelPoiRecyItemClickListener;
import com.fenvadex.module.hotel.baidulbs.MapBean.SelectBean;
import com.fenvadex.module.hotel.baidulbs.adapter.PoiRecyAdapter2;
import com.fenvadex.module.hotel.base.BaseMapActivity;
import com.fenvadex.module.hotel.entity.HotelDetailsResponse;
import com.fenvadex.module.hotel.entity.HotelSearchChildDataInfo;
import com.fenvadex.module.hotel.entity.LocationRecallInfo;
import com.fenvadex.module.hotel.tchotel.hotelorderfill.invoice.IValueSelectorListener;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.tct.hegui.interfaces.IPermissionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Map screen for a hotel's details. It shows the hotel point, nearby POI category tabs and a
 * transport filter, and draws driving, walking or subway routes. The activity itself is the
 * route-plan result listener and the POI list click listener.
 */
@NBSInstrumented
public class NewHotelDetailsMapActivity2 extends BaseMapActivity implements View.OnClickListener,
        IValueSelectorListener, Handler.Callback, OnGetRoutePlanResultListener, IPermissionListener,
        HotelPoiRecyItemClickListener {
    public static final int HOTELDETAIL_OVERLAY_TYPE_START = 114;
    public static final int HOTELDETAIL_OVERLAY_TYPE_END = 115;
    public static final int HOTELDETAIL_OVERLAY_TYPE_NORMAL = 110;

    /**
     * Patch hook read by every PatchProxy.proxy guard in this class. When a loaded patch claims a
     * method, the guard reports it as supported and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    private List<TransitRouteLine> m_subway_route_lines = null;
    public boolean isSwitch = false;
    public boolean route_driving_selected = false;
    public boolean route_walking_selected = false;
    public boolean route_subway_selected = false;

    private static Handler s_handler;
    public static final int JSONTASK_GET_CAR_URL = 39;
    private static final int MESSAGE_NEARBY_SEARCH = 1;
    /**
     * The route message codes use the same values, 1 to 3, as the ROUTE_TYPE_* constants, matching
     * one to one: driving, walking, subway.
     */
    private static final int MSG_DRIVING = 1;
    private static final int MSG_WALKING = 2;
    private static final int MSG_SUBWAY = 3;
    private static final int ROUTE_TYPE_DRIVING = 1;
    private static final int ROUTE_TYPE_WALKING = 2;
    private static final int ROUTE_TYPE_SUBWAY = 3;

    private static final String PAGE = "hotelMapPage";
    public static final int ACTIONTYPE_SEARCHVIEW = 1;
    public static final int REQUESTCODE_POI = 4;

    private static final int BAIDU_LOGO_BOTTOM_OFFSET = 150;
    public static final int INFOWINDOW_Y_OFFSET = -31;
    public static final String overlayTag = "myoverlay";
    private Overlay startOverLay,endOverLay;

    private String hotelId = "";
    private ArrayList<HashMap<String, String>> mStepsData;

    private View gpRouteView;
    private View route_walking_layout;
    private View route_driving_layout;
    private View route_dache_layout;
    private View route_subway_layout;
    private WalkingRouteLine m_walking_route_line = null;
    private DrivingRouteLine m_driving_route_line = null;
    private View tixing_layout;
    private View tixing_close;
    private TextView tixing_txt;

    private RelativeLayout ll_hotel_detail_map_entertainment;
    private RelativeLayout ll_hotel_detail_map_place;
    private RelativeLayout ll_hotel_detail_map_hesuan;
    private RelativeLayout ll_hotel_detail_map_airportstation;
    private RelativeLayout ll_hotel_detail_map_food;
    private RelativeLayout ll_hotel_detail_map_shopping;

    private RelativeLayout ask_road_layout_bus;
    private RelativeLayout hotel_detail_map_ask_road;
    private TextView route_walking;
    private TextView route_driving;
    private ImageView delete;
    private TextView route_subway;
    private TextView hotel_detail_map_entertainment_txt;
    private TextView hotel_detail_map_places_txt;
    private TextView hotel_detail_map_hesuan_txt;
    private TextView hotel_detail_map_traffic_txt;
    private TextView hotel_detail_map_food_txt;
    private TextView hotel_detail_map_hotel_txt_local;
    private TextView hotel_detail_map_hotel_txt;

    private View end_icon;
    private View start_icon;
    private View switch_start_end_icon;
    private ImageView iv_hotel_detail_map_place;
    private ImageView iv_hotel_detail_map_entertainment;
    private ImageView iv_hotel_detail_map_airportation;
    private ImageView iv_hotel_detail_map_food;
    private ImageView iv_hotel_detail_map_hesuan;
    private ImageView iv_hotel_detail_map_shopping;
    private ImageView iv_hotel_detail_map_hotel;

    private EditText map_start_location;
    private TextView map_end_location;

    private View hotel_detail_map_jiucuo_layout;
    private View hotel_detail_map_mylocationn;
    private View hotel_detail_map_navigation;

    private View place_view;
    private RecyclerView recy_interest_point;
    private PoiRecyAdapter2 poiRecyAdapter;
    private ProgressBar progress_bar;
    private TextView tv_loading;

    private View no_content_layout;
    public InfoWindow hotelpopInfoWindow;
    private List<PoiInfo> poiResultList = new ArrayList<>();
    private final String TAG = "NewHotelDetailsMapActivity";
    private static PoiSearch mPoiSearch;
    private static RoutePlanSearch mRoutePlanSearch;
    private LatLng m_hotelPoint = null;
    private LatLng m_startPoint = null;
    private LatLng m_endPoint = null;
    private final LatLng m_poiPoint = null;
    private LatLng datum_mark = null;

    private HotelDetailsResponse m_hotelDetailsInfo;
    private Calendar checkInDate;
    private Calendar checkOutDate;
    private int actionType;
    private HotelSearchChildDataInfo areaInfo;
    private int coorsys;
    private String dache_Url;
    private final String m_poiName = "";

    private RouteLine<RouteStep> currentLine;
    private RelativeLayout rl_recy;
    private RecyclerView transit_list;
    private LinearLayout mapview_trans;

    private View transit_layout;
    private final int mNearbySearchType = 0;
    private View line_1 = null;
    private final View line_2 = null;
    private View line_3 = null;
    private TextView txt_gongjiao = null;
    private TextView txt_ditie = null;
    private TextView txt_huoche = null;
    private TextView txt_jichang = null;
    private LinearLayout layoutJiaoTongBack = null;
    private boolean isClickGongJiao = false;
    private boolean isClickDiTie = false;
    private boolean isClickHuoChe = false;
    private boolean isClickJiChang = false;
    private HotelUtils.POI currentSelectPoi;

    private String aroundHotelParams;
    private String arroundHotel;
    private List<HotelDetailMapAroundHotelItem> hotelDetailMapAroundHotels = new ArrayList<>();
    private boolean isAmuseExp = false;
    private boolean isShoppingExp = false;
    private boolean isHotelExp = false;
    private boolean isHesuanExp = false;
    private boolean firstRoute = true;
    private String countryName;
    private boolean isGlobal = false;
    private boolean isGat = false;
    private PoiInfo startPoi = new PoiInfo();
    private int globalSearchPlantype = 2;
    public int[] startLocation = new int[2];
    private boolean isFirstGlobalPLan = false;
    private PoiInfo endPoi = new PoiInfo();
    private LocationRecallInfo recallInfo;
    public boolean isRequesting = false;
    private final List<Overlay> overlayList = new ArrayList<>();
    private List<SelectBean> flagList;
    private String selectNearbyType;
    private Marker selectedCourierMarker;
    private String address;
    private String addressDetail;
    private String cityId;
    private boolean isFromHotelOrder;
    private String isShowCovCheck;
    private final int RP_LOCATION = 0;


    /**
     * Highlights the POI category tab that matches filterContentType and recentres the map on the
     * hotel. The argument is compared against HotelUtils.POI names with equals, so it must not be
     * null.
     */
    private void changeViewState(String filterContentType) {
        // The trailing number identifies this method to the patch dispatcher, and each method in
        // the class passes its own value.
        if (PatchProxy.proxy(new Object[]{filterContentType}, this, changeQuickRedirect, false, 8914,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Clears every tab first so that only the one chosen below stays highlighted.
        cleanAllState();
        if (filterContentType.equals(HotelUtils.POI.PLACS.toString())) {
            hotel_detail_map_places_txt.setTextColor(getResources().getColor(R.color.ih_main_color));
            iv_hotel_detail_map_place.setVisibility(View.VISIBLE);
        } else if (filterContentType.equals(HotelUtils.POI.FOOD.toString())) {
            hotel_detail_map_food_txt.setTextColor(getResources().getColor(R.color.ih_main_color));
            iv_hotel_detail_map_food.setVisibility(View.VISIBLE);
        } else if (filterContentType.equals(HotelUtils.POI.HESUAN.toString())) {
            hotel_detail_map_hesuan_txt.setTextColor(getResources().getColor(R.color.ih_main_color));
            iv_hotel_detail_map_hesuan.setVisibility(View.VISIBLE);
        } else if (filterContentType.equals(HotelUtils.POI.AIRPORTSTATION.toString()) || filterContentType.equals(HotelUtils.POI.TRAFFIC.toString())) {
            hotel_detail_map_traffic_txt.setTextColor(getResources().getColor(R.color.ih_main_color));
            iv_hotel_detail_map_airportation.setVisibility(View.VISIBLE);
        } else if (filterContentType.equals(HotelUtils.POI.ENTERTAINMENT.toString())) {
            hotel_detail_map_entertainment_txt.setTextColor(getResources().getColor(R.color.ih_main_color));
            iv_hotel_detail_map_entertainment.setVisibility(View.VISIBLE);
        } else if (filterContentType.equals(HotelUtils.POI.SHOPPING.toString())) {
            hotel_detail_map_hotel_txt.setTextColor(getResources().getColor(R.color.ih_main_color));
            iv_hotel_detail_map_shopping.setVisibility(View.VISIBLE);
        } else if (filterContentType.equals(HotelUtils.POI.HOTEL.toString())) {
            hotel_detail_map_hotel_txt_local.setTextColor(getResources().getColor(R.color.ih_main_color));
            iv_hotel_detail_map_hotel.setVisibility(View.VISIBLE);
        } else {
            // Any unrecognised type falls back to the traffic tab, so after this call exactly one
            // tab is always highlighted.
            hotel_detail_map_traffic_txt.setTextColor(getResources().getColor(R.color.ih_main_color));
            iv_hotel_detail_map_airportation.setVisibility(View.VISIBLE);
        }
        // Runs for every branch, so any tab change brings the hotel back into view.
        animateToPoint(m_hotelPoint);
    }

    /**
     * Highlights the bus tab of the transport filter.
     */
    private void changJiaoTongViewGongJiao() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8917, new Class[0], void.class).isSupported) {
            return;
        }
        // The four isClick* flags are mutually exclusive. Each changJiaoTongView* method sets
        // exactly one of them and restyles all four tabs, so adding a tab means updating every one
        // of these methods.
        isClickGongJiao = true;
        isClickDiTie = false;
        isClickHuoChe = false;
        isClickJiChang = false;
        txt_gongjiao.setTextColor(getResources().getColor(R.color.ih_main_color));
        txt_gongjiao.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_select2));
        txt_ditie.setTextColor(getResources().getColor(R.color.ih_common_black));
        txt_ditie.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect2));
        txt_huoche.setTextColor(getResources().getColor(R.color.ih_common_black));
        txt_huoche.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect2));
        txt_jichang.setTextColor(getResources().getColor(R.color.ih_common_black));
        txt_jichang.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect2));
    }

    /**
     * Highlights the subway tab of the transport filter.
     */
    private void changJiaoTongViewToDitie() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8920, new Class[0], void.class).isSupported) {
            return;
        }
        isClickGongJiao = false;
        isClickDiTie = true;
        isClickHuoChe = false;
        isClickJiChang = false;
        txt_gongjiao.setTextColor(getResources().getColor(R.color.ih_common_black));
        txt_gongjiao.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect2));
        txt_ditie.setTextColor(getResources().getColor(R.color.ih_main_color));
        txt_ditie.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_select2));
        txt_huoche.setTextColor(getResources().getColor(R.color.ih_common_black));
        txt_huoche.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect2));
        txt_jichang.setTextColor(getResources().getColor(R.color.ih_common_black));
        txt_jichang.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect2));
    }

    /**
     * Highlights the train tab of the transport filter.
     */
    private void changJiaoTongViewHuoChe() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8921, new Class[0], void.class).isSupported) {
            return;
        }
        isClickGongJiao = false;
        isClickDiTie = false;
        isClickHuoChe = true;
        isClickJiChang = false;
        txt_gongjiao.setTextColor(getResources().getColor(R.color.ih_common_black));
        txt_gongjiao.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect2));
        txt_ditie.setTextColor(getResources().getColor(R.color.ih_common_black));
        txt_ditie.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect2));
        txt_huoche.setTextColor(getResources().getColor(R.color.ih_main_color));
        txt_huoche.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_select2));
        txt_jichang.setTextColor(getResources().getColor(R.color.ih_common_black));
        txt_jichang.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect2));
    }

    /**
     * Highlights the airport tab of the transport filter.
     */
    private void changJiaoTongViewJiChang() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8922, new Class[0], void.class).isSupported) {
            return;
        }
        isClickGongJiao = false;
        isClickDiTie = false;
        isClickHuoChe = false;
        isClickJiChang = true;
        txt_gongjiao.setTextColor(getResources().getColor(R.color.ih_common_black));
        txt_gongjiao.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect2));
        txt_ditie.setTextColor(getResources().getColor(R.color.ih_common_black));
        txt_ditie.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect2));
        txt_huoche.setTextColor(getResources().getColor(R.color.ih_common_black));
        txt_huoche.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect2));
        txt_jichang.setTextColor(getResources().getColor(R.color.ih_main_color));
        txt_jichang.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_select2));
    }

    private boolean hasPOI = false;
    private boolean isFromSheShiJiaoTong = false;
    private int isFrom = 0;
    // Draws the route of the requested type once its result has arrived
    private final Handler mHandler = new Handler() {
        // The anonymous handler has its own patch hook, separate from the activity's.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8976,
                    new Class[]{Message.class}, void.class).isSupported) {
                return;
            }

            switch (msg.what) {

                case MSG_DRIVING:

                    drawDrivingRoute();
                    // isRequesting stays true until the route has actually been drawn. It is reset
                    // in each route case only, never for an unknown message.
                    isRequesting = false;
                    break;

                case MSG_WALKING:
                    drawWalkingRoute();
                    isRequesting = false;
                    break;

                case MSG_SUBWAY:
                    drawSubwayRoute();
                    isRequesting = false;
                    break;

                // Unknown codes are ignored and leave isRequesting unchanged.
                default:
                    break;
            }
        }
    };
    private String cityName;
    private double latitude, longtitude;
    private final static int NEARBY_SEARCH_BUS = 3;

    private final List<Marker> markerList = new ArrayList<>();

    private boolean isTransExp = false;
    private boolean isScenicExp = false;
    private boolean isCateExp = false;
    private int routeType = 0;
    private Overlay mGlobalOverlay;
    private int navH;
    private boolean hasGetNavHValue = false;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    private int intent_type = 0;
    public static View mHotelView;

    /**
     * Centres the map on the given point at zoom level 16. The parameter shadows the m_hotelPoint
     * field, so the argument is used, not the field.
     */
    private void animateToPointAndZoom(LatLng m_hotelPoint) {
        if (PatchProxy.proxy(new Object[]{m_hotelPoint}, this, changeQuickRedirect, false, 8872,
                new Class[]{LatLng.class}, void.class).isSupported) {
            return;
        }
        // Does nothing when the map is not available, so calling it before the map exists is
        // harmless.
        if(mBaiduMap != null) {
            // Building from the current status keeps its other settings, such as rotation and
            // overlook. Only the target and the zoom are replaced.
            MapStatus ms = new MapStatus.Builder(mBaiduMap.getMapStatus()).target(m_hotelPoint).zoom(16f).build();
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
            mBaiduMap.animateMapStatus(u);
        }
    }
}
