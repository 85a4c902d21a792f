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
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.velralio.android.hotelproxy.common.LogWriter;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.PlaceAbroadSearchData;
import com.fenvadex.module.hotel.baidulbs.MapUtils;
import com.fenvadex.module.hotel.entity.DistancePoi;
import com.fenvadex.module.hotel.entity.FilterItemResult;
import com.fenvadex.module.hotel.entity.HotelGeoInfo;
import com.fenvadex.module.hotel.entity.LatAndLonInfoPoi;
import com.fenvadex.module.hotel.utils.BDMapUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.velralio.android.hotelcontainer.lbs.HotelLocationManager;
import com.velralio.android.hotelcontainer.route.HRouteManager;
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenvadex.module.hotel.entity.HotelSearchParam;
import com.fenvadex.module.hotel.route.interceptor.HotelRouterConstants;
import com.qualerel.urlroute.URLBridge;
import java.text.NumberFormat;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.velralio.android.hotelcontainer.lbs.RequestPoiListener;
import com.velralio.base.utils.ToastUtil;
import com.google.mytcjson.Gson;
import com.google.mytcjson.reflect.TypeToken;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.HotelInterPathPlanResponse;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.Route;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.Scheme;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.Step;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.TransitRoute;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.TransitStep;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.WalkingRoute;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.WalkingStep;
import com.velralio.android.hotelcontainer.utils.OsUtils;
import com.fenvadex.module.hotel.utils.CityUtils;
import com.fenvadex.module.hotel.utils.HotelNavigationUtils;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.HotelDetailMapGlobalAroundResponse;
import com.fenvadex.module.hotel.entity.HotelListItem;
import com.fenvadex.module.hotel.hotelorder.bean.HuabeiInstalmentInfo;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.velralio.android.hotelcontainer.utils.ABManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import androidx.core.content.ContextCompat;
import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.velralio.android.hotelcontainer.utils.StatusBarUtil;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.fenvadex.module.hotel.constans.HotelAPI;
import com.fenvadex.module.hotel.entity.GetCarEnterUrlReq;
import com.fenvadex.module.hotel.utils.StringUtils;
import com.qualerel.location.entity.PlaceInfo;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;
import com.velralio.android.hotelcontainer.apm.lifecycle.HotelActivityLifecycleManager;
import com.velralio.android.hotelcontainer.utils.HotelJumpUtils;
import com.dp.android.elong.RouteConfig;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenvadex.module.hotel.entity.CoordinatesInfo;
import com.fenvadex.tct.hegui.HeGuiService;
import java.io.Serializable;
import androidx.annotation.NonNull;
import com.alibaba.fastjson.JSONException;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.fenvadex.module.hotel.entity.GetCarEnterUrlResp;
import android.view.KeyEvent;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.fenvadex.module.hotel.baidulbs.PoiRecyItemClickListener;

/**
 * The NBS annotation pairs with _nbs_trace and the NBS calls in onCreate, onResume, onStart,
 * onStop and onClick, which bracket those methods for tracing.
 */
