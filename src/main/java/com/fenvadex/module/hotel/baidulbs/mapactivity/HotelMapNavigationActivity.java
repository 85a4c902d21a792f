/*
 * Shows one planned route on a Baidu map, built from what the starting Intent carries: a route
 * type, a RouteBean with summary text, endpoints and steps, and a route-line object under
 * "route_line". initContentView binds the views, reads the Intent, fills the summary panel, places
 * the start and end markers and the step list, then registers listeners. The route overlay itself
 * is drawn by getRouteLine from the map-loaded callback. route_type decides which of the three
 * route-line fields is filled, and setZoomLevel reads the same field afterwards. Tapping the info
 * panel toggles the step list and refits the map, and the location button asks for fine location
 * before centring on the device. Almost every method first offers its call to PatchProxy and
 * returns at once when the result reports isSupported.
 */
package com.fenvadex.module.hotel.baidulbs.mapactivity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.velralio.android.hotelcontainer.lbs.HotelLocationManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.baidulbs.MapBean.RouteBean;
import com.fenvadex.module.hotel.baidulbs.MapUtils;
import com.fenvadex.module.hotel.baidulbs.adapter.RouteLineStepRecyAdapter;
import com.fenvadex.module.hotel.base.BaseMapActivity;
import com.fenvadex.tct.hegui.HeGuiService;
import com.fenvadex.tct.hegui.interfaces.IPermissionListener;

import java.util.List;

@NBSInstrumented
public class HotelMapNavigationActivity extends BaseMapActivity implements IPermissionListener {
    private static final String PAGE = "navigationPage";
    /**
     * Passed to PatchProxy.proxy at the top of each method; when the returned result reports
     * isSupported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    private RelativeLayout rl_info;
    private MapView mapView;
    private BaiduMap map;
    private TextView tv_title, tv_time, tv_distance, tv_other;
    private RecyclerView recy_route_item;

    private ImageView iv_location, iv_arrow;

    /**
     * 0 驾车，1 公共交通，2 步行
     */
    private int route_type;

    /**
     * 驾车规划线路
     */
    private DrivingRouteLine drivingRouteLine;

    /**
     * 公共交通路线规划
     */
    private TransitRouteLine transitRouteLine;

    /**
     * 步行路线规划
     */
    private WalkingRouteLine walkingRouteLine;

    private View view_line;

    private Intent intent;
    private RouteBean routeBean;
    /**
     * Request code sent with the location permission request; onPermissionGranted acts only when
     * this same code comes back.
     */
    private final int RP_LOCATION = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before the patch check, and activityCreateEndIns is called on both the
        // early-return path and the normal path, so each traced start is closed.
        NBSTraceEngine.startTracing(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11613, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // Window features must be requested before any content is set, so this call comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11614, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initContentView();
        setContentView(R.layout.ih_activity_hotel_map_navigation);
        // The order matters: the views must be bound before initData writes into them, and the
        // Intent must be read before initData and the listeners use routeBean and route_type.
        initView();
        initIntent();
        initData();
        initListener();
    }

    private void initIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        intent = getIntent();
        // Defaults to 0 (driving) when the extra is absent. A value other than 0, 1 or 2 matches
        // no case in getRouteLine or setZoomLevel, so no route is drawn or fitted.
        route_type = intent.getIntExtra("route_type", 0);
        // Null when the extra is missing; initData and the map-loaded callback then skip all route
        // work.
        routeBean = getIntent().getParcelableExtra("naviga_data");
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11617, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        iv_location.setOnClickListener(this);
        rl_info.setOnClickListener(this);

