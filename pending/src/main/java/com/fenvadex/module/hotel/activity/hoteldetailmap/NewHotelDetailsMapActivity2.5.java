package com.fenvadex.module.hotel.activity.hoteldetailmap;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.velralio.android.hotelcontainer.lbs.HotelLocationManager;
import com.velralio.android.hotelcontainer.utils.OsUtils;
import com.velralio.android.hotelproxy.common.LogWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.baidulbs.HotelPoiRecyItemClickListener;
import com.fenvadex.module.hotel.baidulbs.MapUtils;
import com.fenvadex.module.hotel.base.BaseMapActivity;
import com.fenvadex.module.hotel.entity.HotelDetailsResponse;
import com.fenvadex.module.hotel.tchotel.hotelorderfill.invoice.IValueSelectorListener;
import com.fenvadex.module.hotel.utils.CityUtils;
import com.fenvadex.module.hotel.utils.HotelNavigationUtils;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.tct.hegui.interfaces.IPermissionListener;

/**
 * Hotel detail map screen with nearby-POI tabs, a sliding POI panel and route planning from a
 * start point to the hotel.
 */
@NBSInstrumented
public class NewHotelDetailsMapActivity2 extends BaseMapActivity implements View.OnClickListener, IValueSelectorListener,
		Handler.Callback, OnGetRoutePlanResultListener, IPermissionListener, HotelPoiRecyItemClickListener {

	/**
	 * Every method first asks PatchProxy with this field and its own method number; when the
	 * result is supported, the method returns at once, and boolean methods return the patch's
	 * result in place of their own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private HotelDetailsResponse m_hotelDetailsInfo;
	private LatLng m_hotelPoint = null;

	private LatLng m_endPoint = null;

	private final LatLng m_poiPoint = null;

	private ImageView iv_hotel_detail_map_airportation, iv_hotel_detail_map_place, iv_hotel_detail_map_hesuan,
			iv_hotel_detail_map_food, iv_hotel_detail_map_entertainment, iv_hotel_detail_map_shopping, iv_hotel_detail_map_hotel;
	private RelativeLayout ll_hotel_detail_map_airportstation, ll_hotel_detail_map_place, ll_hotel_detail_map_hesuan,
			ll_hotel_detail_map_food, ll_hotel_detail_map_entertainment, ll_hotel_detail_map_shopping;
	private RelativeLayout hotel_detail_map_ask_road;
	private TextView hotel_detail_map_places_txt, hotel_detail_map_food_txt, hotel_detail_map_hesuan_txt,
			hotel_detail_map_traffic_txt, hotel_detail_map_entertainment_txt, hotel_detail_map_hotel_txt,hotel_detail_map_hotel_txt_local;
	private View hotel_detail_map_navigation, hotel_detail_map_mylocationn;
	private RecyclerView recy_interest_point;
	private View line_1, line_3;
	private RelativeLayout rl_recy;
	private LinearLayout layoutJiaoTongBack;
	private RelativeLayout ask_road_layout_bus;
	private TextView txt_gongjiao, txt_ditie, txt_huoche, txt_jichang;
	private TextView route_walking, route_driving, route_subway;
	private View route_walking_layout, route_driving_layout, route_subway_layout, gpRouteView,route_dache_layout;
	private RecyclerView transit_list;
	private View transit_layout;
	private View tixing_close;
	private TextView tixing_txt;
	private View tixing_layout;
	private EditText map_start_location;
	private View start_icon, end_icon;
	private TextView map_end_location;
	private RouteLine<RouteStep> currentLine;
	private View no_content_layout;
	private View hotel_detail_map_jiucuo_layout;
	private View switch_start_end_icon;
	private ImageView delete;
	private String isShowCovCheck;
	private ProgressBar progress_bar;
	private TextView tv_loading;
	private View place_view;
	private String dache_Url;

	private boolean hasPOI;
	private boolean isGlobal;
	private boolean isGat;

	/**
	 * 用来标记美食按钮是否是展开状态
	 */
	private boolean isCateExp;
	/**
	 * 用来标记娱乐按钮是否是展开状态
	 */
	private boolean isAmuseExp;

	private HotelUtils.POI currentSelectPoi;

	private LinearLayout mapview_trans;
	private int intent_type;

	private int navH;
	public int[] startLocation;
	private boolean hasGetNavHValue;
	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

	/**
	 * Tab and taxi visibility is decided once here, so isGlobal, isGat, dache_Url and
	 * isShowCovCheck must already hold their values when this runs.
	 */
	private void initView() {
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
		// The shopping image and layout fields are bound to the hotel-tab view ids, while
		// iv_hotel_detail_map_hotel uses the local-hotel id.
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

		// Only the exact string "1" shows the tab; null, empty or any other value hides it.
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
				if (!NewHotelDetailsMapActivity2.this.isFinishing()) {
					navH = OsUtils.getNavigationBarHeight(NewHotelDetailsMapActivity2.this);
					hasGetNavHValue = true;
				}
			}
		}, 100);

		final HotelMapScrollLayout poiLayout = (HotelMapScrollLayout) findViewById(R.id.ll_poi);

		poiLayout.setPoiLayoutOnListener(new HotelMapScrollLayout.PoiLayoutOnListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override public boolean layoutOnTouch() {
				boolean z = false;
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
						false, 8978, new Class[0], Boolean.TYPE);
				if (proxyResult.isSupported) {
					return (Boolean) proxyResult.result;
				}
				// With no tab selected this always returns true; otherwise it returns true only
				// when the list has items and its first visible item is past position 0. An empty
				// list, position -1 or a list at the top gives false.
				if(hasNoSelTab()){
					return true;
				}
				if (recy_interest_point != null && recy_interest_point.getLayoutManager() != null) {
					LinearLayoutManager mManager = (LinearLayoutManager) recy_interest_point.getLayoutManager();
					if (recy_interest_point.getAdapter() != null && recy_interest_point.getAdapter().getItemCount() > 0) {
						if (mManager.findFirstVisibleItemPosition() != -1) {
							if (mManager.findFirstVisibleItemPosition() != 0) {
								z = true;
							}
						}
					}
				}
				return z;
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

				// Fully opening the panel resets the map to the hotel alone: POI and start markers
				// cleared, hotel overlay and popup redrawn, transit list hidden and route state
				// reset.
				if (currentStatus == HotelMapScrollLayout.Status.OPENED) {
					setMapView();
					clearPoiToDefault();
					clearStartPoint();
					drawHotelOverlay();
					// A null detail response shows an empty address rather than failing.
					showEndPointPopWindow(getHotelName(),
							m_hotelDetailsInfo == null ? "" : m_hotelDetailsInfo.getAddress());
					transit_layout.setVisibility(View.GONE);
					resetRoute();
				}
			}
		});

		findViewById(R.id.ll_poi).getViewTreeObserver().addOnGlobalLayoutListener(
				globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override public void onGlobalLayout() {
						if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8980, new Class[0],
								Void.TYPE).isSupported) {
							return;
						}
						// Failures in this layout callback are logged and swallowed so a layout
						// pass never throws.
						try {
							if (poiLayout == null) {
								return;
							}
							if (NewHotelDetailsMapActivity2.this.isFinishing()) {
								return;
							}
							// Without the delayed navH value the comparison below would use 0, so
							// early layouts are skipped.
							if(!hasGetNavHValue){
								return;
							}
							int[] location = new int[2];
							findViewById(R.id.ll_poi).getLocationInWindow(location);
							// The first layout with a nonzero window y becomes the baseline and is
							// never replaced afterwards. startLocation must already hold a
							// two-element array.
							if (location[1] != 0 && startLocation[1] == 0) {
								startLocation = location;
							}

							int navH1 = OsUtils.getNavigationBarHeight(NewHotelDetailsMapActivity2.this);
							// navH keeps the value from the delayed read and is not refreshed
							// here, so every later layout compares against that first height. An
							// unchanged height only reopens the panel when no tab is selected.
							if (navH == navH1) {
								if(hasNoSelTab()){
									poiLayout.setToOpen();
								}
								return;
							}

							// 导航栏高度变化时，按面板的位移修正展开位置
							int distance = 0;
							// Example: baseline y 1800 and current y 1680 give a distance of 120;
							// with navH 96 that is at least navH, so 96 is used. A zero distance
							// also falls back to navH.
							if (location[1] != startLocation[1]) {
								distance = Math.abs(startLocation[1] - location[1]);
							}

							if (distance <= 0 || distance >= navH) {
								distance = navH;
							}

							// The shift is applied only while the panel is open. If the stored
							// height is larger than the current one, the panel moves by minus
							// distance; if smaller, by plus distance.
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
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8857,
				new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		String locationCityId = CityUtils.getLocationCityId();
		// Requires a non-null location city id and loaded hotel details; the cities match only on
		// an exact string match of their ids.
		return locationCityId.equals(m_hotelDetailsInfo.getCityId());
	}

	private void mapNavigation(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8890, new Class[]{View.class},
				Void.TYPE).isSupported) {
			return;
		}
		// hasPOI chooses the popup, which also receives m_poiPoint, over the plain dialog; both
		// paths need m_hotelDetailsInfo to be loaded.
		if(hasPOI){
			HotelNavigationUtils.showNavigationPopup(this, v, m_hotelPoint, m_hotelDetailsInfo.getHotelName(), m_poiPoint,
					"");
		}else{
			HotelNavigationUtils.showNavigationDialog(this, v, m_hotelPoint, m_hotelDetailsInfo.getHotelName());
		}
	}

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

		// With no location fix, no info window is shown.
		if (HotelLocationManager.Companion.getInstance4().getLatLng() == null) {
			return;
		}

		// The route's address is added only when the route end is exactly the user's coordinates,
		// compared as raw doubles.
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
		// The -10 dp offset is converted to pixels before the window is placed at the user's
		// position.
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
		clearStartPoint();
		// A second tap on an open tab collapses it, clears the selection and passes false to
		// openPoiInterest.
		if (isCateExp) {// 如果美食按钮是展开状态，我们点击时就要收起
			setFirstLevelStatus();
			isCateExp = false;
			currentSelectPoi = null;
		} else {
			// intent_type 4 marks the food tab; the entertainment tab uses 5.
			intent_type = 4;
			poiLoading();
			clearClickState();
			closeJiaoTongView();
			HotelUtils.POI poi = HotelUtils.POI.FOOD;
			changeViewState(poi.toString());
			HotelUtils.POI type = currentSelectPoi = poi;
			// Overseas and Hong Kong, Macau and Taiwan hotels use the global POI request, while
			// other hotels use the nearby search.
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

	private void onClickEntertainment() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8879, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		clearStartPoint();
		// A second tap collapses the tab, following the same toggle rule as onClickFood.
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
}