@NBSInstrumented
public class NewHotelDetailsMapActivity2 extends BaseMapActivity implements View.OnClickListener,
        IValueSelectorListener, Handler.Callback, OnGetRoutePlanResultListener, IPermissionListener,
        HotelPoiRecyItemClickListener {
    /**
     * Overlay type codes stored under "OverlayType" in each marker's extra Bundle: 114 for the
     * route start marker, 115 for the route end marker and 110 for a numbered list marker.
     * onMarkerClick and setMarkerSelection branch on these values, and the code passes them as the
     * same literals.
     */
    public static final int HOTELDETAIL_OVERLAY_TYPE_START = 114;
    public static final int HOTELDETAIL_OVERLAY_TYPE_END = 115;
    public static final int HOTELDETAIL_OVERLAY_TYPE_NORMAL = 110;

    /**
     * Passed to every PatchProxy.proxy call in this class. When the proxy reports isSupported, the
     * method skips its own body and, if it returns a value, returns the proxy's result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    /**
     * Transit plans, filled either by onGetTransitRouteResult or by converting the overseas
     * transit reply in handleGlobalPlanRoute, and shown only as a list by drawSubwayRoute.
     * rebuilddRoute sets it to null so the next transit request searches again instead of reusing
     * it.
     */
    private List<TransitRouteLine> m_subway_route_lines = null;
    /**
     * True while the start and end icons sit in swapped positions. The swap button flips it and
     * picks the animation direction from it; the navigate listeners animate the icons back and set
     * it false before planning from the hotel.
     */
    public boolean isSwitch = false;
    /**
     * The three route_*_selected flags are set together by every writer so that exactly one mode
     * is marked; updateRouteIcon reads them to style the walking, driving and transit tabs.
     */
    public boolean route_driving_selected = false;
    public boolean route_walking_selected = false;
    public boolean route_subway_selected = false;

    /**
     * Static handler used only for the hotel-order entry. onCreate creates it when from_hotelorder
     * is true and posts message 1 for actiontype 1; back() removes that message and onDestroy
     * clears and nulls the handler.
     */
    private static Handler s_handler;
    public static final int JSONTASK_GET_CAR_URL = 39;
    private static final int MESSAGE_NEARBY_SEARCH = 1;
    /**
     * The what codes mHandler understands: 1 draws the cached driving line, 2 the walking line and
     * 3 the transit list. The route result callbacks post them 250 ms after storing a result.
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

    /**
     * Hotel id from the intent, or from m_hotelDetailsInfo when the extra is empty and the details
     * are already set; the map correction click passes it on.
     */
    private String hotelId = "";
    private ArrayList<HashMap<String, String>> mStepsData;

    private View gpRouteView;
    private View route_walking_layout;
    private View route_driving_layout;
    private View route_dache_layout;
    private View route_subway_layout;
    /**
     * Last walking and driving plans. searchInternalRouteByType redraws these through mHandler
     * instead of searching again while they hold steps, and rebuilddRoute nulls both so a changed
     * start or end is searched fresh.
     */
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
    /**
     * POIs currently in the list. Its indexes match markerList and flagList, so a row tap, a
     * marker tap and a navigate tap at position i all refer to the same place.
     */
    private List<PoiInfo> poiResultList = new ArrayList<>();
    private final String TAG = "NewHotelDetailsMapActivity";
    private PoiSearch mPoiSearch;
    private RoutePlanSearch mRoutePlanSearch;
    /**
     * m_hotelPoint is the hotel's position, in WGS84 for overseas hotels and Baidu coordinates
     * otherwise. m_startPoint and m_endPoint are the current route ends; they change on swaps,
     * navigate taps, search page picks and setHeaderView, and every route search runs between
     * them.
     */
    private LatLng m_hotelPoint = null;
    private LatLng m_startPoint = null;
    private LatLng m_endPoint = null;
    private final LatLng m_poiPoint = null;
    /**
     * Reference point handed to PoiRecyAdapter2 when the adapter is created; showEndPointPopWindow
     * sets it to the hotel point each time it runs.
     */
    private LatLng datum_mark = null;

    private HotelDetailsResponse m_hotelDetailsInfo;
    private Calendar checkInDate;
    private Calendar checkOutDate;
    /**
     * Read from actiontype_hotelorder. When the page comes from an order and this is 1, onCreate
     * posts message 1 to s_handler, whose handleMessage opens the PLACS results.
     */
    private int actionType;
    /**
     * Start place chosen outside this page: the hotelfilterinfo_area extra, a converted recall
     * record, or a pick from the keyword search page. Its FilterItemResult tag carries the
     * coordinates read by setHeaderView, getCarEnterUrl and setTips.
     */
    private HotelSearchChildDataInfo areaInfo;
    /**
     * Coordinate system code from the coorsys extra, defaulting to 1, forwarded unchanged in the
     * taxi entry request.
     */
    private int coorsys;
    /**
     * Taxi entry URL. Only processGetCarEnterUrl sets it, and only from a reply with a non-empty
     * URL; the route_dache_layout click opens it when set.
     */
    private String dache_Url;
    private final String m_poiName = "";

    /**
     * Route line last drawn on the map. getAddStr summarises it for the end marker popup and the
     * my-location popup; removeRoute resets it to null, and drawSubwayRoute and drawGlobalRoute
     * leave it unchanged.
     */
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
    /**
     * Which of the four sub-tabs under the traffic tab is active. Exactly one is set by each
     * changJiaoTongView* method, and onClick reads them so a second tap on the active sub-tab
     * collapses it instead of searching again.
     */
    private boolean isClickGongJiao = false;
    private boolean isClickDiTie = false;
    private boolean isClickHuoChe = false;
    private boolean isClickJiChang = false;
    /**
     * Category of the open tab. Its name selects marker drawables and text colours in
     * createMakerView and the draw loops; when null, createMakerView falls back to the two default
     * marker images.
     */
    private HotelUtils.POI currentSelectPoi;

    /**
     * arroundHotel is a JSON list of nearby hotels from the intent and is parsed directly. Only
     * when it is empty is aroundHotelParams read and sent as the getAroundHotelInfo request body,
     * whose reply processAroundHotelInfo appends to hotelDetailMapAroundHotels.
     */
    private String aroundHotelParams;
    private String arroundHotel;
    private List<HotelDetailMapAroundHotelItem> hotelDetailMapAroundHotels = new ArrayList<>();
    /**
     * One expansion flag per tab. clearClickState resets them all before a tab handler sets its
     * own, so after any tab click at most one is true; hasNoSelTab is true only when all seven are
     * false.
     */
    private boolean isAmuseExp = false;
    private boolean isShoppingExp = false;
    private boolean isHotelExp = false;
    private boolean isHesuanExp = false;
    /**
     * Allows one automatic switch from walking to driving when the walk is long. rebuilddRoute
     * sets it back to true, and onGetWalkingRouteResult clears it when it switches.
     */
    private boolean firstRoute = true;
    private String countryName;
    /**
     * Set in initIntent from getCountriesBelong: 2 sets isGlobal and 1 sets isGat. Both send POI
     * queries to the server and show the local hotel tab; only isGlobal uses WGS84 coordinates and
     * server route planning.
     */
    private boolean isGlobal = false;
    private boolean isGat = false;
    /**
     * Name, address and location of the route start, used for the start marker. The swap button
     * exchanges its fields with endPoi, and clearStartPoint replaces it with an empty PoiInfo.
     */
    private PoiInfo startPoi = new PoiInfo();
    /**
     * Route kind for overseas hotels: 1 driving, 2 walking, 3 transit. searchRouteByType stores
     * the requested type here, and setGlobalSearchPlantype may override it from the distances in
     * the first reply after isFirstGlobalPLan is reset.
     */
    private int globalSearchPlantype = 2;
    /**
     * Window position of the ll_poi panel recorded the first time its y coordinate is non-zero;
     * onGlobalLayout measures later offsets against it when the navigation bar height changes.
     */
    public int[] startLocation = new int[2];
    /**
     * False until the first overseas route reply has been classified by setGlobalSearchPlantype;
     * onActivityResult resets it so a newly picked start gets the distance-based choice again.
     */
    private boolean isFirstGlobalPLan = false;
    /**
     * Name, address and location of the route end, shown in the end popup and end marker. It
     * starts as the hotel and is rewritten by the navigate listeners and the swap button.
     */
    private PoiInfo endPoi = new PoiInfo();
    /**
     * Parsed from the locationRecallInfo JSON extra. initIntent uses it only when no
     * hotelfilterinfo_area extra was passed.
     */
    private LocationRecallInfo recallInfo;
    /**
     * True while a domestic route search, or the draw it posted, is pending.
     * searchInternalRouteByType and both navigate listeners return immediately while it is set;
     * the result callbacks or mHandler clear it.
     */
    public boolean isRequesting = false;
    /**
     * Every overlay this page added for list markers and route ends. clearPoi and showJiaoTongView
     * iterate it to remove them from the map.
     */
    private final List<Overlay> overlayList = new ArrayList<>();
    /**
     * One SelectBean per list row with a selected flag and a route-selected flag. It is rebuilt
     * for each result set; updataItemState and updateItemRouteState rewrite it and then refresh
     * the adapter.
     */
    private List<SelectBean> flagList;
    /**
     * Category code from the intent; onMapLoaded opens the matching tab once the map is ready.
     */
    private String selectNearbyType;
    /**
     * Marker currently drawn with the enlarged selected icon, or null. Set by selectMarker and
     * cleared whenever a new result set arrives or clearPoiState runs.
     */
    private Marker selectedCourierMarker;
    private String address;
    private String addressDetail;
    private String cityId;
    /**
     * From from_hotelorder; only this enables s_handler in onCreate.
     */
    private boolean isFromHotelOrder;
    /**
     * The hesuan tab is shown only when this extra equals "1".
     */
    private String isShowCovCheck;
    private final int RP_LOCATION = 0;


    /**
     * Resets every tab label and indicator through cleanAllState, then highlights the tab whose
     * category name matches, and recentres on the hotel. SHOPPING lights
     * hotel_detail_map_hotel_txt with the shopping indicator, while HOTEL lights the _local pair.
     * Any name that matches none of the branches, such as DITIE, HUOCHE or JICHANG, falls through
     * to the traffic tab, which is why the traffic sub-tabs keep it lit.
     */
    private void changeViewState(String filterContentType) {
        if (PatchProxy.proxy(new Object[]{filterContentType}, this, changeQuickRedirect, false, 8914,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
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
            hotel_detail_map_traffic_txt.setTextColor(getResources().getColor(R.color.ih_main_color));
            iv_hotel_detail_map_airportation.setVisibility(View.VISIBLE);
        }
        animateToPoint(m_hotelPoint);
    }

    /**
     * Highlights the bus tab of the transport filter.
     */
    private void changJiaoTongViewGongJiao() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8917, new Class[0], void.class).isSupported) {
            return;
        }
        // Exactly one of the four isClick flags is set here, so a later tap on the same sub-tab in
        // onClick collapses it; the three sibling methods below do the same for their own sub-tab
        // and restyle the other three as unselected.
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

    /**
     * True when a start place with non-zero coordinates is known. setHeaderView then takes the
     * start from areaInfo instead of the device location, onMapLoaded plans the default route, and
     * mapNavigation shows the popup variant.
     */
    private boolean hasPOI = false;
    /**
     * When set, onMapLoaded opens the traffic tab as soon as the map has loaded.
     */
    private boolean isFromSheShiJiaoTong = false;
    /**
     * Read from isFromWhere with 0 as default.
     */
    private int isFrom = 0;
    // Draws the route of the requested type once its result has arrived
    private final Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8976,
                    new Class[]{Message.class}, void.class).isSupported) {
                return;
            }

            // Each draw method reads the line cached by the matching result callback. isRequesting
            // is cleared only after the draw, so no new search can replace the cached line while
            // it is being drawn; unknown codes leave the flag unchanged.
            switch (msg.what) {

                case MSG_DRIVING:

                    drawDrivingRoute();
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

                default:
                    break;
            }
        }
    };
    private String cityName;
    private double latitude, longtitude;
    private final static int NEARBY_SEARCH_BUS = 3;

    /**
     * Markers in the order they were added. List markers come first, so index i is the marker
     * labelled i+1; the start and end markers are also added and later removed by name through
     * startOverLay and endOverLay.
     */
    private final List<Marker> markerList = new ArrayList<>();

    private boolean isTransExp = false;
    private boolean isScenicExp = false;
    private boolean isCateExp = false;
    /**
     * Selected domestic route kind: 0 driving, 1 transit, 2 walking. The result callbacks post a
     * draw only when the arriving kind matches it. It uses different numbers from the search type
     * passed to searchRouteByType, where 1 is driving, 2 walking and 3 transit; rebuilddRoute
     * translates between them.
     */
    private int routeType = 0;
    private Overlay mGlobalOverlay;
    /**
     * Navigation bar height sampled 100 ms after interestListener runs; hasGetNavHValue stays
     * false until then, and onGlobalLayout does nothing before it is true.
     */
    private int navH;
    private boolean hasGetNavHValue = false;
    /**
     * Kept so back() can unregister the same listener instance from the ll_poi view tree.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Code of the open tab: 2 traffic, 3 places or hesuan, 4 food, 5 entertainment, 7 shopping, 8
     * local hotels. It is passed to PoiRecyAdapter2 and mapped back to a tab name in
     * recordDetailMapRouteClick.
     */
    private int intent_type = 0;
    /**
     * Hotel marker view, inflated in drawHotelOverlay and drawn again on the hotel point after
     * each POI result set so the hotel stays marked among the numbered markers.
     */
    public static View mHotelView;

    /**
     * Builds the new status from the current map status so only the target and a zoom of 16
     * change, then animates to it. Nothing happens before the base class has created mBaiduMap.
     */
    private void animateToPointAndZoom(LatLng m_hotelPoint) {
        if (PatchProxy.proxy(new Object[]{m_hotelPoint}, this, changeQuickRedirect, false, 8872,
                new Class[]{LatLng.class}, void.class).isSupported) {
            return;
        }
        if(mBaiduMap != null) {
            MapStatus ms = new MapStatus.Builder(mBaiduMap.getMapStatus()).target(m_hotelPoint).zoom(16f).build();
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
            mBaiduMap.animateMapStatus(u);
        }
    }





    /**
     * Returns all seven tab labels to black and hides every indicator. changeViewState depends on
     * this running first so only one tab ends up highlighted.
     */
    private void cleanAllState() {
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

    /**
     * Resets the four traffic sub-tabs and all seven expansion flags. Tab handlers call it before
     * setting their own flag, which keeps at most one flag true.
     */
    private void clearClickState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8896, new Class[0], void.class).isSupported) {
            return;
        }
        clearTransView();
        isShoppingExp = false;
        isHotelExp = false;
        isAmuseExp = false;
        isCateExp = false;
        isScenicExp = false;
        isTransExp = false;
        isHesuanExp = false;
    }

    /**
     * Removes every overlay in overlayList from the map, route start and end markers included, and
     * empties markerList. Without a hotel point nothing is removed. overlayList itself is not
     * emptied, so later calls call remove on the same overlays again.
     */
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

    /**
     * Scrolls the list to its first row, restores the normal icon of the selected marker, forgets
     * it, and clears every row's selected flag through updataItemState(-1).
     */
    private void clearPoiState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8902, new Class[0], void.class).isSupported) {
            return;
        }
        recy_interest_point.smoothScrollToPosition(0);
        setMarkerSelection(selectedCourierMarker, false);
        selectedCourierMarker = null;
        updataItemState(-1);
    }

    /**
     * Puts the route panel back to idle: empty start field, hotel name as the end label, tabs
     * visible instead of the route bar, walking as the highlighted mode, and any route, popup and
     * route end markers removed. m_endPoint is left as it is, and m_hotelDetailsInfo must be set.
     */
    private void clearStartPoint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8888, new Class[0], void.class).isSupported) {
            return;
        }
        // Setting an empty text also fires the TextWatcher added in initListener, which clears
        // startPoi's fields and hides the delete button.
        map_start_location.setText("");
        map_end_location.setText(m_hotelDetailsInfo.getHotelName());
        m_startPoint = null;
        startPoi = new PoiInfo();
        gpRouteView.setVisibility(View.GONE);
        place_view.setVisibility(View.VISIBLE);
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

    /**
     * Same reset of the four sub-tabs as cancelViewSelect; it does not touch the expansion flags.
     */
    private void clearTransView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8919, new Class[0], void.class).isSupported) {
            return;
        }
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

    /**
     * Hides the traffic sub-tab row and its separator while keeping line_1 visible; each
     * non-traffic tab handler calls it before opening its own tab.
     */
    private void closeJiaoTongView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8924, new Class[0], void.class).isSupported) {
            return;
        }
        line_1.setVisibility(View.VISIBLE);
        line_3.setVisibility(View.GONE);
        layoutJiaoTongBack.setVisibility(View.GONE);
    }

    /**
     * Collapses every tab: hides the list, resets padding, expansion flags and highlights, closes
     * the traffic row and removes POI markers through revertOrginView.
     */
    private void closeMapNearBy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8891, new Class[0], void.class).isSupported) {
            return;
        }
        recy_interest_point.setVisibility(View.GONE);
        setMapView(mapview_trans.getHeight());
        clearClickState();
        cleanAllState();
        closeJiaoTongView();
        revertOrginView();
    }

    /**
     * Maps server places to PoiInfo and skips entries without a name, so indexes follow the
     * filtered list rather than the reply. A place without location keeps location null. Example:
     * three entries where the second has no name give two PoiInfo, numbered 1 and 2 on the map.
     */
    private List<PoiInfo> convertPoiResultList(List<PlaceAbroadSearchData> dwPoiList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dwPoiList}, this, changeQuickRedirect, false, 8971, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<PoiInfo>) proxyResult.result;
        }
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

    /**
     * Copies only name and location. The coordinate pair follows isGlobal, WGS84 for overseas
     * hotels and BD09 otherwise, so the marker uses the same system as the hotel point.
     */
    private PoiInfo convertToPoiInfo(HotelDetailMapAroundHotelItem hotelItem) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hotelItem}, this, changeQuickRedirect, false, 8884, new Class[]{HotelDetailMapAroundHotelItem.class}, PoiInfo.class);
        if (proxyResult.isSupported) {
            return (PoiInfo) proxyResult.result;
        }
        PoiInfo poiInfo = new PoiInfo();
        poiInfo.name = hotelItem.getHotelName();
        if (isGlobal) {
            poiInfo.location = new LatLng(hotelItem.getHotelLocationInfo().getLatwgs84(), hotelItem.getHotelLocationInfo().getLngwgs84());
        } else {
            poiInfo.location = new LatLng(hotelItem.getHotelLocationInfo().getLatbd09(), hotelItem.getHotelLocationInfo().getLngbd09());
        }
        return poiInfo;
    }

    /**
     * Builds a start-place record from recallInfo. Type 5 takes the centre point in the hotel's
     * coordinate system, type 6 takes the raw location, and any other type adds no coordinates.
     * The record is returned only when both coordinates are non-zero; initIntent treats null as no
     * start place.
     */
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
        if (recallInfo.getType() == 5) {
            DistancePoi distancePoi = recallInfo.getCenterInfo();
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
        // Example: a type 6 record with latitude 0 and longitude 116.3 returns null, so hasPOI
        // stays false and the device location is used instead.
        if (geoInfo.lat != 0 && geoInfo.lng != 0) {
            result.filterGeo = geoInfo;
            childDataInfo.setTag(result);
            return childDataInfo;
        } else {
            return null;
        }
    }

    /**
     * Turns a PoiInfo and a marker view into MarkerOptions whose extra Bundle carries OverlayType,
     * position, title, address and phone number; onMarkerClick, setMarkerSelection and
     * popNormalDetailInfo read these back. A null item gives null, and a missing location or
     * bitmap gives empty MarkerOptions.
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
        // The view is rendered to a bitmap here, so every caller passes a freshly inflated view.
        // The descriptor is also added to BDMapUtils.bitmapDescriptors whenever that list exists.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(overlayView);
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
        return new MarkerOptions();
    }

    /**
     * Builds the marker view for list position index. With a current category the icon and text
     * colour come from HotelUtils for that category and state; without one, one of two default
     * drawables is used. Selected markers get 14sp text, others 10sp. Example: index 4 selected
     * shows "5" at 14sp.
     */
    private View createMakerView(int index, boolean isSelectedItem) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index), new Byte(isSelectedItem ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8951, new Class[]{Integer.TYPE, Boolean.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View view = View.inflate(this, R.layout.ih_hotel_detail_map_common_overlay2, null);
        ImageView ivMark = (ImageView) view.findViewById(R.id.iv_marker_select);
        TextView tvMark = (TextView) view.findViewById(R.id.marker_text);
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
        if (isSelectedItem) {
            tvMark.setTextSize(14);
        } else {
            tvMark.setTextSize(10);
        }
        return view;
    }

    /**
     * Called from mHandler once a driving line is cached. It draws the line, switches the panel to
     * route mode, marks driving as selected and fits the camera to the start, the end and every
     * step's entrance and exit before showing the end popup with distance and time.
     */
    private void drawDrivingRoute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8932, new Class[0], void.class).isSupported) {
            return;
        }
        if (mBaiduMap == null || m_driving_route_line == null) {
            return;
        }

        updateRouteIcon();

            drawDrivingRouteOverlay(m_driving_route_line);

        // Kept so the end marker popup and the my-location popup can summarise the line that is on
        // screen.
        currentLine = (RouteLine<RouteStep>) (RouteLine) m_driving_route_line;
        gpRouteView.setVisibility(View.VISIBLE);
        place_view.setVisibility(View.GONE);
        transit_layout.setVisibility(View.GONE);
        setMapView(mapview_trans.getHeight() + layoutJiaoTongBack.getHeight());
        drawStartAndEndIcon();

        route_walking_selected = false;
        route_driving_selected = true;
        route_subway_selected = false;
        MapUtils.zoomToDrivingSteps(mBaiduMap, m_driving_route_line.getAllStep(), m_startPoint, m_endPoint);

        List<LatLng> latLngs = new ArrayList<LatLng>();
        latLngs.add(m_startPoint);
        latLngs.add(m_endPoint);

        // Entrances and exits of each step widen the bounds, so the zoomPoi call below, which runs
        // after the MapUtils zoom, also fits turns far from the straight line between the ends.
        for (DrivingRouteLine.DrivingStep step : m_driving_route_line.getAllStep()) {
            latLngs.add(step.getEntrance().getLocation());
            latLngs.add(step.getExit().getLocation());
        }

        showEndPointPopWindow(endPoi.name, getAddStr((RouteLine) m_driving_route_line));
        zoomPoi(latLngs);
        updateMyLacationOverlay();
    }

    /**
     * Draws an overseas route from the point list built in handleGlobalPlanRoute. distance and
     * duration come from the server route and only feed the popup subtitle; the camera is fitted
     * to the same point list twice, first by MapUtils and then by zoomPoi.
     */
    private void drawGlobalRoute(List<LatLng> listStep, int distance, int duration) {
        if (PatchProxy.proxy(new Object[]{listStep, new Integer(distance), new Integer(duration)}, this, changeQuickRedirect, false, 8967, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, void.class).isSupported) {
            return;
        }
        if (mBaiduMap == null) {
            return;
        }
        gpRouteView.setVisibility(View.VISIBLE);
        place_view.setVisibility(View.GONE);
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

    /**
     * Recomputes m_hotelPoint from the details, the WGS84 location for overseas hotels and the
     * Baidu coordinates otherwise, draws the hotel marker with a fresh view and centres at zoom
     * 16. Exceptions are logged and swallowed, so the page stays open without the marker.
     */
    private void drawHotelOverlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8874, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            if (m_hotelDetailsInfo != null) {
                if (m_hotelDetailsInfo.getCountriesBelong() == 2) {
                    m_hotelPoint = new LatLng(m_hotelDetailsInfo.getHotelLocationInfo().getLatwgs84(), m_hotelDetailsInfo.getHotelLocationInfo().getLngwgs84());
                } else {
                    m_hotelPoint = new LatLng(m_hotelDetailsInfo.getBaiduLatitude(), m_hotelDetailsInfo.getBaiduLongitude());
                }
            }

            mHotelView = getLayoutInflater().inflate(R.layout.ih_hotel_detail_map_hotel_overlay2, null);
            drawHotelDetailsOverlay(m_hotelPoint, mHotelView);
            animateToPoint(m_hotelPoint);
            zoomToLevel(16.0F);
        } catch (Exception e) {
            LogWriter.e("NewHotelDetailsMapActivity", "", e);
        }
    }











    // 当前选择类型

    // 渲染周边酒店
    private void drawHotelPoiOverlay(List<HotelDetailMapAroundHotelItem> hotelPoiOverlays) {
        if (PatchProxy.proxy(new Object[]{hotelPoiOverlays}, this, changeQuickRedirect, false, 8883, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the list and hides the loading state before filling it.
        recy_interest_point.setVisibility(View.VISIBLE);
        rl_recy.setVisibility(View.VISIBLE);
        tv_loading.setVisibility(View.GONE);
        progress_bar.setVisibility(View.GONE);
        int mapMarginBottom = mapview_trans.getHeight() + MapUtils.dpToPx(this, 210.0F);
        setMapView(mapMarginBottom);

        // One unselected flag per nearby hotel, rebuilt in place for every call.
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

        // The adapter is created once, with its row, hotel and navigate listeners, and afterwards
        // only receives new data. Here it gets the current poiResultList together with the hotel
        // list and the shared flagList.
        if (poiRecyAdapter == null) {
            poiRecyAdapter = new PoiRecyAdapter2(this, poiResultList, hotelPoiOverlays, flagList, datum_mark, m_hotelDetailsInfo, intent_type, isGlobal || isGat);
            recy_interest_point.setAdapter(poiRecyAdapter);
            recy_interest_point.smoothScrollToPosition(0);
            poiRecyAdapter.setItemClickListener(new MyPoiRecyOnItemClickListener());
            poiRecyAdapter.setHotelItemClickListener(this);
            poiRecyAdapter.setNavigateItemClickListener(new MyPoiNavigateClickListener());
        } else {
            poiRecyAdapter.updateData(poiResultList, hotelPoiOverlays, flagList, intent_type, isGlobal || isGat);
        }

        List<LatLng> zoomPois = new ArrayList<>();
        // 绘制Poi点在地图上
        for (int i = 0; i < hotelPoiOverlays.size(); i++) {
            // Marker i is drawn with type 110 and position i, so tapping it scrolls the list to
            // row i; its label shows i+1.
            PoiInfo poiInfo = convertToPoiInfo(hotelPoiOverlays.get(i));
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
            zoomPois.add(poiInfo.location);
            // 绘制在地图上
            drawNormalItemOverlay(poiInfo, i, view, 110);
        }

        zoomPoi(zoomPois);
    }

    /**
     * Starts the default walking route between m_startPoint and m_endPoint. searchRouteByType does
     * nothing unless both points are set, so without a start place or an in-city location this has
     * no effect.
     */
    private void drawPoiInfo(boolean peddingChangeUI) {
        if (PatchProxy.proxy(new Object[]{new Byte(peddingChangeUI ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8925, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        routeType = 2;
        searchRouteByType(2, m_startPoint, m_endPoint);
    }

    // 绘制poi信息
    private void drawPoiOverlayV2(final List<PoiInfo> pois) {
        if (PatchProxy.proxy(new Object[]{pois}, this, changeQuickRedirect, false, 8903, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null result shows the no-data message and stops; the list and its adapter
        // keep their previous content.
        if (pois == null || pois.size() < 1) {
            tv_loading.setVisibility(View.VISIBLE);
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
        // Same numbering as drawHotelPoiOverlay: marker i carries position i and label i+1, and
        // each marker is recorded in markerList in list order.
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

    /**
     * Draws the start and end markers for the current route. The start marker is skipped only when
     * the start equals the device location exactly, and the hotel icon is hidden when start and
     * hotel coincide. The end marker is skipped when it equals the device location. The hotel
     * popup is hidden only when the end differs from the hotel in both latitude and longitude.
     */
    private void drawStartAndEndIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8935, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (m_endPoint.latitude != m_hotelPoint.latitude && m_endPoint.longitude != m_hotelPoint.longitude) {
            hideHotelDetailPop();
        }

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

        if (m_endPoint == null || HotelLocationManager.Companion.getInstance().getLocationLatitude() != m_endPoint.latitude
                || HotelLocationManager.Companion.getInstance().getLocationLongitude() != m_endPoint.longitude) {
            setEndPotintIcon("");
        }

    }

    // 绘制公交线路列表
    private void drawSubwayRoute() {
        // Shows transit plans only as a list inside transit_layout; no line is drawn on the map
        // and currentLine is not changed. A new TransitAdapter is bound on each call with the
        // current m_subway_route_lines.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8933, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBaiduMap == null) {
            return;
        }
        gpRouteView.setVisibility(View.VISIBLE);
        place_view.setVisibility(View.GONE);
        updateRouteIcon();
        route_walking_selected = false;
        route_driving_selected = false;
        route_subway_selected = true;
        no_content_layout.setVisibility(View.GONE);
        transit_layout.setVisibility(View.VISIBLE);
        setMapView(mapview_trans.getHeight() + layoutJiaoTongBack.getHeight());
        TransitAdapter transitAdapter = new TransitAdapter(this);
        transit_list.setAdapter(transitAdapter);
        transit_list.setLayoutManager(new LinearLayoutManager(this));
        transitAdapter.setData(m_subway_route_lines);
        transitAdapter.notifyDataSetChanged();
    }

    // 绘制步行路线
    private void drawWalkingRoute() {
        // Walking counterpart of drawDrivingRoute: same route-mode panel, same fitting of start,
        // end and step points, and a walking summary in the end popup.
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
        currentLine = (RouteLine<RouteStep>) (RouteLine) m_walking_route_line;
        drawStartAndEndIcon();
        route_walking_selected = true;
        route_driving_selected = false;
        route_subway_selected = false;
        transit_layout.setVisibility(View.GONE);
        if (m_walking_route_line != null) {
            MapUtils.zoomToWalkingSteps(mBaiduMap, m_walking_route_line.getAllStep(), m_startPoint, m_endPoint);
        }
        List<LatLng> zoomWalks = new ArrayList<>();
        zoomWalks.add(m_startPoint);
        zoomWalks.add(m_endPoint);
        // Entrances and exits of every walking step are added to the bounds so the final zoomPoi
        // fits the whole path.
        for (WalkingRouteLine.WalkingStep step : m_walking_route_line.getAllStep()) {
            zoomWalks.add(step.getEntrance().getLocation());
            zoomWalks.add(step.getExit().getLocation());
        }
        showEndPointPopWindow(endPoi.name, getAddStr((RouteLine) m_walking_route_line));
        zoomPoi(zoomWalks);
        updateMyLacationOverlay();
    }

    /**
     * Toggles the traffic tab. Opening removes all overlays, shows the traffic row and loads the
     * first category: TRAFFIC through the server for isGlobal or isGat hotels, otherwise
     * AIRPORTSTATION through PoiSearch with the gongjiao sub-tab lit. Closing hides the list,
     * clears highlights and markers and resets currentSelectPoi. Either way the scroll panel is
     * then moved by openPoiInterest.
     */
    private void expandJiaoTongView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isTransExp) { // 展开-->收起
            recy_interest_point.setVisibility(View.GONE);
            closeJiaoTongView();

            cleanAllState();
            setMapView(mapview_trans.getHeight() + 0);
            revertOrginView();
            isTransExp = false;
            currentSelectPoi = null;
        } else {

            intent_type = 2;
            showJiaoTongView();
            setMapView(mapview_trans.getHeight() + 0);
            // 收起详情弹框
            mBaiduMap.hideInfoWindow(hotelpopInfoWindow);
            poiLoading();
            clearClickState();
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

            int mapMarginBottom = mapview_trans.getHeight() + layoutJiaoTongBack.getHeight() + MapUtils.dpToPx(this, 210.0F);
            setMapView(mapMarginBottom);

            animateToPoint(m_hotelPoint);// 用户可能拖动位置

            // Route and hotel popup are cleared after the search has been started; the results
            // arrive later through the search listener, so this does not remove them.
            hideHotelDetailPop();
            removeRoute();
            isTransExp = true;
        }

        openPoiInterest(isTransExp);
    }

    // 线路的距离与耗时描述
    private String getAddStr(RouteLine<RouteStep> line) {
        // Formats a summary of distance, mode and time. Seconds become whole minutes with a floor
        // of 1, then hours and minutes; distances of 1000 m or more show as km with at most one
        // decimal. Example: 3900 s and 2345 m give 1 hour 5 minutes and "2.3km"; 30 s and 800 m
        // give 1 minute and "800米". WalkingRouteLine gets the walking wording and every other
        // class the driving wording. A null line gives "".
        PatchProxyResult result = PatchProxy.proxy(new Object[]{line}, this, changeQuickRedirect, false, 8929, new Class[]{RouteLine.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String hourStr = "";
        if (line == null) {
            return "";
        }
        int minutes = line.getDuration() / 60;
        int distance = line.getDistance();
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
        if (line.getClass() == WalkingRouteLine.class) {
            return "相距:" + distanceStr + ",步行" + hourStr + minute + "分钟可达";
        }
        return "相距:" + distanceStr + ",驾车" + hourStr + minute + "分钟可达";
    }

    // 海外线路的距离与耗时描述
    private String getGlobalRouteSubTitle(int distance, int duration) {
        // Same format as getAddStr for an overseas route, with two differences: the wording
        // follows globalSearchPlantype, walking for 2 and driving otherwise, and a zero distance
        // returns "". Example: 45 s becomes 1 minute because of the floor.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(distance), new Integer(duration)}, this, changeQuickRedirect, false, 8968, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String hourStr = "";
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
        if (globalSearchPlantype == 2) {
            return "相距:" + distanceStr + ",步行" + hourStr + minute + "分钟可达";
        }
        return "相距:" + distanceStr + ",驾车" + hourStr + minute + "分钟可达";
    }

    /**
     * Opens the ask-road page through HRouteManager with hotel name, address, city and the country
     * from the intent, then sends the tracking event; nothing happens without hotel details.
     */
    private void goToAskRoadPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (m_hotelDetailsInfo == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("hotelName", m_hotelDetailsInfo.getHotelName());
        extras.putString("hotelAddress", m_hotelDetailsInfo.getAddress());
        extras.putString("cityName", m_hotelDetailsInfo.getCityName());
        extras.putString("countryName", countryName);
        extras.putString("route", HotelRouterConstants.askRoadPageRoute);
        HRouteManager.getInstance().openByBundle(this, extras);
        recordDetailMapHotelAskRoadClick();
    }

    /**
     * Opens the hotel list for the hotel's city, filtered by areaInfo when set after its parent is
     * cleared. Online environments open the flutterhotellist route, others hotellist.
     */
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
            areaInfo.setParent(null);
            extras.putSerializable("hotelfilterinfo_area", areaInfo);
        }
        extras.putSerializable("HotelSearchParam", hotelSearchParam);
        extras.putBoolean("isSearchByMyLocation", false);
        if (HotelEnvironmentUtils.isOnline()) {
            URLBridge.createInnerRouter("hotel", "flutterhotellist").withBundle(extras).start(this);
        } else {
            URLBridge.createInnerRouter("hotel", "hotellist").withBundle(extras).start(this);
        }
    }

    /**
     * Made by initMKSearch for this page and destroyed with it.
     */













    private void handleGlobalPlanRoute(HotelInterPathPlanResponse response) {
        List<TransitRouteLine.TransitStep> steps;
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8965, new Class[]{HotelInterPathPlanResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // setGlobalSearchPlantype runs first because it may change the route kind on the first
        // reply. Driving and walking then use the first route only: its first step adds start and
        // end, each later step only its end, so three steps give four points. Transit turns every
        // route into a TransitRouteLine for the list. Missing data removes the route and shows the
        // no-plan toast or the empty transit panel; exceptions are printed and swallowed.
        setGlobalSearchPlantype(response);
        List<LatLng> points = new ArrayList<>();
        switch (globalSearchPlantype) {
            case 1:
                try {
                    route_walking_selected = false;
                    route_driving_selected = true;
                    route_subway_selected = false;
                    transit_layout.setVisibility(View.GONE);
                    updateRouteIcon();
                    // The check runs down to a non-empty step list on the first route; if any link
                    // is missing the else branch removes the old route and shows the no-plan
                    // message.
                    if (response.getDrivingResult() != null && response.getDrivingResult().getRoutes() != null &&
                            response.getDrivingResult().getRoutes().get(0) != null &&
                            response.getDrivingResult().getRoutes().get(0).getSteps() != null &&
                            response.getDrivingResult().getRoutes().get(0).getSteps().size() > 0) {
                        Route driveRoute = response.getDrivingResult().getRoutes().get(0);
                        List<Step> mSteps = driveRoute.getSteps();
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
                } catch (Exception e) {
                    e.printStackTrace();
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
                        // The shared transit list is cleared or created, then filled with one line
                        // per server route, each carrying the server's duration and distance.
                        if (m_subway_route_lines != null) {
                            m_subway_route_lines.clear();
                        } else {
                            m_subway_route_lines = new ArrayList<>();
                        }
                        for (TransitRoute route : response.getTransitResult().getRoutes()) {
                            TransitRouteLine transitRouteLine = new TransitRouteLine();
                            transitRouteLine.setDuration(route.getDuration());
                            transitRouteLine.setDistance(route.getDistance());
                            List<TransitStep> transitSteps = route.getSteps();
                            steps = new ArrayList<>();
                            for (TransitStep step : transitSteps) {
                                // Only each step's first scheme is read. Vehicle type 5 maps to
                                // the WAKLING step type and 3 to SUBWAY; any other value leaves
                                // the step type unset. Entrance title and vehicle name are filled
                                // only when the scheme has detail.
                                Scheme scheme = step.getSchemes().get(0);
                                TransitRouteLine.TransitStep mstep = new TransitRouteLine.TransitStep();
                                if (scheme.getVehicle_info().getType() == 5) {
                                    mstep.setStepType(TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING);
                                } else if (scheme.getVehicle_info().getType() == 3) {
                                    mstep.setStepType(TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY);
                                }
                                mstep.setDuration(scheme.getDuration());
                                mstep.setDistance(scheme.getDistance());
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
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * True when no tab is expanded; the scroll layout callbacks use it to keep the panel open and
     * to let touches through.
     */
    private boolean hasNoSelTab() {
        return !isShoppingExp && !isAmuseExp && !isScenicExp && !isTransExp && !isCateExp && !isHesuanExp && !isHotelExp;
    }

    /**
     * Hides the hotel popup window if one is held and the map exists.
     */
    private void hideHotelDetailPop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (hotelpopInfoWindow != null && mBaiduMap != null) {
            mBaiduMap.hideInfoWindow(hotelpopInfoWindow);
        }
    }

    /**
     * Hides the hint bar set by setTips, if the view was bound.
     */
    private void hideTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tixing_layout != null) {
            tixing_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds flagList in place with one unselected entry per POI; the same list object survives
     * across calls, so the adapter can keep holding it.
     */
    private void initFlagList(List<PoiInfo> poiResultList) {
        if (PatchProxy.proxy(new Object[]{poiResultList}, this, changeQuickRedirect, false, 8905, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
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
        // Reads every intent extra and derives hasPOI, isGlobal, isGat and m_hotelPoint. onCreate
        // calls it after m_hotelDetailsInfo is set, because the hotel id fallback and the
        // coordinates come from the details.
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

        // Nearby hotels come inline as JSON when present; otherwise, if aroundHotelParams is
        // given, they are requested from the server and arrive later through onTaskPost.
        if (!TextUtils.isEmpty(arroundHotel)) {
            hotelDetailMapAroundHotels = new Gson().fromJson(arroundHotel, new TypeToken<List<HotelDetailMapAroundHotelItem>>(){}.getType());
        }else if(!TextUtils.isEmpty(aroundHotelParams = getIntent().getStringExtra("aroundHotelParams"))){
            requestAroundHotelInfo();
        }
        if (TextUtils.isEmpty(hotelId) && m_hotelDetailsInfo != null && !TextUtils.isEmpty(m_hotelDetailsInfo.getHotelId())) {
            hotelId = m_hotelDetailsInfo.getHotelId();
        }
        coorsys = getIntent().getIntExtra("coorsys", 1);
        HotelSearchChildDataInfo areaBean = (HotelSearchChildDataInfo) getIntent().getSerializableExtra("hotelfilterinfo_area");
        areaInfo = areaBean;
        if (areaBean != null) {
            FilterItemResult areaInfoT = (FilterItemResult) areaBean.getTag();
            // A passed area counts as a start place only for type ids 6, 812 or 99 with non-zero
            // coordinates. Without an area, a recall record is converted and counts when the
            // conversion is not null.
            hasPOI = areaInfoT != null && (areaInfoT.getTypeId() == 6 || areaInfoT.getTypeId() == 812 || areaInfoT.getTypeId() == 99) && areaInfoT.getFilterGeo() != null && areaInfoT.getFilterGeo().lat != 0.0d && areaInfoT.getFilterGeo().lng != 0.0d;
        }else{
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
        latitude = getIntent().getDoubleExtra("latitude", 0.0d);
        longtitude = getIntent().getDoubleExtra("longtitude", 0.0d);

        // isGlobal picks the WGS84 pair and everything else the Baidu pair, so the hotel point
        // matches the coordinates used by searches and routes.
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
        // Each page owns one PoiSearch and one RoutePlanSearch; onDestroy destroys both. Route
        // results come back to this activity's OnGetRoutePlanResultListener methods, POI results
        // to the listener below.
        mStepsData = new ArrayList<>();
        // Each page has its own search clients, destroyed with it. Route plan results are
        // delivered back to this activity.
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
                // On success the whole result replaces poiResultList, the selected marker is
                // forgotten and drawPoiOverlayV2 draws list and markers. A network error shows the
                // network message; any other failure shows the no-data message. In both failure
                // cases the list keeps its previous content.
                if (poiresult != null && poiresult.error == SearchResult.ERRORNO.NO_ERROR) {
                    try {
                        poiResultList = poiresult.getAllPoi();
                        selectedCourierMarker = null;
                        drawPoiOverlayV2(poiResultList);
                        return;
                    } catch (Exception e) {
                        LogWriter.e("RequestPOIListener", "", e);
                        return;
                    }
                }
                if (mStepsData != null) {
                    mStepsData.clear();
                }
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









	/**
	 * 用来标记美食按钮是否是展开状态
	 */
	/**
	 * 用来标记娱乐按钮是否是展开状态
	 */




	private void initView() {
		// Binds views and sets their initial visibility. It runs after initIntent, because the
		// taxi entry depends on isGlobal, isGat and dache_Url and the hesuan tab on
		// isShowCovCheck. iv_hotel_detail_map_shopping and ll_hotel_detail_map_shopping are bound
		// to the _hotel ids, which is why the _hotel click opens shopping.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8865, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}

		progress_bar = (ProgressBar) this.findViewById(R.id.progress_bar);
		tv_loading = (TextView) this.findViewById(R.id.tv_loading);
		rl_recy = (RelativeLayout) this.findViewById(R.id.rl_recy);
		mapview_trans = (LinearLayout) this.findViewById(R.id.mapview_trans);
		iv_hotel_detail_map_airportation = (ImageView) this.findViewById(R.id.iv_hotel_detail_map_traffic);
		iv_hotel_detail_map_place = (ImageView) this.findViewById(R.id.iv_hotel_detail_map_place);
		iv_hotel_detail_map_hesuan = (ImageView) this.findViewById(R.id.iv_hotel_detail_map_hesuan);
		iv_hotel_detail_map_food = (ImageView) this.findViewById(R.id.iv_hotel_detail_map_food);
		iv_hotel_detail_map_entertainment = (ImageView) this.findViewById(R.id.iv_hotel_detail_map_entertainment);
		iv_hotel_detail_map_shopping = (ImageView) this.findViewById(R.id.iv_hotel_detail_map_hotel);
		iv_hotel_detail_map_hotel=(ImageView)this.findViewById(R.id.iv_hotel_detail_local_hotel);

		ll_hotel_detail_map_airportstation = (RelativeLayout) this.findViewById(R.id.ll_hotel_detail_map_traffic);
		ll_hotel_detail_map_place = (RelativeLayout) this.findViewById(R.id.ll_hotel_detail_map_place);
		ll_hotel_detail_map_hesuan = (RelativeLayout) this.findViewById(R.id.ll_hotel_detail_map_hesuan);
		ll_hotel_detail_map_food = (RelativeLayout) this.findViewById(R.id.ll_hotel_detail_map_food);
		ll_hotel_detail_map_entertainment = (RelativeLayout) this.findViewById(R.id.ll_hotel_detail_map_entertainment);
		ll_hotel_detail_map_shopping = (RelativeLayout) this.findViewById(R.id.ll_hotel_detail_map_hotel);

		hotel_detail_map_places_txt = (TextView) this.findViewById(R.id.hotel_detail_map_places_txt);
		hotel_detail_map_food_txt = (TextView) this.findViewById(R.id.hotel_detail_map_food_txt);
		hotel_detail_map_hesuan_txt = (TextView) this.findViewById(R.id.hotel_detail_map_hesuan_txt);
		hotel_detail_map_traffic_txt = (TextView) this.findViewById(R.id.hotel_detail_map_traffic_txt);
		hotel_detail_map_entertainment_txt = (TextView) this.findViewById(R.id.hotel_detail_map_entertainment_txt);
		hotel_detail_map_hotel_txt = (TextView) this.findViewById(R.id.hotel_detail_map_hotel_txt);
		hotel_detail_map_hotel_txt_local=(TextView)this.findViewById(R.id.hotel_detail_local_hotel_txt);

		hotel_detail_map_navigation = this.findViewById(R.id.hotel_detail_map_navigation);
		hotel_detail_map_mylocationn = this.findViewById(R.id.hotel_detail_map_mylocationn);

		hotel_detail_map_ask_road = (RelativeLayout) this.findViewById(R.id.hotel_detail_map_ask_road);
		ask_road_layout_bus = (RelativeLayout) this.findViewById(R.id.ask_road_layout_bus);

		recy_interest_point = (RecyclerView) this.findViewById(R.id.recy_interest_point);
		LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
		recy_interest_point.setLayoutManager(layoutManager1);

		line_1 = this.findViewById(R.id.hotel_detail_line_1);
		line_3 = this.findViewById(R.id.hotel_detail_line_3);

		layoutJiaoTongBack = (LinearLayout) this.findViewById(R.id.mapview_places_jiaotong_back);

		txt_gongjiao = (TextView) this.findViewById(R.id.hotel_detail_map_gongjiao);
		txt_ditie = (TextView) this.findViewById(R.id.hotel_detail_map_ditie);
		txt_huoche = (TextView) this.findViewById(R.id.hotel_detail_map_huoche);
		txt_jichang = (TextView) this.findViewById(R.id.hotel_detail_map_jichang);

		route_walking = (TextView) this.findViewById(R.id.route_walking);
		route_driving = (TextView) this.findViewById(R.id.route_driving);
		route_subway = (TextView) this.findViewById(R.id.route_subway);
		gpRouteView = this.findViewById(R.id.gpRouteView);
		gpRouteView.setVisibility(View.GONE);
		route_walking_layout = this.findViewById(R.id.route_walking_layout);
		route_driving_layout = this.findViewById(R.id.route_driving_layout);
		route_subway_layout = this.findViewById(R.id.route_subway_layout);
		route_dache_layout = this.findViewById(R.id.route_dache_layout);
		hotel_detail_map_jiucuo_layout = this.findViewById(R.id.hotel_detail_map_jiucuo_layout);
		hotel_detail_map_jiucuo_layout.setVisibility(View.GONE);

		/*
		 * 打车入口仅在国内（非境外、非港澳台）且有打车链接时展示
		 */
		if(!isGlobal && !isGat && !TextUtils.isEmpty(dache_Url)){
			route_dache_layout.setVisibility(View.VISIBLE);
		}else{
			route_dache_layout.setVisibility(View.GONE);
		}

		map_start_location = (EditText) this.findViewById(R.id.map_start_location);
		map_end_location = (TextView) this.findViewById(R.id.map_end_location);
		switch_start_end_icon = this.findViewById(R.id.switch_start_end_icon);

		start_icon = this.findViewById(R.id.start_icon);
		end_icon = this.findViewById(R.id.end_icon);
		/*
		 * 提醒栏
		 */
		tixing_close = this.findViewById(R.id.tixing_close);
		tixing_txt = (TextView) findViewById(R.id.tixing_txt);
		tixing_layout = this.findViewById(R.id.tixing_layout);
		transit_list = (RecyclerView) this.findViewById(R.id.transit_list);
		no_content_layout = this.findViewById(R.id.no_content_layout);
		transit_layout = this.findViewById(R.id.transit_layout);

		delete = (ImageView) this.findViewById(R.id.delete);

		place_view = this.findViewById(R.id.place_view);

		place_view.setVisibility(View.VISIBLE);

		// Only the exact value "1" shows the hesuan tab; an empty or other value hides it.
		if (!TextUtils.isEmpty(isShowCovCheck) && isShowCovCheck.equals("1")) {
			// 是否显示核酸检测
			ll_hotel_detail_map_hesuan.setVisibility(View.VISIBLE);
		} else {
			ll_hotel_detail_map_hesuan.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化兴趣点面板的触摸、滚动和布局监听
	 */
	private void interestListener() {
		// Sets up the bottom scroll panel: a delayed read of the navigation bar height, a touch
		// rule, a reset when the panel finishes opening, and a layout listener that corrects the
		// open position when the navigation bar height changes.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8972, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		// 延迟获取导航栏高度
		new Handler().postDelayed(new Runnable() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8977,
						new Class[0], Void.TYPE).isSupported) {
					return;
				}
				// The height is read only while the page is alive; until hasGetNavHValue turns
				// true, onGlobalLayout returns at once.
				if (!NewHotelDetailsMapActivity2.this.isFinishing()) {
					navH = OsUtils.getNavigationBarHeight(NewHotelDetailsMapActivity2.this);
					hasGetNavHValue = true;
				}
			}
		}, 100);

		final HotelMapScrollLayout poiLayout = (HotelMapScrollLayout) findViewById(R.id.ll_poi);

		// layoutOnTouch returns true when no tab is open. With a tab open it returns true only
		// when the list's first visible row is a known position other than 0, so the panel's own
		// handling applies only once the list is at its top.
		poiLayout.setPoiLayoutOnListener(new HotelMapScrollLayout.PoiLayoutOnListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override public boolean layoutOnTouch() {
				boolean isScrolledDown = false;
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
						false, 8978, new Class[0], Boolean.TYPE);
				if (proxyResult.isSupported) {
					return (Boolean) proxyResult.result;
				}
				if(hasNoSelTab()){
					return true;
				}
				if (recy_interest_point != null && recy_interest_point.getLayoutManager() != null) {
					LinearLayoutManager mManager = (LinearLayoutManager) recy_interest_point.getLayoutManager();
					if (recy_interest_point.getAdapter() != null && recy_interest_point.getAdapter().getItemCount() > 0) {
						if (mManager.findFirstVisibleItemPosition() != -1) {
							if (mManager.findFirstVisibleItemPosition() != 0) {
								isScrolledDown = true;
							}
						}
					}
				}
				return isScrolledDown;
			}
		});

		poiLayout.setOnScrollChangedListener(new HotelMapScrollLayout.OnScrollChangedListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onScrollProgressChanged(float currentProgress) {
			}

			@Override
			public void onChildScroll(int top) {

			}

			@Override
			public void onScrollFinished(HotelMapScrollLayout.Status currentStatus) {

				if (PatchProxy.proxy(new Object[]{currentStatus}, this, changeQuickRedirect, false, 8979,
						new Class[]{HotelMapScrollLayout.Status.class}, Void.TYPE).isSupported) {
					return;
				}

				// When the panel finishes opening, the page returns to its default: tabs closed,
				// start cleared, hotel marker and popup redrawn, transit list hidden, and the
				// default route rebuilt through resetRoute.
				if (currentStatus == HotelMapScrollLayout.Status.OPENED) {
					setMapView();
					clearPoiToDefault();
					clearStartPoint();
					drawHotelOverlay();
					showEndPointPopWindow(getHotelName(),
							m_hotelDetailsInfo == null ? "" : m_hotelDetailsInfo.getAddress());
					transit_layout.setVisibility(View.GONE);
					resetRoute();
				}
			}
		});

		// Assigned to globalLayoutListener in the same expression so back() can remove exactly
		// this listener.
		findViewById(R.id.ll_poi).getViewTreeObserver().addOnGlobalLayoutListener(
				globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override public void onGlobalLayout() {
						if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8980, new Class[0],
								Void.TYPE).isSupported) {
							return;
						}
						try {
							if (poiLayout == null) {
								return;
							}
							if (NewHotelDetailsMapActivity2.this.isFinishing()) {
								return;
							}
							if(!hasGetNavHValue){
								return;
							}
							int[] location = new int[2];
							findViewById(R.id.ll_poi).getLocationInWindow(location);
							// Only the first non-zero position is stored; later layouts are
							// measured against it.
							if (location[1] != 0 && startLocation[1] == 0) {
								startLocation = location;
							}

							int navH1 = OsUtils.getNavigationBarHeight(NewHotelDetailsMapActivity2.this);
							// An unchanged bar height needs no correction; the panel is forced
							// open only while no tab is selected.
							if (navH == navH1) {
								if(hasNoSelTab()){
									poiLayout.setToOpen();
								}
								return;
							}

							// 导航栏高度变化时，按面板的位移修正展开位置
							int distance = 0;
							if (location[1] != startLocation[1]) {
								distance = Math.abs(startLocation[1] - location[1]);
							}

							// Example: navH 120, current height 0, start y 1500 and now 1560 give
							// a distance of 60; the bar shrank, so an opened panel shifts by -60.
							// A distance of 0, or of navH or more, is replaced by navH.
							if (distance <= 0 || distance >= navH) {
								distance = navH;
							}

							if (poiLayout.getCurrentStatus() == HotelMapScrollLayout.Status.OPENED) {
								if (navH > navH1) {
									poiLayout.setToOpenWithNavState(-distance);
								} else if (navH < navH1) {
									poiLayout.setToOpenWithNavState(distance);
								}
							}
						} catch (Exception e) {
							LogWriter.e("Map2Activity", "viewChange", e);
						}

					}
				});
	}

	/**
	 * 判断定位城市是不是也是宾馆的城市
	 */
	private boolean locationCityEqualsHotelCity() {
		// Compares CityUtils' location city id with the hotel's city id by equals; the route
		// start, my-location overlay and start search page all use it to accept the device
		// location only inside the hotel's city.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8857,
				new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		String locationCityId = CityUtils.getLocationCityId();
		return locationCityId.equals(m_hotelDetailsInfo.getCityId());
	}

	/**
	 * With a start place known, shows the navigation popup with the hotel and m_poiPoint;
	 * otherwise shows the navigation dialog with the hotel only.
	 */
	private void mapNavigation(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8890, new Class[]{View.class},
				Void.TYPE).isSupported) {
			return;
		}
		if(hasPOI){
			HotelNavigationUtils.showNavigationPopup(this, v, m_hotelPoint, m_hotelDetailsInfo.getHotelName(), m_poiPoint,
					"");
		}else{
			HotelNavigationUtils.showNavigationDialog(this, v, m_hotelPoint, m_hotelDetailsInfo.getHotelName());
		}
	}

	/**
	 * Shows a "我的位置" info window 10 dp above the device location. The detail line appears only
	 * when the route ends exactly at that location and getAddStr has a drawn line to summarise.
	 * Without a known location nothing is shown.
	 */
	private void myLocation() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8908, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		View view = getLayoutInflater().inflate(R.layout.ih_new_hotel_list_map_destination2, null);
		TextView name = (TextView) view.findViewById(R.id.hotel_list_map_hotel_name);
		final TextView desn = (TextView) view.findViewById(R.id.hotel_list_map_hotel_details);

		HotelLocationManager.Companion.getInstance4().getAddress();
		name.setText("我的位置");
		desn.setVisibility(View.GONE);

		if (HotelLocationManager.Companion.getInstance4().getLatLng() == null) {
			return;
		}

		if (m_endPoint != null) {
			if (m_endPoint.latitude == HotelLocationManager.Companion.getInstance4().getLatLng().latitude
					&& m_endPoint.longitude == HotelLocationManager.Companion.getInstance4().getLatLng().longitude) {
				String address = getAddStr(currentLine);
				if (!TextUtils.isEmpty(address)) {
					desn.setText(address);
					desn.setVisibility(View.VISIBLE);
				}
			}
		}

		LatLng poi = HotelLocationManager.Companion.getInstance4().getLatLng();
		InfoWindow mInfoWindow = new InfoWindow(view, poi, MapUtils.dpToPx(this, -10.0F));
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	/**
	 * 点击酒店餐饮按钮
	 */
	private void onClickFood() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8877, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		// Clearing the start first removes any route and end markers, so the tab always opens from
		// the hotel-only state.
		clearStartPoint();
		if (isCateExp) {// 如果美食按钮是展开状态，我们点击时就要收起
			setFirstLevelStatus();
			isCateExp = false;
			currentSelectPoi = null;
		} else {
			// Order matters: clearClickState resets all flags before this tab's flag is set at the
			// end, and currentSelectPoi is assigned before the asynchronous results arrive so
			// their markers take this category's colours.
			intent_type = 4;
			poiLoading();
			clearClickState();
			closeJiaoTongView();
			HotelUtils.POI poi = HotelUtils.POI.FOOD;
			changeViewState(poi.toString());
			HotelUtils.POI type = currentSelectPoi = poi;
			// isGlobal and isGat hotels search through the server; all others through PoiSearch
			// around the hotel.
			if (isGlobal || isGat) {
				requestGlobalPoiData(poi.toString());
			} else {
				searchNearby(type.toString());
			}
			animateToPoint(m_hotelPoint);
			hideHotelDetailPop();
			removeRoute();
			isCateExp = true;
		}
		openPoiInterest(isCateExp);
	}

	/**
	 * Same flow as onClickFood for ENTERTAINMENT, with intent_type 5.
	 */
	private void onClickEntertainment() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8879, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		clearStartPoint();
		if (isAmuseExp) {// 如果娱乐按钮是展开状态，我们点击时就要收起
			setFirstLevelStatus();
			isAmuseExp = false;
			currentSelectPoi = null;
		} else {
			intent_type = 5;
			poiLoading();
			clearClickState();
			closeJiaoTongView();
			HotelUtils.POI poi = HotelUtils.POI.ENTERTAINMENT;
			HotelUtils.POI type = currentSelectPoi = poi;
			changeViewState(poi.toString());
			if (isGlobal || isGat) {
				requestGlobalPoiData(poi.toString());
			} else {
				searchNearby(type.toString());
			}
			animateToPoint(m_hotelPoint);
			hideHotelDetailPop();
			removeRoute();
			isAmuseExp = true;
		}
		openPoiInterest(isAmuseExp);
	}


    /**
     * Same flow for HESUAN with intent_type 3, always searched through PoiSearch, including for
     * overseas hotels.
     */
    private void onClickHesuan() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearStartPoint();
        if (isHesuanExp) {
            setFirstLevelStatus();
            isHesuanExp = false;
            currentSelectPoi = null;
        } else {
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
     * Same flow for PLACS. It shares intent_type 3 with hesuan, so both are tracked under the same
     * tab name.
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
     * Same opening steps with intent_type 8, but no search: the nearby hotel list from the intent
     * or from getAroundHotelInfo is drawn by setHotelData after the old markers are cleared.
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
            clearPoi();
            setHotelData();
        }
        openPoiInterest(isHotelExp);
    }

    /**
     * Same flow for SHOPPING with intent_type 7.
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
     * Opening a tab moves the scroll layout to its closed status if it was opened; closing a tab
     * opens it. Map padding is recomputed afterwards.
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
     * Shows the tab panel with a spinner and loading text while results are fetched, hiding the
     * route bar and the old list.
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

        setMapView(mapview_trans.getHeight() + MapUtils.dpToPx(this, 210.0F));
    }

    /**
     * Appends one HotelDetailMapAroundHotelItem per listed hotel; the list is not cleared first.
     * Price is the lowest price after coupons unless instalment info supplies a principal. A score
     * in (0, 5] is formatted with one decimal, for example 4.56 gives "4.6"; any other score, such
     * as 0 or 5.2, gives "0.0". Parse errors are printed and leave what was already added.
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
                            HuabeiInstalmentInfo huabeiInstalmentInfo = item.instalmentInfo;
                            if (huabeiInstalmentInfo != null) {
                                price = huabeiInstalmentInfo.principal.doubleValue();
                            }
                            String activityDesc = "";
                            if (item.getCommentAndBookingInfo() != null) {
                                activityDesc = item.getCommentAndBookingInfo().getShowDesc();
                            }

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
     * Parses a placeAbroadSearch reply and draws the converted places; an error flag, a missing
     * IsError key or empty data draws nothing.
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
            // finally runs on every path. After a successful draw tv_loading is already hidden, so
            // this no-data text is seen only when nothing was drawn.
            progress_bar.setVisibility(View.GONE);
            tv_loading.setText("\u62b1\u6b49\uff0c\u6682\u672a\u83b7\u53d6\u5230\u8be5\u7c7b\u4fe1\u606f");
        }
    }

    /**
     * Replies without IsError are ignored; IsError true shows the no-plan toast; otherwise
     * handleGlobalPlanRoute draws the route.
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
     * Drops cached lines, re-enables the walking-to-driving switch and searches the selected kind
     * again. Domestic routes translate routeType 0, 1, 2 to search types 1, 3, 2; overseas routes
     * reuse globalSearchPlantype directly. Example: routeType 1 searches transit with type 3.
     */
    private void rebuilddRoute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        m_walking_route_line = null;
        m_driving_route_line = null;
        m_subway_route_lines = null;
        firstRoute = true;
        if (isGlobal ? globalSearchPlantype == 1 : routeType == 0) {
            searchRouteByType(1, m_startPoint, m_endPoint);
        } else if (isGlobal ? globalSearchPlantype == 3 : routeType == 1) {
            searchRouteByType(3, m_startPoint, m_endPoint);
        } else if (isGlobal ? globalSearchPlantype == 2 : routeType == 2) {
            searchRouteByType(2, m_startPoint, m_endPoint);
        }
    }

    /**
     * Sends the ask-road click event; the category and label literals are shared with the other
     * tracking methods.
     */
    private void recordDetailMapHotelAskRoadClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HotelTrackEntity hotelTrackEntity = new HotelTrackEntity();
        hotelTrackEntity.category = "\u56fd\u5185\u9152\u5e97-\u5730\u56fe\u4e8c\u7ea7\u9875";
        hotelTrackEntity.label = "\u95ee\u8def\u5361";
        HotelTCTrackTools.trackClickEntityWithActivityPage(this, hotelTrackEntity);
    }

    /**
     * Sends a hotel click event labelled with the tapped hotel's name.
     */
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
     * intent_type picks the tab name placed in the event value together with the tapped name;
     * values outside the switch send an empty tab name.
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
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tabname", typeFilterName);
        jsonObject.put("name", hotelName);
        hotelTrackEntity.value = jsonObject.toJSONString();
        HotelTCTrackTools.trackClickEntityWithActivityPage(this, hotelTrackEntity);
    }

    /**
     * Sends a tab click event labelled with the given tab text.
     */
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
     * Shows the my-location button only when the current city id equals the hotel's.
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
     * Removes the drawn route through the base class, hides any info window and resets currentLine
     * so popups stop showing a route summary.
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
     * setHeaderView runs first because it restores the start and end points that rebuilddRoute
     * searches between.
     */
    private void resetRoute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8878, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setHeaderView();
        rebuilddRoute();
    }

    /**
     * Removes POI markers through clearPoi.
     */
    private void revertOrginView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearPoi();
    }

    /**
     * The kind is already stored in globalSearchPlantype by searchRouteByType; the server reply
     * comes back through onTaskPost.
     */
    private void searchGlobalRouteByType(LatLng startPoint, LatLng endPoint) {
        if (PatchProxy.proxy(new Object[]{startPoint, endPoint}, this, changeQuickRedirect, false, 8938, new Class[]{LatLng.class, LatLng.class}, Void.TYPE).isSupported) {
            return;
        }
        requestInterPathPlan(startPoint, endPoint);

    }



    private void searchInternalRouteByType(int type, LatLng startPoint, LatLng endPoint) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), startPoint, endPoint}, this, changeQuickRedirect, false, 8937, new Class[]{Integer.TYPE, LatLng.class, LatLng.class}, Void.TYPE).isSupported) {
            return;
        }
        // Domestic search. It returns while another request is pending or before the map exists. A
        // cached line with steps is redrawn through mHandler when routeType matches; otherwise
        // RoutePlanSearch is asked and the listener callbacks continue. isRequesting is set before
        // either path.
        if (isRequesting) {
            return;
        }
        if (mBaiduMap == null) {
            return;
        }
        isRequesting = true;
        PlanNode startNode = PlanNode.withLocation(startPoint);
        PlanNode endNode = PlanNode.withLocation(endPoint);
       String cityName;
        // Transit needs a city: the device's city when the device is in the hotel's city, the
        // hotel's city otherwise.
        if(HotelLocationManager.Companion.getInstance().hasValidLocation() && locationCityEqualsHotelCity()){
            cityName = CityUtils.getLocationCityName();
        }else{
            cityName = m_hotelDetailsInfo.getCityName();
        }
        if (startNode != null && endNode != null) {
            mBaiduMap.hideInfoWindow();
            // Search types: 1 driving, 2 walking, 3 transit. Each case marks its mode selected
            // before the result arrives.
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
                    if (m_subway_route_lines != null && m_subway_route_lines.size() > 0) {
                        if (routeType == 1) {
                            mHandler.sendEmptyMessage(3);
                        }
                    } else {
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
     * Keyword search within 5000 m of the hotel, 10 results per page. Existing markers are removed
     * first; results arrive in the listener set in initMKSearch.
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
     * Entry point for every route request; nothing happens unless both points are known. Overseas
     * hotels store the kind in globalSearchPlantype and ask the server, domestic ones use
     * RoutePlanSearch.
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
     * Restores the previous selected marker's icon, enlarges the new one and brings it to the
     * front. Selecting the same marker again does nothing.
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
        // Visible only for isGlobal or isGat hotels with the HotelAskRoad switch enabled; both
        // ask-road entries share the state.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ((isGlobal || isGat) && ABManager.HotelAskRoad.enable()) {
            hotel_detail_map_ask_road.setVisibility(View.VISIBLE);
            ask_road_layout_bus.setVisibility(View.VISIBLE);
        } else {
            hotel_detail_map_ask_road.setVisibility(View.GONE);
            ask_road_layout_bus.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces the end marker with a destination icon at m_endPoint carrying endPoi's name and
     * address and type 115, so tapping it shows the route summary. A non-empty title is shown on
     * the marker.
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
        if (endOverLay != null) {
            endOverLay.remove();
            markerList.remove(endOverLay);
            overlayList.remove(endOverLay);
            endOverLay = null;
        }
        if (mBaiduMap != null) {
            // The new end marker goes into both lists so clearPoi and clearStartPoint can remove
            // it later.
            endOverLay = mBaiduMap.addOverlay(createCustumizeOverlay(poiInfo, 0, view, 115));
            markerList.add((Marker) endOverLay);
            if (endOverLay != null) {
                overlayList.add(endOverLay);
            }
        }
    }

    /**
     * Closes the open tab: hides the list, resets padding and highlights and removes POI markers.
     * Callers reset their own flag and currentSelectPoi.
     */
    private void setFirstLevelStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recy_interest_point.setVisibility(View.GONE);
        setMapView(mapview_trans.getHeight());
        cleanAllState();
        revertOrginView();
    }

    private void setGlobalSearchPlantype(HotelInterPathPlanResponse body) {
        if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 8966, new Class[]{HotelInterPathPlanResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A kind is chosen only on the first reply after isFirstGlobalPLan is reset. With both
        // distances, driving is chosen at 1000 m or more, then a walk under 1000 m forces walking.
        // Example: drive 3000 and walk 800 give 2; drive 3000 and walk 3200 give 1; drive 500 and
        // walk 1200 keep the requested kind. A zero driving distance gives walking and a zero
        // walking distance driving, applied last when both are zero.
        if (!isFirstGlobalPLan) {
            isFirstGlobalPLan = true;
            int driveDistance = 0;
            int walkingDistance = 0;
            if (body.getDrivingResult() != null && body.getDrivingResult().getRoutes() != null && body.getDrivingResult().getRoutes().get(0) != null) {
                driveDistance = body.getDrivingResult().getRoutes().get(0).getDistance();
            }
            if (body.getWalkingResult() != null && body.getWalkingResult().getRoutes() != null && body.getWalkingResult().getRoutes().get(0) != null) {
                walkingDistance = body.getWalkingResult().getRoutes().get(0).getDistance();
            }
            if (driveDistance != 0 && walkingDistance != 0) {
                if (driveDistance >= 1000) {
                    globalSearchPlantype = 1;
                }
                if (walkingDistance < 1000) {
                    globalSearchPlantype = 2;
                }
            } else if (driveDistance == 0 || walkingDistance == 0) {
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
        // With a start place, the start comes from areaInfo's coordinates and name; it stops early
        // if the tag or its geo data is missing.
        if (hasPOI && areaInfo != null) {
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
            // Without a start place, the device location is used only when valid and in the
            // hotel's city; otherwise the start stays as it was.
            if (HotelLocationManager.Companion.getInstance().hasValidLocation() && locationCityEqualsHotelCity()) {
                map_start_location.setText("我的位置");
                m_startPoint = HotelLocationManager.Companion.getInstance().getLatLng();
                startPoi.address = HotelLocationManager.Companion.getInstance().getPoiTitle();
                startPoi.name = "我的位置";
                startPoi.location = m_startPoint;
            }
        }



        // The end is always reset to the hotel, in WGS84 for overseas hotels and Baidu coordinates
        // otherwise.
        if (m_hotelPoint != null && m_hotelDetailsInfo != null && !TextUtils.isEmpty(m_hotelDetailsInfo.getHotelName())) {
            map_end_location.setText(m_hotelDetailsInfo.getHotelName());
            if (m_hotelDetailsInfo.getCountriesBelong() == 2) { // 境外
                m_endPoint = new LatLng(m_hotelDetailsInfo.getWgsLatitude(), m_hotelDetailsInfo.getWgsLongitude());
            } else {
                m_endPoint = new LatLng(m_hotelDetailsInfo.getBaiduLatitude(), m_hotelDetailsInfo.getBaiduLongitude());
            }
            endPoi.address = m_hotelDetailsInfo.getAddress();
            endPoi.name = m_hotelDetailsInfo.getHotelName();
            endPoi.location = m_endPoint;
            // The route bar replaces the tabs whenever a start is known by either rule.
            if (hasPOI || (HotelLocationManager.Companion.getInstance().hasValidLocation() && locationCityEqualsHotelCity())) {
                gpRouteView.setVisibility(View.VISIBLE);
                place_view.setVisibility(View.GONE);
            }

        }

    }



    /**
     * Draws the nearby hotel list, or shows the no-data message when it is empty; drawing errors
     * are logged.
     */
    private void setHotelData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (hotelDetailMapAroundHotels == null || hotelDetailMapAroundHotels.size() == 0) {
            if (mStepsData != null) {
                mStepsData.clear();
            }
            progress_bar.setVisibility(View.GONE);
            tv_loading.setText("抱歉，暂未获取到该类信息");
        } else {
            try {
                selectedCourierMarker = null;
                drawHotelPoiOverlay(hotelDetailMapAroundHotels);
            } catch (Exception ex) {
                LogWriter.e("NewHotelDetailsMapActivity", "", ex);
            }

        }
    }

    /**
     * Only list markers of type 110 change icon; start, end and other markers keep theirs. The
     * icon is rebuilt from the position stored in the marker's Bundle.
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

    /**
     * Collapses a traffic sub-tab while the traffic row stays open, resetting the sub-tab styles
     * and removing markers.
     */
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
     * Replaces the start marker with a start icon at m_startPoint, type 114, without a label;
     * failures are printed.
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

    /**
     * Shows the hint bar naming areaInfo when a start place is known; tapping it opens the hotel
     * list.
     */
    private void setTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (hasPOI) {
            tixing_layout.setVisibility(View.VISIBLE);
            tixing_txt.setText(areaInfo.getName() + "附近的酒店");
        } else {
            tixing_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Makes every tracked marker visible again, undoing the hiding done by the navigate listeners.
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








    /**
     * 酒店点
     */
    /**
     * 路线规划起点
     */
    /**
     * 路线规划终点
     */








    /**
     * 地图标记
     */



    /**
     * 展示终点信息
     *
     * @param name    终点名称
     * @param address 终点地址信息
     */
    private void showEndPointPopWindow(final String name, String address) {
        if (PatchProxy.proxy(new Object[]{name, address}, this, changeQuickRedirect, false, 8868, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // datum_mark is reset to the hotel point every time a popup is shown.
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
        if (BitmapDescriptorFactory.fromView(view) == null) {
            return;
        }
        // The window anchors at m_endPoint, not necessarily the hotel, so after a swap or a
        // navigate tap it labels the current destination.
        if (m_endPoint != null) {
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
        // Shows the traffic row. The sub-tab bar appears only for domestic hotels; overseas ones
        // search the single TRAFFIC category. All tracked overlays are removed.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        line_1.setVisibility(View.VISIBLE);
        line_3.setVisibility(View.VISIBLE);

        if (isGlobal || isGat){
            layoutJiaoTongBack.setVisibility(View.GONE);
        }else {
            layoutJiaoTongBack.setVisibility(View.VISIBLE);
        }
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
        // Selected modes get the main colour, bold text and their selected icon; unselected modes
        // get grey text, normal weight and no icon.
        if (route_walking_selected) {
            route_walking.setTextColor(ContextCompat.getColor(this, R.color.ih_main_color));
            route_walking.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            Drawable icon = ContextCompat.getDrawable(this, R.drawable.ih_walking_selected);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            route_walking.setCompoundDrawables(icon, null, null, null);
        } else {
            route_walking.setTextColor(ContextCompat.getColor(this,R.color.ih_color_888888));
            Drawable icon = ContextCompat.getDrawable(this, R.drawable.ih_walking_unselected);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            route_walking.setCompoundDrawables(null, null, null, null);
            route_walking.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if (route_driving_selected) {
            route_driving.setTextColor(ContextCompat.getColor(this,R.color.ih_main_color));
            Drawable icon = ContextCompat.getDrawable(this, R.drawable.ih_drive_selected);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            route_driving.setCompoundDrawables(icon, null, null, null);
            route_driving.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            route_driving.setTextColor(ContextCompat.getColor(this,R.color.ih_color_888888));
            Drawable icon = ContextCompat.getDrawable(this, R.drawable.ih_drive_unselected);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            route_driving.setCompoundDrawables(null, null, null, null);
            route_driving.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if (route_subway_selected) {
            route_subway.setTextColor(ContextCompat.getColor(this,R.color.ih_main_color));
            Drawable icon = ContextCompat.getDrawable(this, R.drawable.ih_hoteldetail_map_transit_subway_selected);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            route_subway.setCompoundDrawables(icon, null, null, null);
            route_subway.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            route_subway.setTextColor(ContextCompat.getColor(this, R.color.ih_color_888888));
            Drawable icon = ContextCompat.getDrawable(this, R.drawable.ih_bus_unselected);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            route_subway.setCompoundDrawables(null, null, null,  null);
            route_subway.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * 返回
     */
    @Override
    public void back() {
        // Cancels a pending message 1 on s_handler and removes the layout listener before the base
        // class leaves the page.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (s_handler != null) {
            s_handler.removeMessages(1);
        }
        ViewTreeObserver obs = findViewById(R.id.ll_poi).getViewTreeObserver();
        obs.removeOnGlobalLayoutListener(globalLayoutListener);
        super.back();
    }


    public void cancelViewSelect() {
        // Resets the four traffic sub-tabs to unselected; setSecondLevelGoneStatus uses it.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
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
        // Closes every tab and reopens the scroll panel.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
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
        // The overlay joins markerList for any non-negative position and overlayList when not
        // null; the cast expects a Marker.
        if (mBaiduMap != null) {
            Overlay overlay = mBaiduMap.addOverlay(createCustumizeOverlay(item,
                    locationType, getView, type));
            //地图标记
            if (locationType >= 0) {
                markerList.add((Marker) overlay);
            }
            if (overlay != null) {
                overlayList.add(overlay);
            }
        }
    }

    /**
     * Requests the taxi entry URL. It returns when cityId is empty; otherwise the request carries
     * the hotel's city id, stay dates, address and coordinates. The start is the chosen place when
     * hasPOI and its coordinates are non-zero, or the last known device place.
     */
    public void getCarEnterUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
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

        if (hasPOI) {
            if (areaInfo != null && areaInfo.getTag() != null) {
                req.startAddress = areaInfo.getName();
                FilterItemResult tag = (FilterItemResult) areaInfo.getTag();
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
        requestOption.setJsonParam((JSONObject) JSON.toJSON(req));
        requestHttp(requestOption, HotelAPI.getCarEnterUrl, StringResponse.class, false);
    }

    /**
     * Exposes the hotel details to the base class.
     */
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

    /**
     * Callback for s_handler. Message 1 closes the traffic row, highlights PLACS, searches for it
     * and recentres; other messages are left unhandled.
     */
    @Override
    public boolean handleMessage(Message message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 8899, new Class[]{Message.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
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


    /**
     * Sets the layout and status bar style; the map view's second child, when it is an ImageView,
     * gets 150 px bottom padding.
     */
    @Override
    public void initContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setContentView(R.layout.ih_activity_new_hotel_details_map2);
        initFullScreen();
        View childAt = mMapView.getChildAt(1);
        if (childAt != null && childAt instanceof ImageView) {
            childAt.setPadding(0, 0, 0, 150);
        }
    }

    /**
     * Makes the status bar translucent and transparent; if dark status bar text cannot be set, a
     * translucent black colour is used instead.
     */
    @Override
    public void initFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatusBarUtil.setTranslucentStatus(this, true);
        StatusBarUtil.setStatusBarTransparent(this);

        if (!StatusBarUtil.setStatusBarDarkMode(this, true)) {
            StatusBarUtil.setStatusBarColor(this, Color.parseColor("#55000000"));
        }
    }

    /**
     * Wires every click to onClick plus the map load callback. It runs after initView, which binds
     * these views. The local hotel tab is shown only for isGlobal or isGat hotels.
     */
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8867, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        findViewById(R.id.common_head_back).setOnClickListener(this);
        findViewById(R.id.ll_hotel_detail_local_hotel).setOnClickListener(this);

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

        mBaiduMap.setOnMapLoadedCallback(new MyMapLoadCallback());


        mMapView.showScaleControl(false);

        hotel_detail_map_jiucuo_layout.setOnClickListener(this);

        switch_start_end_icon.setOnClickListener(this);
        tixing_close.setOnClickListener(this);

        // Keeps startPoi in step with the start field: clearing it drops the start point, and any
        // text shows the delete button.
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





    /*是否换了起点和终点*/


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Handles the place picked on the keyword search page, request code 4. Either the device
        // location is chosen, accepted only in the hotel's city, or a place with coordinates. Both
        // paths reset isFirstGlobalPLan so the next overseas reply chooses a kind again.
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 8956, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 4) {
            if(data == null) return;
            JSONObject jsonObject = JSON.parseObject(data.getStringExtra("result"));
            if(jsonObject == null) return;
            isFirstGlobalPLan = false;
            if(jsonObject.containsKey("selectedLocation") && "1".equals(jsonObject.getString("selectedLocation"))) {
                String startLocation = "我的位置";
                if(HotelLocationManager.Companion.getInstance4().hasValidLocation()
                        && locationCityEqualsHotelCity()) {
                    map_start_location.setText(startLocation);
                    PlaceInfo placeInfo = HotelLocationManager.Companion.getInstance4().getLastPlace2();
                    if(HotelLocationManager.Companion.getInstance4().isOverseas()) {
                        // Overseas locations use the raw latitude and longitude, others
                        // getLatitude2 and getLongitude2, the same split as
                        // updateMyLacationOverlay.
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
                if(TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                    return;
                }
                // Unparsable coordinates leave latitude 0, which makes hasPOI false below and
                // skips the redraw. Example: a longitude "abc" leaves both at 0.
                double lat = 0.0D;
                double lng = 0.0D;
                try {
                    lng = Double.parseDouble(longitude);
                    lat = Double.parseDouble(latitude);
                } catch (Exception e) {
                    e.printStackTrace();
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
                    hasPOI = tag != null && tag.getFilterGeo() != null && tag.getFilterGeo().lat != 0d && tag.getFilterGeo().lng != 0d;
                }
                // A valid place resets the page, redraws the hotel, sets the new start and plans a
                // walking route, then shows the hint bar.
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
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8885, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // A locked window or a null view is ignored. Every return path calls onClickEventExit to
        // close the instrumentation call opened on entry.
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
            // The traffic tab clears the start here, while the other tabs do it inside their
            // handlers.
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
            // The four sub-tabs toggle: a second tap collapses the sub-tab; otherwise its category
            // is loaded through PoiSearch around the hotel.
            if (isClickGongJiao) {
                setSecondLevelGoneStatus();
                currentSelectPoi = null;
            } else {
                poiLoading();
                changJiaoTongViewGongJiao();
                currentSelectPoi = HotelUtils.POI.AIRPORTSTATION;
                changeViewState(HotelUtils.POI.AIRPORTSTATION.toString());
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
            // Without fine location permission the request goes through HeGuiService with code 0;
            // onPermissionGranted then shows the location.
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
            searchRouteByType(1, m_startPoint, m_endPoint);
        } else if (id == R.id.route_dache_layout) {//打车
            // The taxi URL is opened only after processGetCarEnterUrl has set it.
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
            // The swap needs both ends. Icons slide 36 dp into each other's place and back on the
            // next tap; points and the names of startPoi and endPoi are exchanged before the route
            // is rebuilt.
            if (m_startPoint == null || m_endPoint == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!isSwitch) {
                ObjectAnimator.ofFloat(start_icon, "translationY", 0, HotelUtils.dip2px(this, 36)).setDuration(200).start();
                ObjectAnimator.ofFloat(end_icon, "translationY", 0, -HotelUtils.dip2px(this, 36)).setDuration(200).start();
            } else {
                ObjectAnimator.ofFloat(start_icon, "translationY", HotelUtils.dip2px(this, 36), 0).setDuration(200).start();
                ObjectAnimator.ofFloat(end_icon, "translationY", -HotelUtils.dip2px(this, 36), 0).setDuration(200).start();
            }
            isSwitch = !isSwitch;

            LatLng temp1 = new LatLng(m_startPoint.latitude, m_startPoint.longitude);
            LatLng temp2 = new LatLng(m_endPoint.latitude, m_endPoint.longitude);
            m_startPoint = temp2;
            m_endPoint = temp1;

            String tempName = startPoi.name;
            String tempAddress = startPoi.address;
            startPoi.location = m_startPoint;
            startPoi.address = endPoi.address;
            startPoi.name = endPoi.name;
            endPoi.location = m_endPoint;
            endPoi.address = tempAddress;
            endPoi.name = tempName;

            rebuilddRoute();
        } else if (id == R.id.tixing_close) {
            tixing_layout.setVisibility(View.GONE);
        } else if (id == R.id.map_start_location) {
            // Opens the keyword search page for a start place; its result returns through
            // onActivityResult with request code 4. showLocation is "1" only when the device is in
            // the hotel's city.
            Bundle bundle = new Bundle();
            bundle.putString("cityId", cityId);
            bundle.putString("cityName", cityName);
            bundle.putString("isInter", HotelActivityLifecycleManager.getUserTrackOperator().isGlobalPage(this) ? "1" : "0");
            String showLocationStr = "0";
            if (HotelLocationManager.Companion.getInstance4().hasValidLocation() && locationCityEqualsHotelCity()) {
                showLocationStr = "1";
            }
            bundle.putString("showLocation", showLocationStr);
            bundle.putString("route", RouteConfig.FlutterHotelMapsearchkeyword.getRoutePath());
            HRouteManager.getInstance().openForResult(this, bundle, 4);
        } else if (id == R.id.delete) {
            // Removes the chosen start place and returns to the default hotel view.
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
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8855, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // The window draws the status bar background in white before any content is set.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        initMKSearch();
        Serializable m_intent;
        try {
            m_intent = getIntent().getSerializableExtra("m_hotelDetailsInfoWithoutRoomGroup");
        } catch (Exception p) {
            p.printStackTrace();
            this.back();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // Without hotel details the page goes back at once.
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

        if (m_hotelDetailsInfo == null) {
            this.back();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // Raw non-zero coordinates are stored as WGS84 for overseas hotels and BD09 otherwise
        // before initIntent reads them.
        if (m_hotelDetailsInfo.Latitude != 0 && m_hotelDetailsInfo.Longitude != 0) {
            CoordinatesInfo hotelLatlng = new CoordinatesInfo();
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
        // cityId and cityName fall back to the hotel's; a name without an id is looked up by name.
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

        // Search clients, then intent data, views, listeners, markers and header must be set up in
        // this order before the order handler and taxi request start.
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
        // Drops the navigation popup reference while shown, cancels all handler messages and
        // destroys both search clients.
        super.onDestroy();
        if(HotelNavigationUtils.navigationPopup != null && HotelNavigationUtils.navigationPopup.isShowing()) {
            HotelNavigationUtils.navigationPopup = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (s_handler != null) {
            s_handler.removeCallbacksAndMessages(null);
            s_handler = null;
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
        if (mRoutePlanSearch != null) {
            mRoutePlanSearch.destroy();
            mRoutePlanSearch = null;
        }
    }













    /**
     * 重复请求标识,避免重复请求
     */

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms, int lastBase) {
        // Request code 0 is the location request from the my-location button.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), perms, new Integer(lastBase)}, this, changeQuickRedirect, false, 8945, new Class[]{Integer.TYPE, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (requestCode) {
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
        // A refused location request turns the location layer off.
        if (requestCode == 0) {
            mBaiduMap.setMyLocationEnabled(false);
            updateMyLacationOverlay();
        }
    }

    @Override
    public void onResume() {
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
        // Shows the device location with a custom icon only when it is valid and in the hotel's
        // city; accuracy is the last place's radius and direction 0. Tapping the dot shows
        // myLocation's popup.
        if (HotelLocationManager.Companion.getInstance4().hasValidLocation() && this.locationCityEqualsHotelCity()) {
            PlaceInfo info = HotelLocationManager.Companion.getInstance4().getLastPlace2();
            double mLatitudeD;
            double mLongitudeD;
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
            int overlayType = extraInfo.getInt("OverlayType");
            // Taps go by OverlayType: start and end markers open a popup, the end one with the
            // route summary; list markers scroll to their row, select themselves and show details;
            // type 3 clears the selection.
            switch (overlayType) {
                case 114:
                    popNormalDetailInfo(marker, marker.getPosition(), false);
                    break;
                case 115:
                    popNormalDetailInfo(marker, marker.getPosition(), true);
                    break;
                case 3:
                    clearPoiState();
                    break;
                case 110:
                    int position = extraInfo.getInt("position");
                    recy_interest_point.smoothScrollToPosition(position);
                    selectMarker(marker);
                    updataItemState(position);
                    popNormalDetailInfo(marker, marker.getPosition(), false);
                    break;
            }
        }
        return false;
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {

        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8926, new Class[]{DrivingRouteResult.class}, Void.TYPE).isSupported) {
            return;
        }

        //获取结果异常
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

            // A failed search removes the drawn route only when driving is the selected kind.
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
            // The first driving line is stored and drawn 250 ms later through mHandler only while
            // driving is selected; otherwise isRequesting is cleared and the line waits in cache.
            m_driving_route_line = result.getRouteLines().get(0);
            if (routeType == 0) {
                mHandler.sendEmptyMessageDelayed(1, 250);
            } else {
                isRequesting = false;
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

            // A failed search with transit selected shows the empty transit panel.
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
            // All transit lines are stored and drawn through mHandler when transit is selected.
            m_subway_route_lines = result.getRouteLines();
            if (routeType == 1) {
                mHandler.sendEmptyMessageDelayed(3, 250);
            } else {
                isRequesting = false;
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
            // The route is removed only when walking is the selected type. isRequesting is
            // cleared either way.
            if (routeType == 2) {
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
            m_walking_route_line = result.getRouteLines().get(0);
            int duration = result
                    .getRouteLines().get(0).getDuration() / 60;
            // On the first result after a rebuild, a walk over 20 minutes switches to driving.
            // Example: 1500 s is 25 minutes, so routeType becomes 0 and a driving search starts;
            // isRequesting is cleared first so that search is not blocked.
            if (firstRoute && duration > 20) {
                routeType = 0;
                firstRoute = false;
                isRequesting = false;
                searchRouteByType(1, m_startPoint, m_endPoint);
            } else {
                if (routeType == 2) {
                    mHandler.sendEmptyMessageDelayed(2, 250);
                } else {
                    isRequesting = false;
                }
            }
        }
    }

    /**
     * Shows an address-only window at the point and recentres; an empty address shows nothing.
     */
    @Override
    public void popNormalInfo(String address, LatLng ll) {
        if (PatchProxy.proxy(new Object[]{address, ll}, this, changeQuickRedirect, false, 8873, new Class[]{String.class, LatLng.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(address)) {
            return;
        }
        final View popNormalView = getLayoutInflater().inflate(R.layout.ih_new_hotel_list_map_destination, null);

        TextView hotel_name = (TextView) popNormalView.findViewById(R.id.hotel_list_map_hotel_name);
        if (hotel_name != null) {
            hotel_name.setText(address);
            InfoWindow mInfoWindow = new InfoWindow(popNormalView, ll, MapUtils.dpToPx(this, -31.0F));
            mBaiduMap.showInfoWindow(mInfoWindow);
            animateToPoint(ll);
        }

    }

    /**
     * Shows the hotel popup with name and address.
     */
    @Override
    public void popHotelDetailsInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8871, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showEndPointPopWindow(getHotelName(), m_hotelDetailsInfo == null ? "" : m_hotelDetailsInfo.getAddress());
    }

    /**
     * Window for a tapped marker using the title and address in its Bundle. The end marker shows
     * the drawn route's summary instead when there is one. Null markers are ignored.
     */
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

        if (isHotel && currentLine != null) {
            hotelAddress.setText(getAddStr(currentLine));
        } else if (!HotelUtils.isEmptyString(address)) {
            hotelAddress.setText(address);
        }
        InfoWindow mInfoWindow = new InfoWindow(view, ll, MapUtils.dpToPx(this, -31.0F));
        mBaiduMap.showInfoWindow(mInfoWindow);
        animateToPoint(ll);
    }

    /**
     * Only placeAbroadSearch failures update the page: the spinner stops and the network message
     * shows.
     */
    @Override
    public void onTaskError(ElongRequest ElongRequest, NetFrameworkError netframeworkerror) {
        if (PatchProxy.proxy(new Object[]{ElongRequest, netframeworkerror}, this, changeQuickRedirect, false, 8969, new Class[]{ElongRequest.class, NetFrameworkError.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onTaskError(ElongRequest, netframeworkerror);
        HotelAPI husky = (HotelAPI) ElongRequest.getOption().getHusky();
        switch (husky) {
            case placeAbroadSearch: //获取兴趣点信息
                progress_bar.setVisibility(View.GONE);
                tv_loading.setText("抱歉，当前网络异常");
                break;
        }
    }

    /**
     * Parses every reply as JSON and dispatches by the request's HotelAPI value; parse failures
     * are logged and dropped.
     */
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

    /**
     * Stores the taxi URL and shows its entry only when IsError is false and the URL is not empty.
     */
    public void processGetCarEnterUrl(JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 8961, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (object != null) {
            try {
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
                e.printStackTrace();
            }
        }

    }

    /**
     * 请求周边酒店数据
     */
    public void requestAroundHotelInfo() {
        // Sends aroundHotelParams parsed as JSON, unchanged, as the request body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8958, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        JSONObject object = JSON.parseObject(aroundHotelParams);

        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(object);
        requestHttp(requestOption, HotelAPI.getAroundHotelInfo, StringResponse.class, false);
    }


    /**
     * 请求国际酒店的兴趣点数据
     */
    public void requestGlobalPoiData(String query) {
        // Clears markers and asks placeAbroadSearch for query around the hotel: WGS84 for
        // isGlobal, BD09 for isGat. Replies go through onTaskPost to processGlobalPoiData.
        if (PatchProxy.proxy(new Object[]{query}, this, changeQuickRedirect, false, 8959, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        clearPoi();
        JSONObject object = new JSONObject();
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
        // The first argument becomes the origin and the second the destination;
        // searchGlobalRouteByType passes the start point first.
        if (PatchProxy.proxy(new Object[]{endPoint, startPoint}, this, changeQuickRedirect, false, 8960, new Class[]{LatLng.class, LatLng.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("originLat", endPoint.latitude);
        object.put("originLng", endPoint.longitude);
        object.put("destinationLat", startPoint.latitude);
        object.put("destinationLng", startPoint.longitude);
        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(object);
        requestHttp(requestOption, HotelAPI.interPathPlan, StringResponse.class, false);
    }


    /**
     * Delegates to setMapView(), which measures the bottom layout itself.
     */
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
        // Opens the detail page of the nearby hotel at this row and tracks the click; position
        // indexes hotelDetailMapAroundHotels.
        if (PatchProxy.proxy(new Object[]{v, new Integer(position)}, this, changeQuickRedirect, false, 8947, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        HotelDetailMapAroundHotelItem item = hotelDetailMapAroundHotels.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("hotelId", item.getHotelId());
        URLBridge.createInnerRouter("hotel", "hotelDetail").withBundle(bundle).navigate(this);
        recordDetailMapHotelClick(item.getHotelName());
    }

    /**
     * Clears every selected flag, sets the one at position when it is 0 or more, and refreshes the
     * adapter; -1 clears all.
     */
    public void updataItemState(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8943, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (flagList != null && flagList.size() > 0) {
            for (int i = 0; i < flagList.size(); i++) {
                flagList.get(i).setSelected(false);
            }
            if (position >= 0) {
                flagList.get(position).setSelected(true);
            }
            poiRecyAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Same for the route flag, but the row gets the inverse of isStriveHotelAtTop. Callers pass
     * the row's current flag, so the call toggles it: a row with false becomes true, all others
     * false.
     */
    public void updateItemRouteState(int position, boolean isStriveHotelAtTop) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Byte(isStriveHotelAtTop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8944, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (flagList != null && flagList.size() > 0) {
            for (int i = 0; i < flagList.size(); i++) {
                flagList.get(i).setRouteSelected(false);
            }
            if (position >= 0) {
                flagList.get(position).setRouteSelected(!isStriveHotelAtTop);
            }
            poiRecyAdapter.notifyDataSetChanged();
        }
    }







    /**
     * Fits the camera to every point. The bottom layout's height is the screen height minus
     * mapview_trans's window y; the fit area is the map less that height and 60 dp, and less 40 dp
     * in width. Example: screen 2000 px with mapview_trans at y 1400 leaves 600 px for the bottom
     * layout.
     */
    public void zoomPoi(List<LatLng> latlngs) {
        if (PatchProxy.proxy(new Object[]{latlngs}, this, changeQuickRedirect, false, 8904, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        if (mMapView == null) {
            return;
        }

        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng coordinate : latlngs) {
            builder.include(coordinate);

        }

        int height = 0;
        if (mapview_trans != null) {
            int[] location = new int[2];
            mapview_trans.getLocationInWindow(location);
            height = HotelUtils.getScreenHeight(this) - location[1];//底部布局占用的高度
        }


        MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth() - HotelUtils.dip2px(this, 40), mMapView.getHeight() - height - HotelUtils.dip2px(this, 60));

        mBaiduMap.animateMapStatus(u2);
    }

    /**
     * Pads the map 20 dp at the sides, 40 dp at the top and 20 dp plus the bottom layout height at
     * the bottom.
     */
    public void setMapView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8941, new Class[0], void.class).isSupported) {
            return;
        }
        if (mapview_trans != null) {

            int[] location = new int[2];
            mapview_trans.getLocationInWindow(location);
            int height = HotelUtils.getScreenHeight(this) - location[1];//底部布局占用的高度
            if (mBaiduMap != null) {
                mBaiduMap.setPadding(

                        HotelUtils.dip2px(this, 20),
                        HotelUtils.dip2px(this, 40),
                        HotelUtils.dip2px(this, 20),
                        HotelUtils.dip2px(this, 20) + height);
            }

        }
    }


    /**
     * 普通情况 Marker点击信息弹窗
     */
    public void popNormalDetailInfo(PoiInfo detailInfo) {
        // Window for a list row: name, plus address when present, 31 dp above the place; then
        // recentres.
        if (PatchProxy.proxy(new Object[]{detailInfo}, this, changeQuickRedirect, false, 8913, new Class[]{PoiInfo.class},
                void.class).isSupported) {
            return;
        }
        if (detailInfo == null)
            return;

        View view = getLayoutInflater().inflate(
                R.layout.ih_hotel_list_map_destination, null);
        TextView name = (TextView) view
                .findViewById(R.id.hotel_list_map_hotel_name);
        TextView address = (TextView) view
                .findViewById(R.id.hotel_list_map_hotel_details);

        String addString = detailInfo.address == null ? "" : detailInfo.address;
        name.setText(detailInfo.name);
        if (!HotelUtils.isEmptyString(addString))
            address.setText(addString);
        InfoWindow window = new InfoWindow(view, detailInfo.location, MapUtils.dpToPx(this, -31));
        mBaiduMap.showInfoWindow(window);
        animateToPoint(detailInfo.location);
    }


    /**
     * Runs once the map has loaded: sets padding, opens the traffic tab when asked, or plans the
     * default walking route when a start place or an in-city location exists.
     */
    public class MyMapLoadCallback implements BaiduMap.OnMapLoadedCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MyMapLoadCallback() {
        }

        @Override
        public void onMapLoaded() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8984, new Class[0], void.class).isSupported) {
                return;
            }
            int mHeight = mapview_trans.getHeight() + layoutJiaoTongBack.getHeight();//加上底部布局高度
            NewHotelDetailsMapActivity2.this.setMapView(mHeight);

            if (isFromSheShiJiaoTong) {
                expandJiaoTongView();
            } else if (hasPOI) {
                drawPoiInfo(true);
            } else if (HotelLocationManager.Companion.getInstanceLazy().hasValidLocation() && locationCityEqualsHotelCity())
                //地图上 如果有定位点，定位点与酒店在同一个城市 则显示poi点
                drawPoiInfo(true);
            // selectNearbyType opens the tab it names: 1 hesuan, 2 traffic, 3 places, 4 food, 5
            // entertainment, 6 shopping.
            if (!TextUtils.isEmpty(selectNearbyType)) {
                if (selectNearbyType.equals("1")) {
                    onClickHesuan();
                } else if (selectNearbyType.equals("2")) {
                    expandJiaoTongView();
                } else if (selectNearbyType.equals("3")) {
                    onClickJingdian();
                } else if (selectNearbyType.equals("4")) {
                    onClickFood();
                } else if (selectNearbyType.equals("5")) {
                    onClickEntertainment();
                } else if (selectNearbyType.equals("6")) {
                    onClickShopping();
                }
            }
        }
    }

    /**
     * Row tap: shows the place's window, marks the row, makes all markers visible and selects
     * marker pos. Requires non-empty lists; pos indexes both poiResultList and markerList.
     */
    public class MyPoiRecyOnItemClickListener implements PoiRecyItemClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MyPoiRecyOnItemClickListener() {
        }

        @Override
        public void onItemClick(View view, int pos) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(pos)}, this, changeQuickRedirect, false, 8987,
                    new Class[]{View.class, int.class}, void.class).isSupported) {
                return;
            }
            if (markerList.size() > 0 && poiResultList.size() > 0) {
                popNormalDetailInfo(poiResultList.get(pos));
                updataItemState(pos);
                showAllMarker();
                selectMarker(markerList.get(pos));
            }
        }
    }


    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

    }

    @Override
    public void onValueSelected(int id, Object... params) {

    }


    @Override
    public boolean isScreenshotShare() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMapPoiClick(MapPoi poi) {

    }


    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();

    }

    /**
     * Navigate button on list rows. A second tap on the same row clears its route; otherwise a
     * walking route runs from the hotel to the row's place.
     */
    public class MyPoiNavigateClickListener implements PoiRecyAdapter2.PoiNavigateItemClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MyPoiNavigateClickListener() {
        }

        @Override
        public void onNavigateHotelItemClick(View view, int pos, HotelDetailMapAroundHotelItem item) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(pos), item}, this, changeQuickRedirect, false, 8986,
                    new Class[]{View.class, int.class, HotelDetailMapAroundHotelItem.class}, void.class).isSupported) {
                return;
            }
            // Ignored while a route request is pending.
            if (item == null || isRequesting) {
                return;
            }

            if (flagList != null && flagList.get(pos).getRouteSelected()) {
                updateItemRouteState(pos, flagList.get(pos).getRouteSelected());
                clearStartPoint();
                return;
            }

            updateItemRouteState(pos, flagList.get(pos).getRouteSelected());
            LatLng target;
            if (isGlobal) {
                target = new LatLng(item.getHotelLocationInfo().getLatwgs84(), item.getHotelLocationInfo().getLngwgs84());
            } else {
                target = new LatLng(item.getHotelLocationInfo().getLatbd09(), item.getHotelLocationInfo().getLngbd09());
            }
            // Undo any swap animation so the start icon matches the hotel as start.
            if (isSwitch) {
                ObjectAnimator.ofFloat(start_icon, "translationY", HotelUtils.dip2px(NewHotelDetailsMapActivity2.this, 36.0F), 0).setDuration(200).start();
                ObjectAnimator.ofFloat(end_icon, "translationY", -HotelUtils.dip2px(NewHotelDetailsMapActivity2.this, 36.0F), 0).setDuration(200).start();
            }
            isSwitch = false;
            m_startPoint = m_hotelPoint;
            startPoi = new PoiInfo();
            startPoi.name = m_hotelDetailsInfo.getHotelName();
            startPoi.location = m_hotelPoint;
            map_start_location.setText(m_hotelDetailsInfo.getHotelName());
            map_end_location.setText(item.getHotelName());
            routeType = 2;

            m_endPoint = target;
            endPoi.name = item.getHotelName();
            endPoi.location = target;

            // The row's numbered marker is hidden so the end marker at the same place shows; a row
            // tap brings it back through showAllMarker.
            if (markerList != null && markerList.size() > pos
                    && markerList.get(pos) != null) {
                markerList.get(pos).setVisible(false);
            }
            rebuilddRoute();
            recordDetailMapRouteClick(item.getHotelName());

        }

        @Override
        public void onNavigateItemClick(View view, int pos, PoiInfo poi) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(pos), poi}, this, changeQuickRedirect, false,
                    8985, new Class[]{View.class, int.class, PoiInfo.class}, void.class).isSupported) {
                return;
            }
            if (poi == null || isRequesting)
                return;

            if (flagList != null && flagList.get(pos).getRouteSelected()) {
                updateItemRouteState(pos, flagList.get(pos).getRouteSelected());
                clearStartPoint();
                return;
            }

            updateItemRouteState(pos, flagList.get(pos).getRouteSelected());

            LatLng target = poi.location;

            if (isSwitch) {
                ObjectAnimator.ofFloat(start_icon, "translationY", HotelUtils.dip2px(NewHotelDetailsMapActivity2.this, 36.0F), 0).setDuration(200).start();
                ObjectAnimator.ofFloat(end_icon, "translationY", -HotelUtils.dip2px(NewHotelDetailsMapActivity2.this, 36.0F), 0).setDuration(200).start();
            }

            isSwitch = false;
            m_startPoint = m_hotelPoint;
            // endPoi is replaced with a new PoiInfo filled field by field from the tapped POI.
            endPoi = new PoiInfo();
            endPoi.address = poi.address;
            endPoi.name = poi.name;
            endPoi.location = poi.location;
            endPoi.area = poi.area;
            endPoi.city = poi.city;
            endPoi.uid = poi.uid;
            endPoi.province = poi.province;
            endPoi.street_id = poi.street_id;
            endPoi.phoneNum = poi.phoneNum;
            endPoi.postCode = poi.postCode;
            endPoi.detail = poi.detail;
            endPoi.type = poi.type;
            endPoi.hasCaterDetails = poi.hasCaterDetails;
            endPoi.isPano = poi.isPano;
            endPoi.poiDetailInfo = poi.poiDetailInfo;
            endPoi.direction = poi.direction;
            endPoi.distance = poi.distance;
            endPoi.parentPoiInfo = poi.parentPoiInfo;
            map_start_location.setText(m_hotelDetailsInfo.getHotelName());
            map_end_location.setText(poiResultList.get(pos).getName());
            routeType = 2;

            m_endPoint = target;
            startPoi.name = m_hotelDetailsInfo.getHotelName();
            startPoi.address = m_hotelDetailsInfo.getAddress();
            startPoi.location = m_hotelPoint;

            if (markerList != null && markerList.size() > pos
                    && markerList.get(pos) != null) {
                markerList.get(pos).setVisible(false);
            }
            rebuilddRoute();
            recordDetailMapRouteClick(poi.name);
        }
    }

}
