/*
 * Shows a map with markers passed in through the launching intent, lets the user open an external
 * navigation app or plan a driving, transit or walking route from the current location to the
 * selected marker, and draws the resulting route. onCreate reads the parameters, configures the
 * map, inflates the popup view and then adds the markers, in that order, because each step uses
 * fields set by the one before it. Tapping a marker sets mCurrentMarkerInfo and shows the popup,
 * and tapping the popup starts navigation. Location fixes arrive through the LocationCallback
 * methods and update mCurrentLocation, which is used as the route start. Route search results
 * arrive in InnerRoutePlanListener, which replaces the drawn overlay, stores the route and reveals
 * the route-details menu button.
 */
package com.qualerel.android.module.map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.qualerel.android.module.map.entity.MarkerInfo;
import com.qualerel.android.module.map.entity.NavigationInfo;
import com.qualerel.android.module.map.entity.TcMapParameters;
import com.qualerel.android.module.map.overlay.MarkerOverlay;
import com.qualerel.android.module.map.overlay.adapter.MarkerOverlayAdapter;
import com.qualerel.android.module.map.view.ChooseNavigationAppDialogHelper;
import com.qualerel.android.widget.dialog.LoadingDialog;
import com.qualerel.android.widget.tcactionbar.ActionbarInfo;
import com.qualerel.android.widget.tcactionbar.TCActionBarMIManager;
import com.qualerel.location.LocationCallback;
import com.qualerel.location.LocationClient;
import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.track.Track;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.UiKit;

import java.util.ArrayList;

/**
 * 地图页面，支持驾车、公交以及步行路线规划
 */
@Router(module = "tcMap", project = "lbs", visibility = Visibility.OUTER)
public class TcMapActivity extends BaseMapActivity implements LocationCallback, View.OnClickListener {
    /**
     * Never null once initBundle has run, because a default instance replaces a missing extra.
     */
    public TcMapParameters tcMapParameters;
    public RelativeLayout parent;
    public ImageView mIvLocation;
    private TextView mTvMapPopTitle;
    public View mMapPopView;
    /**
     * Start point for every route search and external navigation request. It is only set by
     * updateCurrentLocation, and only from a fix with both coordinates nonzero.
     */
    public MyLocationData mCurrentLocation;
    /**
     * End point for navigation. It starts as the first marker in initData and is replaced whenever
     * the user taps a marker.
     */
    public MarkerInfo mCurrentMarkerInfo;

    public RoutePlanSearch mRouteSearch;
    /**
     * The one route overlay currently drawn. Each route callback removes it before drawing a new
     * one, so routes never stack.
     */
    public OverlayManager mRouteOverlay;
    /**
     * First route line of the last successful search, handed to LookRouteActivity by the
     * route-details menu item. It stays null until a search succeeds.
     */
    public RouteLine mRoute;
    /**
     * Label of the last chosen travel mode, used as the action bar title and passed along with the
     * route details.
     */
    public String navType;
    public MarkerOverlay mMarkerOverlay;
    public InnerMarkerOverlayAdapter mMarkerAdapter;
    public LoadingDialog alertDialog;
    /**
     * Records which list showNavDialog displayed, so its click handler can tell whether position 1
     * means transit or walking.
     */
    public boolean navigationWithBus = false;
    public boolean rightTopBtnShow = false;//默认不显示右上角路线按钮

    /**
     * Labels and icons are matched by index, so each text array must stay the same length and
     * order as its image array.
     */
    public String[] textIdsWithBus = new String[]{"驾车", "公交", "步行"};
    public String[] textIdsNoBus = new String[]{"驾车", "步行"};
    public int[] imgIdWithBus = new int[]{R.drawable.car, R.drawable.bus, R.drawable.walk};
    public int[] imgIdNoBus = new int[]{R.drawable.car, R.drawable.walk};


    /**
     * Adapter for the travel-mode chooser. Both arrays must be assigned before the dialog asks for
     * rows, and getCount relies on textIds having the same length as imgIds.
     */
    public class ListItemAdapter extends BaseAdapter {
        public String[] textIds;
        public int[] imgIds;

        @Override
        public int getCount() {
            return textIds.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row view is built on every call and convertView is ignored. This is acceptable
            // because the list holds only two or three rows.
            TextView textView = new TextView(TcMapActivity.this);
            textView.setText(textIds[position]);
            // A single-argument setTextSize is in sp, while the minimum height and the paddings
            // below are raw pixels.
            textView.setTextSize(18);
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setMinHeight(65);
            textView.setTextColor(Color.BLACK);
            textView.setCompoundDrawablesWithIntrinsicBounds(imgIds[position], 0, 0, 0);
            textView.setPadding(15, 30, 15, 30);
            textView.setCompoundDrawablePadding(15);
            return textView;
        }
    }