        // getRouteLine reads the measured heights of mapView and rl_info, so it waits for this
        // callback, when layout has given them real sizes, instead of running from initData.
        map.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMapLoaded() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11628, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (routeBean != null) {
                    getRouteLine();
                }
            }
        });
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (routeBean != null) {
            tv_distance.setText(routeBean.getDistance());
            // Times above 60 go through MapUtils.formatDuration with the hours suffix. For
            // example, 45 shows "45分钟" (minutes) and 90 is formatted as hours; exactly 60 still
            // shows as minutes.
            if (routeBean.getTime() > 60) {
                tv_time.setText(MapUtils.formatDuration(routeBean.getTime()) + "小时");
            } else {
                tv_time.setText(routeBean.getTime() + "分钟");
            }

            tv_title.setText(routeBean.getInfo());
            // This call, the markers and the adapter all read routeBean, so they sit inside the
            // null check.
            setWalkingDistance();
            drawStartPoint();
            drawEndPoint();
            RouteLineStepRecyAdapter adapter = new RouteLineStepRecyAdapter(this, route_type, routeBean.getDataList());
            recy_route_item.setAdapter(adapter);
        }
    }

    private void setWalkingDistance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only transit routes (type 1) show a walking total, which is the sum of getWalkDistance
        // over every step.
        if (route_type == 1) {
            List<RouteBean.DataBean> list = routeBean.getDataList();
            int distance = 0;
            for (int i = 0; i < list.size(); i++) {
                distance += list.get(i).getWalkDistance();
            }
            // A total of 0 matches neither branch, so the extra text and the divider keep whatever
            // visibility the layout gave them. For example, 850 shows "步行850米", and 2300 passes
            // 2.3 to formatDistance with the kilometre suffix.
            if (distance > 0 && distance < 1000) {
                tv_other.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                tv_other.setText("步行" + distance + "米");
            } else if (distance >= 1000) {
                tv_other.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                tv_other.setText("步行" + MapUtils.formatDistance(distance / 1000.0) + "千米");
            }
        } else {
            // Driving and walking routes hide the walking text and its divider.
            tv_other.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }
    }

    public void getRouteLine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11616, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switch (route_type) {
            case 0:
                // Each case reads the same "route_line" extra as a different route-line type, so
                // the caller must store the object that matches route_type.
                drivingRouteLine = intent.getParcelableExtra("route_line");
                drawDrivingRouteOverlay(drivingRouteLine);
                break;
            case 1:
                transitRouteLine = intent.getParcelableExtra("route_line");
                drawSubWayRouteOverlay(transitRouteLine);
                break;
            case 2:
                walkingRouteLine = intent.getParcelableExtra("route_line");
                drawWalkingRouteOverlay(walkingRouteLine);
                break;

        }
        // The bottom padding keeps the route clear of the info panel plus a 150dp band for the
        // expanded step list. The fit height subtracts that band twice: for a 1800px map, a 300px
        // panel and 150dp at 450px, it is 1800 − 750·2 = 300.
        map.setPadding(0, 0, 0, rl_info.getHeight() + MapUtils.dpToPx(this, 150.0F));
        setZoomLevel(mapView.getHeight() - (rl_info.getHeight() + MapUtils.dpToPx(this, 150.0F)) * 2);
    }

    /**
     * Passes the steps of the route field chosen by route_type, together with the start and end
     * points and the usable height, to the matching MapUtils helper. If that field is null, the
     * camera is left as it is.
     */
    public void setZoomLevel(int height) {
        if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 11626, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (route_type) {
            case 0:
                if (drivingRouteLine != null) {
                    MapUtils.zoomToDrivingStepsWithPadding(height, mapView, map, drivingRouteLine.getAllStep(), routeBean.getStartLatlng(), routeBean.getEndLatlng());
                }
                break;
            case 1:
                if (transitRouteLine != null) {

                    MapUtils.zoomToTransitStepsWithPadding(height, mapView, map, transitRouteLine.getAllStep(), routeBean.getStartLatlng(), routeBean.getEndLatlng());
                }
                break;
            case 2:
                if (walkingRouteLine != null) {
                    MapUtils.zoomToWalkingStepsWithPadding(height, mapView, map, walkingRouteLine.getAllStep(), routeBean.getStartLatlng(), routeBean.getEndLatlng());
                }
                break;
        }

    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11623, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The base class handles the click first; then the two ids below are checked.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_location) {
            // Without fine location, the request is sent and the click ends here. If the
            // permission is granted, onPermissionGranted later runs the same collapse-and-centre
            // steps as the branch below.
            if (!HeGuiService.hasPermissions(HotelMapNavigationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                HeGuiService.requestPermissions(HotelMapNavigationActivity.this, RP_LOCATION, "请求获取地址权限", this, Manifest.permission.ACCESS_FINE_LOCATION);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Collapses the step list and flips the arrow before centring, but unlike
            // setRecyVisible it leaves the map padding and zoom unchanged.
            recy_route_item.setVisibility(View.GONE);
            iv_arrow.setImageResource(R.drawable.ih_arrow_top);
            updateMyLacationOverlay();
        } else if (id == R.id.rl_info) {
            setRecyVisible();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void setRecyVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Toggles on the list's current visibility. Collapsing pads only by the panel height: with
        // an 1800px map and a 300px panel, the fit height is 1800 − 600 = 1200. Expanding restores
        // the 150dp band the same way getRouteLine does.
        if (recy_route_item.getVisibility() == View.VISIBLE) {
            recy_route_item.setVisibility(View.GONE);
            iv_arrow.setImageResource(R.drawable.ih_arrow_top);
            map.setPadding(0, 0, 0, rl_info.getHeight());
            setZoomLevel(mapView.getHeight() - rl_info.getHeight() * 2);
        } else {
            recy_route_item.setVisibility(View.VISIBLE);
            iv_arrow.setImageResource(R.drawable.ih_arrow_bottom);
            map.setPadding(0, 0, 0, rl_info.getHeight() + MapUtils.dpToPx(this, 150.0F));
            setZoomLevel(mapView.getHeight() - (rl_info.getHeight() + MapUtils.dpToPx(this, 150.0F)) * 2);
        }
    }


    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rl_info = (RelativeLayout) findViewById(R.id.rl_info);
        mapView = findViewById(R.id.mapView);
        map = mapView.getMap();
        iv_location = findViewById(R.id.iv_location);
        iv_arrow = findViewById(R.id.iv_arrow);
        tv_title = findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        tv_distance = findViewById(R.id.tv_distance);
        tv_other = findViewById(R.id.tv_other);
        view_line = findViewById(R.id.view_line);
        recy_route_item = findViewById(R.id.recy_route_item);
        // A default LinearLayoutManager stacks the route steps vertically.
        recy_route_item.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onPermissionGranted(int requestCode, @NonNull List<String> perms, int fromType) {
        Object[] objArr = {new Integer(requestCode), perms, new Integer(fromType)};
        ChangeQuickRedirect changeQuickRedirect = HotelMapNavigationActivity.changeQuickRedirect;
        Class[] clsArr = {Integer.TYPE, List.class, Integer.TYPE};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11627, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // Only the RP_LOCATION request is handled. It turns on the my-location layer through the
        // base class's mBaiduMap and then does the same collapse and centring as a click with the
        // permission already held.
        if (requestCode == RP_LOCATION) {
            mBaiduMap.setMyLocationEnabled(true);
            recy_route_item.setVisibility(View.GONE);
            iv_arrow.setImageResource(R.drawable.ih_arrow_top);
            updateMyLacationOverlay();

        }
    }

    @Override
    public void onPermissionDenied(int requestCode, @NonNull List<String> perms, @NonNull List<Integer> fromType) {
    }

    private void drawStartPoint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent; only its icon is replaced, with the start-point drawable.
        View mStartView = getLayoutInflater().inflate(R.layout.ih_new_hotel_detail_map_poi_overlay, null);
        ImageView iv_icon = mStartView.findViewById(R.id.iv_icon);
        iv_icon.setImageResource(R.drawable.ih_naviga_start_point);
        drawHotelDetailsOverlay(routeBean.getStartLatlng(), mStartView);
        // Centres the camera on the start point at zoom level 16.
        animateToPoint(routeBean.getStartLatlng());
        zoomToLevel(16.0F);
    }

    private void drawEndPoint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The end marker keeps the layout's default icon.
        View mEndView = getLayoutInflater().inflate(R.layout.ih_new_hotel_detail_map_poi_overlay, null);
        drawHotelDetailsOverlay(routeBean.getEndLatlng(), mEndView);
        // The camera is again moved to the start point, not the end, at zoom 16, so after both
        // markers the view rests on the start.
        animateToPoint(routeBean.getStartLatlng());
        zoomToLevel(16.0F);

    }

    @Override
    public void updateMyLacationOverlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HotelLocationManager.Companion companion = HotelLocationManager.Companion;
        // Nothing is drawn or moved when the location manager has no valid fix.
        if (companion.getInstance().hasValidLocation()) {
            // Accuracy comes from the manager's location radius, while the direction is the fixed
            // value 100.
            MyLocationData data = new MyLocationData.Builder()
                    .accuracy(companion.getInstance().getLocationRadius())
                    .direction(100.0F)
                    .latitude(companion.getInstance().getLatitude())
                    .longitude(companion.getInstance().getLongitude())
                    .build();
            View mLocationView = getLayoutInflater().inflate(R.layout.ih_hotel_detail_map_mylocation_overlay2, null);
            // The inflated layout is rendered to a bitmap that serves as the my-location marker.
            BitmapDescriptor icon = BitmapDescriptorFactory.fromView(mLocationView);

            // NORMAL mode with direction shown; the camera is then moved once, explicitly, by
            // animateToPoint below.
            MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, icon);
            map.setMyLocationConfigeration(config);
            map.setMyLocationData(data);
            animateToPoint(new LatLng(companion.getInstance().getLatitude(), companion.getInstance().getLongitude()));

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onStart() {
        // The start and stop hooks report to the monitor before calling super. onStart also
        // records its end marker after super.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        // The resume and restart hooks place begin and end markers around the superclass call.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