    /**
     * Dismisses the loading dialog that showNavDialog opens while a route search is running. It is
     * called first in each route result callback.
     */
    public void closeDialog() {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else because closeDialog and showNavDialog use it without a null
        // check.
        alertDialog = new LoadingDialog(this);
        setActionBarTitle("地图");
        // The steps run in a required order: initMap reads zoom settings from the parameters, and
        // initData calls showMapPopView, which needs the popup view and title that initView
        // inflates.
        initBundle();
        initMap();
        initView();
        initData();
    }

    @Override
    public MapView findMapView() {
        return (MapView) findViewById(R.id.map_view);
    }

    public void initBundle() {
        tcMapParameters = (TcMapParameters) getIntent().getSerializableExtra("tcMapData");
        if (tcMapParameters == null) {
            tcMapParameters = new TcMapParameters();
        }
    }

    @Override
    public void initContentView() {
        parent = (RelativeLayout) layoutInflater.inflate(R.layout.activity_tcmap_layout, null);
        setContentView(parent);
    }

    public void initData() {
        // After initBundle this branch cannot be reached, because initBundle never leaves the
        // field null.
        if (tcMapParameters == null) {
            UiKit.showShortToast("抱歉，无法获得相应的地图信息！", this);
            toCurrentLocation();
            return;
        }

        // With no markers there is nothing to focus, so the map centres on the user instead.
        if (tcMapParameters.markerInfoList == null || tcMapParameters.markerInfoList.isEmpty()) {
            UiKit.showShortToast("抱歉，无法获得相应的导航信息！", this);
            toCurrentLocation();
            return;
        }

        mMarkerAdapter = new InnerMarkerOverlayAdapter();

        mMarkerAdapter.setMarkerInfoList(tcMapParameters.markerInfoList);
        // The overlay gets its markers through the adapter's getCount and getMarkerOptions, so the
        // list has to be set before addMarkers runs.
        mMarkerOverlay = new MarkerOverlay(mMapManager, mMarkerAdapter);
        mMarkerOverlay.setItemClickListener(new InnerOnMarkerClickListener());
        mMarkerOverlay.addMarkers();

        mCurrentMarkerInfo = tcMapParameters.markerInfoList.get(0);
        if (mCurrentMarkerInfo != null) {
            // The first marker is selected automatically with false as the second argument, while
            // user taps pass true.
            mMarkerOverlay.focusMarker(0, false);
            showMapPopView(mCurrentMarkerInfo);
        }
    }

    public void initMap() {
        mMapView.showZoomControls(tcMapParameters.builtInZoomControls);

        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(tcMapParameters.zoom);
        mMapManager.setMapStatus(update);

        // Seeds the location dot from the cached place. updateCurrentLocation ignores the cache
        // when it still holds zero coordinates.
        mMapManager.setMyLocationEnabled(true);
        PlaceInfo placeInfo = LocationClient.getOrCreatePlace();
        updateCurrentLocation(placeInfo);
    }

    public void initView() {
        mIvLocation = (ImageView) findViewById(R.id.map_current_image);
        mIvLocation.setOnClickListener(this);

        mMapPopView = layoutInflater.inflate(R.layout.tcmap_pop_layout, null);
        mTvMapPopTitle = (TextView) mMapPopView.findViewById(R.id.tv_pop_name);

        // The popup view is later placed in a map InfoWindow, and clicks on it reach onClick
        // through this identity check.
        mMapPopView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.map_current_image) {
            toCurrentLocation();
        } else if (v == mMapPopView) {
            //点击统计
            Track.getInstance(this).trackActivity(this, "f_1010", "daohangbiaoqian");

            // Both ends of the trip are needed. Without a fix or a selected marker no navigation
            // is attempted.
            if (mCurrentLocation == null || mCurrentMarkerInfo == null) {
                UiKit.showShortToast("抱歉，无法获得相应的导航信息！", this);
                return;
            }

            try {
                // If showOtherNavigation is set, the user picks a navigation app from a dialog. If
                // that dialog's callback fires, it falls back to the in-app route chooser.
                if (tcMapParameters.showOtherNavigation) {
                    NavigationInfo navigationInfo = new NavigationInfo();

                    navigationInfo.startLat = mCurrentLocation.latitude;
                    navigationInfo.startLon = mCurrentLocation.longitude;
                    navigationInfo.startName = "当前位置";

                    navigationInfo.endLat = mCurrentMarkerInfo.lat;
                    navigationInfo.endLon = mCurrentMarkerInfo.lon;
                    navigationInfo.endName = mCurrentMarkerInfo.name;
                    new ChooseNavigationAppDialogHelper(this, navigationInfo, new ChooseNavigationAppDialogHelper.NavigationCallBack() {
                        @Override
                        public void onCallBack() {
                            showNavDialog();
                        }
                    }).showNavigationDialog();
                } else {
                    String name = mCurrentMarkerInfo.name;
                    if (name != null) {
                        // Brackets are removed from the destination name, with both full-width and
                        // ASCII forms handled: "Hotel（East）" first becomes "Hotel East）" and then
                        // "Hotel East".
                        name = name.replace("（", " ").replace("）", "");
                        name = name.replace("(", " ").replace(")", "");
                    } else {
                        name = "";
                    }

                    MapUtil.openMapApp(this, mCurrentMarkerInfo.lat, mCurrentMarkerInfo.lon, name);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showNavDialog();
            }
        }
    }

    /**
     * Uses the cached place at once when it holds a fix, then always asks for a fresh fix with
     * this activity as callback. The answer arrives in onSuccess, onFail or onTimeOut.
     */
    public void toCurrentLocation() {
        PlaceInfo placeInfo = LocationClient.getOrCreatePlace();
        // A zero latitude or longitude is treated as "no fix yet", so the user is only told that
        // locating is in progress.
        if (placeInfo.getLatitude() == 0 || placeInfo.getLongitude() == 0) {
            UiKit.showShortToast("正在获取定位信息...", getApplication());
        } else {
            updateCurrentLocation(placeInfo);
            LatLng latLng = new LatLng(placeInfo.getLatitude(), placeInfo.getLongitude());
            mMapManager.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        }

        LocationClient.getInstance().requestWithCallback(this);
    }

    /**
     * Does nothing for a null place or zero coordinates, which leaves any earlier mCurrentLocation
     * in place.
     */
    public void updateCurrentLocation(PlaceInfo placeInfo) {
        if (placeInfo != null && placeInfo.getLatitude() != 0 && placeInfo.getLongitude() != 0) {
            mCurrentLocation = new MyLocationData.Builder().latitude(placeInfo.getLatitude()).longitude(placeInfo.getLongitude()).build();
            mMapManager.setMyLocationData(mCurrentLocation);
        }
    }

    public void setMapPopViewTitle(String title) {
        mTvMapPopTitle.setText(title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the location client and releases the route search so that neither calls
        // back into a destroyed activity.
        LocationClient.getInstance().removeCallback(this);
        if (mRouteSearch != null) {
            mRouteSearch.destroy();
            mRouteSearch = null;
        }
    }

    @Override
    public void onSuccess(PlaceInfo placeInfo) {
        // 定位成功后重新更新当前位置,并设置当前位置居中显示
        updateCurrentLocation(placeInfo);
        // The map is centred on the reported coordinates even when updateCurrentLocation skipped
        // them for being zero.
        LatLng latLng = new LatLng(placeInfo.getLatitude(), placeInfo.getLongitude());
        mMapManager.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
    }

    @Override
    public void onFail(FailInfo failInfo) {
        UiKit.showShortToast("获取定位信息失败，请稍后再试。", getApplication());
    }

    @Override
    public void onTimeOut() {
        UiKit.showShortToast("获取定位信息失败，请稍后再试。", getApplication());
    }

    /**
     * Selects the tapped marker as the new destination, highlights it and moves the popup onto it.
     */
    public class InnerOnMarkerClickListener implements MarkerOverlay.OnMarkerItemClickListener {

        @Override
        public void onMarkerClick(int position, Marker marker) {
            if (mMarkerAdapter != null) {
                MarkerInfo markerInfo = mMarkerAdapter.getItem(position);
                if (markerInfo != null) {
                    mCurrentMarkerInfo = markerInfo;
                    if (mMarkerOverlay != null) {
                        mMarkerOverlay.focusMarker(position, true);
                    }

                    showMapPopView(mCurrentMarkerInfo);
                }
            }
        }
    }

    /**
     * Reuses the single popup view: its title is changed and it is anchored at the marker's
     * coordinates with a vertical offset of minus 10 dp converted to pixels.
     */
    public void showMapPopView(MarkerInfo markerInfo) {
        if (markerInfo == null) {
            return;
        }

        if (mMapPopView != null && mMapManager != null) {
            setMapPopViewTitle(markerInfo.name);

            LatLng latLng = new LatLng(markerInfo.lat, markerInfo.lon);
            InfoWindow infoWindow = new InfoWindow(mMapPopView, latLng, -DimenUtils.dpToPx(this, 10f));
            mMapManager.showInfoWindow(infoWindow);
        }
    }

    /**
     * Supplies markers from the list in the parameters. Every marker shares one icon, which is
     * loaded from resources on first use.
     */
    public class InnerMarkerOverlayAdapter implements MarkerOverlayAdapter {
        private ArrayList<MarkerInfo> markerInfoList;
        private BitmapDescriptor markerIcon;

        public void setMarkerInfoList(ArrayList<MarkerInfo> markerInfoList) {
            this.markerInfoList = markerInfoList;
        }

        @Override
        public MarkerInfo getItem(int position) {
            // A null list gives null, but a position outside a non-null list throws from
            // ArrayList.get.
            return markerInfoList == null ? null : markerInfoList.get(position);
        }

        @Override
        public int getCount() {
            return markerInfoList == null ? 0 : markerInfoList.size();
        }

        @Override
        public MarkerOptions getMarkerOptions(int position) {
            MarkerInfo markerInfo = getItem(position);
            if (markerInfo == null) {
                return null;
            }

            LatLng latLng = new LatLng(markerInfo.lat, markerInfo.lon);
            if (markerIcon == null) {
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_hotel_map);
            }

            return new MarkerOptions().position(latLng).icon(markerIcon).perspective(false);
        }

        @Override
        public BitmapDescriptor getMarkerSelectedRes(int position) {
            return null;
        }
    }

    //选择交通方式并进行路线规划
    public void showNavDialog() {
        //用AlertDialog提供 导航 选择
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_menu_more);
        builder.setTitle("请选择");
        ListItemAdapter adapter = new ListItemAdapter();
        // After initBundle the parameters are never null, so this branch picks the three-mode list
        // with transit.
        if (tcMapParameters != null) {
            adapter.textIds = textIdsWithBus;
            adapter.imgIds = imgIdWithBus;
            navigationWithBus = true;
        } else {
            adapter.textIds = textIdsNoBus;
            adapter.imgIds = imgIdNoBus;
            navigationWithBus = false;
        }
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Falls back to the cached place when no fix has been stored yet, and gives up
                // only if the cache also holds zero coordinates.
                if (mCurrentLocation == null) {
                    PlaceInfo placeInfo = LocationClient.getOrCreatePlace();
                    if (placeInfo.getLatitude() == 0 || placeInfo.getLongitude() == 0) {
                        UiKit.showShortToast("无法获取当前位置信息，请先尝试定位后再试一下。", getApplication());
                        return;
                    }

                    updateCurrentLocation(placeInfo);
                }

                if (mCurrentMarkerInfo == null) {
                    UiKit.showShortToast("抱歉，无法获得终点位置信息。", getApplication());
                    return;
                }

                // The search object is created once and reused, so its single listener handles
                // every later request. onDestroy releases it.
                if (mRouteSearch == null) {
                    mRouteSearch = RoutePlanSearch.newInstance();
                    mRouteSearch.setOnGetRoutePlanResultListener(new InnerRoutePlanListener());
                }

                PlanNode stNode = PlanNode.withLocation(new LatLng(mCurrentLocation.latitude, mCurrentLocation.longitude));
                PlanNode enNode = PlanNode.withLocation(new LatLng(mCurrentMarkerInfo.lat, mCurrentMarkerInfo.lon));

                if (which == 0) {
                    navType = "驾车";
                    mRouteSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
                } else if (which == 1) {
                    if (navigationWithBus) {
                        navType = "公交";
                        // Transit planning needs a city name, which is taken from the cached place
                        // rather than from the route endpoints.
                        String city = LocationClient.getOrCreatePlace().getLocationInfo().getCity();
                        mRouteSearch.transitSearch((new TransitRoutePlanOption().from(stNode).city(city).to(enNode)));

                    } else {
                        //步行导航
                        navType = "步行";
                        mRouteSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode).to(enNode));
                    }

                } else if (which == 2) {
                    //步行导航
                    navType = "步行";
                    mRouteSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode).to(enNode));
                }
                //ActionBar标题显示所选交通方式
                if (!TextUtils.isEmpty(navType)) {
                    setActionBarTitle(navType);
                }
                //显示加载百度地图数据的进度条
                if (!alertDialog.isShowing()) {
                    alertDialog.setLoadingText(getResources().getString(R.string.map_loading));
                }
                alertDialog.show();
            }
        });
        builder.create().show();
    }


    //显示右上角的“路线”按钮
    public void showActionBarRouteButton() {
        rightTopBtnShow = true;
        invalidateOptionsMenu();
    }

    //设置右上角的“路线”按钮
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Rebuilt on every menu invalidation. The route-details item stays hidden until the first
        // successful route search sets rightTopBtnShow.
        TCActionBarMIManager barMIManager = new TCActionBarMIManager(TcMapActivity.this, menu);
        ActionbarInfo actionbarInfoRight = new ActionbarInfo();
        actionbarInfoRight.title = "路线说明";
        actionbarInfoRight.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The check is still needed because the item could be reached before any route has
                // been stored.
                if (mRoute == null) {
                    UiKit.showShortToast("请先选择交通方式后，才能显示路线详情", mActivity);
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("navType", navType);
                    // The route is passed as a Parcelable together with the mode label, and the
                    // activity is started with request code 1.
                    bundle.putParcelable("route", mRoute);
                    intent.putExtras(bundle);
                    intent.setClass(TcMapActivity.this, LookRouteActivity.class);
                    startActivityForResult(intent, 1);
                }
                return false;
            }
        });
        barMIManager.setupLeftItem(actionbarInfoRight).setVisible(rightTopBtnShow);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * 按键事件交由父类处理
     *
     * @param keyCode 按键码
     * @param event   按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles results for the three supported modes the same way: close the loading dialog, give
     * up with a toast on error, otherwise replace the drawn route and zoom to it. Mass transit,
     * indoor and cycling results are never requested and are ignored.
     */
    public class InnerRoutePlanListener implements OnGetRoutePlanResultListener {

        //获取驾车导航路线的回调
        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            closeDialog();
            // A null result and any error code lead to the same toast, and the earlier route and
            // overlay are kept.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                UiKit.showShortToast("无法获取驾车路线！", getApplication());
                return;
            }
            showActionBarRouteButton();
            if (mRouteOverlay != null) {
                mRouteOverlay.removeFromMap();
            }
            // Only the first returned route line is used, both for drawing and for the details
            // screen.
            mRoute = result.getRouteLines().get(0);
            DrivingRouteOverlay overlay = new DrivingRouteOverlay(mMapManager);
            // Route markers become tappable through the new overlay, replacing the previous click
            // listener on the map.
            mMapManager.setOnMarkerClickListener(overlay);
            mRouteOverlay = overlay;
            overlay.setData(result.getRouteLines().get(0));
            // addToMap returning false means nothing was drawn, so the map does not zoom and a
            // toast reports it. mRoute still holds the line, though.
            if (overlay.addToMap()) {
                overlay.zoomToSpan();
            } else {
                UiKit.showShortToast("路线数据异常，无法在地图上呈现。", getApplication());
            }
        }

        //获取公交路线的回调
        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
            closeDialog();
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                UiKit.showShortToast("无法获取公交路线！", getApplication());
                return;
            }
            showActionBarRouteButton();
            if (mRouteOverlay != null) {
                mRouteOverlay.removeFromMap();
            }
            // Same flow as driving: only the first transit line is stored and drawn.
            mRoute = result.getRouteLines().get(0);
            TransitRouteOverlay overlay = new TransitRouteOverlay(mMapManager);
            mMapManager.setOnMarkerClickListener(overlay);
            mRouteOverlay = overlay;
            overlay.setData(result.getRouteLines().get(0));
            if (overlay.addToMap()) {
                overlay.zoomToSpan();
            } else {
                UiKit.showShortToast("路线数据异常，无法在地图上呈现。", getApplication());
            }
        }

        //获取步行路线的回调
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            closeDialog();
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                UiKit.showShortToast("无法获取行走路线！", getApplication());
                return;
            }
            showActionBarRouteButton();
            if (mRouteOverlay != null) {
                mRouteOverlay.removeFromMap();
            }
            // Same flow as driving: only the first walking line is stored and drawn.
            mRoute = result.getRouteLines().get(0);
            WalkingRouteOverlay overlay = new WalkingRouteOverlay(mMapManager);
            mMapManager.setOnMarkerClickListener(overlay);
            mRouteOverlay = overlay;
            overlay.setData(result.getRouteLines().get(0));
            if (overlay.addToMap()) {
                overlay.zoomToSpan();
            } else {
                UiKit.showShortToast("路线数据异常，无法在地图上呈现。", getApplication());
            }
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        }
    }


}
